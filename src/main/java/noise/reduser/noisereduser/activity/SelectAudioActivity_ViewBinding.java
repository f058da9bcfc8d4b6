/*
 * Connects SelectAudioActivity's views. It stores the list and load-more views on the activity and
 * routes debounced clicks on load-more and close to the activity's handler methods. unbind clears
 * those fields and listeners, and it throws if called a second time.
 */
package noise.reduser.noisereduser.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

public class SelectAudioActivity_ViewBinding implements Unbinder {
    public SelectAudioActivity target;
    public View loadMoreView;
    public View closeView;

    public SelectAudioActivity_ViewBinding(SelectAudioActivity target, View source) {
        this.target = target;

        // Looks up rv_home in the source view and checks that it is a RecyclerView before storing
        // it on the activity.
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.l_load_more, "field 'l_load_more' and method 'btn_l_load_more_click'");
        target.l_load_more = Utils.castView(view, R.id.l_load_more, "field 'l_load_more'", LinearLayout.class);
        loadMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_l_load_more_click();
            }
        });
        // The close view is held only in closeView, since the activity has no field for it; unbind
        // needs it to remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'btn_iv_close_click'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_iv_close_click();
            }
        });
    }

    @Override
    public void unbind() {
        SelectAudioActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's two bound fields and detaches both click listeners.
        target.rv_home = null;
        target.l_load_more = null;

        loadMoreView.setOnClickListener(null);
        loadMoreView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
