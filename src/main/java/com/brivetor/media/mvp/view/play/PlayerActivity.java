/*
 * Full-screen player with three modes, chosen by the play type held in TvApplication: live
 * channels, catch-up of a past EPG entry, and video on demand. Playback begins in onSurfaceCreate,
 * where play() picks the source for the current mode. onPrepared then starts it and, for a resumed
 * video, seeks to the saved position. Errors and overlay hiding both go through handlerMsg as
 * delayed messages. Keys, the back button and the results of the history and exit dialogs switch
 * between modes by updating TvApplication's play type and last-play JSON, which play() reads again
 * whenever the surface is recreated.
 */
package com.brivetor.media.mvp.view.play;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.bean.PlayBean;
import com.brivetor.media.bean.VideoTvBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.precenter.PlayerPresenter;
import com.brivetor.media.mvp.view.dialog.ExitDialog;
import com.brivetor.media.mvp.view.dialog.HistoryDialogActivity;
import com.brivetor.media.mvp.view.dialog.HistoryExitDialogActivity;
import com.brivetor.media.mvp.view.dialog.VideoExitDialogActivity;
import com.brivetor.media.mvp.view.movie.MovieActivity;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.DateUtil;
import com.brivetor.media.util.NetUtil;
import com.brivetor.media.util.P2pUtil;
import com.brivetor.mediaplayer.PlayerCore;
import com.brivetor.mediaplayer.PlayerManager;
import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.widget.WlSeekBar;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.util.List;
import java.util.Locale;

public class PlayerActivity extends BaseMvpActivity<PlayerView, PlayerPresenter> implements PlayerView {

