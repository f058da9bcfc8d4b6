/*
 * Click listener bound to one AudioItem and the VideoViewHolder showing it; the adapter passed to
 * the constructor is not kept.
 */
package app.audio.callbacks;

import android.view.View;

import model.media.AudioItem;

import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;

/**
 * Flips the item's selected flag and shows the matching select or deselect view.
 */
public class ViewToggleListener implements View.OnClickListener {
    /**
     * The item's selected flag is the state that the two views are made to follow.
     */
    public final AudioItem toggle;
    public final SelectVideoMultipleActivity.VideoAdapter.VideoViewHolder viewHolder;

    public ViewToggleListener(SelectVideoMultipleActivity.VideoAdapter outer, AudioItem toggle,
                              SelectVideoMultipleActivity.VideoAdapter.VideoViewHolder viewHolder) {
        this.toggle = toggle;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // After the flip, isChecked holds the new value, so an unselected item becomes selected
        // and shows selectView with deselectView hidden.
        boolean isChecked = toggle.selected;
        toggle.selected = !isChecked;
        isChecked = toggle.selected;
        if (isChecked) {
            viewHolder.selectView.setVisibility(View.VISIBLE);
            viewHolder.deselectView.setVisibility(View.GONE);
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
            viewHolder.deselectView.setVisibility(View.VISIBLE);
        }


    }
}
