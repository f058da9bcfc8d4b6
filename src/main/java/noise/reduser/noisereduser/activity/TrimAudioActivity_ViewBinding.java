/*
 * Connects a TrimAudioActivity's layout to its fields and click handlers, and later undoes that
 * connection. The constructor looks up each required view in the source hierarchy, stores it on
 * the activity and attaches debouncing click listeners for back, download and play/pause. It keeps
 * its own references to the three clicked views so that unbind can detach their listeners. unbind
 * works once; a second call throws.
 */
package noise.reduser.noisereduser.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.audio.callbacks.TrimCancelClickListener;
import app.audio.callbacks.TrimProcessClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import noise.reduser.noisereduser.R;

public class TrimAudioActivity_ViewBinding implements Unbinder {
  public TrimAudioActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  public View viewIvBack;

  public View viewIvDownload;

  public View viewImgPlay;

  public TrimAudioActivity_ViewBinding(final TrimAudioActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'btn_iv_back_click'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'btn_iv_download_click'");
    target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TrimAudioActivity activity = target;
        // Mode 0 is Context.MODE_PRIVATE; the preferences file is named by the folderName string
        // resource.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources()
            .getString(R.string.folderName), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Count downloads until the user has left a review
        if (sharedPreferences.getString("IsReviewDone", "0").equals("0")) {
          // For example, a stored AddTotal of 3 becomes 4, but only while IsReviewDone is still
          // "0"; apply writes asynchronously.
          editor.putInt("AddTotal", sharedPreferences.getInt("AddTotal", 0) + 1);
          editor.apply();
        }
        View sheetView = activity.getLayoutInflater().inflate(R.layout.l_bottom_download, null);
        // Each click builds a fresh sheet and overwrites the activity's dialog field.
        activity.dialog = new BottomSheetDialog(activity);
        EditText fileNameInput = (EditText) sheetView.findViewById(R.id.etv_fileName);
        fileNameInput.setText(activity.fileName);
        // Puts the cursor after the prefilled name, so fileName must not be null here.
        fileNameInput.setSelection(activity.fileName.length());
        ((TextView) sheetView.findViewById(R.id.tv_cancel_mpdel)).setOnClickListener(new TrimCancelClickListener(activity));
        TextView convertButton = (TextView) sheetView.findViewById(R.id.tv_convert_mpdel);
        convertButton.setText("TRIM AUDIO");
        // The listener gets the EditText itself, so it reads whatever name is typed when it is
        // clicked.
        convertButton.setOnClickListener(new TrimProcessClickListener(activity, fileNameInput));
        activity.dialog.setContentView(sheetView);
        activity.dialog.show();
      }
    });
    target.txtVideoTrimSeconds = Utils.findRequiredViewAsType(source, R.id.txtVideoTrimSeconds, "field 'txtVideoTrimSeconds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'btn_imgPlay_click'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TrimAudioActivity activity = target;
        if (activity.videoView.isPlaying()) {
          VideoView videoView = activity.videoView;
          if (videoView != null) {
            videoView.pause();
            // The icon shows the next action: play after pausing, pause after starting.
            activity.imgPlay.setBackgroundResource(R.drawable.play_round);
          }
        } else {
          VideoView videoView = activity.videoView;
          if (videoView != null) {
            videoView.start();
            activity.imgPlay.setBackgroundResource(R.drawable.paush_round);
            // Restart the progress updates when playback begins from the start
            if (activity.seekBar.getProgress() == 0) {
              activity.txtCurrentTime.setText("00:00");
              // Progress updates restart, 100 ms later, only when playback begins from position
              // zero.
              activity.handler.postDelayed(activity.progressUpdater, 100L);
            }
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    TrimAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest is what makes a second unbind call fail the check above.
    this.target = null;

    target.txtVideoTrimSeconds = null;
    target.imgPlay = null;

    // Removing the listeners drops their references to the activity held by the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
  }
}
