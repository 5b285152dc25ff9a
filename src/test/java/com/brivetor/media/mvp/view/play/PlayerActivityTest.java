package com.brivetor.media.mvp.view.play;

import static com.brivetor.media.IptvTestSupport.signIn;
import static com.brivetor.media.IptvTestSupport.surfaceCreated;
import static com.brivetor.media.IptvTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.bean.MovieVideoBean;
import com.brivetor.media.bean.VideoTvBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.view.dialog.HistoryDialogActivity;
import com.brivetor.media.mvp.view.dialog.HistoryExitDialogActivity;
import com.brivetor.media.mvp.view.dialog.VideoExitDialogActivity;
import com.brivetor.media.mvp.view.movie.MovieDetailTvActivity;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.DateUtil;
import com.ywl5320.wlmedia.WlPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    // channel 1's schedule in stubs/server/data/epg.json
    private static final String[][] DEFAULT_EPG = {{"00:00", "午夜剧场"}, {"06:00", "朝闻天下"}, {"09:00", "生活早参考"},
            {"12:00", "新闻30分"}, {"12:30", "电视剧"}, {"19:00", "新闻联播"}, {"19:30", "焦点访谈"}, {"20:00", "黄金剧场"}};

    private static PlayerActivity player(Intent intent) {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        surfaceCreated(activity.wlSurfaceView);
        return activity;
    }

    private static WlPlayer wl(PlayerActivity activity) {
        return activity.wlSurfaceView.getWlPlayer();
    }

    private static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor that lets the clock run, so that layout frames (RecyclerView binds) happen. */
    private static void settle(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** Runs the screen the player started for a result and hands its result back. */
    private static <T extends Activity> void answer(PlayerActivity activity, Class<T> dialogClass, Consumer<T> action) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(dialogClass.getName(), started.intent.getComponent().getClassName());
        T dialog = Robolectric.buildActivity(dialogClass, started.intent).setup().get();
        action.accept(dialog);
        shadowOf(Looper.getMainLooper()).idle(); // re-enables butterknife clicks (a JVM-wide flag)
        assertTrue(dialog.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static void reply(PlayerActivity activity, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    @Test
    public void liveTvSwitchesChannelsShowsEpgAndAsksBeforeLeaving() {
        signIn();
        PlayerActivity live = player(null);
        assertEquals("http://live.example/ch1.m3u8", wl(live).getSource());
        assertTrue(wl(live).isPlaying());
        assertEquals("1", live.tvNum.getText().toString());
        assertEquals("CCTV-1 综合", live.tvName.getText().toString());
        waitFor(() -> live.tvNow.length() > 0);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int onAir = 0;
        while (onAir + 1 < DEFAULT_EPG.length && DEFAULT_EPG[onAir + 1][0].compareTo(now) <= 0) {
            onAir++;
        }
        assertTrue(live.tvNow.getText().toString().endsWith(DEFAULT_EPG[onAir][1]));
        assertTrue(live.tvAfter.getText().toString().endsWith(onAir + 1 < DEFAULT_EPG.length ? DEFAULT_EPG[onAir + 1][1] : ""));
        assertEquals(View.VISIBLE, live.rlEpgInfo.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, live.rlEpgInfo.getVisibility());
        assertEquals(View.GONE, live.tvNum.getVisibility());

        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("http://live.example/ch2.m3u8", wl(live).getSource());
        assertEquals("2", live.tvNum.getText().toString());
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("http://live.example/ch4.m3u8", wl(live).getSource());

        // the next start plays the channel last watched; Back asks first
        PlayerActivity again = player(null);
        assertEquals("http://live.example/ch4.m3u8", wl(again).getSource());
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(again.isFinishing());

        // a new channel list (卫视 only) is the one switched through: Down from the last channel wraps to its first
        TvApplication.getInstance().setChannelBeans(TvApplication.getInstance().getChannelBeans().subList(1, 2));
        PlayerActivity regrouped = player(null);
        key(regrouped, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("http://live.example/ch3.m3u8", wl(regrouped).getSource());
    }

    @Test
    public void pastProgrammePlaysCatchUpAndBackReturnsToLive() {
        signIn();
        PlayerActivity live = player(null);
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        String yesterday = DateUtil.getDaysFromCount(2).get(1).getTime();
        answer(live, HistoryDialogActivity.class, history -> {
            RecyclerView programmes = history.findViewById(R.id.rv_menu_four);
            settle(() -> ((RecyclerView) history.findViewById(R.id.rv_menu_two)).getChildCount() > 0);
            key(history, KeyEvent.KEYCODE_DPAD_RIGHT);
            settle(() -> programmes.getChildCount() > 0);
            key(history, KeyEvent.KEYCODE_DPAD_DOWN);
            settle(() -> ((TextView) programmes.getChildAt(0).findViewById(R.id.tv_time)).getText().toString()
                    .startsWith(yesterday.substring(5).replace("-", "月") + "日"));
            key(history, KeyEvent.KEYCODE_DPAD_RIGHT);
            key(history, KeyEvent.KEYCODE_DPAD_CENTER);
        });
        String day = yesterday.replace("-", "");
        assertEquals("http://review.example/ch1/playback.m3u8?playseek=" + day + "000000-" + day + "060000", wl(live).getSource());
        assertEquals(PlayType.PLAY_TYPE_LIVE_HISTORY, TvApplication.getInstance().getPlayType());
        assertTrue(TvApplication.getInstance().getLastPlayInfoJson().contains("午夜剧场"));
        assertEquals("午夜剧场", live.tvNow.getText().toString());

        live.onBackPressed();
        answer(live, HistoryExitDialogActivity.class, exit -> exit.findViewById(R.id.btn_live).performClick());
        assertEquals(PlayType.PLAY_TYPE_LIVE, TvApplication.getInstance().getPlayType());
        assertEquals("http://live.example/ch1.m3u8", wl(live).getSource());
    }

    @Test
    public void channelListResultsByProgrammeStateAndCatchUpExitToHome() {
        signIn();
        PlayerActivity live = player(null);
        EpgInfoBean bean = new EpgInfoBean();
        bean.setLiveType(259);
        bean.setLiveNum(3);
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        reply(live, new Intent().putExtra("epginfo", bean));
        assertEquals("http://live.example/ch1.m3u8", wl(live).getSource());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("尚未开始"));
        bean.setLiveType(258);
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        reply(live, new Intent().putExtra("epginfo", bean));
        assertEquals("http://live.example/ch3.m3u8", wl(live).getSource());
        assertEquals(3, TvApplication.getInstance().getTvNum());

        bean.setLiveType(257);
        bean.setLiveNum(2); // a past programme of another channel
        bean.setUrl("http://review.example/ch2/playback.m3u8?starttime=1&endtime=2");
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        reply(live, new Intent().putExtra("epginfo", bean));
        assertEquals("2", live.tvNum.getText().toString());
        live.onBackPressed();
        reply(live, new Intent().putExtra("type", HistoryExitDialogActivity.HISTORY_EXIT_TO_HOME));
        assertTrue(live.isFinishing());
    }

    @Test
    public void seriesEpisodePlaysAndNextPlaysTheFollowingOne() {
        signIn();
        MovieVideoBean video = new MovieVideoBean();
        video.setId(7);
        MovieDetailTvActivity detail = Robolectric.buildActivity(MovieDetailTvActivity.class,
                new Intent().putExtra("video", video)).setup().get();
        settle(() -> ((RecyclerView) detail.findViewById(R.id.rv_count)).getChildCount() > 0);
        detail.findViewById(R.id.btn_play).performClick();
        PlayerActivity vod = player(shadowOf(detail).getNextStartedActivity());
        assertEquals("http://vod.example/series/7/1.m3u8", wl(vod).getSource());
        assertEquals(-1, wl(vod).getSeekTime(), 0);
        assertEquals(View.VISIBLE, vod.lyTimeInfo.getVisibility());

        vod.onBackPressed();
        answer(vod, VideoExitDialogActivity.class, exit -> exit.findViewById(R.id.btn_next).performClick());
        assertEquals("http://vod.example/series/7/2.m3u8", wl(vod).getSource());
        assertTrue(TvApplication.getInstance().getLastPlayInfoJson().contains("series/7/2.m3u8"));
    }

    @Test
    public void videoResumesPausesSeeksTakesHotPickAndEndsAfterLastEpisode() {
        signIn();
        VideoTvBean bean = new VideoTvBean();
        bean.setType(2);
        bean.setName("城市之光");
        bean.setCount("6");
        bean.setUrl("http://vod.example/series/8/6.m3u8");
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_VIDEO.getValue());
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(bean, VideoTvBean.class));
        TvApplication.getInstance().setLastPlayTime(120);
        PlayerActivity vod = player(null);
        assertEquals(120, wl(vod).getSeekTime(), 0);
        key(vod, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(wl(vod).isPause());
        assertEquals(View.VISIBLE, vod.ivPause.getVisibility());
        key(vod, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(wl(vod).isPause());
        key(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(130, wl(vod).getSeekTime(), 0);
        key(vod, KeyEvent.KEYCODE_DPAD_LEFT);
        key(vod, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(110, wl(vod).getSeekTime(), 0);

        vod.onBackPressed();
        answer(vod, VideoExitDialogActivity.class, exit -> {
            RecyclerView hots = exit.findViewById(R.id.rv_item);
            settle(() -> hots.getChildCount() > 0);
            hots.requestFocus(); // in touch mode the buttons above take no focus
            key(exit, KeyEvent.KEYCODE_DPAD_RIGHT);
            key(exit, KeyEvent.KEYCODE_DPAD_RIGHT); // the third hot video is a series
            key(exit, KeyEvent.KEYCODE_DPAD_CENTER);
            waitFor(() -> exit.isFinishing());
        });
        assertEquals("http://vod.example/series/7/1.m3u8", wl(vod).getSource());
        assertEquals("大唐风云  第1集", vod.tvName.getText().toString());

        MovieDetailBean.EpisodeBean last = new MovieDetailBean.EpisodeBean();
        last.setName("6");
        TvApplication.getInstance().setEpisodes(Collections.singletonList(last));
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(bean, VideoTvBean.class));
        vod = player(null);
        vod.onBackPressed();
        reply(vod, new Intent().putExtra("type", VideoExitDialogActivity.VIDEO_EXIT_TO_NEXT));
        assertTrue(vod.isFinishing());
    }
}
