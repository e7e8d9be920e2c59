// Stand-in for the ad network SDK, which is not served: no ads are ever shown.
package com.facebook.ads;

/**
 * Why an ad failed to load.
 */
public class d {
    private final String message;

    public d(String message) {
        this.message = message;
    }

    /**
     * The error message.
     */
    public String b() {
        return message;
    }
}
