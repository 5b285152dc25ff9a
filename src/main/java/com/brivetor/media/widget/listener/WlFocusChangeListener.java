/*
 * Callback that WlRelativeLayout forwards each focus change to.
 */
package com.brivetor.media.widget.listener;

import android.view.View;

public interface WlFocusChangeListener {
    void onFocusChange(View v, boolean hasFocus);
}
