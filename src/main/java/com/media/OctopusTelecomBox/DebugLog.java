/*
 * Writes messages to Logcat at debug level under the tag DebugLog, only while
 * DebugFlags.debugEnabled is true. d simply delegates to log.
 */
package com.media.OctopusTelecomBox;

import android.util.Log;

public final class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String message) {
        if (DebugFlags.debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void d(String message) {
        log(message);
    }
}
