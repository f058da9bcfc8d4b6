/*
 * Binds PlayNoiseActivity's two play buttons and its back and close buttons. Each play button
 * toggles its own track. If that track's flag is set, the handler clears both flags, resets both
 * icons and pauses it. Otherwise it shows its own view, hides the other, marks itself as the only
 * selected track and starts playback. The other track's view is set to GONE rather than explicitly
 * paused. Back and close both clear the task and open MainActivity, and unbind reverses every
 * binding.
 */
package noise.reduser.noisereduser.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

public class PlayNoiseActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null and throws if it already is.
   */
  public PlayNoiseActivity target;

  /**
   * These four view references are kept only so unbind can detach their listeners.
   */
  public View imgPlayOriginalView;

  public View imgPlayNoiselessView;

  public View backView;

  public View closeView;

  public PlayNoiseActivity_ViewBinding(final PlayNoiseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgPlay_original, "field 'imgPlay_original' and method 'btn_imgPlay_original_click'");
    target.imgPlay_original = Utils.castView(view, R.id.imgPlay_original, "field 'imgPlay_original'", ImageView.class);
    imgPlayOriginalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        PlayNoiseActivity activity = target;
        // The handler branches on this button's own flag. True means its track is selected and the
        // tap pauses it; false means the tap selects and starts it.
        if (activity.originalSelected) {
          activity.videoNoiseless.setVisibility(View.GONE);
          // The chained assignment sets both flags to Boolean.FALSE in one statement.
          activity.noiselessSelected = activity.originalSelected = Boolean.FALSE;
          activity.imgPlay_original.setBackgroundResource(R.drawable.play_round_noise);
          activity.imgPlay_noiseless.setBackgroundResource(R.drawable.play_round);
          activity.videoOriginal.pause();
        } else {
          // Only the original view is left on screen; the noiseless view is hidden, not paused.
          activity.videoOriginal.setVisibility(View.VISIBLE);
          activity.videoNoiseless.setVisibility(View.GONE);
          activity.originalSelected = Boolean.TRUE;
          activity.noiselessSelected = Boolean.FALSE;
          // The icons mirror the flags: the pause icon goes on the selected button and the idle
          // icons go elsewhere.
          activity.imgPlay_original.setBackgroundResource(R.drawable.paush_round);
          activity.imgPlay_noiseless.setBackgroundResource(R.drawable.play_round);
          activity.videoOriginal.start();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlay_noiseless, "field 'imgPlay_noiseless' and method 'btn_imgPlay_noiseless_click'");
    target.imgPlay_noiseless = Utils.castView(view, R.id.imgPlay_noiseless, "field 'imgPlay_noiseless'", ImageView.class);
    imgPlayNoiselessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        PlayNoiseActivity activity = target;
        // Mirrors the original button's handler with the roles swapped. When pausing, it hides the
        // original view and leaves its own visible.
        if (activity.noiselessSelected) {
          activity.videoOriginal.setVisibility(View.GONE);
          activity.originalSelected = activity.noiselessSelected = Boolean.FALSE;
          activity.imgPlay_original.setBackgroundResource(R.drawable.play_round_noise);
          activity.imgPlay_noiseless.setBackgroundResource(R.drawable.play_round);
          activity.videoNoiseless.pause();
        } else {
          activity.videoOriginal.setVisibility(View.GONE);
          activity.videoNoiseless.setVisibility(View.VISIBLE);
          activity.noiselessSelected = Boolean.TRUE;
          activity.originalSelected = Boolean.FALSE;
          activity.imgPlay_original.setBackgroundResource(R.drawable.play_round_noise);
          activity.imgPlay_noiseless.setBackgroundResource(R.drawable.paush_round);
          activity.videoNoiseless.start();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'btn_iv_back_click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Activity activity = target;
        Intent intent = new Intent(activity, MainActivity.class);
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity before MainActivity starts, so Back from MainActivity does not return here.
        activity.finishAffinity();
        activity.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'btn_iv_close_click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Activity activity = target;
        // Same as the back button: close also returns to a fresh MainActivity.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finishAffinity();
        activity.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    PlayNoiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay_original = null;
    target.imgPlay_noiseless = null;

    imgPlayOriginalView.setOnClickListener(null);
    imgPlayOriginalView = null;
    imgPlayNoiselessView.setOnClickListener(null);
    imgPlayNoiselessView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
