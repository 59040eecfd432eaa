package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener (the SDK is not served): the ad calls
 * d() when loaded, a(int) when loading failed and a() when the person closed it.
 */
public abstract class AdListener {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
