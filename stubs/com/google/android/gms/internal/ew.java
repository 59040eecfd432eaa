package com.google.android.gms.internal;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): marks the SDK's own classes.
 */
public @interface ew {
}
