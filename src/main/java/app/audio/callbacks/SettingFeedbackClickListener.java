/*
 * Does for SettingActivity what MainFeedbackClickListener does for the main screen. When the
 * stored rating is below 4, it builds a feedback dialog around a multi-line EditText. Submit is
 * wired to SettingFeedbackSubmitListener holding that EditText, and Cancel to the no-op cancel
 * listener.
 */
package app.audio.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import noise.reduser.noisereduser.activity.SettingActivity;

public class SettingFeedbackClickListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingFeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is the rating SettingRatingListener last stored; 3.5 opens the dialog, 4.0 does
        // not.
        if (activity.rating < 4) {
            final EditText edittext = new EditText(activity);
            edittext.setPadding(15, 11, 15, 11);
            edittext.setLines(5);
            edittext.setMaxLines(8);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Feedback");
            edittext.setHint("What would like to tell us?");
            builder.setView(edittext);
            builder.setPositiveButton("Submit", new SettingFeedbackSubmitListener(activity, edittext));
            builder.setNegativeButton("Cancel", new SettingFeedbackCancelListener(activity));
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }
}
