// Stand-in for Google Mobile Ads' start-up (served by no registry here): there is no ad service, so
// initialisation never completes and the listener is not called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
