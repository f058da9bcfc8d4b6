/*
 * Confirms a trim. It dismisses the dialog, puts the activity's source path, format, MIME type,
 * start and end positions and the typed name into a bundle, and opens ProcessActivity with Type
 * "TrimAudio".
 */
package app.audio.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import noise.reduser.noisereduser.activity.ProcessActivity;
import noise.reduser.noisereduser.activity.TrimAudioActivity;

public class TrimProcessClickListener implements View.OnClickListener {

  public final TrimAudioActivity activity;
  public final EditText nameText;

  public TrimProcessClickListener(TrimAudioActivity activity, EditText nameText) {
    this.activity = activity;
    this.nameText = nameText;
  }

  @Override
  public void onClick(View v) {
    activity.dialog.dismiss();
    // Whole audio selected: mark both positions with 99999
    if (activity.totalSeconds == (activity.endSeconds - activity.startSeconds)) {
      activity.startSeconds = 99999;
      activity.endSeconds = 99999;
    }
    Bundle b = new Bundle();
    b.putString("srcFile", activity.audioPath);
    // Every dot is stripped, so ".m4a" is sent as "m4a".
    b.putString("formateType", activity.audioExtension.replace(".", ""));
    b.putString("mime_type", activity.audioMimeType);
    b.putInt("mStartPosition", activity.startSeconds);
    b.putInt("mEndPosition", activity.endSeconds);
    b.putString("nameWithoutExtension", nameText.getText().toString());
    b.putString("Type", "TrimAudio");
    Intent i = new Intent(activity, ProcessActivity.class);
    i.putExtras(b);
    activity.startActivity(i);
  }
}
