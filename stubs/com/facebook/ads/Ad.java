// Stand-in for the ad network SDK, an ad service: nothing here reaches an ad server, and no ads
// are ever shown.
package com.facebook.ads;

/**
 * An ad, as the listener callbacks name it.
 */
public interface Ad {
}
