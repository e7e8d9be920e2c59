// Stand-in for the ad network SDK, which is not served: no ads are ever shown.
package com.facebook.ads;

/**
 * Banner sizes; c is the standard banner.
 */
public enum g {
    c
}
