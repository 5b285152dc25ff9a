/*
 * IPlayer backed by ExoPlayer that plays HLS streams over HTTP. init must run first, because every
 * other method uses the player it builds. setSource then loads and prepares the stream, and
 * playback begins once it is ready because play-when-ready is set. Playback errors reach the
 * OnPlayerInfoListener if one is set. seekStart, seek, pause and resume have empty bodies, and
 * getDuration returns 0.
 */
package com.brivetor.mediaplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.util.Map;

public class ExoMedia implements IPlayer {

    private SimpleExoPlayer simpleExoPlayer;
    private Context context;
    private OnPlayerInfoListener playerInfoListener;
    private MediaSource videoSource = null;

    @Override
    public void init(Context context) {
        this.context = context;
        // Adaptive selection lets the player switch between the stream's variants as bandwidth
        // changes.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        simpleExoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        // With play-when-ready on, playback begins as soon as preparation completes, without a
        // separate play call.
        simpleExoPlayer.setPlayWhenReady(true);

        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
                WlLog.d("onTimelineChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                WlLog.d("onPlayerError");
                // The listener may be set after init; it is read when the error arrives, and a
                // null listener is skipped.
                if (playerInfoListener != null) {
                    playerInfoListener.onError();
                }
            }
        });
    }

    @Override
    public void setSurface(WlSurfaceView surface) {
        // Detaches any earlier surface before binding the Surface taken from the view's holder.
        simpleExoPlayer.clearVideoSurface();
        simpleExoPlayer.setVideoSurface(surface.getHolder().getSurface());

    }

    @Override
    public void setSource(String url, Map<String, String> headers) {
        // Headers, when given, become default request properties on the data sources this factory
        // creates, so playlist and segment requests carry them.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory("Lavf1.0");
        if (headers != null) {
            defaultHttpDataSourceFactory.setDefaultRequestProperties(headers);
        }
        // Every URL is treated as an HLS playlist, built with a dummy DRM session manager so no
        // DRM session is set up.
        videoSource = new HlsMediaSource.Factory(defaultHttpDataSourceFactory).setDrmSessionManager(DrmSessionManager.getDummyDrmSessionManager()).createMediaSource(Uri.parse(url));
        simpleExoPlayer.setMediaSource(videoSource);
        simpleExoPlayer.prepare();
    }

    @Override
    public void prepare() {
        // Repeats the prepare already done in setSource, then starts playback.
        simpleExoPlayer.prepare();
        simpleExoPlayer.play();
    }

    @Override
    public void start() {
        simpleExoPlayer.play();

    }

    @Override
    public void stop() {
        simpleExoPlayer.stop();
    }

    @Override
    public void release() {
        simpleExoPlayer.release();
    }

    @Override
    public void setPlayerInfoListener(OnPlayerInfoListener playerInfoListener) {
        this.playerInfoListener = playerInfoListener;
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
