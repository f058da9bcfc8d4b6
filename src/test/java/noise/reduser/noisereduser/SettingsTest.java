/*
 * Robolectric tests of the settings screen. Each test starts SettingActivity on the prepared host
 * and clicks rows through one helper, which runs the main looper and returns the screen's next
 * started intent. They check the version and output-folder labels, and the share, terms and
 * privacy intents. They also check the rating flow: a top rating opens the store page, and a lower
 * one leads through OK to an email of typed feedback.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import noise.reduser.noisereduser.activity.SettingActivity;

/** The settings screen and its four handlers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity settings;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing; idling first lets a click that posts to the
     * main looper do its work.
     */
    private Intent click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndFolderAndEachHandlerFiresItsIntent() {
        assertEquals("1.0", settings.tv_version.getText().toString());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/NoiseReducer/",
                settings.tv_output_audio.getText().toString());

        // The share row starts a chooser, so the send intent is read from its EXTRA_INTENT extra.
        Intent share = click(R.id.l_shareApplicaton).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=noise.reduser.noisereduser", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(settings.getString(R.string.terms_url), click(R.id.l_tc).getDataString());
        assertEquals(settings.getString(R.string.privacy_url), click(R.id.l_privacy).getDataString());

        // The rate row itself starts nothing; setting five stars on the rating bar is what starts
        // the store page.
        assertEquals(null, click(R.id.l_rate));
        settings.ratingBar.setRating(5);
        assertEquals("market://details?id=noise.reduser.noisereduser",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowRatingThenOkSendsTheFeedbackByEmail() {
        click(R.id.l_rate);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.ratingBar.setRating(3);
        assertTrue(rating.isShowing());
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) feedback.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("louder please");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The email also goes out wrapped in a chooser, with the typed text as its body and the
        // app's email resource as first recipient.
        Intent email = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("louder please", email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(settings.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
