/*
 * A Set stored as the keys of an ArrayMap that maps each element to itself. Every override defers
 * to that map, and AbstractSet builds the remaining Set methods on top of them.
 */
package com.google.android.gms.common.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

@Deprecated
public final class a<E> extends AbstractSet<E> {
    private final android.support.v4.util.ArrayMap<E, E> map;

    public a() {
        this.map = new android.support.v4.util.ArrayMap<>();
    }

    public a(int capacity) {
        this.map = new android.support.v4.util.ArrayMap<>(capacity);
    }

    @Override
    public final boolean add(E e) {
        // Checking first leaves an existing element untouched and returns false, as Set.add
        // requires.
        if (this.map.containsKey(e)) {
            return false;
        }
        this.map.put(e, e);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        // Another instance of this class is merged with one putAll of its map, and growth in size
        // reports a change (size 3 before, 5 after: true).
        if (!(collection instanceof a)) {
            return super.addAll(collection);
        }
        a arraySet = (a) collection;
        int sizeBefore = size();
        this.map.putAll((android.support.v4.util.SimpleArrayMap<E, E>) arraySet.map);
        return size() > sizeBefore;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        if (!this.map.containsKey(obj)) {
            return false;
        }
        this.map.remove(obj);
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
