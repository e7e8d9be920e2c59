// Stand-in for the ad network SDK, which is not served: no ads are ever shown.
package com.facebook.ads;

/**
 * An ad, as the listener callbacks name it.
 */
public interface b {
}
