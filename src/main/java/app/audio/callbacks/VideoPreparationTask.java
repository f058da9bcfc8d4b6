/*
 * Copies each picked file that has an extension into the app's temp external-files folder. For
 * each copy it builds an AudioFileItem and appends it to the activity's shared audioFiles list. It
 * then sends one message to the given handler and quits that handler's looper. Files without a
 * usable extension are skipped but still counted. An exception in the loop stops further copying,
 * hides the progress bar and shows a toast on the UI thread instead of sending the message.
 */
package app.audio.callbacks;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import model.media.AudioFileItem;

import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;

public class VideoPreparationTask implements Runnable {
    public final SelectVideoMultipleActivity activity;
    public final Handler handler;

    public VideoPreparationTask(SelectVideoMultipleActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg;

        try {
            int index1 = 0;
            for (int i = 0; i < activity.selectedItems.size(); i++) {
                String fileName = activity.selectedItems.get(i).name;
                String fileExtension;
                // "clip.mp3" yields ".mp3", while a name with no dot, or only a leading dot such
                // as ".hidden", yields no extension and is skipped.
                if ((fileName.lastIndexOf(".") != -1) && (fileName.lastIndexOf(".") != 0))
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
                else
                    fileExtension = "";

                if (!fileExtension.equals("")) {

                    String name = activity.selectedItems.get(i).name;
                    // Copies are named by loop index, for example the third item becomes
                    // "abc_2.mp3", so two picks with the same display name get different paths.
                    String newFileName = "abc_" + i + fileExtension;
                    String saveFilePath = activity.getExternalFilesDir("temp").getPath() + File.separatorChar + newFileName;
                    InputStream fileInputStream = null;

                    // A FileNotFoundException is only printed, and fileInputStream stays null for
                    // the copy call.
                    try {
                        fileInputStream = activity.getContentResolver().openInputStream(activity.selectedItems.get(i).uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // copies the picked file into the app's temp folder and returns the copy's path
                    String copiedPath = SelectVideoMultipleActivity.copyStreamToFile(activity, fileInputStream, saveFilePath);

                    AudioFileItem audioFileItem = new AudioFileItem();
                    audioFileItem.path = copiedPath;
                    audioFileItem.name = name;
                    audioFileItem.size = activity.selectedItems.get(i).size;
                    audioFileItem.displaySize = activity.selectedItems.get(i).displaySize;

                    // Items are appended to the existing list; this task does not clear it first.
                    activity.audioFiles.add(audioFileItem);
                }
                // Skipped items are counted too, so the check below holds after any full pass.
                index1++;
            }
            // Any exception jumps past this to the catch, which reports the failure instead.
            if (index1 >= activity.selectedItems.size()) {
                msg = new Message();
                msg.obj = activity.audioFiles;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // runOnUiThread lets the progress bar and toast be touched from whatever thread runs
            // this task.
            activity.runOnUiThread(() -> {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Please try after some time", Toast.LENGTH_SHORT).show();
            });
        }
        // This thread only copies: its looper ends once the message above is delivered.
        handler.getLooper().quitSafely();
    }
}
