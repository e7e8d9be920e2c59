// Stand-in for the ad network SDK, an ad service: nothing here reaches an ad server, and no ads
// are ever shown.
package com.facebook.ads;

/**
 * Why an ad failed to load.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /**
     * The error message.
     */
    public String getErrorMessage() {
        return message;
    }
}
