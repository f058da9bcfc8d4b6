package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;
import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.activity.RecodingActivity;
import noise.reduser.noisereduser.activity.SelectAudioActivity;
import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;
import noise.reduser.noisereduser.activity.SelectVideoActivity;
import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;
import noise.reduser.noisereduser.activity.SettingActivity;

/** The home screen's model copy, disclaimer, rating prompt and buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
        Application app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.folderName), Context.MODE_PRIVATE);
        prefs.edit().putString("IsReviewDone", "0").putInt("AddTotal", 0).putString("IsDialogNotice", "0").commit();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiesTheModelAndAgreeingToTheDisclaimerIsStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File model = new File(main.getExternalFilesDir("temp"), "font.rnnn");
        assertTrue(model.length() > 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", prefs.getString("IsDialogNotice", null));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void exitingTheDisclaimerClosesHomeAndKeepsItPending() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertEquals("0", prefs.getString("IsDialogNotice", null));
    }

    @Test
    public void highRatingIsStoredAndOpensTheStore() {
        prefs.edit().putInt("AddTotal", 5).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rateBar.setRating(5);
        assertEquals("1", prefs.getString("IsReviewDone", null));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=noise.reduser.noisereduser", store.getDataString());
    }

    @Test
    public void notNowResetsTheCountAndLowRatingAsksForFeedback() {
        prefs.edit().putInt("AddTotal", 7).commit();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("AddTotal", -1));
        assertTrue(!first.isFinishing());

        prefs.edit().putInt("AddTotal", 5).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        main.rateBar.setRating(2);
        assertEquals("0", prefs.getString("IsReviewDone", null));
        click(rating, AlertDialog.BUTTON_POSITIVE);
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) feedback.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("too quiet");
        click(feedback, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", prefs.getString("IsReviewDone", null));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("too quiet", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachButtonOpensItsScreenWithItsType() {
        prefs.edit().putString("IsDialogNotice", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] buttons = {
                {R.id.iv_noice_reducer_audio, SelectAudioActivity.class, "AudioNoiseReduser"},
                {R.id.iv_noice_reducer_video, SelectVideoActivity.class, "VideoNoiseReduser"},
                {R.id.iv_recording, RecodingActivity.class, null},
                {R.id.tv_trim_audio, SelectAudioActivity.class, "TrimAudio"},
                {R.id.tv_convert_audio, SelectAudioActivity.class, "ConvertAudio"},
                {R.id.iv_noice_reducer_audio_batch, SelectAudioMultipleActivity.class, "AudioNoiseReduserBatch"},
                {R.id.iv_noice_reducer_video_batch, SelectVideoMultipleActivity.class, "VideoNoiseReduserBatch"},
                {R.id.iv_setting, SettingActivity.class, null},
                {R.id.iv_my_video, MyCreationActivity.class, null},
        };
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            Intent[] next = new Intent[1];
            TestSupport.waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(((Class<?>) button[1]).getName(), next[0].getComponent().getClassName());
            assertEquals(button[2], next[0].getStringExtra("Type"));
        }
    }
}
