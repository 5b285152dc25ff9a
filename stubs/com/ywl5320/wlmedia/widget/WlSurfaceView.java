/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.ywl5320.wlmedia.WlPlayer;

public class WlSurfaceView extends SurfaceView {

    private WlPlayer wlPlayer;

    public WlSurfaceView(Context context) {
        super(context);
    }

    public WlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWlPlayer(WlPlayer wlPlayer, String color) {
        this.wlPlayer = wlPlayer;
    }

    public WlPlayer getWlPlayer() {
        return wlPlayer;
    }
}
