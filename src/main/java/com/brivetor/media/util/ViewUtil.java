/*
 * Computes focus zoom factors from a view's margins, and sets a view's margins as fractions of the
 * screen size. getScaleX and getScaleY read the left or top margin from RelativeLayout or
 * LinearLayout params and turn it into a factor of one or more, and the widgets call them on each
 * focus change. reSizeView writes all four margins and then reapplies the params so the parent
 * lays the view out again.
 */
package com.brivetor.media.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewUtil {
    /**
     * Uses a margin multiplier of 4; the three-argument form does the work.
     */
    public static float getScaleX(int width, ViewGroup.LayoutParams layoutParams){
        return getScaleX(width,layoutParams,4);
    }

    public static float getScaleY(int height, ViewGroup.LayoutParams layoutParams){
        return getScaleY(height,layoutParams,4);
    }

    /**
     * Grows the width by leftMargin times scale, then divides by the width. With width 200,
     * leftMargin 10 and scale 4: (200 + 40) / 200 = 1.2. Zero width returns 0 rather than dividing
     * by zero, and params of any other type count as a margin of 0, giving 1.0.
     */
    public static float getScaleX(int width, ViewGroup.LayoutParams layoutParams, int scale){
        if(width == 0)
        {
            return 0;
        }
        else
        {
            int left = 0;
            if(layoutParams instanceof RelativeLayout.LayoutParams)
            {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)layoutParams;
                left = relativeParams.leftMargin;
            }
            else if(layoutParams instanceof LinearLayout.LayoutParams)
            {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)layoutParams;
                left = linearParams.leftMargin;
            }
            return (width + left * scale) * 1.0f / width;
        }
    }

    /**
     * Same rule on the vertical axis using topMargin: height 100, topMargin 5 and scale 4 give
     * (100 + 20) / 100 = 1.2.
     */
    public static float getScaleY(int height, ViewGroup.LayoutParams layoutParams,int scale){
        if(height == 0)
        {
            return 0;
        }
        else
        {
            int top = 0;
            if(layoutParams instanceof RelativeLayout.LayoutParams)
            {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)layoutParams;
                top = relativeParams.topMargin;
            }
            else if(layoutParams instanceof LinearLayout.LayoutParams)
            {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)layoutParams;
                top = linearParams.topMargin;
            }
            return (height + top * scale) * 1.0f / height;
        }
    }

    /**
     * left, top, right and bottom are fractions of the screen width or height from DensityUtil,
     * and each product is truncated: a screen 1920 wide with left 0.05 gives a 96 pixel left
     * margin. Params of other types keep their margins but are still reapplied.
     */
    public static void reSizeView(Context context, View view, float left, float top, float right, float bottom){
        int screenWidth = DensityUtil.getScreenWidth(context);
        int screenHeight = DensityUtil.getScreenHeight(context);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams instanceof LinearLayout.LayoutParams)
        {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
            linearParams.leftMargin = (int)(screenWidth * left);
            linearParams.topMargin = (int)(screenHeight * top);
            linearParams.rightMargin = (int)(screenWidth * right);
            linearParams.bottomMargin = (int)(screenHeight * bottom);
        }
        else if(layoutParams instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.leftMargin = (int)(screenWidth * left);
            relativeParams.topMargin = (int)(screenHeight * top);
            relativeParams.rightMargin = (int)(screenWidth * right);
            relativeParams.bottomMargin = (int)(screenHeight * bottom);
        }
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
