/*
 * Plays media pushed in over EventBus on a WlSurfaceView while DmrService runs. A type-100 event
 * brings a source that play() prepares, type 101 brings a volume percentage, and type 103 brings a
 * pause, play or stop command. The player's prepared callback is what starts playback. The stopped
 * flag, set by stop and cleared by play(), decides whether a later play command resumes or
 * prepares the source again. The service and the bus registration last from a completed onCreate
 * until onDestroy.
 */
package com.brivetor.media.mvp.view.projection;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.mvp.view.login.LoginActivity;
import com.brivetor.media.service.DmrService;
import com.brivetor.mediaplayer.PlayerCore;
import com.brivetor.mediaplayer.PlayerManager;
import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WlProjectionActivity extends BaseActivity {

    private String source;
    private WlSurfaceView wlSurfaceView;
    private PlayerManager playerManager;
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialised application the activity hands over to LoginActivity and returns
        // before registering, starting the service or creating playerManager.
        if(!TvApplication.getInstance().isInit()) {
            //需要初始化
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        startService();
        setContentView(R.layout.activity_wl_projection);
        wlSurfaceView = findViewById(R.id.wlsurfaceview);
        playerManager = new PlayerManager();
        playerManager.setCore(PlayerCore.PLAYER_CORE_WLMEDIA);
        playerManager.init(this);
        playerManager.setPlayerInfoListener(new OnPlayerInfoListener() {
            @Override
            public void onSurfaceCreate() {
                // A recreated surface prepares the last source again; play() ignores the call
                // while no source has arrived.
                play(source);
            }

            @Override
            public void onPrepared() {
                // Playback begins only once preparation reports back, not directly after
                // prepare().
                playerManager.start();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
            }
        });
        playerManager.setSurfaceView(wlSurfaceView);
        // source is set only by a type-100 event, so this call returns at once until one has
        // arrived.
        play(source);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == 100) {
            source = (String) eventBusBean.getObj();
            play(source);
        } else if (eventBusBean.getType() == 101) {
            int volume = (int) eventBusBean.getObj();
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // The percentage is multiplied before dividing so integer division does not drop it to
            // zero: 50 with a maximum of 15 gives 750 / 100 = 7.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
        } else if (eventBusBean.getType() == 103) {
            int cmd = (int) eventBusBean.getObj();
            if (cmd == DmrService.PAUSE) {
                playerManager.pause();
            } else if (cmd == DmrService.PLAY) {
                // After STOP the player needs a fresh setSource and prepare, so resume is used
                // only while not stopped.
                if (stopped) {
                    play(source);
                } else {
                    playerManager.resume();
                }
            } else if (cmd == DmrService.STOP) {
                stopped = true;
                playerManager.stop();
            }
        }
    }

    private void play(String source)
    {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        stopped = false;
        playerManager.setSource(source);
        playerManager.prepare();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null playerManager means onCreate left for LoginActivity before registering with
        // EventBus or starting the service, so nothing here is undone.
        if (playerManager == null) {
            return;
        }
        playerManager.release();
        stopService();
        EventBus.getDefault().unregister(this);
    }


    private void startService() {
        Intent intent = new Intent(this, DmrService.class);
        startService(intent);
    }

    private void stopService() {
        Intent intent = new Intent(this, DmrService.class);
        stopService(intent);
    }


    private void setFilter(String url) {
        // Posts the URL as a type-105 event on the default bus; the handler above has no branch
        // for that type.
        EventBusBean eventBusBean = new EventBusBean(105, url);
        EventBus.getDefault().post(eventBusBean);
    }

}
