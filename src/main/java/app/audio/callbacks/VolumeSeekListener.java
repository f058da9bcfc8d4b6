/*
 * Keeps the volume slider on multiples of 10, stores the level on the activity as normalizeLevel
 * and shows it as a percentage. ConvertSettingsListener copies normalizeLevel into volume when the
 * settings dialog is confirmed.
 */
package app.audio.callbacks;

import android.widget.SeekBar;
import android.widget.TextView;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ConvertAudioActivity activity;
    public final TextView label;

    public VolumeSeekListener(ConvertAudioActivity activity, TextView textView) {
        this.activity = activity;
        this.label = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // snap the level to steps of 10
        int stepped = (progress / 10) * 10;
        // If this change triggers the callback again, the value is already a multiple of 10 and
        // maps to itself.
        seekBar.setProgress(stepped);
        this.activity.normalizeLevel = stepped;
        TextView textView = this.label;
        StringBuilder sb = new StringBuilder();
        sb.append(stepped);
        sb.append("%");
        // The label shows the stepped value, for example "40%".
        textView.setText(sb.toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
