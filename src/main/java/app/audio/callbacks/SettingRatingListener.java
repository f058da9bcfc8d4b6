/*
 * Stores each rating change on SettingActivity for SettingFeedbackClickListener to read. At 4 or
 * more it cancels the rating dialog and opens the store page. Unlike the main screen's rating
 * listener, it writes no review flag to preferences.
 */
package app.audio.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import noise.reduser.noisereduser.activity.SettingActivity;

public class SettingRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final SettingActivity activity;

    public SettingRatingListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        activity.rating = v;
        if (v >= 4.0) {
            activity.alertDialog.cancel();
            final String appPackageName = activity.getPackageName();
            // The market: scheme is tried first, with the web store page as the fallback when no
            // app handles it.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }
}
