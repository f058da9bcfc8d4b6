/*
 * Sets the three bound view fields of MyCreationFragment from its inflated root and clears them
 * again on unbind. The constructor runs when ButterKnife.bind is called, and onDestroy invokes the
 * Unbinder it returns.
 */
package noise.reduser.noisereduser.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

public class MyCreationFragment_ViewBinding implements Unbinder {
  public MyCreationFragment target;

  public MyCreationFragment_ViewBinding(MyCreationFragment target, View source) {
    this.target = target;

    target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
    target.l_found = Utils.findRequiredViewAsType(source, R.id.l_found, "field 'l_found'", LinearLayout.class);
    target.l_not_found = Utils.findRequiredViewAsType(source, R.id.l_not_found, "field 'l_not_found'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCreationFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home = null;
    target.l_found = null;
    target.l_not_found = null;
  }
}
