/*
 * Robolectric tests of app start-up. A fresh app's launcher entry and the projection entry both
 * finish at once and hand the user to login. A walk then follows each started activity from the
 * manifest's launcher onward. It prints the visible texts, fills in and submits the login form,
 * and presses OK on the welcome screen until the home screen's menu row can be read. Screens are
 * chained through shadowOf(app).getNextStartedActivity(), and IptvTestSupport supplies the server
 * setup, clicks, key presses and waiting.
 */
package com.brivetor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.mvp.view.login.LoginActivity;
import com.brivetor.media.mvp.view.projection.WlProjectionActivity;
import com.brivetor.media.mvp.view.welcome.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOnAFreshAppGoesToLogin() {
        TvApplication app = (TvApplication) RuntimeEnvironment.getApplication();
        // The Robolectric application is the app's own TvApplication, and the class's static
        // instance refers to that same object.
        assertNotNull(app.face);
        assertTrue(TvApplication.getInstance() == app);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VideoHomeActivity.class.getName(), launch.getComponent().getClassName());
        // Android skips the rest of the lifecycle of an activity that finishes in onCreate
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class, launch).create().get();
        // On a fresh app, home finishes inside onCreate and records LoginActivity as the next
        // activity it started.
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the 投屏 launcher entry signs in first too, before the renderer starts
        ActivityController<WlProjectionActivity> projection = Robolectric.buildActivity(WlProjectionActivity.class).create();
        // Projection's login start is recorded on the application's shadow, not the activity's, so
        // the check reads it from the app. A null next service shows that no service was started.
        assertTrue(projection.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        projection.destroy();
    }

    /**
     * The start as its users see it (stubs/start.sh runs this): the manifest's launcher activity, then each activity
     * the app itself starts, each screen printed with the texts it shows; the login screen gets the sample account.
     */
    @Test
    public void startsAsAUserSeesIt() throws Exception {
        // Prepares IptvTestSupport's server before any screen is built, because the login and
        // following screens run against it.
        IptvTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass builds the activity named by the last started intent and passes that intent
        // in; the loop ends when a screen starts nothing further.
        while (next != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).create();
            screen = controller.get();
            // A screen that finished in onCreate is only printed, because Android would not carry
            // it through start and resume either.
            if (!screen.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
                // Runs posted main-thread work so the texts printed below are the ones the screen
                // has set up.
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
            printTexts(screen.getWindow().getDecorView(), "   ");
            // Login is submitted with the sample account, and the walk waits until the login
            // screen finishes, by which point its next activity has been recorded.
            if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.name_edit)).setText("test");
                ((EditText) screen.findViewById(R.id.use_edit)).setText("123456");
                System.out.println("   typed test / 123456, pressed 登录");
                IptvTestSupport.click(screen.findViewById(R.id.sure_button));
                // The lambda for waitFor needs an effectively final variable, and screen is
                // reassigned by the loop.
                final Activity login = screen;
                IptvTestSupport.waitFor(() -> login.isFinishing());
            } else if (screen instanceof WelcomeActivity) {
                System.out.println("   pressed OK");
                IptvTestSupport.pressKey(screen, KeyEvent.KEYCODE_DPAD_CENTER);
            }
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once, and null ends the loop.
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(screen instanceof VideoHomeActivity);
        // Lets 100 ms of delayed main-thread work run so the menu row has laid out its children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView menuRow = screen.findViewById(R.id.rv_menu);
        StringBuilder row = new StringBuilder();
        // Only the attached children are read, so the assertion checks the first three laid-out
        // tiles by prefix and ignores the rest.
        for (int i = 0; i < menuRow.getChildCount(); i++) {
            row.append(" [").append(((TextView) menuRow.getChildAt(i).findViewById(R.id.tv_name)).getText()).append("]");
        }
        System.out.println("   menu row:" + row);
        assertTrue(row.toString().startsWith(" [电视直播] [电影] [电视剧]"));
    }

    /**
     * Prints the non-empty text of each visible view depth-first at one fixed indent. A hidden
     * view cuts off its whole subtree, and RecyclerViews are not entered, so list items are left
     * out.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
