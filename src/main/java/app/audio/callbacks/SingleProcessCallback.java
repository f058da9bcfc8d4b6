/*
 * Handles the end of a single ffmpeg run on ProcessActivity. On success it records the output
 * path, clears openCreations and asks the media scanner to index the file. It then shows a loaded
 * interstitial at once, or waits five seconds and either shows an ad that loaded meanwhile or
 * opens the next screen. Noise-reduction types go to the before-and-after player with both paths,
 * and any other type goes to the creations list. Return code 255 is ignored, and any other failure
 * restarts at MainActivity.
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
import noise.reduser.noisereduser.activity.PlayNoiseActivity;
import noise.reduser.noisereduser.activity.ProcessActivity;

public class SingleProcessCallback implements ExecuteCallback {
    public final ProcessActivity activity;
    public final String filePath;

    public SingleProcessCallback(ProcessActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            // The output path is set before any ad or screen change, so the activity holds it
            // whichever branch runs.
            activity.outputPath = filePath;
            // false marks a single-file result, while BatchProcessCallback sets it to true.
            activity.openCreations = false;
            if (!filePath.equals("")) {
                File file = new File(filePath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }
            // With no ad loaded, the decision waits 5000 ms on the main looper, so an ad that
            // loads in that time is still shown.
            if (activity.interstitialAd == null) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (activity.interstitialAd == null) {
                            Bundle bundle;
                            Intent intent;
                            // Only these two exact strings go to PlayNoiseActivity. For example,
                            // "AudioNoiseReduser" gets both the original and the noiseless path,
                            // while "VideoNoiseReduserBatch" or any other value opens
                            // MyCreationActivity with only the type.
                            if (activity.type.equals("AudioNoiseReduser") || activity.type.equals("VideoNoiseReduser")) {
                                bundle = new Bundle();
                                bundle.putString("Type", activity.type);
                                bundle.putString("srcFile_original", activity.originalPath);
                                bundle.putString("srcFile_noiseless", filePath);
                                intent = new Intent(activity, PlayNoiseActivity.class);
                            } else {
                                bundle = new Bundle();
                                bundle.putString("Type", activity.type);
                                intent = new Intent(activity, MyCreationActivity.class);
                            }
                            // finishAffinity clears the task before the next screen starts, so
                            // back does not lead to the processing screen.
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
        } else if (returnCode == 255) {
            // cancelled by the user: nothing to do
        } else {
            // Any return code other than 0 or 255, for example 1, shows a toast, logs the code and
            // restarts at MainActivity with the task cleared.
            Toast.makeText(activity, "something wrong. try after some time", Toast.LENGTH_SHORT).show();
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
            Intent intent = new Intent(activity, MainActivity.class);
            activity.finishAffinity();
            activity.startActivity(intent);
        }
    }
}
