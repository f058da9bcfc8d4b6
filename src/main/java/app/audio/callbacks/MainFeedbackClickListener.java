/*
 * Builds the feedback dialog around a multi-line EditText and wires Submit and Cancel to their
 * listeners. The submit listener receives the same EditText instance that the dialog shows. The
 * rating tested here is the value MainRatingListener last stored on the activity.
 */
package app.audio.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import noise.reduser.noisereduser.activity.MainActivity;

/**
 * After a rating below 4, opens a feedback dialog; higher ratings do nothing here.
 */
public class MainFeedbackClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainFeedbackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The rating is a float, so 3.5 opens the dialog and 4.0 does not.
        if (activity.rating < 4) {
            final EditText edittext = new EditText(activity);
            edittext.setPadding(15, 11, 15, 11);
            edittext.setLines(5);
            edittext.setMaxLines(8);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Feedback");
            edittext.setHint("What would like to tell us?");
            builder.setView(edittext);
            // The submit listener reads this EditText only when pressed, so it sees whatever was
            // typed by then.
            builder.setPositiveButton("Submit", new MainFeedbackSubmitListener(activity, edittext));
            builder.setNegativeButton("Cancel", new MainDialogCancelListener(activity));
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }
}
