/*
 * Drives the recording screen. onCreate binds the record and stop icons, resets the chronometer to
 * zero and shows only the record icon. buildOutputFilePath chooses where a new recording goes
 * based on the API level. prepareRecorder creates a MediaRecorder set for microphone input with
 * AAC in an MPEG-4 container, writing to outputFilePath, which must be assigned before that call.
 * onPause releases any recorder, stops and resets the chronometer and returns the icons to their
 * idle state.
 */
package noise.reduser.noisereduser.activity;

import android.content.ContentValues;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import common.util.UriFileUtils;

import java.io.File;
import java.util.Date;
import java.util.Random;

import noise.reduser.noisereduser.R;

public class RecodingActivity extends AppCompatActivity {
    @BindView(R.id.img_record)
    public ImageView img_record;
    @BindView(R.id.img_stop)
    public ImageView img_stop;
    /**
     * Shows recording time. Setting its base to elapsedRealtime makes it read zero until started.
     */
    public Chronometer chronometer;
    /**
     * Null until a path is assigned; prepareRecorder passes it to setOutputFile.
     */
    public String outputFilePath = null;
    /**
     * Null until prepareRecorder creates it; onPause releases it when non-null.
     */
    public MediaRecorder recorder = null;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recoding);
        ButterKnife.bind(this);
        chronometer = findViewById(R.id.chronometer);
        // With the "%s" format the chronometer shows only its elapsed time, such as 01:05.
        chronometer.setFormat("%s");
        chronometer.setBase(SystemClock.elapsedRealtime());
        img_record.setVisibility(View.VISIBLE);
        img_stop.setVisibility(View.GONE);
        new Random();
    }

    /*
    Builds the output path of a new recording in the RecordAudio folder.
    On API 29 the file is created through MediaStore instead.
    */
    public static String buildOutputFilePath(RecodingActivity activity) {
        File file = null;
        // The name stem is "Recording " plus the current epoch milliseconds. For example, a clock
        // of 123456 ms gives "Recording 123456.mp3" on the branches that build the name
        // themselves.
        String time = "Recording " + new Date().getTime();
        String path;
        // API 30 and above build a plain path under the public Music folder; versions below 29 use
        // the external storage root further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)+ "/"+ activity.getResources().getString(R.string.folderName));
            if (!rootFile.exists()) {
                // mkdir creates one level only, so the app folder is made before RecordAudio
                // inside it.
                rootFile.mkdir();
            }
            File rootFile1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)+ "/"+ activity.getResources().getString(R.string.folderName)+"/RecordAudio");
            if (!rootFile1.exists()) {
                rootFile1.mkdir();
            }
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)+ "/"+ activity.getResources().getString(R.string.folderName)+"/RecordAudio/";
            // For a folderName of F, this returns .../Music/F/RecordAudio/Recording <millis>.mp3.
            return path + time + ".mp3";
        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
            ContentValues cv_amr = new ContentValues();
            cv_amr.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/"+ activity.getResources().getString(R.string.folderName)+"/RecordAudio");
            cv_amr.put(MediaStore.Audio.Media.TITLE, time);
            cv_amr.put(MediaStore.Audio.Media.DISPLAY_NAME, time+".mp3");
            cv_amr.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            // DATE_ADDED is stored in seconds, hence the division; DATE_TAKEN is given in
            // milliseconds.
            cv_amr.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            cv_amr.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
            // insert creates the MediaStore entry under the RELATIVE_PATH set above and returns
            // its content Uri.
            Uri contentUri1 = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv_amr);
            try {
                // The content Uri is turned into a File so that this branch, like the others,
                // returns a plain path string.
                file = UriFileUtils.getFile(activity, contentUri1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }else {
            // Below API 29 the folders sit directly under the external storage root rather than
            // under Music.
            File rootFile = new File(Environment.getExternalStorageDirectory() + "/" + activity.getResources().getString(R.string.folderName));
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
            File rootFile1 = new File(Environment.getExternalStorageDirectory() + "/" + activity.getResources().getString(R.string.folderName) + "/RecordAudio");
            if (!rootFile1.exists()) {
                rootFile1.mkdir();
            }
            path = Environment.getExternalStorageDirectory() + "/" + activity.getResources().getString(R.string.folderName) + "/RecordAudio/";
            return path + time + ".mp3";
        }
    }
    public void prepareRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The setters run in the order MediaRecorder requires: audio source, then output format,
        // then encoder, then output file.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // outputFilePath is null by default, so it must be assigned before this method runs.
        recorder.setOutputFile(outputFilePath);
    }

    @Override
    public void onPause() {
        super.onPause();
        // if were going offscreen then release
        // recorder
        if (recorder != null) {
            // release frees the microphone and native resources, and the recorder cannot be used
            // again afterwards.
            recorder.release();
        }
        chronometer.stop();
        chronometer.setFormat("%s");
        // Resetting the base and showing only the record icon return the screen to its onCreate
        // state, so a resumed screen reads zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        img_record.setVisibility(View.VISIBLE);
        img_stop.setVisibility(View.GONE);
    }
}
