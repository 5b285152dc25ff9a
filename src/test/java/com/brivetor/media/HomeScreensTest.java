/*
 * Robolectric tests of the welcome, home and settings screens after a sign-in against the sample
 * data. They cover the welcome pictures and video caching, the home header and clock, the menu
 * row, side windows and video window, app download and install, pinned apps, the boot-mode toggle
 * and which setting rows show. TvApplication holds the sign-in state, config and menus that tests
 * edit before building a screen, so a test that changes them builds a fresh home afterwards.
 * Helpers build screens, read texts, start a surface so its player runs, and scroll a menu tile
 * into view. Most checks read the next intent through IptvTestSupport.nextStarted.
 */
package com.brivetor.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.bean.HomeConfigBean;
import com.brivetor.media.bean.HomeItemBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.LoginResultBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.view.customer.CustomActivity;
import com.brivetor.media.mvp.view.customer.MoreAppsActivity;
import com.brivetor.media.mvp.view.movie.MovieActivity;
import com.brivetor.media.mvp.view.play.PlayerActivity;
import com.brivetor.media.mvp.view.projection.ProjectionActivity;
import com.brivetor.media.mvp.view.setting.SettingActivity;
import com.brivetor.media.mvp.view.welcome.WelcomeActivity;
import com.brivetor.media.util.DensityUtil;
import com.brivetor.media.util.LunarUtil;
import com.brivetor.media.util.SharedpreferencesUtil;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static VideoHomeActivity home() {
        // Sets the application's init flag before each build; welcomeShowsItsPictures checks that
        // the welcome screen sets the same flag.
        TvApplication.getInstance().setInit(true);
        return Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
    }

    /**
     * The flags are passed as the strings "true" or "false", the same form the home screen puts
     * into its settings intent.
     */
    private static SettingActivity setting(String setting, String user, String live, String expires) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("setting", setting)
                .putExtra("user", user).putExtra("live", live).putExtra("expires", expires);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String started(Activity activity) {
        return IptvTestSupport.nextStarted(activity).getComponent().getClassName();
    }

    /** What the player of the given surface plays once the surface exists; a new welcome screen's for null. */
    private static String played(Activity activity, int surfaceId) {
        // Passing null builds a new welcome screen on each call, so every call sees the video
        // cache as it stands at that moment.
        activity = activity != null ? activity : Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        WlSurfaceView surface = activity.findViewById(surfaceId);
        IptvTestSupport.surfaceCreated(surface);
        // The player must already be playing before its source is read, so a surface that never
        // started fails here.
        assertTrue(surface.getWlPlayer().isPlaying());
        return surface.getWlPlayer().getSource();
    }

    /** The menu tile at position (OK on the focused tile clicks it). */
    private static View tile(VideoHomeActivity home, int position) {
        RecyclerView rv = home.findViewById(R.id.rv_menu);
        // findViewHolderForAdapterPosition finds only laid-out positions, so the row is scrolled
        // and the looper idled first.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void install(String pkg) {
        // Adds only a launcher activity and no PackageInfo, which is enough for the app to be
        // found and launched.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void welcomeShowsItsPicturesAndOkEntersHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, IptvTestSupport.signIn()).setup().get();
        assertTrue(TvApplication.getInstance().isInit());
        // The four pictures arrive asynchronously, so the test waits until every image view has a
        // drawable.
        IptvTestSupport.waitFor(() -> {
            for (int id : new int[]{R.id.iv_bg, R.id.iv_home, R.id.iv_logo, R.id.iv_enter}) {
                if (((ImageView) welcome.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // OK goes to the focused enter button, which it clicks
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Sends the UP after the DOWN so that the focused button gets a full key press.
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // Runs the work posted by the click before the test checks that welcome finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertEquals(VideoHomeActivity.class.getName(), started(welcome));
    }

    @Test
    public void welcomeVideoIsStreamedAndCachedThenPlayedFromTheCache() {
        IptvTestSupport.signIn();
        // The iptv.base_url system property points at the server the tests run against.
        String url = System.getProperty("iptv.base_url") + "/images/welcome.mp4";
        TvApplication.getInstance().getWelcomeBean().setBackground(url);
        // The first play streams straight from the URL. Later welcome screens switch to another
        // source once the cached copy is ready, and the wait ends at that switch.
        assertEquals(url, played(null, R.id.wlsurfaceview));
        IptvTestSupport.waitFor(() -> !url.equals(played(null, R.id.wlsurfaceview)));
        String cached = played(null, R.id.wlsurfaceview);
        // The cached copy must sit under xjiptv/videos and must not be empty.
        assertTrue(cached, cached.endsWith("/xjiptv/videos/welcome.mp4") && new File(cached).length() > 0);

        // a playback error while the network is down retries each second until Back closes the screen
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WlSurfaceView surface = welcome.get().findViewById(R.id.wlsurfaceview);
        IptvTestSupport.surfaceCreated(surface);
        // Removes the active network, so connectivity checks see none while the error is handled.
        shadowOf((ConnectivityManager) welcome.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((WlOnMediaInfoListener) ReflectionHelpers.getField(surface.getWlPlayer(), "listener")).onComplete(WlComplete.WL_COMPLETE_ERROR, "");
        // Two seconds let the retry cycle run, and a retry message must still be queued
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Handler retries = (Handler) ReflectionHelpers.getField(welcome.get(), "handler");
        assertTrue(retries.hasMessages(200));
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        // After Back and destroy, the queued retry is gone, so no retry outlives the screen.
        assertFalse(retries.hasMessages(200));
    }

    @Test
    public void homeShowsConfigClockMenusPlaysTheLastChannelAndOpensSettings() {
        IptvTestSupport.signIn();
        VideoHomeActivity home = home();
        Calendar now = Calendar.getInstance();
        LunarUtil lunar = new LunarUtil(now);
        assertEquals("欢迎入住", text(home, R.id.tv_name));
        // The header date uses the pattern yyyy年MM月dd日, built from the same Calendar the test
        // reads.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(now.getTime()), text(home, R.id.tv_date));
        // The lunar line is the cyclical year, then 年, then LunarUtil's own text for the month and
        // day.
        assertEquals(lunar.cyclical() + "年" + lunar, text(home, R.id.tv_lunar));
        assertTrue(text(home, R.id.tv_now_time).matches("\\d\\d:\\d\\d"));
        // The sample menu data gives seven tiles.
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rv_menu)).getAdapter().getItemCount());
        assertEquals("电视直播", text(tile(home, 0), R.id.tv_name));
        // no mini video and no window video: the first channel plays once the surface exists
        assertEquals("http://live.example/ch1.m3u8", played(home, R.id.wlsurfaceview));

        home.findViewById(R.id.iv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = IptvTestSupport.nextStarted(home);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Each flag in the sample config arrives as the string "true", not as a boolean.
        for (String flag : new String[]{"setting", "user", "live", "expires"}) {
            assertEquals("true", intent.getStringExtra(flag));
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("test", text(setting, R.id.tv_account));
        // The account name and expiry come from the signed-in sample account.
        assertEquals("2099-12-31", text(setting, R.id.tv_time));
        assertEquals("开机主页", text(setting, R.id.tv_page));

        // a home screen that is destroyed stops its clock and takes no more events
        ActivityController<VideoHomeActivity> closed = Robolectric.buildActivity(VideoHomeActivity.class).setup();
        TextView clock = closed.get().findViewById(R.id.tv_now_time);
        closed.pause().stop().destroy();
        // Clears the clock and idles for two seconds; a clock still running would write the time
        // again, so an empty text shows the ticks stopped.
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clock.getText().toString());
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    @Test
    public void lunarDatesOfKnownDays() {
        // GregorianCalendar months are zero-based, so month 1 is February and month 0 is January.
        // The cases include a leap month (闰) and last days of a lunar year.
        int[][] days = {{2024, 1, 10}, {2024, 1, 29}, {2024, 2, 1}, {2023, 2, 22}, {2023, 0, 21}, {2027, 1, 6}, {2030, 1, 2}};
        String[] lunar = {"甲辰正月初一", "甲辰正月二十", "甲辰正月廿一", "癸卯闰二月初一", "壬寅腊月三十", "丁未正月初一", "己酉腊月三十"};
        for (int i = 0; i < days.length; i++) {
            LunarUtil day = new LunarUtil(new GregorianCalendar(days[i][0], days[i][1], days[i][2], 12, 0));
            assertEquals(lunar[i], day.cyclical() + day);
        }
    }

    @Test
    public void sideWindowsFollowTheConfigAndEachOpensItsOwnApp() {
        IptvTestSupport.signIn();
        install("com.example.weather");
        HomeConfigBean config = TvApplication.getInstance().getHomeConfigBean();
        List<HomeItemBean> items = config.getWindow().getSidebar_data();
        int[] windows = {R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four};
        // shown[n] lists the window numbers visible for n windows. For example, 3 windows show 1,
        // 3 and 4, and window 2 stays hidden.
        String[] shown = {"", "1", "13", "134", "1234"}; // the windows shown for 0-4, the last one shows the last item
        for (int n = 0; n <= 4; n++) {
            List<HomeItemBean> data = new ArrayList<>(items);
            // Swapping index 0 with n-1 moves the weather item to position n-1. For n=3 it lands
            // at index 2, which the fourth window shows.
            Collections.swap(data, 0, Math.max(n - 1, 0)); // the weather app is the last window's item
            config.getWindow().setSidebar_data(data);
            config.getWindow().setSidebar(String.valueOf(n));
            // A new home is built for each n because the side windows are set up from the config
            // when home is built.
            VideoHomeActivity home = home();
            for (int i = 0; i < 4; i++) {
                // indexOf('1' + i) looks for the window's digit: for i=1 it searches for '2',
                // which "134" lacks, so rl_two must be hidden.
                assertEquals(n + " windows", shown[n].indexOf('1' + i) >= 0, home.findViewById(windows[i]).isShown());
            }
            if (n > 0) {
                // charAt(n-1) - '1' gives the index of the last shown window: for n=3, '4' - '1'
                // is 3, which is rl_four.
                home.findViewById(windows[shown[n].charAt(n - 1) - '1']).performClick();
                assertEquals("com.example.weather", IptvTestSupport.nextStarted(home).getComponent().getPackageName());
            }
        }
    }

    @Test
    public void videoWindowPlaysTheMiniVideoTheWindowVideoOrTheBackgroundVideo() {
        IptvTestSupport.signIn();
        LoginResultBean login = new LoginResultBean();
        login.setMini_video("http://video.example/mini.m3u8");
        TvApplication.getInstance().setLoginBean(login);
        // Only the login's mini video is set, so the video window plays it.
        assertEquals("http://video.example/mini.m3u8", played(home(), R.id.wlsurfaceview));
        HomeConfigBean config = TvApplication.getInstance().getHomeConfigBean();
        config.getWindow().setVideo_window("http://video.example/window.mp4");
        // Once the config has a video_window URL, that URL plays instead of the mini video.
        assertEquals("http://video.example/window.mp4", played(home(), R.id.wlsurfaceview));
        config.setBackground("/videos/home_bg.mp4");
        // A relative background path is joined to the base URL and plays on the separate
        // background surface.
        assertEquals(System.getProperty("iptv.base_url") + "/videos/home_bg.mp4", played(home(), R.id.wlsurfaceview_bg));
        config.getWindow().setVideo_window("off");
        // The value "off" hides the video window.
        assertFalse(home().findViewById(R.id.rl_video).isShown());
        // With no window section at all, the video window shows and the side windows stay hidden.
        config.setWindow(null); // a config without the window section: the video window, no side windows
        VideoHomeActivity home = home();
        assertTrue(home.findViewById(R.id.rl_video).isShown());
        assertFalse(home.findViewById(R.id.rl_one).isShown());
    }

    @Test
    public void menuRowOpensLiveVideoProjectionCustomAndAllApps() {
        IptvTestSupport.signIn();
        VideoHomeActivity home = home();
        // The play type is set to video before the live tile is clicked, so the switch back to
        // live can be seen.
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_VIDEO.getValue()); // a movie played last
        tile(home, 0).performClick();
        assertEquals(PlayerActivity.class.getName(), started(home));
        assertEquals(PlayType.PLAY_TYPE_LIVE, TvApplication.getInstance().getPlayType());
        tile(home, 2).performClick();
        Intent movie = IptvTestSupport.nextStarted(home);
        assertEquals(MovieActivity.class.getName(), movie.getComponent().getClassName());
        // The movie screen receives its menus as a Serializable extra. The clicked 电视剧 tile comes
        // first, ahead of 电影, so the row order is not kept.
        List<HomeMenuBean.Menu> menus = (List<HomeMenuBean.Menu>) movie.getExtras().getSerializable("menus");
        assertEquals("电视剧", menus.get(0).getName());
        assertEquals("电影", menus.get(1).getName());
        assertEquals(2, menus.size());
        tile(home, 3).performClick();
        Intent projection = IptvTestSupport.nextStarted(home);
        assertEquals(ProjectionActivity.class.getName(), projection.getComponent().getClassName());
        // The projection screen must show a drawable in iv_ercode once it is set up.
        assertNotNull(((ImageView) Robolectric.buildActivity(ProjectionActivity.class, projection).setup().get().findViewById(R.id.iv_ercode)).getDrawable());
        tile(home, 5).performClick();
        Intent custom = IptvTestSupport.nextStarted(home);
        assertEquals(CustomActivity.class.getName(), custom.getComponent().getClassName());
        // With nothing pinned, the custom screen gets an empty JSON list and a limit of four.
        assertEquals("[]", custom.getStringExtra("customjson"));
        assertEquals(4, custom.getIntExtra("customCount", 0));
        tile(home, 6).performClick();
        assertEquals(MoreAppsActivity.class.getName(), started(home));
    }

    @Test
    public void appMenuDownloadsAndInstallsOrLaunchesItsApp() throws Exception {
        IptvTestSupport.resetFileProviderPaths();
        IptvTestSupport.signIn();
        HomeMenuBean.Menu weather = TvApplication.getInstance().getHomeMenuBean().getData().getMenus().get(4);
        // A download path the server does not serve must end in the 下载失败 toast.
        weather.getApp().setDownload("/apk/missing.txt");
        tile(home(), 4).performClick();
        IptvTestSupport.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        weather.getApp().setDownload("/apk/com.example.weather.apk");
        VideoHomeActivity home = home();
        tile(home, 4).performClick();
        // The start toast is shown right after the click, while the transfer runs in the
        // background.
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        IptvTestSupport.waitFor(() -> "安装中...".equals(ShadowToast.getTextOfLatestToast()));
        // Progress ends at 100 once the install toast appears, and the saved file matches the
        // server's copy byte for byte.
        assertEquals(100, weather.getProgress());
        // The download's path under the server is repeated under xjiptv/update on external
        // storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "xjiptv/update/apk/com.example.weather.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/apk/com.example.weather.apk")), Files.readAllBytes(apk.toPath()));
        // the box's pm installs nothing for this app: the file goes to the system installer
        IptvTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent installer = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI from the app's file provider, not a file path, and the
        // saved APK must not be writable by other users.
        assertEquals("content://com.brivetor.media.fileprovider/external/xjiptv/update/apk/com.example.weather.apk", installer.getDataString());
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));

        // Once the package is installed, the same tile launches the app instead of downloading it
        // again.
        install("com.example.weather");
        tile(home, 4).performClick();
        assertEquals("com.example.weather", IptvTestSupport.nextStarted(home).getComponent().getPackageName());
    }

    @Test
    public void pinnedAppsJoinTheMenuRowBeforeCustomAndAllAppsAndLaunch() {
        IptvTestSupport.signIn();
        install("com.example.tv");
        // Pins the app through shared preferences before home is built, so home reads it while
        // building.
        SharedpreferencesUtil.write(RuntimeEnvironment.getApplication(), SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_CUSAPPS, "[\"com.example.tv\"]");
        VideoHomeActivity home = home();
        // Eight tiles is seven from the server plus the pinned app, which moves the all-apps tile
        // (全部应用) to position 7.
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.rv_menu)).getAdapter().getItemCount());
        assertEquals("全部应用", text(tile(home, 7), R.id.tv_name));
        tile(home, 5).performClick();
        assertEquals("com.example.tv", IptvTestSupport.nextStarted(home).getComponent().getPackageName());
        // With no menus from the server, only one tile is left in the row.
        TvApplication.getInstance().getHomeMenuBean().getData().setMenus(null); // no menus from the server
        assertEquals(1, ((RecyclerView) home().findViewById(R.id.rv_menu)).getAdapter().getItemCount());
    }

    @Test
    public void bootModeToggleIsRememberedAndSendsTheStartToLiveWhenLiveIsOn() {
        IptvTestSupport.signIn();
        SettingActivity setting = setting("true", "true", "true", "true");
        // Flips the boot mode and idles so that its posted work finishes before the label is read.
        setting.findViewById(R.id.wrl_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开机直播", text(setting, R.id.tv_page));
        // A new settings screen shows 开机直播 too, so the choice is stored and not held only by the
        // screen.
        assertEquals("开机直播", text(setting("true", "true", "true", "true"), R.id.tv_page));
        // With boot-to-live on and live enabled in the config, a new home starts the player at
        // once; with live turned off it starts nothing.
        assertEquals(PlayerActivity.class.getName(), started(home()));
        TvApplication.getInstance().getHomeConfigBean().setLive("false");
        assertNull(shadowOf(home()).getNextStartedActivity());

        setting.findViewById(R.id.wrl_tv).performClick();
        assertEquals("开机主页", text(setting, R.id.tv_page));
        shadowOf(Looper.getMainLooper()).idle();
        // Toggling back restores 开机主页, and the application then reports launching home.
        assertTrue(TvApplication.getInstance().isLaunchHome());
    }

    @Test
    public void settingRowsWithTheirFlagOffAreHidden() {
        // The setting, account and time rows each have their flag set to "false" and must be GONE,
        // while the live row stays visible.
        SettingActivity setting = setting("false", "false", "true", "false");
        for (int id : new int[]{R.id.wrl_setting, R.id.wrl_account, R.id.wrl_time}) {
            assertEquals(View.GONE, setting.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, setting.findViewById(R.id.wrl_tv).getVisibility());
        // With the rows hidden, the background's height must be 60 dp, computed with
        // DensityUtil.dip2px so the test rounds the same way.
        assertEquals(DensityUtil.dip2px(setting, 60), setting.findViewById(R.id.ly_bg).getLayoutParams().height);
    }
}
