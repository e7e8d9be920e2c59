// Stand-in for the ad network SDK, which is not served: no ads are ever shown.
package com.facebook.ads;

/**
 * Interstitial events.
 */
public interface t {
    /** Loaded. */
    void a(b ad);

    /** Failed to load. */
    void a(b ad, d error);

    /** Clicked. */
    void b(b ad);

    /** Shown. */
    void c(b ad);

    /** Dismissed. */
    void d(b ad);

    /** Impression logged. */
    void e(b ad);
}
