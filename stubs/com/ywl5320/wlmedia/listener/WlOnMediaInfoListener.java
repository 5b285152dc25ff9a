/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia.listener;

import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlLoadStatus;

public interface WlOnMediaInfoListener {
    void onPrepared();

    void onTimeInfo(double currentTime, double totalTime);

    void onLoad(WlLoadStatus status, int totalSize, long persistentStartTime);

    void onComplete(WlComplete type, String desc);
}
