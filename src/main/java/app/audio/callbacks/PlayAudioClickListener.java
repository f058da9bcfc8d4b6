/*
 * Handles a tap on one row of the multi-select audio list. It starts PlayAudioActivity with the
 * item's URI as text, its title, a subtitle and the type tag "SelectMultipleAudio". The subtitle
 * is built inside a try block, so any failure there still opens the player, with an empty
 * subtitle.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import model.media.AudioItem;

import noise.reduser.noisereduser.activity.PlayAudioActivity;
import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;

/**
 * Opens the player for one audio row, building a subtitle from the item's artist, duration and
 * extension.
 */
public class PlayAudioClickListener implements View.OnClickListener {
    public final SelectAudioMultipleActivity.AudioAdapter adapter;
    public final AudioItem item;

    public PlayAudioClickListener(SelectAudioMultipleActivity.AudioAdapter audioAdapter, AudioItem audioItem) {
        this.adapter = audioAdapter;
        this.item = audioItem;
    }

    @Override
    public void onClick(View view) {
        String subtitle = "";
        // Any exception here is swallowed, for example parseLong failing on a non-numeric
        // duration. Because subtitle is assigned only after a full build, it then stays "".
        try {
            // A null duration leaves the subtitle empty; an empty duration omits the middle part,
            // e.g. "artist - extension".
            if (this.item.duration != null) {
                if (this.item.duration.equals("")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.item.artist);
                    sb.append(" - ");
                    sb.append(this.item.extension);
                    subtitle = sb.toString();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.item.artist);
                    sb.append(" - ");
                    // The duration string must parse as a long. The activity formats it, giving
                    // for example "artist - <formatted> - mp3".
                    sb.append(this.adapter.activity.formatDuration(Long.parseLong(this.item.duration)));
                    sb.append(" - ");
                    sb.append(this.item.extension);
                    subtitle = sb.toString();
                }
            }
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        // String.valueOf turns a null URI into the text "null" instead of throwing.
        bundle.putString("AudioPath", String.valueOf(this.item.uri));
        bundle.putString("title", this.item.title);
        bundle.putString("title_sub", subtitle);
        bundle.putString("Type", "SelectMultipleAudio");
        Intent intent = new Intent(this.adapter.activity, PlayAudioActivity.class);
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
    }
}
