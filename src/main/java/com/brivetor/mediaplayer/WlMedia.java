package com.brivetor.mediaplayer;

import android.content.Context;

import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.WlPlayer;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlLoadStatus;
import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.enums.WlScaleType;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.util.Map;
import java.util.Set;

public class WlMedia implements IPlayer {

    private WlPlayer wlMedia;
    private OnPlayerInfoListener playerInfoListener;
    private double duration = 0;

    @Override
    public void init(final Context context) {
        wlMedia = new WlPlayer();
        wlMedia.scaleVideo(WlScaleType.WL_SCALE_MATCH);
        wlMedia.setRenderFPS(25);
        wlMedia.setBufferSize(5, 10);
        wlMedia.setRenderDefaultSize(100, 100);
        wlMedia.setClearLastVideoFrame(false);
        wlMedia.setSampleRate(WlSampleRate.SAMPLE_RATE_44100);
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {


            @Override
            public void onPrepared() {
                playerInfoListener.onPrepared();
            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
                // reports the duration captured in start() rather than the callback's total
                playerInfoListener.onTimeInfo(currentTime, duration);
            }

            @Override
            public void onLoad(WlLoadStatus status, int totalSize, long persistentStartTime) {

            }

            @Override
            public void onComplete(WlComplete type, String desc) {
                WlLog.d("wlmedia complete: " + type.getType() + "  " + desc);
                if (type == WlComplete.WL_COMPLETE_ERROR || type == WlComplete.WL_COMPLETE_TIMEOUT || type == WlComplete.WL_COMPLETE_EOF)
                    playerInfoListener.onError();
                else
                    playerInfoListener.onComplete();
            }
        });
    }

    @Override
    public void setSurface(WlSurfaceView surface) {
        surface.setWlPlayer(wlMedia, "#000000");
    }

    @Override
    public void setSource(String source, Map<String, String> header) {
        wlMedia.clearOptions();
        if (header != null) {
            final Set<Map.Entry<String, String>> entrys = header.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                wlMedia.setOptions(entry.getKey(), entry.getValue());
            }
            WlLog.d("setSource " + source + ", have header:" + header.size());
        } else {
            WlLog.d("setSource " + source + ", no have header");
        }
        wlMedia.setSource(source);
    }

    @Override
    public void prepare() {
        wlMedia.prepare();
    }

    @Override
    public void start() {
        duration = wlMedia.getDuration();
        wlMedia.start();
    }

    @Override
    public void stop() {
        wlMedia.stop();
    }

    @Override
    public void release() {
        wlMedia.release();
    }

    @Override
    public void setPlayerInfoListener(OnPlayerInfoListener playerInfoListener) {
        this.playerInfoListener = playerInfoListener;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public void seekStart() {
        wlMedia.seekStart();
    }

    @Override
    public void seek(double second) {
        wlMedia.seek(second);
    }

    @Override
    public void pause() {
        wlMedia.pause();
    }


    @Override
    public void resume() {
        wlMedia.resume();
    }
}
