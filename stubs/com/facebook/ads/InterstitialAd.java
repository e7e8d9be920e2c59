// Stand-in for the ad network SDK, an ad service: nothing here reaches an ad server, and no ads
// are ever shown.
package com.facebook.ads;

import android.content.Context;

/**
 * Interstitial ad. There is no ad network here: a load always reports a failure to the listener,
 * so show is never reached.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Called before loadAd returns; the SDK reports load results later, from its own
            // asynchronous load.
            listener.onError(this, new AdError("No ad network for " + placementId));
        }
    }

    /** Shows the loaded ad; none is ever loaded. */
    public boolean show() {
        return false;
    }
}
