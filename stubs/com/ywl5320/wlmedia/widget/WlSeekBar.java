/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class WlSeekBar extends SeekBar {

    public WlSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
