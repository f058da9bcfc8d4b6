/*
 * Builds a subtitle for the tapped list item and opens the player screen with its URI, title,
 * subtitle and the activity's audioType. The item is read from adapter.items at click time by the
 * stored position, so the list is used as it stands at the tap.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import noise.reduser.noisereduser.activity.PlayAudioActivity;
import noise.reduser.noisereduser.activity.SelectAudioActivity;

/**
 * Opens PlayAudioActivity for the tapped audio, with a subtitle built
 * from its artist, duration and extension.
 */
public class AudioItemPlayClickListener implements View.OnClickListener {

    public final SelectAudioActivity.AudioAdapter adapter;
    public final int position;

    public AudioItemPlayClickListener(SelectAudioActivity.AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Stays empty when duration is null or fails to parse as a long, because the exception is
        // swallowed before any assignment.
        String plan_title_sub = "";
        try {
            if (adapter.items.get(position).duration != null) {
                // An empty duration gives "artist - extension". Otherwise duration "125000" gives
                // the artist, formatDuration of 125000 and the extension, joined by " - ".
                if (adapter.items.get(position).duration.equals("")) {
                    plan_title_sub = adapter.items.get(position).artist + " - "
                            + adapter.items.get(position).extension;
                } else {
                    plan_title_sub = adapter.items.get(position).artist + " - "
                            + adapter.activity.formatDuration(Long.parseLong(adapter.items.get(position).duration))
                            + " - " + adapter.items.get(position).extension;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            Bundle b = new Bundle();
            // String.valueOf turns a null uri into the text "null" instead of throwing.
            b.putString("AudioPath", String.valueOf(adapter.items.get(position).uri));
            b.putString("title", adapter.items.get(position).title);
            b.putString("title_sub", plan_title_sub);
            b.putString("Type", adapter.activity.audioType);

            Intent i = new Intent(adapter.activity, PlayAudioActivity.class);
            i.putExtras(b);
            adapter.activity.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(adapter.activity, "Please try after some time", Toast.LENGTH_SHORT).show();
        }
    }
}
