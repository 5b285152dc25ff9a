/*
 * Scales a view about its own center over 200 ms.
 */
package com.brivetor.media.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 焦点缩放动画
 */
public class AnimalUtil {

    public static void scaleView(View view, float fromX, float toX, float fromY, float toY) {
        // The pivot at 0.5 of the view's own size keeps the center fixed. fillAfter holds the end
        // scale, so scaleView(v, 1, 1.1f, 1, 1.1f) leaves v 10% larger until a reverse call.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
