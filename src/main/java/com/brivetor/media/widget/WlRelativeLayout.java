/*
 * Focusable RelativeLayout with the same focus handling as WlImageView, plus a settable margin
 * multiplier and an optional listener. On each focus change it swaps the background, scales by
 * ViewUtil factors when animation is enabled, and then forwards the event to the listener.
 */
package com.brivetor.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivetor.media.R;
import com.brivetor.media.util.AnimalUtil;
import com.brivetor.media.util.ViewUtil;
import com.brivetor.media.widget.listener.WlFocusChangeListener;

public class WlRelativeLayout extends RelativeLayout {
    private boolean animalEnable = true;
    /**
     * Margin multiplier passed to ViewUtil; with leftMargin 10, width 200 and scale 4 the focused
     * X factor is 1.2.
     */
    private int scale = 4;
    private WlFocusChangeListener wlFocusChangeListener;

    public void setAnimalEnable(boolean animalEnable) {
        this.animalEnable = animalEnable;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * The layout sets its own OnFocusChangeListener on attach, so callers receive focus events
     * through this listener instead.
     */
    public void setWlFocusChangeListener(WlFocusChangeListener wlFocusChangeListener) {
        this.wlFocusChangeListener = wlFocusChangeListener;
    }

    public WlRelativeLayout(Context context) {
        this(context,null);
    }

    public WlRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set on each attach, so a listener set directly on this view before attaching is
        // replaced.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(animalEnable)
                {
                    float scaleX = ViewUtil.getScaleX(getWidth(), getLayoutParams(),scale);
                    float scaleY = ViewUtil.getScaleY(getHeight(), getLayoutParams(),scale);

                    if(hasFocus)
                    {
                        v.setBackground(getResources().getDrawable(R.mipmap.icon_orange));
                        // Passes 1.0 then the margin-based factor for each axis; the loss branch
                        // passes the same pair in reverse.
                        AnimalUtil.scaleView(v, 1.0f, scaleX, 1.0f, scaleY);
                    }
                    else
                    {
                        v.setBackground(getResources().getDrawable(R.drawable.item_selector));
                        setPadding(0,0,0,0);
                        AnimalUtil.scaleView(v, scaleX, 1.0f, scaleY, 1.0f);
                    }
                }
                else
                {
                    if(hasFocus)
                    {
                        v.setBackground(getResources().getDrawable(R.mipmap.icon_orange));
                    }
                    else
                    {
                        v.setBackground(getResources().getDrawable(R.mipmap.icon_orange_s));
                    }
                }
                // Runs after the built-in handling whether or not animation is enabled; a null
                // listener is skipped.
                if(wlFocusChangeListener != null)
                {
                    wlFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }
}
