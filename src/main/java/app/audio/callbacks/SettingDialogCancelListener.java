/*
 * No-op dialog-button listener that holds a SettingActivity reference; the dialog closes through
 * the default button handling.
 */
package app.audio.callbacks;

import android.content.DialogInterface;

import noise.reduser.noisereduser.activity.SettingActivity;

public class SettingDialogCancelListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingDialogCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
