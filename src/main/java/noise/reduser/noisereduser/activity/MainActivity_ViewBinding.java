/*
 * Hand-written ButterKnife binding for the home screen. The constructor looks up nine buttons
 * under the given root view and gives each one a debounced click handler. Six of them open a
 * selection screen and pass a "Type" extra that tells the screen which operation to prepare.
 * Recording and settings open their screens directly, and the my-video button runs a storage
 * permission check instead of navigating. The constructor must run before `unbind`, which may be
 * called only once.
 */
package noise.reduser.noisereduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;

import com.karumi.dexter.Dexter;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.audio.callbacks.MainPermissionListener;

import noise.reduser.noisereduser.R;

/**
 * Wires the home-screen buttons to navigation. unbind() removes every listener set here.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind() clears it and uses it as the guard against a
     * second call.
     */
    public MainActivity target;

    /**
     * Each button is kept in a field only so unbind() can detach its listener afterwards.
     */
    public View videoNoiseReducerButton;
    public View recordingButton;
    public View trimAudioButton;
    public View convertAudioButton;
    public View audioBatchButton;
    public View videoBatchButton;
    public View settingButton;
    public View myVideoButton;
    public View audioNoiseReducerButton;


    /**
     * `source` is the root to search. findRequiredView fails with an exception naming the quoted
     * description when an id is missing, so every button listed here must exist in the layout.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_noice_reducer_audio, "method 'btn_iv_noice_reducer_audio_click'");
        audioNoiseReducerButton = view;
        // ButterKnife's debouncing listener lets one tap through and ignores the rapid repeats
        // that follow, so a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Bundle bundle = new Bundle();
                // Single-file audio denoise, trim and convert all open SelectAudioActivity. Only
                // this "Type" value ("AudioNoiseReduser", "TrimAudio" or "ConvertAudio") tells
                // them apart.
                bundle.putString("Type", "AudioNoiseReduser");
                Intent intent = new Intent(target, SelectAudioActivity.class);
                intent.putExtras(bundle);
                target.startActivity(intent);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_noice_reducer_video, "method 'btn_iv_noice_reducer_video_click'");
        videoNoiseReducerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", "VideoNoiseReduser");
                // The same pattern for video: "VideoNoiseReduser" goes to the single-selection
                // video screen.
                Intent intent = new Intent(target, SelectVideoActivity.class);
                intent.putExtras(bundle);
                target.startActivity(intent);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_recording, "method 'btn_iv_recording_click'");
        recordingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Recording and settings pass no extras, so the started screens get no "Type".
                target.startActivity(new Intent(target, RecodingActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_trim_audio, "method 'btn_tv_trim_audio_click'");
        trimAudioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", "TrimAudio");
                Intent intent = new Intent(target, SelectAudioActivity.class);
                intent.putExtras(bundle);
                target.startActivity(intent);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_convert_audio, "method 'btn_tv_convert_audio_click'");
        convertAudioButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", "ConvertAudio");
                Intent intent = new Intent(target, SelectAudioActivity.class);
                intent.putExtras(bundle);
                target.startActivity(intent);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_noice_reducer_audio_batch, "method 'btn_iv_noice_reducer_audio_batch_click'");
        audioBatchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", "AudioNoiseReduserBatch");
                // The batch buttons use the multiple-selection screens, with
                // "AudioNoiseReduserBatch" or "VideoNoiseReduserBatch" as the type.
                Intent intent = new Intent(target, SelectAudioMultipleActivity.class);
                intent.putExtras(bundle);
                target.startActivity(intent);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_noice_reducer_video_batch, "method 'btn_iv_noice_reducer_video_batch_click'");
        videoBatchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", "VideoNoiseReduserBatch");
                Intent intent = new Intent(target, SelectVideoMultipleActivity.class);
                intent.putExtras(bundle);
                target.startActivity(intent);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'btn_iv_setting_click'");
        settingButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startActivity(new Intent(target, SettingActivity.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_my_video, "method 'btn_iv_my_video_click'");
        myVideoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This button opens nothing itself. It asks for storage read permission through
                // Dexter, and MainPermissionListener, built with the activity, receives the grant
                // or denial.
                Dexter.withContext(target).withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(new MainPermissionListener(target)).check();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable after the field is cleared. A second call
        // finds the field null and throws IllegalStateException.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before the listeners, so the guard is already set for any later
            // call.
            this.target = null;

            audioNoiseReducerButton.setOnClickListener(null);
            audioNoiseReducerButton = null;
            videoNoiseReducerButton.setOnClickListener(null);
            videoNoiseReducerButton = null;
            recordingButton.setOnClickListener(null);
            recordingButton = null;
            trimAudioButton.setOnClickListener(null);
            trimAudioButton = null;
            convertAudioButton.setOnClickListener(null);
            convertAudioButton = null;
            audioBatchButton.setOnClickListener(null);
            audioBatchButton = null;
            videoBatchButton.setOnClickListener(null);
            videoBatchButton = null;
            settingButton.setOnClickListener(null);
            settingButton = null;
            myVideoButton.setOnClickListener(null);
            myVideoButton = null;
        }
    }
}
