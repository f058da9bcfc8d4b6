/*
 * Builds and shows a bottom-sheet dialog on the multi-select screen that asks for a file-name
 * prefix and, on confirm, sends the activity's prepared audio file list to ProcessActivity as a
 * batch job. The runnable stores the dialog in the activity's shared bottomSheetDialog field, so
 * both button listeners dismiss that same instance. Confirming first bumps a stored counter while
 * no review is recorded, then fills a bundle and starts the processing screen; cancelling only
 * dismisses. It reads activity.audioFiles, so it must run after that list has been filled.
 */
package app.audio.callbacks;

import android.content.Context;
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
import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;

public class BatchDialogRunnable implements Runnable {
    public final SelectVideoMultipleActivity activity;

    public BatchDialogRunnable(SelectVideoMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is built once the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (!activity.isFinishing()) {

            View inflate = activity.getLayoutInflater().inflate(R.layout.l_bottom_download, null);
            // Each run puts a new dialog in the shared field, replacing any earlier one.
            activity.bottomSheetDialog = new BottomSheetDialog(activity);

            TextInputLayout titleInputLayout = inflate.findViewById(R.id.text_input_layout);
            titleInputLayout.setHint("File Name Prefix");

            final EditText titleInput = inflate.findViewById(R.id.etv_fileName);
            titleInput.setText("Batch");

            TextView cancelText = inflate.findViewById(R.id.tv_cancel_mpdel);
            cancelText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.bottomSheetDialog.dismiss();
                }
            });

            TextView convertText = inflate.findViewById(R.id.tv_convert_mpdel);
            convertText.setText("BATCH REDUCE NOISE");
            convertText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    activity.bottomSheetDialog.dismiss();

                    activity.progressBar.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // The "AddTotal" counter only grows while the review flag is still "0", which
                    // is also its default when unset. Once the rating or feedback listeners write
                    // "1", counting stops. MainResetCountListener sets the counter back to 0.
                    String isReviewDone = sharedPreferences.getString("IsReviewDone", "0");
                    if (isReviewDone.equals("0")) {
                        int total = sharedPreferences.getInt("AddTotal", 0);
                        total = total + 1;
                        edit.putInt("AddTotal", total);
                        edit.apply();
                    }

                    // If this temp file exists, its path is sent under "ConvertingMode". Otherwise
                    // that key carries an empty string.
                    File fontsDownloadSourceFile = new File(activity.getExternalFilesDir("temp").getPath() + "/font.rnnn");
                    String fontsDirPath = "";
                    if (fontsDownloadSourceFile.exists()) {
                        fontsDirPath = fontsDownloadSourceFile.getPath();
                    }

                    SelectedFileList sL = new SelectedFileList();
                    sL.items = activity.audioFiles;


                    Bundle bundle = new Bundle();
                    activity.progressBar.setVisibility(View.GONE);
                    bundle.putSerializable("selectedfiles", sL);
                    bundle.putString("Type", "VideoNoiseReduserBatch");
                    // The typed prefix goes out as entered, so an empty field sends an empty
                    // string.
                    bundle.putString("nameWithoutExtension", titleInput.getText().toString());
                    bundle.putString("ConvertingMode", fontsDirPath);
                    Intent intent = new Intent(activity.getApplicationContext(), ProcessActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });

            activity.bottomSheetDialog.setContentView(inflate);
            activity.bottomSheetDialog.show();
        }
    }
}
