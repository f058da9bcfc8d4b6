package noise.reduser.noisereduser.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import d.b.k.g_2;

import noise.reduser.noisereduser.R;

/**
 * Shows the app version and the folder path where output audio is written.
 */
public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.tv_version)
    public TextView tv_version;

    @BindView(R.id.tv_output_audio)
    public TextView tv_output_audio;

    public g_2 alertDialog;

    public View view;
    public TextView textView;
    public RatingBar ratingBar;
    public float volume = 1.0f;

    /* Opens an e-mail chooser with the given feedback text */
    public static void sendFeedbackEmail(SettingActivity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to mail apps. The recipient comes from
        // R.string.email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "feedback from app");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Choose email client"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tv_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String outputFolderName = "";
        // API 30+ places the folder under the public Music directory; older versions use the
        // storage root. Both end in "/<folderName>/".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            outputFolderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    + "/" + getResources().getString(R.string.folderName)+"/";
        } else
            outputFolderName = Environment.getExternalStorageDirectory()
                    + "/" + getResources().getString(R.string.folderName) + "/";

        tv_output_audio.setText(outputFolderName);


    }

}
