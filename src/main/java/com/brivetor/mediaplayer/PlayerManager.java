/*
 * Front for a swappable player: setCore picks the implementation and each other call is passed
 * through to it. The surface callback hands the view to the player only once its surface exists,
 * so with SysPlayer a setSource made before then loads nothing. Working order: setCore, init,
 * setPlayerInfoListener, setSurfaceView, then setSource after onSurfaceCreate.
 */
package com.brivetor.mediaplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.util.Map;

public class PlayerManager {
    private IPlayer player;
    private SurfaceView surfaceView;
    private OnPlayerInfoListener playerInfoListener;
    private boolean isPausing = false;
    private String source;

    /**
     * An unrecognised core leaves the current player as it was, which is null before the first
     * call; only init checks for null.
     */
    public void setCore(PlayerCore core) {
        if(core == PlayerCore.PLAYER_CORE_WLMEDIA)
        {
            player = new WlMedia();
        }
        else if(core == PlayerCore.PLAYER_CORE_SYS)
        {
            player = new SysPlayer();
        }
        else if(core == PlayerCore.PLAYER_CORE_EXO)
        {
            player = new ExoMedia();
        }

    }

    public void setSurfaceView(WlSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Expects setCore and setPlayerInfoListener to have run, since both are used when the
        // surface appears.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                WlLog.d("surfaceCreated");
                player.setSurface(surfaceView);
                playerInfoListener.onSurfaceCreate();

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    public void init(Context context) {
        if (player != null)
            player.init(context);
    }

    public void setSource(String source) {
        WlLog.d("setsource is "+source);
        // Passes null headers, which SysPlayer takes as a plain data source.
        setSource(source, null);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String url, Map<String, String> headers) {
        this.source = url;
        player.setSource(url, headers);
    }

    public void prepare() {
         player.prepare();
    }

    public void start() {
       player.start();

    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void setPlayerInfoListener(OnPlayerInfoListener playerInfoListener) {
        this.playerInfoListener = playerInfoListener;
        // Forwarded at once, so a player chosen later by setCore does not receive it.
        player.setPlayerInfoListener(playerInfoListener);
    }

    public double getDuration() {
        return player.getDuration();
    }

    public void seekStart() {
        player.seekStart();
    }

    public void seek(double playSecond) {
        player.seek(playSecond);
    }

    public void pause() {
        // The only state kept here; set by pause and resume, while the pause and resume bodies in
        // ExoMedia and SysPlayer are empty.
        isPausing = true;
        player.pause();
    }

    public void resume() {
        isPausing = false;
        player.resume();
    }

    public boolean isPause(){
        return isPausing;
    }

}
