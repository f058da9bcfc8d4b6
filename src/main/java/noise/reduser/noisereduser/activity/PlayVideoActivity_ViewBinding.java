/*
 * Attaches debounced click handlers to PlayVideoActivity's back and done buttons without binding
 * any fields. Back finishes the screen, and done opens MyCreationActivity with CLEAR_TOP. unbind
 * detaches both listeners and throws if called twice.
 */
package noise.reduser.noisereduser.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  public PlayVideoActivity target;

  public View backView;

  public View doneView;

  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btn_iv_back_click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_done, "method 'btn_iv_done_click'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Activity activity = target;
        // Launched with the application context but started from this activity's task. CLEAR_TOP
        // brings an existing MyCreationActivity forward and closes the activities above it.
        Intent intent = new Intent(activity.getApplicationContext(), MyCreationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is kept, since no fields of the activity need clearing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
