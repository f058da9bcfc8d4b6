/*
 * Click handler that opens a player for one list entry. The entry is looked up by position in the
 * adapter's items at click time. An entry whose type is "VideoNoiseReduser" goes to
 * PlayVideoActivity with its path. Any other type goes to PlayAudioActivity with its path, its
 * title and a subtitle built from artist, duration and album.
 */
package ui.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import noise.reduser.noisereduser.activity.PlayAudioActivity;
import noise.reduser.noisereduser.activity.PlayVideoActivity;
import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class ItemPlayClickListener implements View.OnClickListener {
    public final MyCreationFragment.CreationAdapter holder;
    public final int position;

    public ItemPlayClickListener(MyCreationFragment.CreationAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String data = holder.items.get(position).path;
        String songTitle = "";
        Intent intent;
        // equals is called on type, so an entry with a null type throws here instead of reaching
        // the audio branch.
        if(holder.items.get(position).type.equals("VideoNoiseReduser")){

            Bundle bundle = new Bundle();
            bundle.putString("VideoPath", data);
            bundle.putString("Video_nameWithoutExtension", "");
            intent = new Intent(holder.fragment.getActivity(), PlayVideoActivity.class);
            intent.putExtras(bundle);
            holder.fragment.startActivity(intent);
        }else {
            // A null duration leaves the subtitle empty, and an empty duration gives "artist -
            // album". Otherwise the duration is parsed as a long and formatted between the two. A
            // non-numeric duration makes parseLong throw, which is caught and leaves the subtitle
            // empty.
            try {
                if (holder.items.get(position).duration != null) {
                    if (holder.items.get(position).duration.equals("")) {
                        songTitle = holder.items.get(position).artist + " - " + holder.items.get(position).album;
                    } else {
                        songTitle = holder.items.get(position).artist + " - " + holder.fragment.formatDuration(Long.parseLong(holder.items.get(position).duration)) + " - " + holder.items.get(position).album;
                    }
                }
            } catch (Exception e) {
            }
            Bundle bundle = new Bundle();
            bundle.putString("AudioPath", data);
            bundle.putString("title", holder.items.get(position).title);
            bundle.putString("title_sub", songTitle);
            bundle.putString("Type", "SelectMultipleAudio");
            intent = new Intent(holder.fragment.getActivity(), PlayAudioActivity.class);
            intent.putExtras(bundle);
            holder.fragment.startActivity(intent);
        }

    }
}
