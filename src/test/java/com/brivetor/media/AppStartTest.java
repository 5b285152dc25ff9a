package com.brivetor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.mvp.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOnAFreshAppGoesToLogin() {
        TvApplication app = (TvApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.face);
        assertTrue(TvApplication.getInstance() == app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VideoHomeActivity.class.getName(), launch.getComponent().getClassName());
        // Android skips the rest of the lifecycle of an activity that finishes in onCreate
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class, launch).create().get();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInReachesTheWelcomeScreen() {
        Intent next = IptvTestSupport.signIn();
        assertEquals("com.brivetor.media.mvp.view.welcome.WelcomeActivity", next.getComponent().getClassName());
        TvApplication app = TvApplication.getInstance();
        assertEquals("test", app.getAccount());
        assertEquals(2, app.getChannelBeans().size());
        assertEquals("电影", app.getHomeMenuBean().getData().getMenus().get(1).getName());
    }
}
