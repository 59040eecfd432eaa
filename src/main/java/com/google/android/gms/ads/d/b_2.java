/*
 * ViewGroup that shows an ad in one centered child view. It passes the listener, size and unit id
 * to and from the yp held in a. When the first child exists and is not GONE, measuring uses that
 * child's size. Otherwise it uses the ad size converted for this context. Either way the size is
 * raised to the suggested minimum and resolved against the parent's specs.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.Cd;
import com.google.android.gms.internal.ew;
import com.google.android.gms.internal.yp;

@ew
public final class b_2 extends ViewGroup {
    private yp a;

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    /**
     * Centers the first child; a missing or GONE child is not laid out. For example, a
     * 321-wide parent with a 300-wide child gives childLeft (321-300)/2 = 10.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            return;
        }
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        int childLeft = ((right - left) - measuredWidth) / 2;
        int childTop = ((bottom - top) - measuredHeight) / 2;
        childAt.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no usable child and no ad size, width stays 0 and height is set to 0, so the
        // suggested minimum decides the wanted size.
        int width = 0;
        int height;
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            AdSize adSize = null;
            // getAdSize dereferences a, so a NullPointerException from it is logged and treated
            // the same as having no size.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                Cd.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                height = 0;
            }
        }
        int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
        int measuredHeight = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it at the spec size under
        // AT_MOST and takes the spec size under EXACTLY. For example, wanted 320 against AT_MOST
        // 300 gives 300.
        setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(measuredHeight, heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array because the yp setter takes an array.
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }

    protected b_2() {
        super(null);
    }
}
