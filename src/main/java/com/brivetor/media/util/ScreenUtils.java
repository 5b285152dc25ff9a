/*
 * Rescales the application's and an activity's DisplayMetrics so that a fixed design width fills
 * the screen: density becomes the screen's pixel width divided by half the design width. The first
 * call records the system density and scaledDensity before overwriting them. It also registers a
 * callback that refreshes the scaled value when the font size changes, and later calls reuse these
 * stored originals. The one-argument overload switches the design size to 1920 by 1080 when the
 * app reports a TV, and that switch stays for every later call.
 */
package com.brivetor.media.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brivetor.media.application.TvApplication;

public class ScreenUtils {
    /**
     * Design size in pixels, treated as width/2 dp across, so 1080 means 540 dp.
     */
    private static float width = 1080;
    private static float height = 1920;
    private static float textScaledDensity;
    private static float textDensity;




    public static void setCustomDensity(@NonNull final Activity activity) {
        if (TvApplication.getInstance().isTv()) {
            width = 1920;
            height = 1080;
        }
        setCustomDensity(activity, false);
    }

    public static void setCustomDensity(@NonNull final Activity activity, boolean isLandscape) {
        final Application application = activity.getApplication();
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        // textDensity is 0 only before the first call, so the original metrics are captured once,
        // before this method overwrites displayMetrics.density. Capturing on a later call would
        // read values already scaled, and the callback would be registered again.
        if (textDensity == 0) {
            textDensity = displayMetrics.density;
            textScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Only the stored value changes; the new font scale reaches the metrics on
                        // the next setCustomDensity call.
                        textScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Example: a screen 1920 pixels wide with the TV width 1920 gives 1920 / 960 = 2.0.
        // Landscape divides by height/2 instead.
        float targetDensity = isLandscape ? displayMetrics.widthPixels / (height / 2) : displayMetrics.widthPixels / (width / 2);
        // Keeps the user's font scale: system density 2.0 with scaledDensity 2.2 and a target of
        // 2.0 gives 2.2 / 2.0 × 2.0 = 2.2.
        float targetScaledDensity = textScaledDensity / textDensity * targetDensity;//计算出的Scaleddensity
        // DENSITY_DEFAULT is 160, so a density of 2.0 yields 320 dpi.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);//计算出的DPI

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        //设置Activity的density,scaledDensity,densityDpi 此处不设置则界面可能会出现大小混乱
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    private static int getOrientation(Context context) {
        // Returns the default display's rotation constant, one of the Surface.ROTATION_ values.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
    }


}
