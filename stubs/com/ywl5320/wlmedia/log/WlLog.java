/*
 * Stand-in for the wlmedia player library (com.ywl5320.wlmedia), a native media player that no registry serves.
 * Only the members the app calls; it decodes and renders nothing.
 */
package com.ywl5320.wlmedia.log;

import android.util.Log;

public class WlLog {

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d("wlmedia", msg);
        }
    }
}
