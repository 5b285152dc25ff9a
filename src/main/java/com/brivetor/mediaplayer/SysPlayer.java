/*
 * IPlayer built on Android's MediaPlayer. setSurface stores the view, and setSource depends on it:
 * without one it returns early, otherwise it replaces any earlier MediaPlayer, binds the new one
 * to the surface, wires the callbacks and sets the data source. prepare starts asynchronous
 * preparation, which is signalled through onPrepared. start begins playback plus a once-a-second
 * main-thread timer reporting position and duration, and stop and release both cancel that timer.
 */
package com.brivetor.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.lang.reflect.Method;
import java.util.Map;

public class SysPlayer implements IPlayer {

    private Context context;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    private Runnable runnable;
    private OnPlayerInfoListener playerInfoListener;
    private SurfaceView surfaceView;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void setSurface(WlSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void setSource(String url, Map<String, String> headers) {
        // No surface yet means nothing is loaded; PlayerManager supplies the surface once it has
        // been created.
        if(surfaceView == null)
            return;
        // release nulls the field, so the branch below always builds a fresh player.
        if(mediaPlayer != null)
        {
            stop();
            release();
        }
        if(mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The callbacks call the listener without a null check, so it must be set
                    // before setSource.
                    playerInfoListener.onPrepared();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playerInfoListener.onError();
                    // Returning true marks the error handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerInfoListener.onComplete();
                }
            });

            try {
                if(headers != null)
                {
                    // On API 14 and later the header-taking overload is called directly; earlier
                    // versions reach it through reflection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//>=4.0
                        mediaPlayer.setDataSource(context, Uri.parse(url), headers);
                    }else {
                        Method setDataSource = mediaPlayer.getClass().getMethod("setDataSource", Context.class, Uri.class, Map.class);
                        setDataSource.invoke(mediaPlayer, context, Uri.parse(url), headers);
                    }
                }
                else
                {
                    mediaPlayer.setDataSource(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the player is released and nulled, so later prepare and start
                // calls do nothing until the next setSource.
                release();
                playerInfoListener.onError();
            }
        }
    }

    @Override
    public void prepare() {
        if(mediaPlayer != null)
            mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        if(mediaPlayer != null)
        {
            startTimer();
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        if(mediaPlayer != null)
        {
            try {
                stopTimer();
                mediaPlayer.stop();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        if(mediaPlayer != null)
        {
            stopTimer();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void setPlayerInfoListener(OnPlayerInfoListener playerInfoListener) {
        this.playerInfoListener = playerInfoListener;
    }

    private void startTimer() {
        // Cancelling first means only one tick loop is ever scheduled.
        stopTimer();
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                if(mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    // Reports seconds: a position of 12500 ms in a 60000 ms stream gives 12.5 and
                    // 60.0. Nothing is reported while not playing, but the loop keeps
                    // rescheduling.
                    playerInfoListener.onTimeInfo(mediaPlayer.getCurrentPosition() * 1.0 / 1000, mediaPlayer.getDuration() * 1.0 / 1000);
                }

                // Re-posts itself every 1000 ms until stopTimer removes it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(runnable);
    }

    private void stopTimer()
    {
        if(handler != null && runnable != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public double getDuration() {
        return 0;
    }

    @Override
    public void seekStart() {

    }

    @Override
    public void seek(double second) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
