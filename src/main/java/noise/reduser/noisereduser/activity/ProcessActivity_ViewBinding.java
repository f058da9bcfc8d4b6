/*
 * Binds ProcessActivity's message views, ad containers and buttons, and decides where the user
 * goes after processing. Next reads openCreations, type, originalPath and outputPath from the
 * activity. When openCreations is set, or type is not one of the two noise-reducer types, it
 * deletes the temp folder and opens MyCreationActivity with the type. For AudioNoiseReduser and
 * VideoNoiseReduser it passes both file paths to PlayNoiseActivity instead. Back and cancel both
 * stop the running FFmpeg job and close the screen.
 */
package noise.reduser.noisereduser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.arthenica.mobileffmpeg.FFmpeg;

import noise.reduser.noisereduser.R;

public class ProcessActivity_ViewBinding implements Unbinder {
  public ProcessActivity target;

  public View nextView;

  public View backView;

  public View cancelView;

  public ProcessActivity_ViewBinding(final ProcessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'btn_next_click'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ProcessActivity activity = target;
        // openCreations takes priority over type: when set, the user goes to MyCreationActivity
        // even for the noise-reduction types.
        if (activity.openCreations) {
          // The temp folder is removed only on the MyCreationActivity paths; the comparison path
          // skips this deletion.
          activity.deleteDirectory(activity.getExternalFilesDir("temp"));
          Bundle bundle = new Bundle();
          bundle.putString("Type", activity.type);
          Intent intent = new Intent(activity, MyCreationActivity.class);
          activity.finishAffinity();
          intent.putExtras(bundle);
          activity.startActivity(intent);
        } else {
          Bundle bundle;
          Intent intent;
          // type must be non-null here. Only these two exact strings lead to the comparison
          // screen; any other value goes to MyCreationActivity.
          if (!activity.type.equals("AudioNoiseReduser") && !activity.type.equals("VideoNoiseReduser")) {
            activity.deleteDirectory(activity.getExternalFilesDir("temp"));
            bundle = new Bundle();
            bundle.putString("Type", activity.type);
            intent = new Intent(activity, MyCreationActivity.class);
          } else {
            // noise reduction results open the original/noiseless comparison screen
            bundle = new Bundle();
            bundle.putString("Type", activity.type);
            // PlayNoiseActivity reads these two keys in onCreate and parses each into a Uri for
            // its VideoView.
            bundle.putString("srcFile_original", activity.originalPath);
            bundle.putString("srcFile_noiseless", activity.outputPath);
            intent = new Intent(activity, PlayNoiseActivity.class);
          }
          // On both branches finishAffinity runs before startActivity, closing this activity and
          // those below it with the same affinity, so Back cannot return to processing.
          activity.finishAffinity();
          intent.putExtras(bundle);
          activity.startActivity(intent);
        }
      }
    });
    target.l_after_ads = Utils.findRequiredViewAsType(source, R.id.l_after_ads, "field 'l_after_ads'", LinearLayout.class);
    target.l_before_ads = Utils.findRequiredViewAsType(source, R.id.l_before_ads, "field 'l_before_ads'", LinearLayout.class);
    target.tv_msg_bottom_2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_bottom_2, "field 'tv_msg_bottom_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btn_iv_back_click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Activity activity = target;
        // The toast is shown first, then FFmpeg.cancel stops the running execution, then the
        // screen closes.
        Toast.makeText(activity, "process cancelled", Toast.LENGTH_SHORT).show();
        FFmpeg.cancel();
        activity.finish();
      }
    });
    // The cancel text does exactly what the back button does.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'btn_tv_cancel_click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Activity activity = target;
        Toast.makeText(activity, "process cancelled", Toast.LENGTH_SHORT).show();
        FFmpeg.cancel();
        activity.finish();
      }
    });
  }

  @Override
  public void unbind() {
    ProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;
    target.l_after_ads = null;
    target.l_before_ads = null;
    target.tv_msg_bottom_2 = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
