package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the ad listener under its shrunk name.
 */
public abstract class a_2 extends AdListener {
}
