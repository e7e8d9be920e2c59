// Stand-in for a Play-services type, which is not served: wraps objects in handles.
package com.google.android.gms.c;

/**
 * A handle that holds one object.
 */
public final class g<T> implements a {
    private final T object;

    private g(T object) {
        this.object = object;
    }

    /**
     * Wraps any object, null included, in a handle.
     */
    public static <T> a a(T object) {
        return new g<>(object);
    }

    /**
     * Gives back the object that a handle made by a(Object) wraps.
     */
    public static Object a(a handle) {
        return ((g<?>) handle).object;
    }
}
