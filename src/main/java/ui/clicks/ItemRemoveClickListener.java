/*
 * Click handler for an entry's options control. It reads the path of the entry at position and
 * passes it, with the fragment, to MyCreationFragment.showMoreOptions.
 */
package ui.clicks;

import android.view.View;

import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class ItemRemoveClickListener implements View.OnClickListener {
    public final MyCreationFragment.CreationAdapter holder;
    public final int position;

    public ItemRemoveClickListener(MyCreationFragment.CreationAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is resolved against the adapter's items when clicked, not when the listener is
        // built.
        String localPath = holder.items.get(position).path;

        MyCreationFragment.showMoreOptions(holder.fragment, localPath);


    }
}
