/*
 * On confirm, dismisses the conversion bottom sheet and starts ProcessActivity with type
 * "ConvertAudio". The bundle holds the source path, the settings that ConvertSettingsListener
 * wrote to the activity, the trim range and the name typed in the sheet. Whatever the activity
 * fields hold at tap time is sent.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;
import noise.reduser.noisereduser.activity.ProcessActivity;

public class StartProcessListener implements View.OnClickListener {
    public final ConvertAudioActivity activity;
    public final EditText nameInput;

    public StartProcessListener(ConvertAudioActivity activity, EditText editText) {
        this.activity = activity;
        this.nameInput = editText;
    }

    @Override
    public void onClick(View view) {
        this.activity.bottomSheet.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("srcFile", this.activity.audioPath);
        // "bitrate" carries the option flag and "bitrate_val" its value, such as -b:a with "192k"
        // or -q:a with "2".
        bundle.putString("bitrate", this.activity.bitrateOption);
        bundle.putString("bitrate_val", this.activity.bitrate);
        bundle.putString("frequency", this.activity.sampleRate);
        bundle.putString("channel", this.activity.channels);
        bundle.putString("fadeIn", this.activity.fadeInMode);
        bundle.putString("fadeInVal", this.activity.fadeInDuration);
        bundle.putString("fadeOut", this.activity.fadeOutMode);
        bundle.putString("fadeOutVal", this.activity.fadeOutDuration);
        // volume is set from normalizeLevel only when the settings dialog is confirmed, so a later
        // slider move without confirming is not sent.
        bundle.putInt("volume", this.activity.volume);
        bundle.putString("formateType", this.activity.extension);
        bundle.putString("mime_type", this.activity.mimeType);
        // Start and end are sent as int seconds taken from the activity.
        bundle.putInt("mStartPosition", this.activity.startSeconds);
        bundle.putInt("mEndPosition", this.activity.endSeconds);
        // Only the base name is sent; the extension goes separately as "formateType".
        bundle.putString("nameWithoutExtension", this.nameInput.getText().toString());
        bundle.putString("Type", "ConvertAudio");
        Intent intent = new Intent(this.activity, ProcessActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
