/*
 * Links an ad object to a container view that is held only weakly. Calling a() adds this holder to
 * the shared static map, which is keyed weakly by view, and then passes the ad to the ur delegate.
 */
package com.google.android.gms.ads.b;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.Cd;
import com.google.android.gms.internal.ur;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class f {
    public static WeakHashMap<View, f> a = new WeakHashMap<>();
    private ur b;
    private WeakReference<View> c;

    public final void a(c_2 ad) {
        // If there is no reference, or its view has been garbage collected, the call logs a
        // message and returns without doing anything else.
        View containerView = this.c != null ? this.c.get() : null;
        if (containerView == null) {
            Cd.d("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        if (!a.containsKey(containerView)) {
            a.put(containerView, this);
        }
        ur delegate = this.b;
        // A null delegate skips the hand-off, and a RemoteException from the delegate is logged,
        // not rethrown.
        if (delegate != null) {
            try {
                delegate.d((b.a.b.a.b.a_2) ad.a());
            } catch (RemoteException e) {
                Cd.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }
}
