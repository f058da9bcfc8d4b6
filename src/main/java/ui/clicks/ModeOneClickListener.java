/*
 * Bottom sheet option that hides the fragment's dialog and then calls setAsRingtone with the
 * stored path and the number 1. ModeTwo and ModeFour differ only in passing 2 and 4.
 */
package ui.clicks;

import android.view.View;

import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class ModeOneClickListener implements View.OnClickListener {
    public final MyCreationFragment fragment;
    public final String path;

    public ModeOneClickListener(MyCreationFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }


    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.hide();
        MyCreationFragment.setAsRingtone(fragment, path,1);

    }
}
