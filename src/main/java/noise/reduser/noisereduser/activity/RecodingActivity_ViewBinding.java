/*
 * Connects the recording screen's views to RecodingActivity. It looks up the record, stop and back
 * views in the given root, stores the two image views on the activity, and attaches debounced
 * click handlers. The record handler requests permissions through Dexter and hands the outcome to
 * a listener object. The stop handler ends the recording and moves on to MyCreationActivity, and
 * back closes the screen. unbind reverses this setup and may run only once, because it clears
 * target first.
 */
package noise.reduser.noisereduser.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.karumi.dexter.Dexter;

import app.audio.callbacks.RecordPermissionListener;
import app.audio.callbacks.MultiRecordPermissionListener;

import java.io.File;

import noise.reduser.noisereduser.R;

public class RecodingActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; unbind sets it to null, which also marks the
     * bindings as cleared.
     */
    public RecodingActivity target;
    /**
     * Views whose click listeners unbind must detach; the back view is held only here, since the
     * activity has no field for it.
     */
    public View imgRecordView;
    public View imgStopView;
    public View ivBackView;

    public RecodingActivity_ViewBinding (RecodingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_record, "field 'img_record' and method 'btn_img_record_click'");
        target.img_record = Utils.castView(view, R.id.img_record, "field 'img_record'", ImageView.class);
        imgRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Above API 29 only RECORD_AUDIO is requested; on API 29 and below
                // WRITE_EXTERNAL_STORAGE is requested too, with a listener for the
                // multi-permission report whose callbacks run on the calling thread.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Dexter.withContext(target)
                            .withPermission(Manifest.permission.RECORD_AUDIO)
                            .withListener(new RecordPermissionListener(target))
                            .check();
                } else {
                    Dexter.withContext(target)
                            .withPermissions(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).withListener(new MultiRecordPermissionListener(target))
                            .onSameThread()
                            .check();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.img_stop, "field 'img_stop' and method 'btn_img_stop_click'");
        target.img_stop = Utils.castView(view, R.id.img_stop, "field 'img_stop'", ImageView.class);
        imgStopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Reads recorder, chronometer and outputFilePath from the activity without checks,
                // so a recording must have been started before this button is used.
                target.recorder.stop();
                target.chronometer.stop();
                File file = new File(target.outputFilePath);
                // let the media scanner pick up the new recording
                target.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                // Returns the buttons to the idle state, with record shown and stop hidden.
                target.img_record.setVisibility(View.VISIBLE);
                target.img_stop.setVisibility(View.GONE);
                Toast.makeText(target, "Recording Completed", Toast.LENGTH_LONG).show();
                // Passes Type "RecordAudio" as an extra to MyCreationActivity; finishAffinity
                // closes the activities below this one in the task before the launch, and this
                // screen finishes after it.
                Bundle bundle = new Bundle();
                bundle.putString("Type", "RecordAudio");
                Intent intent = new Intent(target, MyCreationActivity.class);
                target.finishAffinity();
                intent.putExtras(bundle);
                target.startActivity(intent);
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'btn_iv_back_click'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        RecodingActivity target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to both image views and removes all three click
        // listeners.
        target.img_record = null;
        target.img_stop = null;

        imgRecordView.setOnClickListener(null);
        imgRecordView = null;
        imgStopView.setOnClickListener(null);
        imgStopView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
