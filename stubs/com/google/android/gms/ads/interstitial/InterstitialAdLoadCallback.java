// Stand-in for Google Mobile Ads' interstitial load callback (served by no registry here): the
// InterstitialAd stand-in never calls it.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
