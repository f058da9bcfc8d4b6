package noise.reduser.noisereduser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.callbacks.BatchProcessCallback;
import app.audio.callbacks.SingleProcessCallback;

import model.media.AudioFileItem;
import model.media.SelectedFileList;

import noise.reduser.noisereduser.R;

/**
 * Runs the ffmpeg job that "Type" names on the files its starter passed; SingleProcessCallback or
 * BatchProcessCallback moves on when the job reports back.
 */
public class ProcessActivity extends AppCompatActivity {
    public TextView tv_msg;
    public Button btn_next;
    public LinearLayout l_before_ads;
    public LinearLayout l_after_ads;
    public TextView tv_msg_bottom_2;

    public InterstitialAd interstitialAd;
    public String type;
    public String originalPath;
    public String outputPath;
    // Set by the callbacks: true after a batch, so the next button opens the creations list.
    public boolean openCreations = false;
    // Batch runs that have reported back, whatever their return code.
    public int requestCount = 0;
    public List<AudioFileItem> selectedFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        ButterKnife.bind(this);
        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        // The interstitial unit id is the one the splash stored under "ServerI".
        InterstitialAd.load(this, sharedPref.getString("ServerI", "0"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        Bundle extras = getIntent().getExtras();
        type = extras.getString("Type");
        String name = extras.getString("nameWithoutExtension");
        if (type.equals("AudioNoiseReduserBatch") || type.equals("VideoNoiseReduserBatch")) {
            // Every file goes into the folder of the single type, named prefix_1, prefix_2, ...
            String folderType = type.replace("Batch", "");
            String folder = outputFolder(folderType);
            selectedFiles = ((SelectedFileList) extras.getSerializable("selectedfiles")).items;
            for (int i = 0; i < selectedFiles.size(); i++) {
                String input = selectedFiles.get(i).path;
                String output = folder + name + "_" + (i + 1) + input.substring(input.lastIndexOf("."));
                FFmpeg.executeAsync(noiseCommand(folderType, input, extras.getString("ConvertingMode"), output),
                        new BatchProcessCallback(this, output, folderType));
            }
        } else if (type.equals("TrimAudio") || type.equals("ConvertAudio")) {
            originalPath = extras.getString("srcFile");
            String output = outputFolder(type) + name + "." + extras.getString("formateType");
            int start = extras.getInt("mStartPosition");
            int end = extras.getInt("mEndPosition");
            List<String> command = new ArrayList<>();
            command.add("-y");
            // 99999 for both positions stands for the whole file.
            if (start != 99999 || end != 99999) {
                command.add("-ss");
                command.add(String.valueOf(start));
                command.add("-to");
                command.add(String.valueOf(end));
            }
            command.add("-i");
            command.add(originalPath);
            command.add("-vn");
            if (type.equals("ConvertAudio")) {
                // The volume comes in percent; fades are placed on the output's own timeline.
                String filter = "volume=" + (extras.getInt("volume") / 100f);
                if (extras.getString("fadeIn").equals("ON")) {
                    filter += ",afade=t=in:st=0:d=" + extras.getString("fadeInVal");
                }
                if (extras.getString("fadeOut").equals("ON")) {
                    int fadeOutSeconds = Integer.parseInt(extras.getString("fadeOutVal"));
                    filter += ",afade=t=out:st=" + Math.max(0, end - start - fadeOutSeconds) + ":d=" + fadeOutSeconds;
                }
                command.add("-af");
                command.add(filter);
                command.add("-ar");
                command.add(extras.getString("frequency"));
                command.add("-ac");
                command.add(extras.getString("channel"));
                command.add(extras.getString("bitrate"));
                command.add(extras.getString("bitrate_val"));
            }
            command.add(output);
            FFmpeg.executeAsync(command.toArray(new String[0]), new SingleProcessCallback(this, output));
        } else {
            originalPath = extras.getString("AudioPath");
            String output = outputFolder(type) + name + "." + extras.getString("AudioExtension");
            FFmpeg.executeAsync(noiseCommand(type, originalPath, extras.getString("ConvertingMode"), output),
                    new SingleProcessCallback(this, output));
        }
    }

    // arnndn with the model file, or afftdn when there is none; a video keeps its video stream.
    private static String[] noiseCommand(String folderType, String input, String model, String output) {
        String filter = model.equals("") ? "afftdn" : "arnndn=m=" + model;
        if (folderType.equals("VideoNoiseReduser")) {
            return new String[]{"-y", "-i", input, "-af", filter, "-c:v", "copy", output};
        }
        return new String[]{"-y", "-i", input, "-af", filter, output};
    }

    // Music/<folderName>/<type>/ from Android R on, else <storage root>/<folderName>/<type>/, as
    // RecodingActivity.buildOutputFilePath places recordings.
    private String outputFolder(String folderType) {
        String root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/" + getResources().getString(R.string.folderName);
        } else {
            root = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folderName);
        }
        File folder = new File(root + "/" + folderType);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return root + "/" + folderType + "/";
    }

    public void deleteDirectory(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        path.delete();
    }

    @Override
    public void onBackPressed() {
        // The system back does what the back arrow does: cancel ffmpeg and close.
        findViewById(R.id.iv_back).performClick();
    }
}
