/*
 * Builds small read-only maps and sets. Each factory sizes a mutable container to its argument
 * count, fills it in argument order and returns it wrapped as unmodifiable.
 */
package com.google.android.gms.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class f {
    /**
     * Duplicate keys are not rejected: the later put wins, so mapOf(k, 1, k, 2) gives one entry
     * k=2.
     */
    public static <K, V> Map<K, V> mapOf(K k, V v, K k2, V v2) {
        Map<K, V> map = newMapOfCapacity(2, false);
        map.put(k, v);
        map.put(k2, v2);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> mapOf(K k, V v, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map<K, V> map = newMapOfCapacity(6, false);
        map.put(k, v);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Up to 256 elements use the set class a; larger sizes use a HashSet with load factor 1.0,
     * so it holds that many elements without rehashing (300 elements: capacity 300).
     */
    private static <T> Set<T> newSetOfCapacity(int capacity, boolean z) {
        return capacity <= 256 ? new a<T>(capacity) : new HashSet<T>(capacity, 1.0f);
    }

    /**
     * Equal arguments collapse, so setOf(x, x, y) holds two elements.
     */
    public static <T> Set<T> setOf(T t, T t2, T t3) {
        Set<T> set = newSetOfCapacity(3, false);
        set.add(t);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    public static <T> Set<T> setOf(T... tArr) {
        // Zero or one argument returns a Collections constant without allocating, and three reuses
        // the fixed overload. Five or more size the container to the array length, so 300 elements
        // get a HashSet.
        switch (tArr.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(tArr[0]);
            case 2:
                Set<T> set = newSetOfCapacity(2, false);
                set.add(tArr[0]);
                set.add(tArr[1]);
                return Collections.unmodifiableSet(set);
            case 3:
                return setOf(tArr[0], tArr[1], tArr[2]);
            case 4:
                Set<T> set2 = newSetOfCapacity(4, false);
                set2.add(tArr[0]);
                set2.add(tArr[1]);
                set2.add(tArr[2]);
                set2.add(tArr[3]);
                return Collections.unmodifiableSet(set2);
            default:
                Set<T> set3 = newSetOfCapacity(tArr.length, false);
                Collections.addAll(set3, tArr);
                return Collections.unmodifiableSet(set3);
        }
    }

    /**
     * Same rule as newSetOfCapacity: up to 256 entries an ArrayMap, otherwise a HashMap with load
     * factor 1.0. Both mapOf overloads pass 2 or 6.
     */
    private static <K, V> Map<K, V> newMapOfCapacity(int capacity, boolean z) {
        return capacity <= 256 ? new android.support.v4.util.ArrayMap<K, V>(capacity) : new HashMap<K, V>(capacity, 1.0f);
    }
}
