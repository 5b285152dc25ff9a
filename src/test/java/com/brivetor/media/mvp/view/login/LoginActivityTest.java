package com.brivetor.media.mvp.view.login;

import static com.brivetor.media.IptvTestSupport.resetFileProviderPaths;
import static com.brivetor.media.IptvTestSupport.server;
import static com.brivetor.media.IptvTestSupport.signIn;
import static com.brivetor.media.IptvTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.mvp.view.welcome.WelcomeActivity;
import com.brivetor.media.util.SharedpreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void savedAccountSignsInAtOnceAndLoadsEverything() {
        server();
        SharedpreferencesUtil.write(RuntimeEnvironment.getApplication(), SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_USERNAME, "test");
        SharedpreferencesUtil.write(RuntimeEnvironment.getApplication(), SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_PASSWORD, "123456");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("test", activity.etName.getText().toString());
        assertEquals(View.GONE, activity.lyAuth.getVisibility());
        assertEquals(View.VISIBLE, activity.tvProgressMsg.getVisibility());

        waitFor(() -> activity.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TvApplication app = TvApplication.getInstance();
        assertEquals("2099-12-31", app.getEndTime());
        assertEquals("/images/welcome_bg.png", app.getWelcomeBean().getBackground());
        assertEquals("true", app.getHomeConfigBean().getLive());
        assertEquals(2, app.getChannelBeans().size());
        assertEquals(7, app.getHomeMenuBean().getData().getMenus().size());
        assertEquals(1, app.getNowPlayBean().getNum());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndTheForm() {
        LoginActivity activity = signIn("test", "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, activity.lyAuth.getVisibility());
        assertEquals(View.GONE, activity.tvProgressMsg.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        LoginActivity activity = signIn("test", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.tvProgressMsg.getVisibility());
        assertNull(SharedpreferencesUtil.readString(activity, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_USERNAME, null));
    }

    @Test
    public void anEndedAccountGoesOnOnlyOnceItsOrderIsPaid() throws Exception {
        LoginActivity activity = signIn("expired", "123456");
        waitFor(() -> activity.lyPay.getVisibility() == View.VISIBLE);
        assertEquals("金额：30.00元", activity.tvAmount.getText().toString());
        assertNotNull(activity.ivErCode.getDrawable());

        // the billing stand-in answers unpaid: the wall stays through several polls
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(300);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.lyPay.getVisibility());
        assertFalse(activity.isFinishing());

        server().markPaid(orderOf("expired", "123456"));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return activity.isFinishing();
        });
        assertEquals(VideoHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TvApplication.getInstance().isInit());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        resetFileProviderPaths();
        server().setUpdate(2, "2.0", "/apk/iptv-update.apk");
        try {
            LoginActivity activity = signIn("test", "123456");
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/apk/iptv-update.apk")),
                    Files.readAllBytes(new File(activity.getCacheDir(), "update.apk").toPath()));
            assertFalse(activity.isFinishing());

            // an update whose file the back end does not hold: the app goes on
            server().setUpdate(2, "2.0", "/apk/missing.apk");
            LoginActivity next = signIn("test", "123456");
            waitFor(() -> next.isFinishing());
            assertEquals(WelcomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server().setUpdate(1, "1.0", "/apk/iptv-update.apk");
        }
    }

    /** The order the back end keeps open for an ended account, as its sign-in answer names it. */
    private static String orderOf(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().getBaseUrl() + "/api/v1/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream os = connection.getOutputStream()) {
            os.write(("username=" + account + "&password=" + password).getBytes("UTF-8"));
        }
        try (InputStream is = connection.getInputStream(); Scanner scanner = new Scanner(is, "UTF-8")) {
            String body = scanner.useDelimiter("\\A").next();
            return body.replaceAll(".*\"order_no\":\"([^\"]+)\".*", "$1");
        }
    }
}
