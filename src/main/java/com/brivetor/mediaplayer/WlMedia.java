/*
 * Adapts the WlPlayer library to the IPlayer interface so callers can drive playback without
 * touching the library directly. init builds and configures the player and routes its media
 * callbacks to the OnPlayerInfoListener. The other methods forward to the player. Those callbacks
 * read the listener without a null check, so setPlayerInfoListener must be called before prepare.
 * The duration is cached when start runs, and both getDuration and the time callbacks report that
 * cached value.
 */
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

public class WlMedia implements IPlayer {

    /**
     * Created in init, and every other method dereferences it, so init must run first.
     */
    private WlPlayer wlPlayer;
    private OnPlayerInfoListener playerInfoListener;
    /**
     * Stays zero until start has run, then holds the duration the player reported at that moment.
     */
    private double duration = 0;

    @Override
    public void init(final Context context) {
        wlPlayer = new WlPlayer();
        wlPlayer.scaleVideo(WlScaleType.WL_SCALE_MATCH);
        wlPlayer.setRenderFPS(25);
        wlPlayer.setBufferSize(5, 10);
        wlPlayer.setRenderDefaultSize(100, 100);
        wlPlayer.setClearLastVideoFrame(false);
        wlPlayer.setSampleRate(WlSampleRate.SAMPLE_RATE_44100);
        wlPlayer.setOnMediaInfoListener(new WlOnMediaInfoListener() {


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
                // Error, timeout and end-of-file completions all go to onError, and any other
                // completion type goes to onComplete.
                if (type == WlComplete.WL_COMPLETE_ERROR || type == WlComplete.WL_COMPLETE_TIMEOUT || type == WlComplete.WL_COMPLETE_EOF)
                    playerInfoListener.onError();
                else
                    playerInfoListener.onComplete();
            }
        });
    }

    @Override
    public void setSurface(WlSurfaceView surface) {
        // Binds the player to the view with a black colour string.
        surface.setWlPlayer(wlPlayer, "#000000");
    }

    @Override
    public void setSource(String source, Map<String, String> header) {
        // Clearing first stops header options from a previous source from being applied to this
        // one.
        wlPlayer.clearOptions();
        if (header != null) {
            // Each header pair is passed to the player as one option, so an empty map sets none.
            for (Map.Entry<String, String> entry : header.entrySet()) {
                wlPlayer.setOptions(entry.getKey(), entry.getValue());
            }
            WlLog.d("setSource " + source + ", have header:" + header.size());
        } else {
            WlLog.d("setSource " + source + ", no have header");
        }
        wlPlayer.setSource(source);
    }

    @Override
    public void prepare() {
        wlPlayer.prepare();
    }

    @Override
    public void start() {
        // Read before starting so that getDuration and onTimeInfo share one value, and a later
        // start refreshes it for a new source.
        duration = wlPlayer.getDuration();
        wlPlayer.start();
    }

    @Override
    public void stop() {
        wlPlayer.stop();
    }

    @Override
    public void release() {
        wlPlayer.release();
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
        wlPlayer.seekStart();
    }

    @Override
    public void seek(double second) {
        wlPlayer.seek(second);
    }

    @Override
    public void pause() {
        wlPlayer.pause();
    }


    @Override
    public void resume() {
        wlPlayer.resume();
    }
}
