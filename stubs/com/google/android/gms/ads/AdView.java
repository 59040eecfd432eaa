/*
 * Loading only paints grey; the SDK's view fetches ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view (the SDK is not served): loading a request
 * fetches nothing and shows a plain grey placeholder where the banner would be.
 */
public final class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request. */
    public void a(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
