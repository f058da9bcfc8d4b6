package noise.reduser.noisereduser.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import butterknife.ButterKnife;

import d.b.k.g_2;
import d.b.k.j_2;

import f.e.b.a.a.f_2;
import f.e.b.a.a.h_2;

import app.audio.callbacks.MainFeedbackClickListener;
import app.audio.callbacks.MainRatingListener;
import app.audio.callbacks.MainResetCountListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import noise.reduser.noisereduser.R;

/**
 * Home screen. It reads its settings from the preference file named by R.string.folderName and
 * shows at most one startup dialog per launch.
 */
public class MainActivity extends j_2 {
    public String adUnitId = "";
    public View rateUsView;
    public RatingBar rateBar;
    public TextView rateTitle;
    public g_2 dialog;

    public float Rating = 1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.a(this);
        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        // The ad unit id is read from the "ServerB" preference, and "0" is used when that key has
        // never been written.
        adUnitId = sharedPref.getString("ServerB", "0");
        LinearLayout adContainer = findViewById(R.id.ad_container);
        f.e.b.a.a.j_2 adView = new h_2(this);
        adView.setAdSize(f_2.h);
        adView.setAdUnitId(adUnitId);
        f.e.b.a.a.e_2.a adRequestBuilder = new f.e.b.a.a.e_2.a();
        adView.a(new f.e.b.a.a.e_2(adRequestBuilder));
        adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The asset is copied only when this file is absent, so later launches reuse the existing
        // copy and never refresh it.
        File fileDestination_1 = new File(getExternalFilesDir("temp").getPath() + "/font.rnnn");
        if (!fileDestination_1.exists()) {
            //copy the asset file to external storage
            try {
                AssetManager assetManager = getAssets();
                String fontFileName = "font.rnnn";
                InputStream inputStream = assetManager.open(fontFileName);
                // available() is taken as the full asset length and a single read() fills the
                // buffer. The count that read() returns is not checked.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                FileOutputStream fileOutputStream = new FileOutputStream(fileDestination_1);
                fileOutputStream.write(buffer);
                fileOutputStream.close();
            } catch (Exception e) {
                // Any copy failure is rethrown unchecked, which ends onCreate.
                throw new RuntimeException(e);
            }
        }
        // The rating prompt and the disclaimer are both gated here: once "IsReviewDone" holds
        // anything but "0", neither is shown.
        String IsReviewDone = sharedPref.getString("IsReviewDone", "0");
        if (IsReviewDone.equals("0")) {
            int total = sharedPref.getInt("AddTotal", 0);
            // The rating prompt appears once "AddTotal" reaches 5. Below that, the disclaimer
            // branch runs instead.
            if (total >= 5) {
                g_2.a builder = new g_2.a(this);
                rateUsView = LayoutInflater.from(this).inflate(R.layout.layout_rateus, null);
                rateTitle = rateUsView.findViewById(R.id.tv_rateus);
                rateTitle.setText("How was your experience with us?");
                rateTitle.setPadding(18, 0, 18, 0);
                rateBar = rateUsView.findViewById(R.id.r_bar_rateus);
                rateBar.setOnRatingBarChangeListener(new MainRatingListener(this));
                MainResetCountListener resetCountListener = new MainResetCountListener(MainActivity.this);
                AlertController.b_2 p = builder.a;
                p.k = "NOT NOW";
                p.l = resetCountListener;
                MainFeedbackClickListener feedbackClickListener = new MainFeedbackClickListener(MainActivity.this);
                AlertController.b_2 p2 = builder.a;
                p2.i = "OK";
                p2.j = feedbackClickListener;

                builder.b(rateUsView);
                // Stored in the field so the listeners can cancel it through
                // MainActivity.this.dialog.
                dialog = builder.a();
                dialog.show();
            } else {
                // The disclaimer shows on every launch until it is agreed to. Only AGREE writes
                // "1".
                String IsDialogNotice = sharedPref.getString("IsDialogNotice", "0");
                if (IsDialogNotice.equals("0")) {
                    g_2.a builder = new g_2.a(this);
                    AlertController.b_2 p0 = builder.a;
                    p0.f = "Disclaimer";
                    p0.h = "Noise Reducer App doesn't work with music.\nNoise Reducer App doesn't remove all kind of noise.";

                    DialogInterface.OnClickListener agreeClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The same file name as in onCreate is used, so the flag lands in the
                            // store that onCreate reads.
                            SharedPreferences sharedPref1 = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref1.edit();
                            editor.putString("IsDialogNotice", "1");
                            editor.apply();
                            MainActivity.this.dialog.cancel();
                        }
                    };
                    AlertController.b_2 p1 = builder.a;
                    p1.i = "AGREE";
                    p1.j = agreeClickListener;
                    DialogInterface.OnClickListener exitClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Exiting does not set IsDialogNotice, so the disclaimer returns on
                            // the next launch.
                            MainActivity.this.dialog.cancel();
                            finish();
                        }
                    };
                    AlertController.b_2 p2 = builder.a;
                    p2.k = "EXIT";
                    p2.l = exitClickListener;
                    p2.m = true;
                    dialog = builder.a();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Opens a chooser for an ACTION_SEND addressed to R.string.email. The "message/rfc822" type
     * limits the choices to apps that handle that MIME type.
     */
    public static void sendFeedbackEmail(MainActivity mActivity, String msg) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mActivity.getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "feedback from app");
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        mActivity.startActivity(Intent.createChooser(emailIntent, "Choose email client"));
    }


}
