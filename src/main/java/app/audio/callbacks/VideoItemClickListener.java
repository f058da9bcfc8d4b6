package app.audio.callbacks;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Toast;

import noise.reduser.noisereduser.activity.SelectVideoActivity;

/**
 * Handles a tap on a video row by copying its content on a background thread.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final SelectVideoActivity.VideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(SelectVideoActivity.VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // An empty extension aborts with a retry toast instead of starting a copy.
            String extension = SelectVideoActivity.getFileExtension(this.adapter.items.get(this.position).name);
            if (!extension.equals("")) {
                String mimeType = this.adapter.items.get(this.position).type;
                String title = this.adapter.items.get(this.position).title;
                SelectVideoActivity selectVideoActivity = this.adapter.activity;
                Uri uri = this.adapter.items.get(this.position).uri;
                this.adapter.activity.spinner.setVisibility(View.VISIBLE);
                // copy the picked video off the main thread, then report back through the handler
                HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
                handlerThread.start();
                // postResult hands these on to the sheet as its extension (e.g. ".mp4"), MIME type
                // and default name, in that order.
                ExtractResultHandler extractResultHandler = new ExtractResultHandler(selectVideoActivity, handlerThread.getLooper(), extension, mimeType, title);
                // The copy is posted to the same handler it reports to, so the copy and its result
                // both run on the new thread in order.
                extractResultHandler.post(new CopyUriRunnable(selectVideoActivity, extension, uri, extractResultHandler));
                return;
            }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.adapter.activity, "Please try after some time", 0).show();
        } catch (Exception e) {
            Toast.makeText(this.adapter.activity, "Please try after some time", 0).show();
        }
    }
}
