/*
 * Ends the splash screen: hides its progress bar, starts MainActivity, and finishes the splash
 * activity. Finishing removes it from the back stack, so pressing back in MainActivity does not
 * return to it.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.view.View;

import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.SplaceScreenActivity;

/**
 * Hides the progress bar and moves on to MainActivity.
 */
public class SplashNavigationRunnable implements Runnable {

    public final SplaceScreenActivity activity;

    public SplashNavigationRunnable(SplaceScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
