package app.audio.callbacks;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

import noise.reduser.noisereduser.activity.SelectAudioActivity;

/**
 * Copies the picked audio into the app's "temp" files directory and hands the copied path to the
 * handler.
 */
public class AudioCopyRunnable implements Runnable {

  public final SelectAudioActivity activity;
  public final String suffix;
  public final Uri uri;
  public final Handler handler;

  public AudioCopyRunnable(
      SelectAudioActivity activity, String suffix, Uri uri, Handler handler) {
    this.activity = activity;
    this.suffix = suffix;
    this.uri = uri;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      // Copy the picked audio into the app's "temp" files directory and
      // hand the copied path to the handler.
      String target = activity.getExternalFilesDir("temp").getPath()
          + File.separatorChar + "abc_audio" + suffix;
      java.io.InputStream mInput = null;
      // If the stream cannot be opened, mInput stays null and the copy is still attempted.
      try {
        mInput = activity.getContentResolver().openInputStream(uri);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      String result = SelectAudioActivity.copyStreamToFile(activity, mInput, target);

      Message msg = new Message();
      msg.obj = result;
      handler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
      // A failed copy ends the wait with the retry hint instead of no result.
      activity.runOnUiThread(() -> {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Please try after some time", Toast.LENGTH_SHORT).show();
      });
    }
    // This thread only copies: its looper ends once the result above is delivered.
    handler.getLooper().quitSafely();
  }
}
