// Stand-in for the ad network SDK, which is not served: no ads are ever shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Banner view. There is no ad network here, so it stays empty and takes no room.
 */
public class h extends View implements b {

    public h(Context context, String placementId, g size) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Loads an ad: there is none to load, so the banner stays empty.
     */
    public void a() {
    }
}
