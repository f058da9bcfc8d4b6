/*
 * Single-permission counterpart that starts recording once the permission is granted. The output
 * path is built, the activity prepares its recorder, and the chronometer is zeroed and started.
 * Only after recorder.prepare and start succeed are the record and stop buttons swapped. A
 * permanent denial shows a hint to allow the permission in settings, while an ordinary denial does
 * nothing.
 */
package app.audio.callbacks;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.IOException;

import noise.reduser.noisereduser.activity.RecodingActivity;

/**
 * Starts recording in RecodingActivity once the permission is granted.
 */
public class RecordPermissionListener implements PermissionListener {

    public final RecodingActivity activity;

    public RecordPermissionListener(RecodingActivity a) {
        this.activity = a;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse r) {
        // Each grant builds a fresh path, replacing any value left from an earlier recording,
        // before prepareRecorder runs.
        activity.outputFilePath = RecodingActivity.buildOutputFilePath(activity);
        activity.prepareRecorder();
        // Zeroes the displayed time at the start of this recording.
        activity.chronometer.setBase(SystemClock.elapsedRealtime());
        activity.chronometer.start();
        // A failure in prepare or start stops the chronometer and keeps the record button, with
        // the retry hint.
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

    @Override
    public void onPermissionDenied(PermissionDeniedResponse r) {
        if (r.isPermanentlyDenied()) {
            Toast.makeText(activity, "Please allow the Permission from Setting", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest r, PermissionToken t) {
        // The request continues without an explanation step.
        t.continuePermissionRequest();
    }
}
