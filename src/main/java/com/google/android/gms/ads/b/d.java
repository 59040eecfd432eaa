/*
 * Holds five option values copied once from the nested builder, so a built instance never changes.
 * The builder's setters return the builder so calls can be chained, and its no-argument a() copies
 * the current values into a new instance. Unset values keep the builder defaults: both flags
 * false, b -1, e 1 and the options object null.
 */
package com.google.android.gms.ads.b;

import com.google.android.gms.internal.ew;

@ew
public final class d {
    private final boolean a;
    private final int b;
    private final boolean c;
    private final int d_3;
    private final com.google.android.gms.ads.i e;

    /**
     * The names cross over: builder.e goes into d_3, which a() returns, and builder.d goes into e,
     * which c() returns.
     */
    private d(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d_3 = builder.e;
        this.e = builder.d;
    }

    public final int a() {
        return this.d_3;
    }

    public final int b() {
        return this.b;
    }

    public final com.google.android.gms.ads.i c() {
        return this.e;
    }

    public final boolean d() {
        return this.c;
    }

    public final boolean e() {
        return this.a;
    }

    public static final class a_2 {
        private com.google.android.gms.ads.i d;
        private boolean a = false;
        private int b = -1;
        private boolean c = false;
        private int e = 1;

        /**
         * Sets the int that the built object's a() returns; it defaults to 1.
         */
        public final a_2 a(int value) {
            this.e = value;
            return this;
        }

        public final a_2 a(com.google.android.gms.ads.i options) {
            this.d = options;
            return this;
        }

        public final a_2 a(boolean value) {
            this.c = value;
            return this;
        }

        public final d a() {
            return new d(this);
        }

        public final a_2 b(int value) {
            this.b = value;
            return this;
        }

        /**
         * Sets the flag that the built object's e() returns, not the one d() returns.
         */
        public final a_2 b(boolean value) {
            this.a = value;
            return this;
        }
    }
}
