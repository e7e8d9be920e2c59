package com.google.android.gms.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.m;
import android.view.View;

/**
 * Wraps the given object and forwards every call to it, returning results unchanged or wrapped
 * through a() and g.a().
 */
public final class k extends e {
    private m a;

    private k(m fragment) {
        this.a = fragment;
    }

    /**
     * Returns null for a null argument, so callers must check the result before use.
     */
    public static k a(m fragment) {
        return fragment != null ? new k(fragment) : null;
    }

    @Override
    public final a a() {
        return g.a(this.a.v());
    }

    @Override
    public final void a(Intent intent) {
        this.a.a(intent);
    }

    @Override
    public final void a(Intent intent, int i) {
        this.a.startActivityForResult(intent, i);
    }

    @Override
    public final void a(a objectHandle) {
        // The handle must wrap a View; anything else throws ClassCastException on this cast.
        View view = (View) g.a(objectHandle);
        this.a.a(view);
    }

    @Override
    public final void a(boolean z) {
        this.a.f(z);
    }

    @Override
    public final Bundle b() {
        return this.a.p();
    }

    @Override
    public final void b(a objectHandle) {
        View view = (View) g.a(objectHandle);
        this.a.b(view);
    }

    @Override
    public final void b(boolean z) {
        this.a.g(z);
    }

    @Override
    public final int c() {
        return this.a.n();
    }

    @Override
    public final void c(boolean z) {
        this.a.e(z);
    }

    @Override
    public final d d() {
        // Goes through a(), so a null result comes back as null rather than as a wrapper.
        return a(this.a.E());
    }

    @Override
    public final void d(boolean z) {
        this.a.h(z);
    }

    @Override
    public final a e() {
        return g.a(this.a.z());
    }

    @Override
    public final boolean f() {
        return this.a.O();
    }

    @Override
    public final String g() {
        return this.a.o();
    }

    @Override
    public final d h() {
        // Same null rule as d().
        return a(this.a.r());
    }

    @Override
    public final int i() {
        return this.a.s();
    }

    @Override
    public final boolean j() {
        return this.a.P();
    }

    @Override
    public final a k() {
        return g.a(this.a.S());
    }

    @Override
    public final boolean l() {
        return this.a.F();
    }

    @Override
    public final boolean m() {
        return this.a.G();
    }

    @Override
    public final boolean n() {
        return this.a.L();
    }

    @Override
    public final boolean o() {
        return this.a.I();
    }

    @Override
    public final boolean p() {
        return this.a.H();
    }

    @Override
    public final boolean q() {
        return this.a.J();
    }

    @Override
    public final boolean r() {
        return this.a.K();
    }
}
