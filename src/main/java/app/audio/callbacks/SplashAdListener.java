package app.audio.callbacks;

import f.e.b.a.a.v.b_2;

import noise.reduser.noisereduser.activity.SplaceScreenActivity;

/**
 * Completion callback that does nothing.
 */
public class SplashAdListener implements f.e.b.a.a.v.c_2 {

    /**
     * Held but never read by this callback.
     */
    public final SplaceScreenActivity activity;

    public SplashAdListener(SplaceScreenActivity a) {
        this.activity = a;
    }

    @Override
    public void a(b_2 e) {
        // no-op
    }
}
