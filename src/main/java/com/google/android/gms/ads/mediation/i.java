/*
 * Adds a string-to-boolean map, three flags and d options to a_2.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public interface i extends a_2 {
    Map<String, Boolean> a();

    boolean c();

    boolean e();

    com.google.android.gms.ads.b.d i();

    boolean j();
}
