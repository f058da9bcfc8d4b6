/*
 * Closes the given dialog on click. No activity state is read or changed.
 */
package app.audio.callbacks;

import android.app.Dialog;
import android.view.View;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final ConvertAudioActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(ConvertAudioActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
