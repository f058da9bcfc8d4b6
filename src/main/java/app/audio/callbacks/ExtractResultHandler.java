/*
 * Delivers the result of a background file copy. It is built on the worker thread's looper that
 * VideoItemClickListener starts, and it receives the message CopyUriRunnable sends with the copied
 * path in obj. It holds the extension, MIME type and default name chosen at click time so they
 * reach SelectVideoActivity.postResult together with that path.
 */
package app.audio.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import noise.reduser.noisereduser.activity.SelectVideoActivity;

public class ExtractResultHandler extends Handler {
    public final SelectVideoActivity activity;
    public final String extension;
    public final String mimeType;
    public final String defaultName;

    public ExtractResultHandler(SelectVideoActivity selectVideoActivity, Looper looper, String extension, String mimeType, String defaultName) {
        super(looper);
        this.activity = selectVideoActivity;
        this.extension = extension;
        this.mimeType = mimeType;
        this.defaultName = defaultName;
    }

    @Override
    public void handleMessage(Message message) {
        // handleMessage runs on the worker looper, not the main thread, so postResult is called
        // from that thread.
        super.handleMessage(message);
        // message.obj is passed as an Object. ReduceNoiseDialogTask later casts it to String.
        SelectVideoActivity.postResult(this.activity, message.obj, this.extension, this.mimeType, this.defaultName);
    }
}
