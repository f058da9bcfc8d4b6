/*
 * Cancel-button listener for MainActivity's feedback dialog; it does nothing itself, and the
 * dialog closes through the default button handling.
 */
package app.audio.callbacks;

import android.content.DialogInterface;

import noise.reduser.noisereduser.activity.MainActivity;

public class MainDialogCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
