/*
 * d, i and e share one static flag that starts false, so each call is dropped until
 * setIsDebug(true) runs, and the last value set then holds for every caller.
 */
package com.bg.game;

import android.util.Log;

/**
 * Log helper: writes to android.util.Log only while debug is on (R.string.debug).
 */
public class L {
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
