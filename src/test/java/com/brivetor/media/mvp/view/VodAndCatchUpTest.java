/*
 * Robolectric tests for the video browser, the movie and series detail screens, the exit dialog
 * and the channel and catch-up list dialog, each run against the in-process server after signing
 * in. The helpers send a key-down straight to a given view and then idle the main looper, and they
 * read texts, visible list rows and started intents. They also read the last play info, which the
 * application keeps as JSON, and the result intent a dialog returns. The tests press D-pad keys,
 * then assert texts, focus, the activity started with its video id, or the programme chosen.
 */
package com.brivetor.media.mvp.view;

import static android.view.KeyEvent.*;
import static com.brivetor.media.IptvTestSupport.signIn;
import static com.brivetor.media.IptvTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.media.IptvTestSupport;
import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.bean.*;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.view.dialog.HistoryDialogActivity;
import com.brivetor.media.mvp.view.dialog.VideoExitDialogActivity;
import com.brivetor.media.mvp.view.movie.*;
import com.brivetor.media.mvp.view.play.PlayerActivity;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodAndCatchUpTest {

    /**
     * Only ACTION_DOWN is sent, straight to the view rather than through the activity; the idle
     * runs whatever the handler posted.
     */
    private static void key(Activity a, int id, int code) {
        a.findViewById(id).dispatchKeyEvent(new KeyEvent(ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife re-enables clicks by a main-looper post: idle after each click. */
    private static void play(Activity a) {
        // The click goes straight to the view, without the reflective re-enable in
        // IptvTestSupport.click.
        a.findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView rv(Activity a, int id) {
        return a.findViewById(id);
    }

    private static TextView cell(Activity a, int id, int position) {
        // Only positions that are laid out have a holder; any other position makes this throw a
        // NullPointerException. Each cell's item view is a TextView.
        return (TextView) rv(a, id).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows shown: name, then the programme state, or * when marked selected. */
    private static String rows(Activity a, int id) {
        RecyclerView rv = rv(a, id);
        StringBuilder s = new StringBuilder();
        // Only child views are walked, so rows scrolled out of view are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name), type = rv.getChildAt(i).findViewById(R.id.tv_type);
            // A row with a tv_type view shows its programme state in brackets; otherwise "*" is
            // appended when the name background was created from dise_left, for example "4、浙江卫视*".
            s.append(name.getText()).append(type != null ? "(" + type.getText() + ")"
                    : shadowOf(name.getBackground()).getCreatedFromResId() == R.mipmap.dise_left ? "*" : "").append(' ');
        }
        // trim drops the trailing space, and an empty list gives "".
        return s.toString().trim();
    }

    private static String started(Activity a) {
        Intent intent = IptvTestSupport.nextStarted(a);
        MovieVideoBean video = (MovieVideoBean) intent.getSerializableExtra("video");
        // Gives the class name alone, or the name, a space and the video id, for example the
        // detail class name followed by " 3".
        return intent.getComponent().getClassName() + (video == null ? "" : " " + video.getId());
    }

    /** The drawer slides on draw passes as on the device: advance the clock, draw frames. */
    private static void drawFrames(Activity a) {
        // The bitmap is only a draw target, so its size does not matter; 60 frames of 16 ms
        // advance the clock about 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    private static <T extends Activity> T detail(Class<T> type, int id) {
        // Signs in first, then opens the screen with a video bean that carries only its id.
        signIn();
        MovieVideoBean video = new MovieVideoBean();
        video.setId(id);
        return Robolectric.buildActivity(type, new Intent().putExtra("video", video)).setup().get();
    }

    private static VideoTvBean played() {
        return GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
    }

    private static EpgInfoBean chosen(Activity a) {
        // The dialog must have set RESULT_OK before the programme is read from the "epginfo"
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (EpgInfoBean) shadowOf(a).getResultIntent().getSerializableExtra("epginfo");
    }

    @Test
    public void browserMovesWithTheDpadAndOpensTheDetailByColumn() {
        signIn();
        // the video menus, the clicked one first, as the home screen sends them
        ArrayList<HomeMenuBean.Menu> menus = new ArrayList<>(TvApplication.getInstance().getHomeMenuBean().getData().getMenus().subList(1, 3));
        final MovieActivity a = Robolectric.buildActivity(MovieActivity.class, new Intent().putExtra("menus", menus)).setup().get();
        // Categories arrive over the network, so the count text is polled.
        waitFor(() -> text(a, R.id.tv_video_count).equals("共2影片（动作)"));
        // Progress reads 0 of 2 until a video is focused; each RIGHT into and along the videos
        // adds one.
        assertEquals("0/2", text(a, R.id.tv_progress));
        key(a, R.id.rv_menu_item, KEYCODE_DPAD_DOWN);
        assertEquals("共1影片（喜剧)", text(a, R.id.tv_video_count));
        assertEquals("开心一家", ((TextView) a.findViewById(R.id.rv_videos).findViewById(R.id.tv_name)).getText());
        key(a, R.id.rv_menu_item, KEYCODE_DPAD_UP);
        key(a, R.id.rv_menu_item, KEYCODE_DPAD_RIGHT);
        assertEquals("1/2", text(a, R.id.tv_progress));
        key(a, R.id.rv_videos, KEYCODE_DPAD_RIGHT);
        assertEquals("2/2", text(a, R.id.tv_progress));
        key(a, R.id.rv_videos, KEYCODE_DPAD_CENTER);
        // The second video of the first category has id 3.
        assertEquals(MovieDetailVideoActivity.class.getName() + " 3", started(a));
        key(a, R.id.rv_videos, KEYCODE_DPAD_LEFT);
        key(a, R.id.rv_videos, KEYCODE_DPAD_LEFT); // back to the categories, then the drawer of columns: 电视剧
        key(a, R.id.rv_menu_item, KEYCODE_DPAD_LEFT);
        // The drawer opens over draw passes, so frames are drawn before keys go to it.
        drawFrames(a);
        // DOWN in the drawer selects the next column, whose categories then load.
        key(a, R.id.rv_menu, KEYCODE_DPAD_DOWN);
        waitFor(() -> text(a, R.id.tv_video_count).equals("共1影片（古装)"));
        key(a, R.id.rv_menu, KEYCODE_DPAD_RIGHT);
        drawFrames(a);
        key(a, R.id.rv_menu_item, KEYCODE_DPAD_RIGHT);
        key(a, R.id.rv_videos, KEYCODE_DPAD_CENTER);
        // The first video of that column has id 7 and opens the series detail.
        assertEquals(MovieDetailTvActivity.class.getName() + " 7", started(a));
    }

    @Test
    public void movieDetailPlaysResumesTheSameVideoAndSaysWhenThereAreNoEpisodes() {
        final MovieDetailVideoActivity a = detail(MovieDetailVideoActivity.class, 1);
        // Both the detail and the three hot videos arrive over the network.
        waitFor(() -> text(a, R.id.tv_name).equals("长城之战  高清") && rv(a, R.id.rv_item).getAdapter().getItemCount() == 3);
        play(a);
        assertEquals(PlayerActivity.class.getName(), started(a));
        assertEquals(PlayType.PLAY_TYPE_VIDEO, TvApplication.getInstance().getPlayType());
        assertEquals("http://vod.example/movie/1.m3u8", played().getUrl());
        // The first play of a video starts it over; playing the same video again resumes it.
        assertTrue(played().isNeedReStart());
        play(a);
        assertFalse(played().isNeedReStart());

        a.findViewById(R.id.rv_item).requestFocus(); // OK on the second hot video opens its detail; playing it starts over
        key(a, R.id.rv_item, KEYCODE_DPAD_RIGHT);
        key(a, R.id.rv_item, KEYCODE_DPAD_CENTER);
        // The new detail loads into the same activity, so its name text changes.
        waitFor(() -> text(a, R.id.tv_name).equals("开心一家  高清"));
        play(a);
        assertEquals("http://vod.example/movie/2.m3u8", played().getUrl());
        // A different video starts over again.
        assertTrue(played().isNeedReStart());

        // Earlier starts are cleared so the later null check sees only what this play starts.
        shadowOf(a).clearNextStartedActivities();
        // An empty detail is fed to the screen directly.
        a.getDetailSuccess(new MovieDetailBean()); // a detail without episodes
        play(a);
        assertEquals("版权限制，暂时无法播放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void screensWhoseListsHaveNotArrivedIgnoreOkAndRight() {
        signIn();
        HomeMenuBean.Menu missing = new HomeMenuBean.Menu();
        missing.setUrl("/api/v1/video/column/99"); // a column the server does not have: no categories arrive
        ArrayList<HomeMenuBean.Menu> menus = new ArrayList<>(Collections.singletonList(missing));
        MovieActivity browser = Robolectric.buildActivity(MovieActivity.class, new Intent().putExtra("menus", menus)).setup().get();
        browser.findViewById(R.id.rv_menu_item).requestFocus();
        // With no categories loaded, RIGHT must not move focus into the video list.
        key(browser, R.id.rv_menu_item, KEYCODE_DPAD_RIGHT);
        assertFalse(browser.findViewById(R.id.rv_videos).isFocused());

        // a video whose detail does not arrive: Play does nothing, OK on a hot video opens that one
        final MovieDetailVideoActivity a = detail(MovieDetailVideoActivity.class, 99);
        // Video 99 has no detail on the server, so play() must start nothing.
        shadowOf(a).clearNextStartedActivities();
        play(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        waitFor(() -> rv(a, R.id.rv_item).getAdapter().getItemCount() == 3);
        a.findViewById(R.id.rv_item).requestFocus();
        key(a, R.id.rv_item, KEYCODE_DPAD_CENTER);
        waitFor(() -> text(a, R.id.tv_name).equals("长城之战  高清"));
        // With the hot list emptied, OK must do nothing; the test passes as long as no exception
        // is thrown.
        a.getHotVideoSuccess(new ArrayList<>()); // no hot videos
        key(a, R.id.rv_item, KEYCODE_DPAD_CENTER);

        VideoTvBean movie = new VideoTvBean();
        movie.setType(1);
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(movie, VideoTvBean.class));
        VideoExitDialogActivity exit = Robolectric.buildActivity(VideoExitDialogActivity.class).setup().get();
        // With no hot videos, OK in the exit dialog must leave it open.
        exit.getHotVideoSuccess(new ArrayList<>());
        exit.findViewById(R.id.rv_item).requestFocus();
        key(exit, R.id.rv_item, KEYCODE_DPAD_CENTER);
        assertFalse(exit.isFinishing());
    }

    @Test
    public void seriesListsRangesMarksWatchedAndPlaysTheChosenEpisode() {
        WatchedTvBean watched = new WatchedTvBean();
        watched.setId("7");
        // Episode "2" of series "7" is stored as watched before the screen opens.
        watched.getPlayedCount().add("2");
        TvApplication.getInstance().setWatchedTvs(watched);
        final MovieDetailTvActivity a = detail(MovieDetailTvActivity.class, 7);
        // The first range holds 20 of the 24 episodes, so the ranges read 1 - 20 and 21 - 24.
        waitFor(() -> rv(a, R.id.rv_item).getAdapter().getItemCount() == 20);
        assertEquals("1 - 20", cell(a, R.id.rv_count, 0).getText());
        assertEquals("21 - 24", cell(a, R.id.rv_count, 1).getText());
        // watched episodes are painted gray, the others keep their picture
        assertTrue(cell(a, R.id.rv_item, 1).getBackground() instanceof ColorDrawable);
        assertFalse(cell(a, R.id.rv_item, 2).getBackground() instanceof ColorDrawable);

        a.findViewById(R.id.rv_item).requestFocus();
        // Two RIGHTs from position 0 reach position 2, which is episode 3.
        key(a, R.id.rv_item, KEYCODE_DPAD_RIGHT);
        key(a, R.id.rv_item, KEYCODE_DPAD_RIGHT);
        key(a, R.id.rv_item, KEYCODE_DPAD_CENTER);
        assertEquals(PlayerActivity.class.getName(), started(a));
        assertEquals("3", played().getCount());
        assertEquals("http://vod.example/series/7/3.m3u8", played().getUrl());
        assertEquals(24, TvApplication.getInstance().getEpisodes().size());
        // Playing episode 3 appends it to the watched list after episode 2.
        assertEquals("[2, 3]", TvApplication.getInstance().getWatchedTvs("7").getPlayedCount().toString());

        // Seven more RIGHTs move from position 2 to position 9, which is episode 10.
        for (int i = 2; i < 9; i++) {
            key(a, R.id.rv_item, KEYCODE_DPAD_RIGHT);
        }
        key(a, R.id.rv_item, KEYCODE_DPAD_UP); // from the first row (episode 10) up to the ranges
        assertTrue(a.findViewById(R.id.rv_count).isFocused());
        key(a, R.id.rv_count, KEYCODE_DPAD_RIGHT);
        // RIGHT on the ranges moves to 21 - 24, whose first cell is episode 21.
        assertEquals("21", cell(a, R.id.rv_item, 0).getText());
    }

    @Test
    public void channelListOpensOnThePlayingChannelAndReturnsACatchUpProgrammeWithTheHuaweiUrl() {
        signIn();
        PlayBean playing = new PlayBean();
        playing.setPlayType(PlayType.PLAY_TYPE_LIVE);
        playing.setNum(4);
        // Live channel number 4 is recorded as playing, so the dialog opens on its group with that
        // channel marked.
        TvApplication.getInstance().getPlayBean(playing, 0);
        final HistoryDialogActivity a = Robolectric.buildActivity(HistoryDialogActivity.class).setup().get();
        assertEquals("央视 卫视*", rows(a, R.id.rv_menu_one));
        assertEquals("3、湖南卫视 4、浙江卫视*", rows(a, R.id.rv_menu_two));

        // LEFT to the groups, UP to the first group, RIGHT shows its channels with channel 1
        // marked.
        key(a, R.id.rv_menu_two, KEYCODE_DPAD_LEFT);
        key(a, R.id.rv_menu_one, KEYCODE_DPAD_UP);
        key(a, R.id.rv_menu_one, KEYCODE_DPAD_RIGHT);
        assertEquals("1、CCTV-1 综合* 2、CCTV-2 财经", rows(a, R.id.rv_menu_two));
        key(a, R.id.rv_menu_two, KEYCODE_DPAD_RIGHT);
        String today = DateUtil.getDaysFromCount(1).get(0).getTime();
        // The day list is today, marked, followed by two more entries.
        assertTrue(rows(a, R.id.rv_menu_three).matches(today + "\\* \\S+ \\S+")); // 3 days, today first
        // Programmes arrive over the network; the poll waits for the live label.
        waitFor(() -> rows(a, R.id.rv_menu_four).contains("(直播)"));
        // Splitting on the live label gives two pieces, as for one label with more rows after it.
        assertEquals(2, rows(a, R.id.rv_menu_four).split("\\(直播\\)").length);

        key(a, R.id.rv_menu_three, KEYCODE_DPAD_RIGHT);
        key(a, R.id.rv_menu_four, KEYCODE_DPAD_CENTER);
        EpgInfoBean epg = chosen(a);
        assertEquals(258, epg.getLiveType()); // the programme on air
        assertEquals(1, epg.getLiveNum());
        assertEquals(today, epg.getDate());
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        // For this channel the catch-up URL appends playseek with the start and end times
        // formatted as yyyyMMddHHmmss and joined by "-".
        assertEquals("http://review.example/ch1/playback.m3u8?playseek=" + f.format(epg.getStarttime()) + "-" + f.format(epg.getEndtime()), epg.getUrl());
    }

    @Test
    public void aChannelGroupWithoutChannelsOffersNothingToOpen() {
        signIn();
        List<ChannelBean> channels = new ArrayList<>(TvApplication.getInstance().getChannelBeans());
        ChannelBean empty = new ChannelBean();
        empty.setGroupName("其他");
        empty.setLives(new ArrayList<>());
        channels.add(empty);
        // An empty group is appended after the existing groups, so DOWN from the playing channel's
        // group lands on it.
        TvApplication.getInstance().setChannelBeans(channels);
        PlayBean playing = new PlayBean();
        playing.setPlayType(PlayType.PLAY_TYPE_LIVE);
        playing.setNum(4);
        TvApplication.getInstance().getPlayBean(playing, 0);
        HistoryDialogActivity a = Robolectric.buildActivity(HistoryDialogActivity.class).setup().get();
        key(a, R.id.rv_menu_two, KEYCODE_DPAD_LEFT);
        key(a, R.id.rv_menu_one, KEYCODE_DPAD_DOWN);
        key(a, R.id.rv_menu_one, KEYCODE_DPAD_RIGHT);
        // The empty group lists no rows, so the text is "".
        assertEquals("", rows(a, R.id.rv_menu_two));
        key(a, R.id.rv_menu_two, KEYCODE_DPAD_RIGHT);
        key(a, R.id.rv_menu_two, KEYCODE_DPAD_CENTER);
        // Neither RIGHT nor OK may choose anything, so the dialog stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void channelListOverCatchUpSelectsItsDayAndProgrammeWithTheAhltUrl() throws Exception {
        signIn();
        EpgInfoBean playing = new EpgInfoBean();
        playing.setLiveNum(3);
        // The second entry of a two-day list is used as the catch-up date.
        playing.setDate(DateUtil.getDaysFromCount(2).get(1).getTime());
        playing.setStarttime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(playing.getDate() + " 19:30").getTime());
        // The programme is 150 minutes long: 150 * 60000 = 9,000,000 ms after its start.
        playing.setEndtime(playing.getStarttime() + 150 * 60000L);
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_LIVE_HISTORY.getValue());
        // Catch-up is the play type, with this programme as the last play info the dialog opens
        // from.
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(playing, EpgInfoBean.class));
        final HistoryDialogActivity a = Robolectric.buildActivity(HistoryDialogActivity.class).setup().get();
        // Once the data arrives, the dialog focuses the programme list, with the playing programme
        // selected.
        waitFor(() -> a.findViewById(R.id.rv_menu_four).isFocused());
        key(a, R.id.rv_menu_four, KEYCODE_DPAD_CENTER);
        EpgInfoBean epg = chosen(a);
        assertEquals("快乐大本营", epg.getTitle());
        assertEquals(playing.getDate(), epg.getDate());
        // This channel's URL takes starttime and endtime as millisecond values, unlike the
        // formatted playseek range of channel 1.
        assertEquals("http://review.example/ch3/playback.m3u8?starttime=" + playing.getStarttime() + "&endtime=" + playing.getEndtime(), epg.getUrl());
    }
}
