// Stand-in for a Play-services type, which is not served: a handle on any object.
package com.google.android.gms.c;

/**
 * An opaque handle on an object; g makes one and gives the object back.
 */
public interface a {
}
