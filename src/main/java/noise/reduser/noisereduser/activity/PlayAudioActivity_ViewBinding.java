/*
 * Wires PlayAudioActivity's views and click handlers. The constructor looks up each required view
 * in the source hierarchy, assigns it to the activity's fields and attaches debounced listeners.
 * unbind later clears those fields and listeners. The play button toggles the activity's videoView
 * between paused and playing and swaps its icon. The back button closes the screen, and the done
 * button either closes it or opens MyCreationActivity, depending on the activity's type. The
 * handlers read the activity's videoView, handler, progressUpdater and type fields, so these must
 * be set before the user taps.
 */
package noise.reduser.noisereduser.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import noise.reduser.noisereduser.R;

public class PlayAudioActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  public PlayAudioActivity target;

  /**
   * This and the next two view references exist only so unbind can remove their click listeners;
   * the constructor fills them.
   */
  public View imgPlayView;

  public View backView;

  public View doneView;

  public PlayAudioActivity_ViewBinding(final PlayAudioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'btn_imgPlay_click'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a double tap does not
    // toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        PlayAudioActivity activity = target;
        // isPlaying picks the branch. If the video is playing, the tap pauses it and shows the
        // play icon; otherwise it resumes with the pause icon.
        if (activity.videoView.isPlaying()) {
          VideoView videoView = activity.videoView;
          if (videoView != null) {
            videoView.pause();
            activity.imgPlay.setBackgroundResource(R.drawable.play_round);
          }
        } else if (activity.videoView != null) {
          // restart the progress updates while playing
          activity.handler.removeCallbacks(activity.progressUpdater);
          activity.videoView.start();
          activity.imgPlay.setBackgroundResource(R.drawable.paush_round);
          // The first progress update runs 100 ms after start. Removing pending callbacks just
          // before this keeps repeated taps from queuing several updater chains.
          activity.handler.postDelayed(activity.progressUpdater, 100L);
        }
      }
    });
    // These four are plain field bindings with no listener; findRequiredViewAsType also checks the
    // view's class.
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_title_audio = Utils.findRequiredViewAsType(source, R.id.tv_title_audio, "field 'tv_title_audio'", TextView.class);
    target.tv_title_audio_sub = Utils.findRequiredViewAsType(source, R.id.tv_title_audio_sub, "field 'tv_title_audio_sub'", TextView.class);
    // This id binds only a method, not a field, so just a listener is attached.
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
        PlayAudioActivity activity = target;
        // An empty type opens MyCreationActivity with CLEAR_TOP; any other value just closes
        // this screen. A null type throws here.
        if (activity.type.equals("")) {
          Intent intent = new Intent(activity.getApplicationContext(), MyCreationActivity.class);
          // CLEAR_TOP makes an existing MyCreationActivity in the task come forward with the
          // activities above it closed, instead of stacking a new copy.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          activity.startActivity(intent);
        } else {
          activity.finish();
        }
      }
    });
  }

  @Override
  public void unbind() {
    PlayAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_title_audio = null;
    target.tv_title_audio_sub = null;

    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
