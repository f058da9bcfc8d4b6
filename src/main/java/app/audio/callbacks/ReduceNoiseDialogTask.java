/*
 * Runs after a video has been copied to a temp file. If the activity is not finishing and the
 * copied path is non-empty, it hides the spinner. Then, only for type "VideoNoiseReduser", it
 * shows a bottom sheet whose name field is prefilled with the default name. Confirm bumps the same
 * usage counter as batch mode and starts ProcessActivity with the path, extension, MIME type,
 * type, chosen name and optional model path. Cancel only dismisses the sheet.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.ProcessActivity;
import noise.reduser.noisereduser.activity.SelectVideoActivity;

public class ReduceNoiseDialogTask implements Runnable {
    public final SelectVideoActivity activity;
    public final String defaultName;
    public final String extension;
    public final String mimeType;
    public final Object result;

    public ReduceNoiseDialogTask(SelectVideoActivity selectVideoActivity, Object result, String defaultName, String extension, String mimeType) {
        this.activity = selectVideoActivity;
        this.result = result;
        this.defaultName = defaultName;
        this.extension = extension;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            // result must be a non-null String. Any other type fails the cast, and null fails the
            // equals call below.
            final String resultPath = (String) this.result;
            // An empty path does nothing more, so the spinner is left as it was.
            if (!resultPath.equals("")) {
                this.activity.spinner.setVisibility(View.GONE);
                if (this.activity.type.equals("VideoNoiseReduser")) {
                    View sheetView = this.activity.getLayoutInflater().inflate(R.layout.l_bottom_download, null);
                    this.activity.bottomSheet = new BottomSheetDialog(this.activity);
                    final EditText editText = (EditText) sheetView.findViewById(R.id.etv_fileName);
                    editText.setText(this.defaultName);
                    // Placing the cursor at the end of the prefilled text lets typing extend the
                    // name.
                    editText.setSelection(this.defaultName.length());
                    ((TextView) sheetView.findViewById(R.id.tv_cancel_mpdel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReduceNoiseDialogTask.this.activity.bottomSheet.dismiss();
                        }
                    });
                    TextView textView = (TextView) sheetView.findViewById(R.id.tv_convert_mpdel);
                    textView.setText("REDUCE NOISE");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ReduceNoiseDialogTask.this.activity.bottomSheet.dismiss();
                            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), 0);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            // The counter is incremented only while "IsReviewDone" reads "0" (its
                            // default when the key is absent). For example, AddTotal 0 becomes 1.
                            if (sharedPreferences.getString("IsReviewDone", "0").equals("0")) {
                                edit.putInt("AddTotal", sharedPreferences.getInt("AddTotal", 0) + 1);
                                edit.apply();
                            }
                            File file = new File(ReduceNoiseDialogTask.this.activity.getExternalFilesDir("temp").getPath() + "/font.rnnn");
                            // ConvertingMode is the temp/font.rnnn path when that file exists at
                            // tap time; otherwise it is an empty string.
                            String path = file.exists() ? file.getPath() : "";
                            Bundle bundle = new Bundle();
                            bundle.putString("AudioPath", resultPath);
                            // Every dot is removed, so ".mp4" becomes "mp4".
                            bundle.putString("AudioExtension", ReduceNoiseDialogTask.this.extension.replace(".", ""));
                            bundle.putString("AudioMimeType", ReduceNoiseDialogTask.this.mimeType);
                            // Given the check above, this is always "VideoNoiseReduser" here.
                            bundle.putString("Type", ReduceNoiseDialogTask.this.activity.type);
                            // The name is read at tap time, so edits made in the sheet are used.
                            bundle.putString("nameWithoutExtension", editText.getText().toString());
                            bundle.putString("ConvertingMode", path);
                            Intent intent = new Intent(ReduceNoiseDialogTask.this.activity.getApplicationContext(), ProcessActivity.class);
                            intent.putExtras(bundle);
                            ReduceNoiseDialogTask.this.activity.startActivity(intent);
                        }
                    });
                    this.activity.bottomSheet.setContentView(sheetView);
                    this.activity.bottomSheet.show();
                }
            }
        }
    }
}
