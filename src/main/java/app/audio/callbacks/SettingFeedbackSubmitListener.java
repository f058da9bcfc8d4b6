/*
 * Submit-button listener that reads the feedback EditText only when Submit is pressed, so it sends
 * whatever was typed by then.
 */
package app.audio.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import noise.reduser.noisereduser.activity.SettingActivity;

/**
 * Passes the entered text, possibly empty, to SettingActivity.sendFeedbackEmail; no review flag is
 * written here.
 */
public class SettingFeedbackSubmitListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;
    public final EditText inputText;

    public SettingFeedbackSubmitListener(SettingActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String feedback = inputText.getText().toString();
        SettingActivity.sendFeedbackEmail(activity,feedback);
    }
}
