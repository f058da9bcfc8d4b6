/*
 * Delivers the result of one background copy, with the item details captured at construction, to
 * SelectAudioActivity.postResultToActivity. handleMessage runs on the thread of the looper passed
 * in. In the single-item flow that is the HandlerThread which also ran the copy, not the main
 * thread.
 */
package app.audio.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import noise.reduser.noisereduser.activity.SelectAudioActivity;

public class AudioProcessHandler extends Handler {

  public final SelectAudioActivity activity;
  public final String extension;
  public final String name;
  public final String mimeType;
  public final String duration;

  public AudioProcessHandler(
      SelectAudioActivity activity,
      Looper looper,
      String extension,
      String name,
      String mimeType,
      String duration) {
    super(looper);
    this.activity = activity;
    this.extension = extension;
    this.name = name;
    this.mimeType = mimeType;
    this.duration = duration;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // msg.obj is passed on unchanged; AudioCopyRunnable places the copied path String there.
    SelectAudioActivity.postResultToActivity(
        activity, msg.obj, extension, name, mimeType, duration);
  }
}
