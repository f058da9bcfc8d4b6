/*
 * Cancel-button listener for the feedback dialog built by SettingFeedbackClickListener. It does
 * nothing, so the dialog just closes through the default button handling.
 */
package app.audio.callbacks;

import android.content.DialogInterface;

import noise.reduser.noisereduser.activity.SettingActivity;

public class SettingFeedbackCancelListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingFeedbackCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
