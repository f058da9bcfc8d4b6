/*
 * Drives the creations screen under Robolectric against a stubbed backend and one recording that
 * setUp lays out in shared storage. open builds the activity and waits for its progress bar to
 * hide. page switches the pager and fetches the fragment the pager attached under the tag "f" plus
 * the index. click and sheet tap a control in the first row or in the latest dialog, then drain
 * the main looper so posted work lands before any assert. open(Intent), page and share are
 * package-visible because NoiseReductionTest reuses them on the screen its batch run opens.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.activity.PlayAudioActivity;
import noise.reduser.noisereduser.activity.PlayVideoActivity;
import noise.reduser.noisereduser.fragment.MyCreationFragment;
import stubs.BackendServer;

/** The creations screen, its pages, the more sheet and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Stub backend returned by setUp; the version and failure tests script its answer or failure
     * per test.
     */
    private BackendServer backend;
    /**
     * The mp3 that setUp places in the RecordAudio folder, the only row the Recording tab is
     * expected to list.
     */
    private File recording;

    @Before
    public void setUp() {
        backend = TestSupport.setUpHost();
        // Made again before each test; ringtoneRefusesWav deletes it so that a wav becomes the
        // folder's only file.
        recording = TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/RecordAudio/r.mp3"), 2);
    }

    /**
     * The "Type" extra picks the tab the screen opens on: "RecordAudio" lands on index 2 and an
     * empty string stays on index 0, as the tests below assert.
     */
    private static MyCreationActivity open(String type) {
        return open(new Intent().putExtra("Type", type));
    }

    static MyCreationActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume, which starts its loading;
        // waiting for the progress bar to be GONE puts the lists and any version dialog in place
        // before callers assert.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> creations.progressBar.getVisibility() == View.GONE);
        return creations;
    }

    static MyCreationFragment page(MyCreationActivity creations, int index) {
        // Passing false turns off smooth scrolling, so the pager switches pages at once instead of
        // animating.
        creations.viewPager2.setCurrentItem(index, false);
        // A page's fragment is attached after the switch rather than during it, so the lookup is
        // polled; without the wait the lookup below could return null.
        TestSupport.waitUntil(() -> creations.getSupportFragmentManager().findFragmentByTag("f" + index) != null);
        return (MyCreationFragment) creations.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static void click(MyCreationFragment page, int id) {
        // Always uses row 0, so each caller relies on the file under test being the first row of
        // that tab; an unbound row gives a null holder here.
        RecyclerView.ViewHolder row = page.rv_home.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(id).performClick();
        // Idling runs what the click posted, such as the more sheet, activity starts and toasts,
        // so the caller sees them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sheet(int id) {
        // Assumes the latest dialog is the more sheet, so click on iv_more must come first.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shares the page's first file from its more sheet: the uri handed to the chooser. */
    static Uri share(MyCreationFragment page) {
        click(page, R.id.iv_more);
        sheet(R.id.l_share);
        // The share is wrapped in a chooser, so the real share intent is the chooser's
        // EXTRA_INTENT, and the file's uri is that intent's EXTRA_STREAM.
        Intent share = shadowOf(page.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void listsEachFolderOnItsTabAndPlaysItsFiles() {
        // Gives the Video tab, index 1, a row to play.
        File video = TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/VideoNoiseReduser/v.mp4"), 2);
        MyCreationActivity creations = open("RecordAudio");
        // On a plain open with the stub's default answer there is neither an update dialog nor a
        // maintenance toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        String[] titles = new String[5];
        for (int i = 0; i < 5; i++) {
            titles[i] = creations.tabs_output_folder.getTabAt(i).getText().toString();
        }
        assertArrayEquals(new String[]{"Audio", "Video", "Recording", "Trim", "Convert"}, titles);
        // "RecordAudio" opens on the third tab, Recording.
        assertEquals(2, creations.viewPager2.getCurrentItem());

        MyCreationFragment recordings = page(creations, 2);
        // One row, the r.mp3 from setUp.
        assertEquals(1, recordings.rv_home.getAdapter().getItemCount());
        click(recordings, R.id.iv_play);
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(PlayAudioActivity.class.getName(), play.getComponent().getClassName());
        // An audio row starts PlayAudioActivity with the file's path in "AudioPath"; the video row
        // below starts PlayVideoActivity with "VideoPath".
        assertEquals(recording.getPath(), play.getStringExtra("AudioPath"));

        click(page(creations, 1), R.id.iv_play);
        play = shadowOf(creations).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("VideoPath"));

        // The Trim folder has no files, so its empty-state view shows.
        assertEquals(View.VISIBLE, page(creations, 3).l_not_found.getVisibility());

        // Close starts the home screen and finishes this one, instead of only going back.
        creations.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() {
        // The file is offered through the app's FileProvider authority; only the path's tail is
        // checked, since the provider's path prefix comes from its configuration.
        Uri uri = share(page(open("RecordAudio"), 2));
        assertEquals("noise.reduser.noisereduser.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Music/NoiseReducer/RecordAudio/r.mp3"));
    }

    @Test
    public void shareGivesAVideoCreationAVideoType() {
        TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/VideoNoiseReduser/v.mp4"), 2);
        MyCreationActivity creations = open("VideoNoiseReduser");
        // Index 1 is the Video tab, where v.mp4 is the first row.
        click(page(creations, 1), R.id.iv_more);
        sheet(R.id.l_share);
        Intent share = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
    }

    @Test
    public void ringtoneAsksForWriteSettingsFirst() {
        MyCreationActivity creations = open("RecordAudio");
        // Denies the write-settings app op for this app, so the ringtone action finds no
        // permission and starts the system screen for granting it.
        shadowOf((AppOpsManager) creations.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), creations.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(page(creations, 2), R.id.iv_more);
        sheet(R.id.l_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(creations).getNextStartedActivity().getAction());
    }

    @Test
    public void ringtoneWithWriteSettingsCopiesTheFileAndMakesItTheDefault() throws Exception {
        // With the app op left at its default, the ringtone is set directly with no settings
        // detour.
        MyCreationActivity creations = open("RecordAudio");
        click(page(creations, 2), R.id.iv_more);
        sheet(R.id.l_ringtone);
        assertEquals("Ringtone set success!", ShadowToast.getTextOfLatestToast());
        // Resolves the new default ringtone uri through the media store's DATA column to a file,
        // then compares its bytes with the recording to show a full copy was made.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(creations, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = creations.getContentResolver().query(ringtone, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            assertArrayEquals(Files.readAllBytes(recording.toPath()), Files.readAllBytes(new File(row.getString(0)).toPath()));
        }
    }

    @Test
    public void ringtoneRefusesWav() {
        // With r.mp3 deleted just below, this wav is the only file, and so the first row, on the
        // Recording tab.
        TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/RecordAudio/r.wav"), 1);
        recording.delete();
        MyCreationActivity creations = open("RecordAudio");
        click(page(creations, 2), R.id.iv_more);
        sheet(R.id.l_ringtone);
        // The wav is turned away with this toast.
        assertEquals("File type not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // Reports version 2, which the screen treats as newer and so shows the update dialog.
        backend.answer("GetNoiseVersion", "[{\"Id\":1,\"Version\":2}]");
        // An empty type selects no tab, so the pager stays on index 0, as asserted below.
        MyCreationActivity creations = open("");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button first starts a market uri for this package.
        assertEquals("market://details?id=noise.reduser.noisereduser", shadowOf(creations).getNextStartedActivity().getDataString());
        assertEquals(0, creations.viewPager2.getCurrentItem());
    }

    @Test
    public void updateWithoutAStoreAppOpensTheStoreWebPage() {
        backend.answer("GetNoiseVersion", "[{\"Id\":1,\"Version\":2}]");
        MyCreationActivity creations = open("");
        // Registers only a browser, for the store's web page, and turns on checkActivities, so
        // starting the market uri fails for lack of a handler and the screen falls back to the web
        // link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=noise.reduser.noisereduser"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(creations.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(creations.getApplication()).checkActivities(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getDataString(), shadowOf(creations).getNextStartedActivity().getDataString());
    }

    @Test
    public void failingBackendShowsMaintenance() {
        // Reset in finally, so a throwing open cannot leave the stub failing; the failed version
        // request gives the maintenance toast and no dialog.
        backend.fail(true);
        try {
            open("AudioNoiseReduser");
        } finally {
            backend.fail(false);
        }
        assertEquals("App is currently down for maintenance", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
