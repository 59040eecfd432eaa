package com.google.android.gms.internal;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's logger (the SDK is not served): writes to the device
 * log under the tag "Ads".
 */
public final class Cd {

    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void d(String message) {
        Log.d("Ads", message);
    }
}
