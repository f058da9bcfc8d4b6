/*
 * Listener for the Google Mobile Ads SDK initialization callback. It stores the splash activity at
 * construction, but onInitializationComplete ignores both that reference and the reported status,
 * so completion triggers nothing here.
 */
package app.audio.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import noise.reduser.noisereduser.activity.SplaceScreenActivity;

/**
 * Completion callback that does nothing.
 */
public class SplashAdListener implements OnInitializationCompleteListener {

    public final SplaceScreenActivity activity;

    public SplashAdListener(SplaceScreenActivity a) {
        this.activity = a;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // no-op
    }
}
