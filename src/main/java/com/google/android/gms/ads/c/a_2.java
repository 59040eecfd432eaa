/*
 * Interface for an item that exposes an int through X() and a type string.
 */
package com.google.android.gms.ads.c;

public interface a_2 {
    int X();

    String getType();
}
