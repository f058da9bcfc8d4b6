/*
 * Bottom sheet option that hides the fragment's dialog and then calls setAsRingtone with the
 * stored path and the number 2. ModeOne and ModeFour differ only in passing 1 and 4.
 */
package ui.clicks;

import android.view.View;

import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class ModeTwoClickListener implements View.OnClickListener {
    public final MyCreationFragment fragment;
    public final String path;

    public ModeTwoClickListener(MyCreationFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }


    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.hide();

        MyCreationFragment.setAsRingtone(fragment, path,2);
    }
}
