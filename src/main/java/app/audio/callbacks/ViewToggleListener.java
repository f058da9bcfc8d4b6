package app.audio.callbacks;

import android.view.View;

import model.media.AudioItem;

import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;

/**
 * Flips the item's checked flag and shows the matching expanded or collapsed layout.
 */
public class ViewToggleListener implements View.OnClickListener {
    public final AudioItem toggle;
    public final SelectVideoMultipleActivity.VideoAdapter.ViewHolder viewHolder;

    /**
     * The outer adapter argument is not kept.
     */
    public ViewToggleListener(SelectVideoMultipleActivity.VideoAdapter outer, AudioItem toggle,
                              SelectVideoMultipleActivity.VideoAdapter.ViewHolder viewHolder) {
        this.toggle = toggle;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = toggle.checked;
        // The flag is stored on the item, not the view holder, so the state stays with its item
        // when rows are recycled.
        toggle.checked = !isChecked;
        isChecked = toggle.checked;
        if (isChecked) {
            viewHolder.expandedLayout.setVisibility(View.VISIBLE);
            viewHolder.collapsedLayout.setVisibility(View.GONE);
        } else {
            viewHolder.expandedLayout.setVisibility(View.GONE);
            viewHolder.collapsedLayout.setVisibility(View.VISIBLE);
        }


    }
}
