/*
 * Sends messages to the Android log under one fixed tag at info, warning, debug or error level.
 * Each method turns a null message into the text "null" and returns without logging when CAN_LOG
 * is false.
 */
package com.albetor.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "VM Flash";
    /**
     * A compile-time constant, so setting it to false turns every method here into a no-op.
     */
    public static final boolean CAN_LOG = true;

    public static void logInfo(String message){
        if (!CAN_LOG) return;
        String curMessage = message;
        if (message == null) {
            curMessage = "null";
        }
        Log.i(TAG, curMessage);
    }

    public static void logWarning(String message){
        if (!CAN_LOG) return;
        String curMessage = message;
        if (message == null) {
            curMessage = "null";
        }
        Log.w(TAG, curMessage);
    }

    public static void logDebug(String message){
        if (!CAN_LOG) return;
        String curMessage = message;
        if (message == null) {
            curMessage = "null";
        }
        Log.d(TAG, curMessage);
    }

    public static void logError(String message){
        if (!CAN_LOG) return;
        String curMessage = message;
        if (message == null) {
            curMessage = "null";
        }
        Log.e(TAG, curMessage);
    }

}
