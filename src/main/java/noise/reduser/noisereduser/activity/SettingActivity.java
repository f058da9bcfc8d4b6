/*
 * Settings screen that shows the app version and the folder where output audio goes, and offers
 * rating, sharing, the terms and privacy pages, and feedback by e-mail. onCreate fills the two
 * labels. Each btn_*_click method takes the tapped View and starts one intent or dialog. The
 * rating dialog keeps its view, text, bar and dialog in fields, and its listeners are built from
 * this activity.
 */
package noise.reduser.noisereduser.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.audio.callbacks.SettingDialogCancelListener;
import app.audio.callbacks.SettingFeedbackClickListener;
import app.audio.callbacks.SettingRatingListener;

import noise.reduser.noisereduser.R;

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.tv_version)
    public TextView tv_version;

    @BindView(R.id.tv_output_audio)
    public TextView tv_output_audio;

    public AlertDialog alertDialog;

    public View view;
    public TextView textView;
    public RatingBar ratingBar;
    /**
     * Starts at 1.0f.
     */
    public float rating = 1.0f;

    /* Opens an e-mail chooser with the given feedback text */
    public static void sendFeedbackEmail(SettingActivity activity, String text) {
        // The "message/rfc822" type narrows the chooser to mail apps; the recipient comes from the
        // email string resource and the subject is fixed.
        Intent intent = new Intent(Intent.ACTION_SEND);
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
            // Version name from the package info; on NameNotFoundException the label keeps its
            // layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tv_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String outputFolderName = "";
        // API 30 and up point into the public Music directory, older releases into the external
        // storage root; both use the folderName string and end with a slash.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            outputFolderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    + "/" + getResources().getString(R.string.folderName)+"/";
        } else
            outputFolderName = Environment.getExternalStorageDirectory()
                    + "/" + getResources().getString(R.string.folderName) + "/";

        tv_output_audio.setText(outputFolderName);


    }

    /* Rating dialog as on the home screen; nothing is stored here */
    public void btn_l_rate_click(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog supplies the container.
        view = LayoutInflater.from(this).inflate(R.layout.layout_rateus, null);
        textView = view.findViewById(R.id.tv_rateus);
        textView.setText("How was your experience with us?");
        // setPadding takes pixels, so 18 px on the left and right.
        textView.setPadding(18, 0, 18, 0);
        ratingBar = view.findViewById(R.id.r_bar_rateus);
        ratingBar.setOnRatingBarChangeListener(new SettingRatingListener(this));
        builder.setNegativeButton("NOT NOW", new SettingDialogCancelListener(this));
        builder.setPositiveButton("OK", new SettingFeedbackClickListener(this));
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void btn_l_shareApplicaton_click(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void btn_l_tc_click(View v) {
        // Opens the terms URL from its string resource in whichever app handles ACTION_VIEW for
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url))));
    }

    public void btn_l_privacy_click(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))));
    }

}
