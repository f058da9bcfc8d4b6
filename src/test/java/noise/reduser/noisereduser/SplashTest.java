package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.SplaceScreenActivity;
import stubs.BackendServer;

/** The launcher screen, online with the backend answering or failing, and offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = TestSupport.setUpHost();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls with waitUntil because home opens only after the launcher's backend call; the one-slot
     * array lets the lambda keep the intent it found, which must name MainActivity while the
     * launcher finishes.
     */
    private SplaceScreenActivity startAndWaitForHome() {
        SplaceScreenActivity splash = Robolectric.buildActivity(SplaceScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void onlineStoresTheServerIdsAndOpensHome() {
        // GetNoiseMoney answers with a one-row JSON array; its AId, BId and IId values are
        // expected under ServerA, ServerB and ServerI, beside three flags reset to zero.
        backend.answer("GetNoiseMoney", "[{\"Id\":1,\"IsSave\":1,\"AId\":\"app-7\",\"BId\":\"banner-7\",\"IId\":\"inter-7\"}]");
        startAndWaitForHome();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.folderName), Context.MODE_PRIVATE);
        assertEquals("app-7", prefs.getString("ServerA", null));
        assertEquals("banner-7", prefs.getString("ServerB", null));
        assertEquals("inter-7", prefs.getString("ServerI", null));
        assertEquals("0", prefs.getString("IsReviewDone", null));
        assertEquals(0, prefs.getInt("AddTotal", -1));
        assertEquals("0", prefs.getString("IsDialogNotice", null));
    }

    @Test
    public void failingBackendShowsMaintenanceAndStillOpensHome() {
        backend.fail(true);
        try {
            startAndWaitForHome();
        } finally {
            // Runs even when the wait times out or an assertion throws, so the backend does not
            // stay failing.
            backend.fail(false);
        }
        assertEquals("App is currently down for maintenance", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.folderName), Context.MODE_PRIVATE);
        // After a failed call no server id is stored.
        assertNull(prefs.getString("ServerA", null));
    }

    @Test
    public void offlineShowsNoConnectionAndOkCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the default network and the active network info undoes the Wi-Fi that
        // setUpHost gave.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplaceScreenActivity> controller = Robolectric.buildActivity(SplaceScreenActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog's negative button is the one that closes; the idle lets its handler run
        // before the launcher is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
