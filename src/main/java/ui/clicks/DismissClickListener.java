/*
 * Click handler that only hides the bottom sheet dialog held by the given MyCreationFragment.
 */
package ui.clicks;

import android.view.View;

import noise.reduser.noisereduser.fragment.MyCreationFragment;

public class DismissClickListener implements View.OnClickListener {

    public final MyCreationFragment fragment;

    public DismissClickListener(MyCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.bottomSheetDialog.hide();
    }
}
