/*
 * Reacts to the rating bar in MainActivity's rating dialog. Every change stores the value on the
 * activity for MainFeedbackClickListener to read. A rating of 4 or more also marks the review done
 * in preferences, cancels the dialog and opens the app's store page.
 */
package app.audio.callbacks;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.MainActivity;

public class MainRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;

    public MainRatingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // The rating is stored before the threshold check, so low ratings are kept too for the
        // feedback path.
        activity.rating = v;
        if (v >= 4.0) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("IsReviewDone", "1");
            edit.apply();
            activity.dialog.cancel();
            final String appPackageName = activity.getPackageName();
            // The market: scheme is tried first. A device with no app for it throws
            // ActivityNotFoundException, and the web store page opens instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        }
    }
}
