/*
 * Runs on the background handler thread for a multi-selection. For each entry in the activity's
 * selectedAudios, it copies the stream to temp/abc_<index><suffix> and adds an AudioFileItem for
 * the copy to the activity's mergeJobs list. It then sends that list to the handler. Any exception
 * hides the progress bar on the UI thread and shows a retry hint instead of sending.
 */
package app.audio.callbacks;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

import model.media.AudioFileItem;
import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;

/**
 * Copies each selected audio into the app's temp files directory and
 * sends the list of copies to the handler once all items are handled.
 */
public class MultipleAudioCopyRunnable implements Runnable {

    public final SelectAudioMultipleActivity activity;
    public final Handler handler;

    public MultipleAudioCopyRunnable(SelectAudioMultipleActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Counts every loop pass, copied or skipped, so after a full loop it equals
            // selectedAudios.size() and the send below happens; an exception jumps past it.
            int pom = 0;
            for (int i = 0; i < activity.selectedAudios.size(); i++) {
                String pom_path = activity.selectedAudios.get(i).name;
                String pom_suffix = "";
                // No dot, or a dot only at index 0, leaves the suffix empty and skips the item:
                // "song.mp3" yields ".mp3", while ".mp3" yields nothing.
                if ((pom_path.lastIndexOf(".") != -1) && (pom_path.lastIndexOf(".") != 0)) {
                    pom_suffix = pom_path.substring(pom_path.lastIndexOf("."));
                }
                String pom_duration = "";

                if (!pom_suffix.equals("")) {
                    String source_name = activity.selectedAudios.get(i).name;
                    // Copies are named by loop index, so items with the same name get separate
                    // files; for example, item i = 2 named "a.wav" becomes abc_2.wav.
                    String target_name = "abc_" + i + pom_suffix;
                    String target_path = activity.getExternalFilesDir("temp").getPath()
                            + File.separatorChar + target_name;

                    // If opening fails, the stream stays null and is still passed to
                    // copyStreamToFile.
                    java.io.InputStream mInput = null;
                    try {
                        mInput = activity.getContentResolver()
                                .openInputStream(activity.selectedAudios.get(i).uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String result = SelectAudioMultipleActivity.copyStreamToFile(
                            activity, mInput, target_path);

                    AudioFileItem item = new AudioFileItem();
                    item.path = result;
                    item.sourcePath = source_name;
                    pom_duration = activity.selectedAudios.get(i).duration;
                    item.extension = activity.selectedAudios.get(i).extension;
                    String pom_artist = activity.selectedAudios.get(i).artist;
                    item.name = activity.selectedAudios.get(i).name;
                    // The item is appended to the activity's list; nothing here resets that list
                    // first.
                    activity.mergeJobs.add(item);
                }
                pom++;
            }
            if (pom >= activity.selectedAudios.size()) {
                Message msg = new Message();
                // The message carries the same list object the activity holds, not a copy of it.
                msg.obj = activity.mergeJobs;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Please try after some time", Toast.LENGTH_SHORT).show();
            });
        }
        // This thread only copies: its looper ends once the message above is delivered.
        handler.getLooper().quitSafely();
    }
}
