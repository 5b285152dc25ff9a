/*
 * Callbacks a player uses to report surface creation, progress, readiness, completion and errors.
 */
package com.brivetor.mediaplayer.listener;

public interface OnPlayerInfoListener {
    void onSurfaceCreate();

    void onTimeInfo(double currentTime, double totalTime);

    void onPrepared();

    void onComplete();

    void onError();
}
