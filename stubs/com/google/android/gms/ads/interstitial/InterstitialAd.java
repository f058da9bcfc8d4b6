// Stand-in for Google Mobile Ads' interstitial (served by no registry here): there is no ad
// service, so load() never loads an ad and never calls its callback; callers take their no-ad path.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
    }

    public abstract void show(Activity activity);
}
