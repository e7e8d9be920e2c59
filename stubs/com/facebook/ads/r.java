// Stand-in for the ad network SDK, which is not served: no ads are ever shown.
package com.facebook.ads;

import android.content.Context;

/**
 * Interstitial ad. There is no ad network here: a load always reports a failure to the listener,
 * so show is never reached.
 */
public class r implements b {
    private final String placementId;
    private t listener;

    public r(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(t listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        if (listener != null) {
            listener.a(this, new d("No ad network for " + placementId));
        }
    }

    /** Shows the loaded ad; none is ever loaded. */
    public boolean e() {
        return false;
    }
}
