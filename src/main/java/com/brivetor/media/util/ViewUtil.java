package com.brivetor.media.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewUtil {
    public static float getScaleX(int width, ViewGroup.LayoutParams layoutParams){
        return getScaleX(width,layoutParams,4);
    }

    public static float getScaleY(int height, ViewGroup.LayoutParams layoutParams){
        return getScaleY(height,layoutParams,4);
    }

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
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)layoutParams;
                left = layoutParams1.leftMargin;
            }
            else if(layoutParams instanceof LinearLayout.LayoutParams)
            {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)layoutParams;
                left = layoutParams1.leftMargin;
            }
            return (width + left * scale) * 1.0f / width;
        }
    }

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
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)layoutParams;
                top = layoutParams1.topMargin;
            }
            else if(layoutParams instanceof LinearLayout.LayoutParams)
            {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)layoutParams;
                top = layoutParams1.topMargin;
            }
            return (height + top * scale) * 1.0f / height;
        }
    }

    public static void reSizeView(Context context, View view, float left, float top, float right, float bottom){
        int screenWidth = DensityUtil.getScreenWidth(context);
        int screenHeight = DensityUtil.getScreenHeight(context);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams instanceof LinearLayout.LayoutParams)
        {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
            layoutParams1.leftMargin = (int)(screenWidth * left);
            layoutParams1.topMargin = (int)(screenHeight * top);
            layoutParams1.rightMargin = (int)(screenWidth * right);
            layoutParams1.bottomMargin = (int)(screenHeight * bottom);
        }
        else if(layoutParams instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams1.leftMargin = (int)(screenWidth * left);
            layoutParams1.topMargin = (int)(screenHeight * top);
            layoutParams1.rightMargin = (int)(screenWidth * right);
            layoutParams1.bottomMargin = (int)(screenHeight * bottom);
        }
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
