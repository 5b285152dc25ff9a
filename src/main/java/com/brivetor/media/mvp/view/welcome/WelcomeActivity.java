/*
 * Shows a welcome screen built from the WelcomeBean held by TvApplication. Its background, home,
 * logo and enter images come from that bean. When the background URL ends in .mp4 it is played
 * through PlayerManager on the WlSurfaceView; otherwise it is shown as an image. Playback runs
 * through callbacks: onResume calls prepare, the surface-created callback sets the source from
 * playUrl, the prepared callback starts playback, and an error schedules message 200 on the
 * handler, which waits for the network and prepares again. A remote video is streamed while a
 * background thread saves it under VIDEO_DIR, so later launches play the local file. The exit flag
 * is set when the user leaves for VideoHomeActivity, and it stops pending retries and events from
 * touching the player.
 */
package com.brivetor.media.mvp.view.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.bean.WelcomeBean;
import com.brivetor.media.util.DownloadUtil;
import com.brivetor.media.util.ImageLoader;
import com.brivetor.media.util.NetUtil;
import com.brivetor.media.util.P2pUtil;
import com.brivetor.media.util.StringUtil;
import com.brivetor.mediaplayer.PlayerCore;
import com.brivetor.mediaplayer.PlayerManager;
import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    /**
     * Read once in onCreate; its background URL decides between the video path and the image path.
     */
    private WelcomeBean welcomeBean;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;

    @BindView(R.id.wlsurfaceview)
    WlSurfaceView wlSurfaceView;

    /**
     * Remote background URL; the cache file name is derived from it.
     */
    private String bgUrl;
    /**
     * What the player is given: the cached file path when one exists, otherwise the same value as
     * bgUrl.
     */
    private String playUrl;
    private PlayerManager playerManager;
    /**
     * Checked by the handler and by onMessageEvent, so nothing restarts playback between finish()
     * and onDestroy.
     */
    private boolean exit = false;

    /**
     * The trailing slash lets getVideoCachePath append a file name directly. downLoadVideo adds
     * its own "/" after getAbsolutePath, which drops the trailing slash, so both build the same
     * path for a URL.
     */
    private static final String VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xjiptv/videos/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TvApplication.getInstance().setInit(true);
        // Paired with unregister in onDestroy; onMessageEvent receives posts only while
        // registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_welcome);
        playerManager = new PlayerManager();
        playerManager.setCore(PlayerCore.PLAYER_CORE_WLMEDIA);
        playerManager.init(this);
        playerManager.setPlayerInfoListener(new OnPlayerInfoListener() {
            @Override
            public void onSurfaceCreate() {
                // The source is set only once the surface exists, and both a local cached path and
                // a remote URL pass through P2pUtil.parseStreamUrl first.
                playerManager.setSource(P2pUtil.parseStreamUrl(playUrl));
            }

            @Override
            public void onPrepared() {
                playerManager.start();
            }

            @Override
            public void onError() {
                // An error is not retried at once: message 200 reaches the handler after 1000 ms,
                // and the handler re-checks the network before preparing.
                handler.sendEmptyMessageDelayed(200, 1000);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {

            }
        });
        welcomeBean = TvApplication.getInstance().getWelcomeBean();
        bgUrl = welcomeBean.getBackground();
        // endsWith is case-sensitive, so a background ending in ".MP4" takes the image branch.
        if(bgUrl.endsWith(".mp4")) {
            // Play the cached copy if present, otherwise stream it and cache it in the background
            playUrl = getVideoCachePath(bgUrl);
            // On a first launch no file exists yet, so the download starts and this launch streams
            // bgUrl; a later launch finds the saved file and plays it from disk.
            if(TextUtils.isEmpty(playUrl)) {
                downLoadVideo(bgUrl);
                playUrl = bgUrl;
            }
            // The surface is attached only on the video path; the image path hides it instead.
            playerManager.setSurfaceView(wlSurfaceView);
        } else {
            wlSurfaceView.setVisibility(View.GONE);
            ImageLoader.getInstance().loadNormalImg(this, bgUrl, ivBg);

        }
        ImageLoader.getInstance().loadNormalImg(this, bgUrl, ivBg);
        ImageLoader.getInstance().loadNormalImg(this, welcomeBean.getHome_url(), ivHome);
        ImageLoader.getInstance().loadNormalImg(this, welcomeBean.getLogo_url(), ivLogo);
        ImageLoader.getInstance().loadNormalImg(this, welcomeBean.getEnter_url(), ivEnter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the D-pad centre key and Enter open the home screen, and the key event is still
        // passed to super afterwards.
        if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Set before startActivity and finish, so any retry message or event delivered before
            // onDestroy returns early.
            exit = true;
            Intent intent = new Intent(this, VideoHomeActivity.class);
            startActivity(intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_enter)
    public void onClickEnter(View view) {
        // Same exit sequence as the key handler, reached by clicking the enter image.
        exit = true;
        Intent intent = new Intent(this, VideoHomeActivity.class);
        startActivity(intent);
        this.finish();
    }

    // Retries preparing the player once per second until the network is available
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(exit) {
                return;
            }
            // Only message 200 is acted on. While offline it re-posts itself every 1000 ms, and
            // this continues until the network returns, exit is set, or onDestroy clears the
            // queue.
            if(msg.what == 200) {
                if(!NetUtil.getNetStatus(WelcomeActivity.this)) {
                    WlLog.d("网络不可用");
                    handler.sendEmptyMessageDelayed(200, 1000);
                } else {
                    WlLog.d("网络可用");
                    playerManager.prepare();
                }

            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen tries playback again.
        playerManager.prepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the queue before release stops a pending 200 retry from calling prepare on a
        // released player.
        handler.removeCallbacksAndMessages(null);
        playerManager.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // Delivered on the main thread; for type 6002 the obj field is cast to WlComplete, and
        // once exit is set the event is ignored.
        if (bean.getType() == 6001) {

        } else if (bean.getType() == 6002) {
            if(exit) {
                return;
            }
            WlComplete wlComplete = (WlComplete) bean.getObj();
            if(wlComplete != WlComplete.WL_COMPLETE_ERROR) {
                if(!TextUtils.isEmpty(getVideoCachePath(bgUrl))) {

                }
            }
        }
    }

    /**
     * The folder is created on the calling thread, and the download runs on a new thread so
     * onCreate is not blocked. The target file is VIDEO_DIR plus the name StringUtil.getUrlName
     * gives for url, which is the same name getVideoCachePath looks for.
     */
    private void downLoadVideo(String url) {
        File filedir = new File(VIDEO_DIR);
        if(!filedir.exists()) {
            filedir.mkdirs();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                new DownloadUtil().download(url,filedir.getAbsolutePath() + "/" + StringUtil.getUrlName(url), 1, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {

                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        // Any file left at the target path is removed. getVideoCachePath then
                        // returns null on the next launch, so the video is streamed and downloaded
                        // again.
                        File file = new File(filedir.getAbsolutePath() + "/" + StringUtil.getUrlName(url));
                        if(file.exists()) {
                            file.delete();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Returns the absolute path of the cached video for url, or null when no file of that name
     * exists; null makes onCreate stream the URL and start a download.
     */
    private String getVideoCachePath(String url) {
        File file = new File(VIDEO_DIR + StringUtil.getUrlName(url));
        if(file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    private void delVideoCachePath(String url) {
        File file = new File(VIDEO_DIR + StringUtil.getUrlName(url));
        if(file.exists()) {
            file.delete();
        }
    }
}
