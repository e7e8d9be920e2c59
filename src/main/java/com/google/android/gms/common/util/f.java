package com.google.android.gms.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class f {
    /**
     * A repeated key overwrites the earlier value, so the map may hold one entry. The result is
     * unmodifiable.
     */
    public static <K, V> Map<K, V> a(K k, V v, K k2, V v2) {
        Map newMapOfCapacity = b(2, false);
        newMapOfCapacity.put(k, v);
        newMapOfCapacity.put(k2, v2);
        return Collections.unmodifiableMap(newMapOfCapacity);
    }

    public static <K, V> Map<K, V> a(K k, V v, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map newMapOfCapacity = b(6, false);
        newMapOfCapacity.put(k, v);
        newMapOfCapacity.put(k2, v2);
        newMapOfCapacity.put(k3, v3);
        newMapOfCapacity.put(k4, v4);
        newMapOfCapacity.put(k5, v5);
        newMapOfCapacity.put(k6, v6);
        return Collections.unmodifiableMap(newMapOfCapacity);
    }

    /**
     * Up to 256 elements use the set class above; larger sizes use a HashSet with load factor 1.0,
     * so it holds i elements without rehashing (300 elements: capacity 300).
     */
    private static <T> Set<T> a(int i, boolean z) {
        return i <= 256 ? new a(i) : new HashSet(i, 1.0f);
    }

    public static <T> Set<T> a(T t, T t2, T t3) {
        Set newSetOfCapacity = a(3, false);
        // Equal arguments collapse, so the set may hold fewer than three elements.
        newSetOfCapacity.add(t);
        newSetOfCapacity.add(t2);
        newSetOfCapacity.add(t3);
        return Collections.unmodifiableSet(newSetOfCapacity);
    }

    public static <T> Set<T> a(T... tArr) {
        // A null array throws NullPointerException here. Zero or one element skip the backing set
        // entirely.
        switch (tArr.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(tArr[0]);
            case 2:
                T t = tArr[0];
                T t2 = tArr[1];
                Set newSetOfCapacity = a(2, false);
                newSetOfCapacity.add(t);
                newSetOfCapacity.add(t2);
                return Collections.unmodifiableSet(newSetOfCapacity);
            case 3:
                return a(tArr[0], tArr[1], tArr[2]);
            case 4:
                t = tArr[0];
                t2 = tArr[1];
                T t3 = tArr[2];
                T t4 = tArr[3];
                Set newSetOfCapacity2 = a(4, false);
                newSetOfCapacity2.add(t);
                newSetOfCapacity2.add(t2);
                newSetOfCapacity2.add(t3);
                newSetOfCapacity2.add(t4);
                return Collections.unmodifiableSet(newSetOfCapacity2);
            default:
                Set newSetOfCapacity3 = a(tArr.length, false);
                Collections.addAll(newSetOfCapacity3, tArr);
                return Collections.unmodifiableSet(newSetOfCapacity3);
        }
    }

    /**
     * Same 256 threshold as the set version.
     */
    private static <K, V> Map<K, V> b(int i, boolean z) {
        return i <= 256 ? new android.support.v4.util.ArrayMap(i) : new HashMap(i, 1.0f);
    }
}
