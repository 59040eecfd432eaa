package com.google.android.gms.internal;

import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the remote delegate of a native ad view
 * holder.
 */
public interface ur {
    void d(b.a.b.a.b.a_2 nativeAd) throws RemoteException;
}
