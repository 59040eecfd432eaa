/*
 * Callback set with five no-argument events, one event given an a_2 item and one given an int.
 */
package com.google.android.gms.ads.c;

public interface b_2 {
    void N();

    void P();

    void T();

    void U();

    void Z();

    void a(a_2 item);

    void c(int value);
}
