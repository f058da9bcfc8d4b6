/*
 * Dialog-button listener that sets the stored AddTotal counter back to 0 in the app's preferences
 * file. This is the same counter BatchDialogRunnable increments while no review is recorded.
 */
package app.audio.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.MainActivity;

public class MainResetCountListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainResetCountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("AddTotal", 0);
        // apply changes the in-memory value at once and writes to disk in the background.
        edit.apply();
    }
}