    @BindView(R.id.wlsurfaceview)
    WlSurfaceView wlSurfaceView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_epg_info)
    RelativeLayout rlEpgInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_after)
    TextView tvAfter;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.wl_seekbar)
    WlSeekBar wlSeekBar;
    @BindView(R.id.ly_time_info)
    LinearLayout lyTimeInfo;
    @BindView(R.id.iv_pause)
    ImageView ivPause;

    /**
     * Request codes that onActivityResult uses to tell apart the history picker and the two exit
     * dialogs.
     */
    private static final int REQUEST_HISTORY = 0x01;
    private static final int REQUEST_HISTORY_EXIT = 0x02;
    private static final int REQUEST_VIDEO_EXIT = 0x03;
    /**
     * Message codes for handlerMsg: MSG_RETRY re-prepares after an error, and MSG_HIDE_INFO hides
     * the overlay.
     */
    private static final int MSG_RETRY = 100;
    private static final int MSG_HIDE_INFO = 101;

    private PlayerManager playerManager;
    private PlayBean playBean;
    private EpgInfoBean epgInfoBean;
    private VideoTvBean videoTvBean;
    /**
     * Set by playVideo when a video resumes midway; consumed once in onPrepared.
     */
    private boolean needSeek = false;
    /**
     * Current position in seconds in video mode, fed by onTimeInfo and moved by the left and right
     * keys; also the seek target used on prepare.
     */
    private double playTime = 0;
    /**
     * Counts prepare attempts since the last successful prepare; handlerMsg stops retrying past 3.
     */
    private int retryCount = 0;

    @Override
    protected PlayerPresenter createPresenter() {
        return new PlayerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        playerManager = new PlayerManager();
        playerManager.setCore(PlayerCore.PLAYER_CORE_WLMEDIA);
        playerManager.init(this);
        playerManager.setPlayerInfoListener(new OnPlayerInfoListener() {
            @Override
            public void onSurfaceCreate() {
                WlLog.d("onSurfaceCreate");
                // Playback starts here rather than in onCreate, so a source is set only once the
                // surface attached by setSurfaceView exists.
                play();
            }

            @Override
            public void onPrepared() {
                WlLog.d("onPrepared");
                // A successful prepare resets the counter, so a later error gets the full set of
                // retries.
                retryCount = 0;
                playerManager.start();
                if (needSeek) {
                    // Cleared before seeking, so the resume seek happens once per playVideo call
                    // and not again on a retry prepare.
                    needSeek = false;
                    playerManager.seek(playTime);
                }
            }

            @Override
            public void onComplete() {
                WlLog.d("onComplete");
                // Only video on demand advances by itself; in live and catch-up modes, completion
                // is ignored.
                if (TvApplication.getInstance().getPlayType() == PlayType.PLAY_TYPE_VIDEO) {
                    playNext();
                }
            }

            @Override
            public void onError() {
                WlLog.d("onError");
                // The retry is delayed by one second; handlerMsg decides whether to re-prepare,
                // based on network state and retryCount.
                handlerMsg.sendEmptyMessageDelayed(MSG_RETRY, 1000);
            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
                // Live and catch-up modes return here, so playTime and the saved position change
                // only for videos.
                if (TvApplication.getInstance().getPlayType() != PlayType.PLAY_TYPE_VIDEO) {
                    return;
                }
                playTime = currentTime;
                // Saved in the application so that a later playVideo with needReStart false can
                // resume from it.
                TvApplication.getInstance().setLastPlayTime(currentTime);
                tvTime.setText(formatTime(currentTime));
                tvDuration.setText(formatTime(totalTime));
                // The seek bar works in whole seconds; the cast truncates, so 125.9 becomes 125.
                wlSeekBar.setMax((int) totalTime);
                wlSeekBar.setProgress((int) currentTime);
            }
        });
        playerManager.setSurfaceView(wlSurfaceView);
    }

    private void play() {
        PlayType playType = TvApplication.getInstance().getPlayType();
        // Live mode uses the application's current channel bean, while catch-up and video rebuild
        // their bean from the last-play JSON.
        if (playType == PlayType.PLAY_TYPE_LIVE) {
            playLive(TvApplication.getInstance().getNowPlayBean());
        } else if (playType == PlayType.PLAY_TYPE_LIVE_HISTORY) {
            playHistory(GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), EpgInfoBean.class));
        } else {
            playVideo(GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class));
        }
    }

    private void playLive(PlayBean bean) {
        playBean = bean;
        playerManager.setSource(P2pUtil.parseStreamUrl(bean.getUrl()), bean.getPlavparameter());
        playerManager.prepare();
        tvNum.setText(String.valueOf(bean.getNum()));
        tvName.setText(bean.getName());
        // Clears the previous channel's programme lines until getEpgInfoSuccess fills them from
        // the EPG reply.
        tvNow.setText("");
        tvAfter.setText("");
        showInfo(tvNum);
        // The EPG URL gets the local date appended as d=yyyyMMdd, and the presenter's answer comes
        // back through getEpgInfoSuccess or getEpgInfoFail.
        mPresenter.getEpgInfo(bean.getEpg() + "?d=" + DateUtil.timestampToString(System.currentTimeMillis(), "yyyyMMdd"));
    }

    private void playChannel(int num) {
        // Updating the play type and channel number first makes getNowPlayBean return the
        // requested channel.
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_LIVE.getValue());
        TvApplication.getInstance().setTvNum(num);
        playLive(TvApplication.getInstance().getNowPlayBean());
    }

    private void playHistory(EpgInfoBean bean) {
        epgInfoBean = bean;
        playerManager.setSource(P2pUtil.parseStreamUrl(bean.getUrl()), bean.getPlavparameter());
        playerManager.prepare();
        tvNum.setText(String.valueOf(bean.getLiveNum()));
        tvName.setText(bean.getName());
        tvNow.setText(bean.getTitle());
        // Shows the entry's date followed by its start and end times as HH:mm-HH:mm.
        tvAfter.setText(bean.getDate() + "  " + DateUtil.timestampToString(bean.getStarttime(), "HH:mm") + "-" + DateUtil.timestampToString(bean.getEndtime(), "HH:mm"));
        showInfo(rlEpgInfo);
    }

    private void playVideo(VideoTvBean bean) {
        videoTvBean = bean;
        // needReStart false means resume: playTime takes the saved position and onPrepared seeks
        // to it; otherwise playback starts at 0.
        needSeek = !bean.isNeedReStart();
        playTime = needSeek ? TvApplication.getInstance().getLastPlayTime() : 0;
        playerManager.setSource(P2pUtil.parseStreamUrl(bean.getUrl()));
        playerManager.prepare();
        // For a TV series, the episode number is appended to the name ("episode N"); a movie shows
        // its name alone.
        tvName.setText(bean.getType() == MovieActivity.MOVIE_TV_TYPE_TV ? bean.getName() + "  第" + bean.getCount() + "集" : bean.getName());
        tvNow.setText(bean.getTitle());
        tvAfter.setText("");
        tvIntro.setText(bean.getInfo());
        showInfo(lyTimeInfo);
    }

    private void playNext() {
        // Only TV series look up the episode after the current count. A movie, or a series with no
        // further episode, ends the activity.
        MovieDetailBean.EpisodeBean episode = videoTvBean.getType() == MovieActivity.MOVIE_TV_TYPE_TV ? TvApplication.getInstance().getNextEpisode(videoTvBean.getCount()) : null;
        if (episode == null) {
            finish();
            return;
        }
        videoTvBean.setCount(episode.getName());
        videoTvBean.setUrl(episode.getUrl());
        // The next episode starts from the beginning. Its JSON is stored so that play() and the
        // video exit dialog's result handling see the new episode.
        videoTvBean.setNeedReStart(true);
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(videoTvBean, VideoTvBean.class));
        playVideo(videoTvBean);
    }

    /**
     * Every call shows the given view plus the rlEpgInfo container and restarts the 5-second hide
     * timer, so the overlay stays visible for 5 seconds after the latest call.
     */
    private void showInfo(View view) {
        view.setVisibility(View.VISIBLE);
        rlEpgInfo.setVisibility(View.VISIBLE);
        handlerMsg.removeMessages(MSG_HIDE_INFO);
        handlerMsg.sendEmptyMessageDelayed(MSG_HIDE_INFO, 5000);
    }

    private String formatTime(double second) {
        int s = (int) second;
        // For example, 3725.6 seconds truncates to 3725 and formats as 01:02:05.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public void getEpgInfoSuccess(List<EpgInfoBean> list, long utcTime) {
        for (int i = 0; i < list.size(); i++) {
            EpgInfoBean bean = list.get(i);
            // Picks the entry whose half-open span [start, end) holds utcTime. If no entry
            // matches, both lines stay blank as playLive left them.
            if (utcTime >= bean.getStarttime() && utcTime < bean.getEndtime()) {
                tvNow.setText("正在播放：" + DateUtil.timestampToString(bean.getStarttime(), "HH:mm") + "  " + bean.getTitle());
                // The "up next" line is set only when a following entry exists; otherwise it stays
                // blank.
                if (i + 1 < list.size()) {
                    tvAfter.setText("即将播放：" + DateUtil.timestampToString(list.get(i + 1).getStarttime(), "HH:mm") + "  " + list.get(i + 1).getTitle());
                }
                break;
            }
        }
    }

    @Override
    public void getEpgInfoFail(String error) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PlayType playType = TvApplication.getInstance().getPlayType();
        // Both D-pad centre and Enter count as OK.
        boolean ok = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        if (playType == PlayType.PLAY_TYPE_VIDEO) {
            if (ok) {
                // OK toggles pause and the pause icon, then shows the time bar.
                if (playerManager.isPause()) {
                    playerManager.resume();
                    ivPause.setVisibility(View.GONE);
                } else {
                    playerManager.pause();
                    ivPause.setVisibility(View.VISIBLE);
                }
                showInfo(lyTimeInfo);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Seeks 10 seconds back or forward from playTime, clamped at 0, so a position of 6
                // moves to 0 on the left key.
                playTime = Math.max(0, playTime + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10));
                playerManager.seekStart();
                playerManager.seek(playTime);
                showInfo(lyTimeInfo);
                return true;
            }
        } else if (ok) {
            // In live and catch-up modes, OK opens the history picker; its result arrives under
            // REQUEST_HISTORY.
            startActivityForResult(new Intent(this, HistoryDialogActivity.class), REQUEST_HISTORY);
            return true;
        } else if (playType == PlayType.PLAY_TYPE_LIVE) {
            // Down or channel-up asks TvApplication for the bean one step after the current one;
            // up or channel-down asks for the one before.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
                playLive(TvApplication.getInstance().getPlayBean(playBean, 1));
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                playLive(TvApplication.getInstance().getPlayBean(playBean, -1));
                return true;
            }
        }
        // Keys not handled above, including all keys in catch-up mode except OK, go to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        PlayType playType = TvApplication.getInstance().getPlayType();
        // Live mode asks for confirmation in a dialog: its left button finishes the activity and
        // its right button does nothing here.
        if (playType == PlayType.PLAY_TYPE_LIVE) {
            ExitDialog exitDialog = new ExitDialog(this);
            exitDialog.setOnExitListener(new ExitDialog.OnExitListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                }
            });
            exitDialog.show();
            exitDialog.setTips("确定退出直播吗？", "确定", "取消", true);
        } else if (playType == PlayType.PLAY_TYPE_LIVE_HISTORY) {
            // Catch-up and video modes open their own exit activities, whose choice comes back in
            // the "type" extra.
            startActivityForResult(new Intent(this, HistoryExitDialogActivity.class), REQUEST_HISTORY_EXIT);
        } else {
            startActivityForResult(new Intent(this, VideoExitDialogActivity.class), REQUEST_VIDEO_EXIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled dialogs leave playback unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_HISTORY) {
            EpgInfoBean bean = (EpgInfoBean) data.getSerializableExtra("epginfo");
            // A liveType of 258 switches to that channel live, 257 plays the entry as catch-up,
            // and any other value shows a toast saying the programme has not started yet.
            if (bean.getLiveType() == 258) {
                playChannel(bean.getLiveNum());
            } else if (bean.getLiveType() == 257) {
                TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_LIVE_HISTORY.getValue());
                // The mode and JSON are stored before playing, so a surface recreation replays
                // this entry through play().
                TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(bean, EpgInfoBean.class));
                playHistory(bean);
            } else {
                showToast("节目尚未开始，无法播放");
            }
        } else if (requestCode == REQUEST_HISTORY_EXIT) {
            int type = data.getIntExtra("type", 0);
            if (type == HistoryExitDialogActivity.HISTORY_EXIT_TO_LIVE) {
                // Returns to the live channel that the current catch-up entry belongs to.
                playChannel(epgInfoBean.getLiveNum());
            } else if (type == HistoryExitDialogActivity.HISTORY_EXIT_TO_HISTORY) {
                startActivityForResult(new Intent(this, HistoryDialogActivity.class), REQUEST_HISTORY);
            } else if (type == HistoryExitDialogActivity.HISTORY_EXIT_TO_HOME) {
                finish();
            }
        } else if (requestCode == REQUEST_VIDEO_EXIT) {
            int type = data.getIntExtra("type", 0);
            if (type == VideoExitDialogActivity.VIDEO_EXIT_TO_NEXT) {
                // If the stored JSON still names the video that is playing, the next episode
                // follows; otherwise the stored video is played instead.
                VideoTvBean stored = GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
                if (stored.getName().equals(videoTvBean.getName())) {
                    playNext();
                } else {
                    playVideo(stored);
                }
            } else if (type == VideoExitDialogActivity.VIDEO_EXIT_TO_HOME) {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback whenever the activity leaves the screen; the player is released only in
        // onDestroy.
        playerManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending retry and hide messages are dropped before release, so none of them touches the
        // player or the views after teardown.
        handlerMsg.removeCallbacksAndMessages(null);
        playerManager.release();
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity.
     */
    private Handler handlerMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RETRY) {
                // While the network is down, the count is reset and the check repeats every second
                // with no limit.
                if (!NetUtil.getNetStatus(PlayerActivity.this)) {
                    WlLog.d("网络不可用");
                    retryCount = 0;
                    handlerMsg.sendEmptyMessageDelayed(MSG_RETRY, 1000);
                } else if (retryCount <= 3) {
                    WlLog.d("网络可用");
                    retryCount++;
                    playerManager.prepare();
                }
            } else if (msg.what == MSG_HIDE_INFO) {
                // All three overlay parts are hidden together, whichever one showInfo made
                // visible.
                tvNum.setVisibility(View.GONE);
                rlEpgInfo.setVisibility(View.GONE);
                lyTimeInfo.setVisibility(View.GONE);
            }
        }
    };
}
