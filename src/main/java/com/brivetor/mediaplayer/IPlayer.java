/*
 * Common playback contract that PlayerManager calls into; setCore chooses the implementation from
 * WlMedia, SysPlayer or ExoMedia. ExoMedia needs init before any other call.
 */
package com.brivetor.mediaplayer;

import android.content.Context;

import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.util.Map;

public interface IPlayer {

    void init(Context context);

    void setSurface(WlSurfaceView surfaceView);

    void setSource(String url, Map<String, String> headers);

    void prepare();

    void start();

    void stop();

    void release();

    void setPlayerInfoListener(OnPlayerInfoListener playerInfoListener);

    double getDuration();

    void seekStart();

    void seek(double playSecond);

    void pause();

    void resume();
}
