/*
 * Exposes a support-library Fragment through IFragmentWrapper.Stub by forwarding each call to the
 * one fragment it holds. Objects going out, such as the activity, resources and view, are boxed
 * with ObjectWrapper.wrap. Views coming in are unboxed with ObjectWrapper.unwrap and cast. Related
 * fragments (parent and target) go out as new instances of this class made through wrap(). The
 * fragment reference is the only state; it is set once by the private constructor, and wrap() is
 * the only way to get an instance.
 */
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
 * through wrap() and ObjectWrapper.wrap().
 */
public final class SupportFragmentWrapper extends IFragmentWrapper.Stub {
    /**
     * Target of every forwarded call. It is never null, because wrap() only constructs for a
     * non-null argument, and it is not reassigned after construction.
     */
    private Fragment fragment;

    /**
     * Private so that every instance passes through the null check in wrap().
     */
    private SupportFragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a null argument, so callers must check the result before use.
     */
    public static SupportFragmentWrapper wrap(Fragment fragment) {
        return fragment != null ? new SupportFragmentWrapper(fragment) : null;
    }

    @Override
    public final IObjectWrapper zzad() {
        // The activity goes out as an opaque handle rather than as an Activity, so the caller has
        // to unwrap it on its side.
        return ObjectWrapper.wrap(this.fragment.getActivity());
    }

    @Override
    public final void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void zza(IObjectWrapper objectHandle) {
        // The handle must wrap a View; anything else throws ClassCastException on this cast.
        View view = (View) ObjectWrapper.unwrap(objectHandle);
        this.fragment.registerForContextMenu(view);
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final Bundle getArguments() {
        return this.fragment.getArguments();
    }

    @Override
    public final void zzb(IObjectWrapper objectHandle) {
        // Undoes a registration made through zza for the same view; the handle is cast exactly as
        // it is there.
        View view = (View) ObjectWrapper.unwrap(objectHandle);
        this.fragment.unregisterForContextMenu(view);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        this.fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public final int getId() {
        return this.fragment.getId();
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        this.fragment.setRetainInstance(retain);
    }

    @Override
    public final IFragmentWrapper zzae() {
        // Goes through wrap(), so a null result comes back as null rather than as a wrapper.
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final IObjectWrapper zzaf() {
        // Resources are boxed the same way as the activity in zzad.
        return ObjectWrapper.wrap(this.fragment.getResources());
    }

    @Override
    public final boolean getRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public final String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public final IFragmentWrapper zzag() {
        // Same null rule as zzae().
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    public final int getTargetRequestCode() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public final boolean getUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public final IObjectWrapper zzah() {
        // The fragment's root view is boxed as it is returned, with no check of its own here.
        return ObjectWrapper.wrap(this.fragment.getView());
    }

    @Override
    public final boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    public final boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public final boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public final boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public final boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    public final boolean isResumed() {
        return this.fragment.isResumed();
    }

    @Override
    public final boolean isVisible() {
        return this.fragment.isVisible();
    }
}
