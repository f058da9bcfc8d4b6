package app.audio.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import noise.reduser.noisereduser.activity.SelectVideoActivity;

/**
 * Handler bound to the given looper that passes each copy result, along with the picked file's
 * name, extension and MIME type, back to the activity.
 */
public class ExtractResultHandler extends Handler {
    public final SelectVideoActivity activity;
    public final String filePath;
    public final String extension;
    public final String mimeType;

    public ExtractResultHandler(SelectVideoActivity selectVideoActivity, Looper looper, String filePath, String extension, String mimeType) {
        super(looper);
        this.activity = selectVideoActivity;
        this.filePath = filePath;
        this.extension = extension;
        this.mimeType = mimeType;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // message.obj holds the copied path produced by CopyUriRunnable.
        SelectVideoActivity.postResult(this.activity, message.obj, this.filePath, this.extension, this.mimeType);
    }
}
