package app.audio.callbacks;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import noise.reduser.noisereduser.activity.SelectVideoActivity;

/**
 * Copies the content behind a uri into the app's temp directory and posts the resulting path to
 * the handler.
 */
public class CopyUriRunnable implements Runnable {
    public final SelectVideoActivity activity;
    public final String suffix;
    public final Uri uri;
    public final Handler handler;

    public CopyUriRunnable(SelectVideoActivity activity, String suffix, Uri uri, Handler handler) {
        this.activity = activity;
        this.suffix = suffix;
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Target is temp/abc followed by the suffix, so each copy overwrites the previous one.
            String targetPath = activity.getExternalFilesDir("temp").getPath() + File.separatorChar + "abc" + suffix;
            InputStream inputStream = null;
            try {
                // If opening fails, the stream stays null and is passed on anyway; any exception
                // thrown from there is caught below and reported instead of a message.
                inputStream = activity.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            String copiedPath = SelectVideoActivity.copyStreamToFile(activity, inputStream, targetPath);
            Message message = new Message();
            message.obj = copiedPath;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                activity.spinner.setVisibility(View.GONE);
                Toast.makeText(activity, "Please try after some time", Toast.LENGTH_SHORT).show();
            });
        }
        // This thread only copies: its looper ends once the result above is delivered.
        handler.getLooper().quitSafely();
    }
}
