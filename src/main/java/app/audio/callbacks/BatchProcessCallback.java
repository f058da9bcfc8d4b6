/*
 * Handles the end of each ffmpeg run in a batch on ProcessActivity. Every call, whatever its
 * return code, increments the activity's shared requestCount. On success, only the call that makes
 * the count equal selectedFiles.size() moves the flow on. Success also asks the media scanner to
 * index the output file. When the batch is complete, it shows a loaded interstitial at once, or
 * waits five seconds and then either shows one that loaded meanwhile or opens the creations
 * screen. Failure returns to MainActivity.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.activity.ProcessActivity;

public class BatchProcessCallback implements ExecuteCallback {
    public final ProcessActivity activity;
    public final String sourcePath;
    public final String outputType;

    public BatchProcessCallback(ProcessActivity activity, String sourcePath, String type) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.outputType = type;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        // The count is raised before the return code is checked, so failed or cancelled runs count
        // too. Example: with 3 selected files, the third successful callback sees requestCount 3
        // and completes the batch.
        activity.requestCount++;
        if (returnCode == 0) {
            // An empty source path skips the scan broadcast.
            if (!sourcePath.equals("")) {
                File file = new File(sourcePath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }
            if (activity.requestCount == activity.selectedFiles.size()) {
                activity.openCreations = true;
                // With no ad loaded, the check is repeated after 5000 ms on the main looper, so an
                // ad that finishes loading in that time is still shown.
                if (activity.interstitialAd == null) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (activity.interstitialAd == null) {
                                Bundle bundle = new Bundle();
                                // The output type given at construction, not the activity's
                                // type.
                                bundle.putString("Type", outputType);
                                Intent intent = new Intent(activity, MyCreationActivity.class);
                                // finishAffinity clears this task's activities before the
                                // creations screen starts, so back does not lead to the processing
                                // screen.
                                activity.finishAffinity();
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            } else {
                                activity.interstitialAd.show(activity);
                                activity.l_before_ads.setVisibility(View.GONE);
                                activity.l_after_ads.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 5000);
                } else {
                    activity.interstitialAd.show(activity);
                    activity.l_before_ads.setVisibility(View.GONE);
                    activity.l_after_ads.setVisibility(View.VISIBLE);
                }
            }
        } else if (returnCode == 255) {
            // Return code 255 is treated as a cancel and is only logged.
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
        } else {
            // Any other nonzero code shows a toast, logs the code, and restarts at MainActivity
            // with the task cleared.
            Toast.makeText(activity, "something wrong. try after some time", Toast.LENGTH_SHORT).show();
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
            Intent intent = new Intent(activity, MainActivity.class);
            activity.finishAffinity();
            activity.startActivity(intent);
        }
    }
}
