package com.brivetor.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brivetor.media.mvp.view.login.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import server.IptvServer;

/**
 * Test helpers: the stand-in back end started in-process on a free loopback port (the app reads its address from
 * the iptv.base_url property), a main-looper wait, and a sign-in through the app's own login screen.
 */
public class IptvTestSupport {

    private static IptvServer server;

    public static synchronized IptvServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; the static field keeps one server for
                // the whole JVM, and later calls reuse it.
                server = IptvServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The app reads iptv.base_url, so it must be set before any app screen asks for its
            // address.
            System.setProperty("iptv.base_url", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idle before each check so answers already posted to the main looper are
                // delivered first; a condition that already holds returns even after the deadline.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("condition not met in time", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown as is, so the timeout keeps its message instead of being wrapped by the
            // catch below.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in with the given account through LoginActivity and returns the activity; waits for the next screen. */
    public static LoginActivity signIn(String account, String password) {
        // Starts the server and sets the base URL before LoginActivity is built.
        server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.name_edit)).setText(account);
        ((android.widget.EditText) activity.findViewById(R.id.use_edit)).setText(password);
        click(activity.findViewById(R.id.sure_button));
        return activity;
    }

    /**
     * Clicks a view as a user does. Butterknife's click listeners re-enable clicks with a task on the main looper,
     * which Robolectric discards when a test ends, so their static flag is set again here first.
     */
    public static void click(View view) {
        enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a remote-control key on an activity: down and up, as the device delivers it. */
    public static void pressKey(Activity activity, int keyCode) {
        enableClicks();
        // Down then up, so handlers that act on either phase both run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enableClicks() {
        try {
            // One static flag shared by every DebouncingOnClickListener, reached by its field
            // name.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in with the active sample account and waits until the app leaves the login screen. */
    public static Intent signIn() {
        final LoginActivity activity = signIn("test", "123456");
        // Login finishing itself is the sign that it moved on to the next screen.
        waitFor(() -> activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the roots androidx FileProvider caches in a static field: Robolectric gives each test new directories. */
    public static void resetFileProviderPaths() {
        try {
            // Private static field, reached by its name.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fires the surface callbacks the way the device does once a SurfaceView's surface exists. */
    public static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks cannot break the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or fails. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return intent;
    }
}
