package app.audio.callbacks;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Toast;

import noise.reduser.noisereduser.activity.SelectAudioActivity;

/**
 * Copies the tapped audio to a temp file on a background thread and hands
 * the result back to SelectAudioActivity.
 */
public class AudioItemClickListener implements View.OnClickListener {

    public final SelectAudioActivity.AudioAdapter adapter;
    public final int position;

    public AudioItemClickListener(SelectAudioActivity.AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // An empty suffix means the display name has no usable extension, so no copy is made.
            String suffix = SelectAudioActivity.getFileExtension(adapter.items.get(position).displayName);
            if (!suffix.equals("")) {
                String name = adapter.items.get(position).title;
                String mimeType = adapter.items.get(position).mimeType;
                String duration = adapter.items.get(position).duration;

                SelectAudioActivity activity = adapter.activity;
                Uri sourceUri = adapter.items.get(position).uri;
                activity.progressBar.setVisibility(View.VISIBLE);
                // Each tap starts a new handler thread; AudioCopyRunnable quits it after the copy.
                HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
                handlerThread.start();

                Handler handler = new AudioProcessHandler(
                        activity, handlerThread.getLooper(), suffix, name, mimeType, duration);
                // The copy runs on the background looper, and its result comes back through the
                // same handler.
                handler.post(new AudioCopyRunnable(activity, suffix, sourceUri, handler));
            } else {
                Toast.makeText(adapter.activity, "Please try after some time", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            Toast.makeText(adapter.activity, "Please try after some time", Toast.LENGTH_SHORT).show();
        }
    }
}
