package com.talnora.core.tools;

import android.util.Log;

/**
 * Logs under the tag "efun". Only messages at or above the enabled level (android.util.Log
 * levels) are written; until enableLogLevel is called only errors are.
 */
public class EfunLogUtil {

    private static final String TAG = "efun";

    private static int logLevel = Log.ERROR;

    public static void enableLogLevel(int level) {
        logLevel = level;
    }

    public static void logD(String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logI(String msg) {
        if (logLevel <= Log.INFO) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logE(String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
