/*
 * Toggles one audio item's selected flag on each tap and swaps which of the row's two icons is
 * visible to match it. The flag lives on the shared AudioItem, so the change persists beyond this
 * view holder.
 */
package app.audio.callbacks;

import android.view.View;

import model.media.AudioItem;

import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;

public class ToggleVisibilityListener implements View.OnClickListener {
    public final SelectAudioMultipleActivity.AudioAdapter.AudioViewHolder holder;
    public final AudioItem item;

    public ToggleVisibilityListener(SelectAudioMultipleActivity.AudioAdapter audioAdapter, AudioItem audioItem, SelectAudioMultipleActivity.AudioAdapter.AudioViewHolder audioViewHolder) {
        this.item = audioItem;
        this.holder = audioViewHolder;
    }

    @Override
    public void onClick(View view) {
        AudioItem audioItem = this.item;
        // The flag is flipped first, and the icons follow the new value.
        boolean selected = !audioItem.selected;
        audioItem.selected = selected;
        if (selected) {
            // 0 is VISIBLE and 8 is GONE, so exactly one of the two icons shows.
            this.holder.selectIcon.setVisibility(0);
            this.holder.deselectIcon.setVisibility(8);
            return;
        }
        this.holder.selectIcon.setVisibility(8);
        this.holder.deselectIcon.setVisibility(0);
    }
}
