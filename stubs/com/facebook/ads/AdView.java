// Stand-in for the ad network SDK, an ad service: nothing here reaches an ad server, and no ads
// are ever shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Banner view. There is no ad network here, so it stays empty and takes no room.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // Hidden here; the SDK's banner stays visible and fills after loadAd.
        setVisibility(GONE);
    }

    /**
     * Loads an ad: there is none to load, so the banner stays empty.
     */
    public void loadAd() {
    }
}
