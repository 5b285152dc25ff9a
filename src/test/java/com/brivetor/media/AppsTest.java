/*
 * Robolectric tests of the all-apps grid and of pinning apps to the home menu row. Fake packages
 * go into the shadow package manager, screens are driven by D-pad key events or by clicking item
 * views the adapter makes, and launches are read from the next started intent. For one test the
 * test object registers itself with the default EventBus, to capture the list that CustomActivity
 * posts when Back closes it.
 */
package com.brivetor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.mvp.view.customer.CustomActivity;
import com.brivetor.media.mvp.view.customer.MoreAppsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    /**
     * Payload of the last EventBusBean received while this object was registered.
     */
    private Object pinned;

    @Subscribe
    public void onEvent(EventBusBean bean) {
        pinned = bean.getObj();
    }

    /** Installs launchable apps app0..app(n-1) and one app without a launcher activity, as a device has them. */
    private static void install(int n) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The loop runs up to i == n inclusive. The last pass installs com.example.service with no
        // activity or filter, so install(7) gives 7 launchable apps plus one that must stay out of
        // the grid.
        for (int i = 0; i <= n; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = i < n ? "com.example.app" + i : "com.example.service";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            pm.installPackage(info);
            if (i < n) {
                ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
                pm.addActivityIfNotPresent(main);
                // A MAIN action with the LAUNCHER category is what makes the package's activity
                // show up as launchable.
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                pm.addIntentFilterForActivity(main, filter);
            }
        }
    }

    /** D-pad keys as the device sends them: to the focused view (the app grid takes the focus itself). */
    private static void key(Activity activity, int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    /** Clicks the item the list's own adapter makes for a position (the home row's size comes from the server). */
    private static void click(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Creates and binds a new holder instead of looking for a laid-out one, so positions that
        // are not on screen can still be clicked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static String launched(Activity activity) {
        // Compares by package only, since the fake apps' activity names are not part of the
        // checks.
        return IptvTestSupport.nextStarted(activity).getComponent().getPackageName();
    }

    @Test
    public void allAppsGridListsLaunchableAppsAndOkLaunchesTheSelectedOne() {
        // Seven launchable apps are expected in the grid, without the one that has no launcher
        // activity.
        install(7);
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_apps);
        assertEquals(7, rv.getAdapter().getItemCount());
        // Right, Down and OK from the grid's initial focus are expected to land on app6, so this
        // result depends on the grid's starting focus and column count.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.example.app6", launched(activity));
        // Position 2 is the third installed app, so the grid keeps install order.
        click(rv, 2);
        assertEquals("com.example.app2", launched(activity));
    }

    @Test
    public void okWithoutOtherAppsStartsNothing() {
        // With no fake apps installed, OK has no item to launch.
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pinningAnAppMakesItAHomeMenuEntryThatLaunchesIt() {
        install(2);
        IptvTestSupport.signIn();
        // Marks the app initialised before building home, as HomeScreensTest's home() helper does.
        TvApplication.getInstance().setInit(true);
        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // Position 5 is the custom tile, which opens CustomActivity with the extras handed on
        // below.
        click(menu, 5);
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, IptvTestSupport.nextStarted(home)).setup().get();
        // Right then OK selects the second installed app, app1, for pinning.
        key(custom, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        custom.onBackPressed();
        // Lets home process what the closing custom screen sent before its row is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Eight is the seven menu items from the server plus the one pinned app.
        assertEquals(8, menu.getAdapter().getItemCount());
        // The pinned app now sits at position 5, ahead of the custom tile, so clicking it launches
        // app1.
        click(menu, 5);
        assertEquals("com.example.app1", launched(home));
    }

    @Test
    public void pinningPastTheLimitIsRefusedAndUnpinningFreesAPlace() {
        install(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class)
                .putExtra("customjson", "[\"com.example.app0\"]").putExtra("customCount", 1);
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("最多只能添加1个应用", ShadowToast.getTextOfLatestToast());
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        // Registration only brackets the Back press, where the pinned list is posted.
        // Unregistering in finally keeps this test object off the default bus even if the press
        // throws.
        EventBus.getDefault().register(this);
        try {
            activity.onBackPressed();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Only app1 remains pinned, which shows that app0 was removed rather than kept.
        assertEquals(Arrays.asList("com.example.app1"), pinned);
    }
}
