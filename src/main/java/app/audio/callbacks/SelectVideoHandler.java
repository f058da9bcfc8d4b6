/*
 * Handler that runs SelectVideoMultipleActivity.runOnMainLooper for its activity, once per message
 * received, on whichever looper it was built with.
 */
package app.audio.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;

public class SelectVideoHandler extends Handler {
    public final SelectVideoMultipleActivity activity;

    public SelectVideoHandler(SelectVideoMultipleActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message payload is ignored; the activity reads its own audioFiles list.
        SelectVideoMultipleActivity.runOnMainLooper(activity);
    }
}
