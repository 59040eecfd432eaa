package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the video options that native-ad options
 * carry. Nothing here reads them.
 */
public final class i {
}
