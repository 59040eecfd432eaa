/*
 * Sends each message to Android's verbose log under one fixed tag.
 */
package hdmi.mira.com.reader;

import android.util.Log;

public class DebugLog {
    public static void log(String message) {
        Log.v("ScreenMirror", message);
    }
}
