/*
 * Base holder for a mediated ad's state: two flags, a main view d, an extras Bundle c and an h
 * controller, plus another view and flag that only have getters. The three View-taking methods and
 * g() are empty hooks for subclasses to override.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ew;

@ew
public class f {
    protected boolean a;
    protected boolean b;
    protected View d;
    private View e;
    private com.google.android.gms.ads.h f_2;
    private boolean g;
    /**
     * Created here, so b() never returns null unless a subclass reassigns c.
     */
    protected Bundle c = new Bundle();

    public View a() {
        return this.d;
    }

    public void a(View view) {
    }

    public final void a(com.google.android.gms.ads.h controller) {
        this.f_2 = controller;
    }

    /**
     * Sets b, which c() reads back; b(boolean) sets a, which d() reads.
     */
    public final void a(boolean value) {
        this.b = value;
    }

    public final Bundle b() {
        return this.c;
    }

    public void b(View view) {
    }

    public final void b(boolean value) {
        this.a = value;
    }

    public void c(View view) {
    }

    public final boolean c() {
        return this.b;
    }

    public final boolean d() {
        return this.a;
    }

    public final com.google.android.gms.ads.h e() {
        return this.f_2;
    }

    public boolean f() {
        return this.g;
    }

    public void g() {
    }

    public final View h() {
        return this.e;
    }
}
