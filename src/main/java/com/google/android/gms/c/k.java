package com.google.android.gms.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Wraps the given object and forwards every call to it, returning results unchanged or wrapped
 * through a() and g.a().
 */
public final class k extends e {
    private Fragment a;

    private k(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null for a null argument, so callers must check the result before use.
     */
    public static k a(Fragment fragment) {
        return fragment != null ? new k(fragment) : null;
    }

    @Override
    public final a a() {
        return g.a(this.a.getActivity());
    }

    @Override
    public final void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public final void a(Intent intent, int i) {
        this.a.startActivityForResult(intent, i);
    }

    @Override
    public final void a(a objectHandle) {
        // The handle must wrap a View; anything else throws ClassCastException on this cast.
        View view = (View) g.a(objectHandle);
        this.a.registerForContextMenu(view);
    }

    @Override
    public final void a(boolean z) {
        this.a.setHasOptionsMenu(z);
    }

    @Override
    public final Bundle b() {
        return this.a.getArguments();
    }

    @Override
    public final void b(a objectHandle) {
        View view = (View) g.a(objectHandle);
        this.a.unregisterForContextMenu(view);
    }

    @Override
    public final void b(boolean z) {
        this.a.setMenuVisibility(z);
    }

    @Override
    public final int c() {
        return this.a.getId();
    }

    @Override
    public final void c(boolean z) {
        this.a.setRetainInstance(z);
    }

    @Override
    public final d d() {
        // Goes through a(), so a null result comes back as null rather than as a wrapper.
        return a(this.a.getParentFragment());
    }

    @Override
    public final void d(boolean z) {
        this.a.setUserVisibleHint(z);
    }

    @Override
    public final a e() {
        return g.a(this.a.getResources());
    }

    @Override
    public final boolean f() {
        return this.a.getRetainInstance();
    }

    @Override
    public final String g() {
        return this.a.getTag();
    }

    @Override
    public final d h() {
        // Same null rule as d().
        return a(this.a.getTargetFragment());
    }

    @Override
    public final int i() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public final boolean j() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public final a k() {
        return g.a(this.a.getView());
    }

    @Override
    public final boolean l() {
        return this.a.isAdded();
    }

    @Override
    public final boolean m() {
        return this.a.isDetached();
    }

    @Override
    public final boolean n() {
        return this.a.isHidden();
    }

    @Override
    public final boolean o() {
        return this.a.isInLayout();
    }

    @Override
    public final boolean p() {
        return this.a.isRemoving();
    }

    @Override
    public final boolean q() {
        return this.a.isResumed();
    }

    @Override
    public final boolean r() {
        return this.a.isVisible();
    }
}
