package com.google.android.gms.internal;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): the sorted map that owns its entries. Its
 * e() runs before an entry changes and throws while the map may not change; this one always may.
 */
public class Dl {
    void e() {
    }
}
