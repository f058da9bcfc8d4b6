/*
 * Marks the review as done in the app's preferences, then passes the typed text to
 * MainActivity.sendFeedbackEmail. The flag is written first, so it is set even when the text is
 * empty. Once the flag is set, BatchDialogRunnable stops incrementing AddTotal.
 */
package app.audio.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.MainActivity;

public class MainFeedbackSubmitListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText inputText;

    public MainFeedbackSubmitListener(MainActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = sharedPreferences.edit();
        // The flag is stored as the string "1", matching the string comparison against "0" in
        // BatchDialogRunnable.
        edit.putString("IsReviewDone", "1");
        edit.apply();
        String feedback = inputText.getText().toString();
        MainActivity.sendFeedbackEmail(activity, feedback);
    }
}
