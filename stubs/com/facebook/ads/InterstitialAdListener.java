// Stand-in for the ad network SDK, an ad service: nothing here reaches an ad server, and no ads
// are ever shown.
package com.facebook.ads;

/**
 * Interstitial events.
 */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onLoggingImpression(Ad ad);
}
