// Stand-in for Google Mobile Ads' start-up status (served by no registry here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
