/*
 * Hides the activity's current bottom sheet on click. It uses hide rather than dismiss, so the
 * dialog object stays assigned to the activity.
 */
package app.audio.callbacks;

import android.view.View;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;

public class HideSheetListener implements View.OnClickListener {
    public final ConvertAudioActivity activity;

    public HideSheetListener(ConvertAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomSheet.hide();
    }
}
