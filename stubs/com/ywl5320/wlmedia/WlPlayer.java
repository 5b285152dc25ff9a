/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia;

import android.os.Handler;
import android.os.Looper;

import com.ywl5320.wlmedia.enums.WlSampleRate;
import com.ywl5320.wlmedia.enums.WlScaleType;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the source, the options, the state and the last seek position. prepare() reports onPrepared on the main
 * looper once a source is set; there are no time or completion reports, and getDuration() is 0.
 */
public class WlPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> options = new LinkedHashMap<>();
    private WlOnMediaInfoListener listener;
    private String source;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private double seekTime = -1;

    /**
     * These setters, like seekStart, are empty in this stub and store nothing, whereas the library
     * applies them to the player.
     */
    public void scaleVideo(WlScaleType scaleType) {
    }

    public void setRenderFPS(int fps) {
    }

    public void setBufferSize(int min, int max) {
    }

    public void setRenderDefaultSize(int width, int height) {
    }

    public void setClearLastVideoFrame(boolean clear) {
    }

    public void setSampleRate(WlSampleRate sampleRate) {
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        this.listener = listener;
    }

    public void clearOptions() {
        options.clear();
    }

    public void setOptions(String key, String value) {
        options.put(key, value);
    }

    public void setSource(String source) {
        this.source = source;
        prepared = false;
        playing = false;
        if (preparing) {
            postPrepared();
        }
    }

    public void prepare() {
        preparing = true;
        if (source != null) {
            postPrepared();
        }
    }

    private void postPrepared() {
        final String prepareSource = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparing && prepareSource.equals(source)) {
                    preparing = false;
                    prepared = true;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            }
        });
    }

    public double getDuration() {
        return 0;
    }

    public void start() {
        if (prepared) {
            playing = true;
            paused = false;
        }
    }

    public void stop() {
        preparing = false;
        prepared = false;
        playing = false;
        paused = false;
    }

    public void release() {
        stop();
        listener = null;
    }

    public void seekStart() {
    }

    public void seek(double second) {
        // The stub only records the position for getSeekTime and moves no playback, unlike the
        // library's seek.
        seekTime = second;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public String getSource() {
        return source;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPause() {
        return paused;
    }

    public double getSeekTime() {
        return seekTime;
    }
}
