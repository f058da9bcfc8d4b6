/*
 * Handles a multi-permission report for recording. When every permission is granted, it builds the
 * output path on the activity, lets the activity set up its recorder, starts the chronometer and
 * then the recorder, and swaps the record button for the stop button. All of this works through
 * the activity's public fields, so chronometer, recorder and both buttons must exist before the
 * report arrives.
 */
package app.audio.callbacks;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import noise.reduser.noisereduser.activity.RecodingActivity;

/**
 * Starts recording in RecodingActivity once all requested permissions are granted.
 */
public class MultiRecordPermissionListener implements MultiplePermissionsListener {

    public final RecodingActivity activity;

    public MultiRecordPermissionListener(RecodingActivity a) {
        this.activity = a;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport r) {
        if (r.areAllPermissionsGranted()) {
            activity.outputFilePath = RecodingActivity.buildOutputFilePath(activity);
            activity.prepareRecorder();
            // The base is reset to now so the displayed time starts at zero for this recording.
            activity.chronometer.setBase(SystemClock.elapsedRealtime());
            activity.chronometer.start();
            // A failure stops the chronometer and keeps the record button, with the retry hint.
            try {
                activity.recorder.prepare();
                activity.recorder.start();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                activity.chronometer.stop();
                Toast.makeText(activity, "Please try after some time", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.img_record.setVisibility(View.GONE);
            activity.img_stop.setVisibility(View.VISIBLE);
        }
        // Checked apart from the grant branch; a denial that is not permanent shows nothing and
        // leaves the record button in place.
        if (r.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(activity, "Please allow the Permission from Setting", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken t) {
        // The request continues at once, without showing the user any explanation.
        t.continuePermissionRequest();
    }
}
