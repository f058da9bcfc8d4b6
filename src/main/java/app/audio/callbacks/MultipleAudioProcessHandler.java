/*
 * Runs on the looper it is given and calls SelectAudioMultipleActivity.postOnMainThread with the
 * stored activity for any message. The list sent in msg.obj is not read here.
 */
package app.audio.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;

/**
 * Notifies SelectAudioMultipleActivity once the selected audios are copied.
 */
public class MultipleAudioProcessHandler extends Handler {

    public final SelectAudioMultipleActivity activity;

    public MultipleAudioProcessHandler(SelectAudioMultipleActivity a, Looper l) {
        super(l);
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SelectAudioMultipleActivity.postOnMainThread(activity);
    }
}
