package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the base of the mediation ad requests.
 */
public interface a_2 {
}
