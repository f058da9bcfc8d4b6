/*
 * Routes one copied audio file to the screen that the activity's audioType selects, once the
 * background copy has produced a path. The constructor captures the copy result and the item's
 * name, extension and MIME type. run reads the activity's shared progressBar, audioType and
 * bottomSheet fields and hides the progress bar. It then either asks for an output name in a
 * bottom sheet before opening ProcessActivity, or opens TrimAudioActivity or ConvertAudioActivity
 * at once. Any other audioType only hides the progress bar.
 */
package app.audio.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.ConvertAudioActivity;
import noise.reduser.noisereduser.activity.ProcessActivity;
import noise.reduser.noisereduser.activity.SelectAudioActivity;
import noise.reduser.noisereduser.activity.TrimAudioActivity;

public class AudioActionRunnable implements Runnable {

    public final SelectAudioActivity activity;
    /**
     * Copy result, kept as Object; it is cast to String when the bundle is built, so a value of
     * any other type makes that step throw ClassCastException.
     */
    public final Object path;
    public final String name;
    public final String extension;
    public final String mimeType;

    public AudioActionRunnable(
            SelectAudioActivity activity,
            Object path,
            String name,
            String extension,
            String mimeType) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.extension = extension;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        // path equals "" only when it is the empty String. That case, or a finishing activity,
        // skips all work and leaves the progress bar as it was.
        if (!activity.isFinishing() && !path.equals("")) {
            activity.progressBar.setVisibility(View.GONE);
            if (activity.audioType.equals("AudioNoiseReduser")) {
                @SuppressLint("InflateParams") View view = activity.getLayoutInflater().inflate(
                        R.layout.l_bottom_download, null);
                // The sheet is stored on the activity so that both button listeners below can
                // dismiss it through that same field.
                activity.bottomSheet = new BottomSheetDialog(activity);

                EditText name_edit = view.findViewById(R.id.etv_fileName);
                name_edit.setText(name);
                // The cursor is placed after the prefilled name, so typing extends it rather than
                // replacing it.
                name_edit.setSelection(name.length());
                TextView cancelTextView = view.findViewById(R.id.tv_cancel_mpdel);
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.bottomSheet.dismiss();
                    }
                });
                TextView okTextView = view.findViewById(R.id.tv_convert_mpdel);
                okTextView.setText("REDUCE NOISE");
                okTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.bottomSheet.dismiss();
                        SharedPreferences folderNamePref = activity.getSharedPreferences(
                                activity.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
                        SharedPreferences.Editor folderNameEditor = folderNamePref.edit();
                        // A missing IsReviewDone entry reads as "0", so AddTotal is counted up on
                        // every confirm until that flag holds another value; for example, 2
                        // becomes 3.
                        String IsReviewDone = folderNamePref.getString("IsReviewDone", "0");
                        if (IsReviewDone.equals("0")) {
                            folderNameEditor.putInt("AddTotal", folderNamePref.getInt("AddTotal", 0)
                                    + 1);
                            folderNameEditor.apply();
                        }

                        // Checked on each confirm: when this temp file exists its path is sent as
                        // ConvertingMode, otherwise an empty string is.
                        String filename = activity.getExternalFilesDir("temp").getPath() + "/font.rnnn";
                        File fontFile = new File(filename);
                        String fontPath = "";
                        if (fontFile.exists()) {
                            fontPath = fontFile.getPath();
                        }

                        Bundle b = new Bundle();
                        b.putString("AudioPath", (String) path);
                        b.putString("nameWithoutExtension", name);
                        // replace removes every dot, not only the leading one, so ".mp3" is sent
                        // as "mp3".
                        b.putString("AudioExtension", extension.replace(".", ""));
                        b.putString("AudioMimeType", mimeType);
                        b.putString("Type", activity.audioType);
                        // This put comes after the earlier nameWithoutExtension entry, so the name
                        // typed in the sheet replaces the original name in the bundle.
                        b.putString("nameWithoutExtension", name_edit.getText().toString());
                        b.putString("ConvertingMode", fontPath);

                        Intent intent = new Intent(
                                activity.getApplicationContext(), ProcessActivity.class);
                        intent.putExtras(b);
                        activity.startActivity(intent);
                    }
                });
                activity.bottomSheet.setContentView(view);
                activity.bottomSheet.show();
            } else if (activity.audioType.equals("TrimAudio")) {
                Bundle b = new Bundle();
                b.putString("AudioPath", (String) path);
                b.putString("nameWithoutExtension", name);
                b.putString("AudioExtension", extension.replace(".", ""));
                b.putString("AudioMimeType", mimeType);
                b.putString("Type", activity.audioType);
                // Same value as the earlier put, so the trim screen gets the original name
                // unchanged.
                b.putString("nameWithoutExtension", name);
                Intent intent = new Intent(activity.getApplicationContext(), TrimAudioActivity.class);
                intent.putExtras(b);
                activity.startActivity(intent);
            } else if (activity.audioType.equals("ConvertAudio")) {
                // Unlike the other two branches, this one adds no Type entry to the bundle.
                Bundle b = new Bundle();
                b.putString("AudioPath", (String) path);
                b.putString("nameWithoutExtension", name);
                b.putString("AudioExtension", extension.replace(".", ""));
                b.putString("AudioMimeType", mimeType);
                Intent intent = new Intent(activity.getApplicationContext(), ConvertAudioActivity.class);
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        }
    }
}
