package com.google.android.gms.common.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * Set backed by a map that stores each element as both key and value.
 */
@Deprecated
public final class a<E> extends AbstractSet<E> {
    private final android.support.v4.util.ArrayMap<E, E> a;

    public a() {
        this.a = new android.support.v4.util.ArrayMap<>();
    }

    public a(int i) {
        this.a = new android.support.v4.util.ArrayMap<>(i);
    }

    @Override
    public final boolean add(E e) {
        // Checking first keeps the existing entry and reports false for a duplicate.
        if (this.a.containsKey(e)) {
            return false;
        }
        this.a.put(e, e);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        // Only another instance of this class can take the bulk path; other collections are added
        // one by one.
        if (!(collection instanceof a)) {
            return super.addAll(collection);
        }
        a arraySet = (a) collection;
        int i = size();
        this.a.putAll((android.support.v4.util.SimpleArrayMap<E, E>) arraySet.a);
        // True only if the merge added at least one new element.
        return size() > i;
    }

    @Override
    public final void clear() {
        this.a.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.a.containsKey(obj);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.a.keySet().iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        if (!this.a.containsKey(obj)) {
            return false;
        }
        this.a.remove(obj);
        return true;
    }

    @Override
    public final int size() {
        return this.a.size();
    }
}
