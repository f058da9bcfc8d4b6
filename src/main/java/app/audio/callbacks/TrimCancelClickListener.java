/*
 * Closes the trim screen's dialog with hide, which keeps the dialog instance;
 * TrimProcessClickListener uses dismiss instead.
 */
package app.audio.callbacks;

import android.view.View;

import noise.reduser.noisereduser.activity.TrimAudioActivity;

public class TrimCancelClickListener implements View.OnClickListener {

  public final TrimAudioActivity activity;

  public TrimCancelClickListener(TrimAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dialog.hide();
  }
}
