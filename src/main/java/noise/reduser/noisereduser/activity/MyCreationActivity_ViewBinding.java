/*
 * Binding for the output browser. It writes the tab layout and pager into the activity's fields
 * and gives the close button a debounced handler. That handler disposes the activity's
 * subscriptions, then finishes the whole task and restarts MainActivity, just as back does.
 */
package noise.reduser.noisereduser.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

public class MyCreationActivity_ViewBinding implements Unbinder {
    public MyCreationActivity target;
    public View closeButton;

    public MyCreationActivity_ViewBinding(MyCreationActivity target, View source) {
        this.target = target;

        // These bindings write into the activity's fields, and unbind() nulls them again.
        target.tabs_output_folder = Utils.findRequiredViewAsType(source, R.id.tabs_output_folder, "field 'tabs_output_folder'", TabLayout.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'btn_iv_close_click'");
        closeButton = view;
        // Reads target.disposable when tapped, so it sees whatever container the activity holds at
        // that time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                try {
                    if (target.disposable != null) {
                        if (!target.disposable.isDisposed()) {
                            target.disposable.dispose();
                        }
                    }
                } catch (Exception ignored) {
                }
                Intent intent = new Intent(target, MainActivity.class);
                // finishAffinity runs before the start so that only the new home screen stays in
                // the task.
                target.finishAffinity();
                target.startActivity(intent);
            }
        });
    }

    @Override
    public void unbind() {
        MyCreationActivity target = this.target;
        // A second unbind() throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tabs_output_folder = null;
            target.viewPager2 = null;

            // The close button is detached last. Only the two activity fields were written by the
            // constructor, and both are nulled above.
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
    }
}
