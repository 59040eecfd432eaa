package com.google.android.gms.ads.b;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): a native ad, which hands out the wrapped
 * object that the view holder passes to its delegate.
 */
public abstract class c_2 {
    protected abstract Object a();
}
