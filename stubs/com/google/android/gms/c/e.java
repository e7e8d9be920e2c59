// Stand-in for a Play-services type, which is not served: the base of fragment wrappers.
package com.google.android.gms.c;

/**
 * Base class of the fragment wrappers.
 */
public abstract class e implements d {
}
