// Stand-in for the ad network SDK, an ad service: nothing here reaches an ad server, and no ads
// are ever shown.
package com.facebook.ads;

/**
 * Banner sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
