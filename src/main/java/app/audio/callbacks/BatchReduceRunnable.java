/*
 * Runs when the multi-select audio screen is ready to start batch noise reduction. If the activity
 * is not finishing, it hides the progress bar. Then, only when audioType is
 * "AudioNoiseReduserBatch", it shows a bottom sheet that asks for a file-name prefix, prefilled
 * with "Batch". Cancel only dismisses the sheet. Confirm bumps a usage counter and starts
 * ProcessActivity with the selected files, the prefix and an optional model path.
 */
package app.audio.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import model.media.SelectedFileList;
import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.activity.ProcessActivity;
import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;

public class BatchReduceRunnable implements Runnable {
    public final SelectAudioMultipleActivity activity;

    public BatchReduceRunnable(SelectAudioMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            SelectedFileList selectedFileList = new SelectedFileList();
            // The list gets the same mergeJobs object by reference, not a copy, so changes made to
            // mergeJobs before confirm are what get sent.
            selectedFileList.items = activity.mergeJobs;
            // The bundle is created now but filled only inside the confirm handler. A second
            // confirm tap puts the same keys again, overwriting the earlier values.
            Bundle bundle = new Bundle();
            // The progress bar is hidden (8 is GONE) for every audioType. For any other type,
            // nothing else happens after this.
            activity.progressBar.setVisibility(8);
            if (activity.audioType.equals("AudioNoiseReduserBatch")) {
                View sheetView = activity.getLayoutInflater().inflate(R.layout.l_bottom_download, null);
                // The new dialog is stored on the activity so both button handlers can dismiss it
                // through the field. Any earlier sheet reference is replaced.
                activity.bottomSheet = new BottomSheetDialog(activity);
                TextInputLayout textInputLayout = (TextInputLayout) sheetView.findViewById(R.id.text_input_layout);
                textInputLayout.setHint("File Name Prefix");
                EditText editText = (EditText) sheetView.findViewById(R.id.etv_fileName);
                editText.setText("Batch");
                ((TextView) sheetView.findViewById(R.id.tv_cancel_mpdel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BatchReduceRunnable.this.activity.bottomSheet.dismiss();
                    }
                });
                TextView textView = (TextView) sheetView.findViewById(R.id.tv_convert_mpdel);
                textView.setText("BATCH REDUCE NOISE");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BatchReduceRunnable.this.activity.bottomSheet.dismiss();
                        BatchReduceRunnable.this.activity.progressBar.setVisibility(8);
                        // Mode 0 is private. The preferences file is named by the folderName
                        // string resource.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), 0);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // The counter grows only while "IsReviewDone" reads "0", which is also the
                        // default when the key is absent. For example, AddTotal 2 becomes 3.
                        if (sharedPreferences.getString("IsReviewDone", "0").equals("0")) {
                            edit.putInt("AddTotal", sharedPreferences.getInt("AddTotal", 0) + 1);
                            edit.apply();
                        }
                        File file = new File(BatchReduceRunnable.this.activity.getExternalFilesDir("temp").getPath() + "/font.rnnn");
                        // ConvertingMode carries the temp/font.rnnn path only if that file exists
                        // at tap time; otherwise it is an empty string.
                        String path = file.exists() ? file.getPath() : "";
                        bundle.putSerializable("selectedfiles", selectedFileList);
                        bundle.putString("Type", "AudioNoiseReduserBatch");
                        // The prefix is read when confirm is tapped, so edits made in the sheet
                        // are the ones used.
                        bundle.putString("nameWithoutExtension", editText.getText().toString());
                        bundle.putString("ConvertingMode", path);
                        Intent intent = new Intent(BatchReduceRunnable.this.activity.getApplicationContext(), ProcessActivity.class);
                        intent.putExtras(bundle);
                        BatchReduceRunnable.this.activity.startActivity(intent);
                    }
                });
                activity.bottomSheet.setContentView(sheetView);
                activity.bottomSheet.show();
            }
        }
    }
}
