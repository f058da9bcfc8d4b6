/*
 * Sets up the home screen: a banner ad whose unit id comes from saved preferences, a one-time copy
 * of a bundled asset into app-specific external storage, and then at most one startup dialog. The
 * rating prompt wins when no review is recorded and the "AddTotal" count has reached five.
 * Otherwise a disclaimer appears until the user agrees to it. The `dialog` field holds whichever
 * dialog was shown, and the disclaimer listeners close it through that field. `sendFeedbackEmail`
 * is a static helper that other code calls with this activity to open an email chooser.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.audio.callbacks.MainFeedbackClickListener;
import app.audio.callbacks.MainRatingListener;
import app.audio.callbacks.MainResetCountListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import noise.reduser.noisereduser.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Filled in onCreate from the "ServerB" preference, which falls back to "0" when the key is
     * missing.
     */
    public String adUnitId = "";
    public View rateUsView;
    public RatingBar rateBar;
    public TextView rateTitle;
    /**
     * Assigned just before show() in either branch, so the disclaimer's button listeners can
     * cancel the dialog through this field instead of through their own argument.
     */
    public AlertDialog dialog;

    public float rating = 1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Every preference read and write in this class, the AGREE listener included, uses the
        // file named by the folderName string resource.
        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
        adUnitId = sharedPref.getString("ServerB", "0");
        LinearLayout adContainer = findViewById(R.id.ad_container);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The copy is keyed on this path under the "temp" external files directory, so it runs
        // only while the file is absent, and later launches skip it.
        File fileDestination_1 = new File(getExternalFilesDir("temp").getPath() + "/font.rnnn");
        if (!fileDestination_1.exists()) {
            //copy the asset file to external storage
            try {
                AssetManager assetManager = getAssets();
                String fontFileName = "font.rnnn";
                InputStream inputStream = assetManager.open(fontFileName);
                // The buffer is sized by available() and filled by one read(), so the whole asset
                // is held in memory before it is written out.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                FileOutputStream fileOutputStream = new FileOutputStream(fileDestination_1);
                fileOutputStream.write(buffer);
                fileOutputStream.close();
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, so onCreate stops here rather than going
                // on without the file.
                throw new RuntimeException(e);
            }
        }
        // A missing key reads as "0", so a fresh install counts as not reviewed.
        String IsReviewDone = sharedPref.getString("IsReviewDone", "0");
        if (IsReviewDone.equals("0")) {
            int total = sharedPref.getInt("AddTotal", 0);
            // With AddTotal 5 or more the rating prompt shows, and with 4 control falls to the
            // disclaimer check. The two dialogs never appear on the same launch.
            if (total >= 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                rateUsView = LayoutInflater.from(this).inflate(R.layout.layout_rateus, null);
                rateTitle = rateUsView.findViewById(R.id.tv_rateus);
                rateTitle.setText("How was your experience with us?");
                rateTitle.setPadding(18, 0, 18, 0);
                rateBar = rateUsView.findViewById(R.id.r_bar_rateus);
                rateBar.setOnRatingBarChangeListener(new MainRatingListener(this));
                MainResetCountListener resetCountListener = new MainResetCountListener(MainActivity.this);
                builder.setNegativeButton("NOT NOW", resetCountListener);
                MainFeedbackClickListener feedbackClickListener = new MainFeedbackClickListener(MainActivity.this);
                builder.setPositiveButton("OK", feedbackClickListener);

                // The inflated layout supplies both the title text and the rating bar, so the
                // builder itself gets no title.
                builder.setView(rateUsView);
                dialog = builder.create();
                dialog.show();
            } else {
                String IsDialogNotice = sharedPref.getString("IsDialogNotice", "0");
                // The notice repeats on every launch until AGREE stores "1". EXIT, or dismissing
                // the dialog (it is cancelable), stores nothing.
                if (IsDialogNotice.equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Disclaimer");
                    builder.setMessage("Noise Reducer App doesn't work with music.\nNoise Reducer App doesn't remove all kind of noise.");

                    DialogInterface.OnClickListener agreeClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences sharedPref1 = getSharedPreferences(getResources().getString(R.string.folderName), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref1.edit();
                            editor.putString("IsDialogNotice", "1");
                            editor.apply();
                            // The field points at the disclaimer here because it was assigned
                            // before show().
                            MainActivity.this.dialog.cancel();
                        }
                    };
                    builder.setPositiveButton("AGREE", agreeClickListener);
                    DialogInterface.OnClickListener exitClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.dialog.cancel();
                            // EXIT closes the dialog first and then finishes the activity, leaving
                            // the home screen.
                            finish();
                        }
                    };
                    builder.setNegativeButton("EXIT", exitClickListener);
                    builder.setCancelable(true);
                    dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Static, so a listener holding only the activity can call it. The recipient comes from the
     * email string resource, and the message becomes the body text.
     */
    public static void sendFeedbackEmail(MainActivity mActivity, String msg) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" MIME type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mActivity.getString(R.string.email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "feedback from app");
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // createChooser makes the system show the picker every time, even when a default email app
        // is set.
        mActivity.startActivity(Intent.createChooser(emailIntent, "Choose email client"));
    }


}
