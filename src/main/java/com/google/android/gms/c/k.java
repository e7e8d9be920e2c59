package com.google.android.gms.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.dynamic.IFragmentWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Wraps the given object and forwards every call to it, returning results unchanged or wrapped
 * through a() and ObjectWrapper.wrap().
 */
public final class k extends IFragmentWrapper.Stub {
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
    public final IObjectWrapper zzad() {
        return ObjectWrapper.wrap(this.a.getActivity());
    }

    @Override
    public final void startActivity(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int i) {
        this.a.startActivityForResult(intent, i);
    }

    @Override
    public final void zza(IObjectWrapper objectHandle) {
        // The handle must wrap a View; anything else throws ClassCastException on this cast.
        View view = (View) ObjectWrapper.unwrap(objectHandle);
        this.a.registerForContextMenu(view);
    }

    @Override
    public final void setHasOptionsMenu(boolean z) {
        this.a.setHasOptionsMenu(z);
    }

    @Override
    public final Bundle getArguments() {
        return this.a.getArguments();
    }

    @Override
    public final void zzb(IObjectWrapper objectHandle) {
        View view = (View) ObjectWrapper.unwrap(objectHandle);
        this.a.unregisterForContextMenu(view);
    }

    @Override
    public final void setMenuVisibility(boolean z) {
        this.a.setMenuVisibility(z);
    }

    @Override
    public final int getId() {
        return this.a.getId();
    }

    @Override
    public final void setRetainInstance(boolean z) {
        this.a.setRetainInstance(z);
    }

    @Override
    public final IFragmentWrapper zzae() {
        // Goes through a(), so a null result comes back as null rather than as a wrapper.
        return a(this.a.getParentFragment());
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        this.a.setUserVisibleHint(z);
    }

    @Override
    public final IObjectWrapper zzaf() {
        return ObjectWrapper.wrap(this.a.getResources());
    }

    @Override
    public final boolean getRetainInstance() {
        return this.a.getRetainInstance();
    }

    @Override
    public final String getTag() {
        return this.a.getTag();
    }

    @Override
    public final IFragmentWrapper zzag() {
        // Same null rule as zzae().
        return a(this.a.getTargetFragment());
    }

    @Override
    public final int getTargetRequestCode() {
        return this.a.getTargetRequestCode();
    }

    @Override
    public final boolean getUserVisibleHint() {
        return this.a.getUserVisibleHint();
    }

    @Override
    public final IObjectWrapper zzah() {
        return ObjectWrapper.wrap(this.a.getView());
    }

    @Override
    public final boolean isAdded() {
        return this.a.isAdded();
    }

    @Override
    public final boolean isDetached() {
        return this.a.isDetached();
    }

    @Override
    public final boolean isHidden() {
        return this.a.isHidden();
    }

    @Override
    public final boolean isInLayout() {
        return this.a.isInLayout();
    }

    @Override
    public final boolean isRemoving() {
        return this.a.isRemoving();
    }

    @Override
    public final boolean isResumed() {
        return this.a.isResumed();
    }

    @Override
    public final boolean isVisible() {
        return this.a.isVisible();
    }
}
