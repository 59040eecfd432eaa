package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the video controller that a mediated
 * native ad carries. Nothing here calls it.
 */
public final class h {
}
