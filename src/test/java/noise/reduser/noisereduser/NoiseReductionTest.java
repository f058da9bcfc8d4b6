/*
 * Runs the real noise-reduction flow end to end: a home-screen button, the select screen it opens,
 * the name sheet, ProcessActivity running ffmpeg on generated media, and the screen opened when
 * processing ends. next polls the application's queue of started activities, because starts come
 * from background work in screens the test has built along the way. confirmAndProcess waits for
 * the sheet, confirms it, builds ProcessActivity from the intent that starts it, and returns
 * whatever that activity opens next. Outputs are then checked in the public Music folder with
 * TestSupport.probe and duration. The last tests feed ProcessActivity directly: unreadable pipes
 * to show that cancelling stops every run, and a non-audio file to show a failure.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import model.media.AudioFileItem;
import model.media.SelectedFileList;
import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.activity.PlayNoiseActivity;
import noise.reduser.noisereduser.activity.ProcessActivity;
import noise.reduser.noisereduser.activity.SelectAudioActivity;
import noise.reduser.noisereduser.activity.SelectAudioMultipleActivity;
import noise.reduser.noisereduser.activity.SelectVideoActivity;
import noise.reduser.noisereduser.activity.SelectVideoMultipleActivity;
import noise.reduser.noisereduser.fragment.MyCreationFragment;

/** Noise reduction from the home screen's buttons through ProcessActivity and ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class NoiseReductionTest {

    /**
     * The Robolectric application, used for preferences, string resources and the app-wide queue
     * of started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
        app = RuntimeEnvironment.getApplication();
        // Sets "IsDialogNotice" to "1" in the preferences named after folderName before any screen
        // is built, so the tests find the name sheet as the latest dialog.
        app.getSharedPreferences(app.getString(R.string.folderName), Context.MODE_PRIVATE).edit()
                .putString("IsDialogNotice", "1").commit();
    }

    private static Intent next() {
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes the intent off the queue, so the one found has to
        // be kept, not fetched again.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The select screen as the home screen's button opens it (the home screen copies the model). */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        // Builds a fresh home screen for each call and uses only the intent its button starts; the
        // select screen is then built from that intent, so it carries whatever the home screen put
        // in it.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(button).performClick();
        Intent intent = next();
        // Fails at once if the button opens a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(RecyclerView list, int position, int view) {
        // Rows are bound after the list loads, so wait for the holder before clicking; otherwise
        // the lookup below returns null.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    /** Confirms the name sheet and runs the ProcessActivity it starts until it opens the next screen. */
    private static Intent confirmAndProcess(ProcessActivity[] process) {
        // Requires the dialog to be showing as well as present, so an earlier dialog that was
        // dismissed cannot satisfy the wait.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // tv_convert_mpdel is the sheet's confirm control; confirming starts ProcessActivity
        // instead of processing in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_convert_mpdel).performClick();
        Intent start = next();
        assertEquals(ProcessActivity.class.getName(), start.getComponent().getClassName());
        // Kept in the caller's array so the batch test can read requestCount afterwards.
        process[0] = Robolectric.buildActivity(ProcessActivity.class, start).setup().get();
        // This second wait lasts through the whole ffmpeg run, because ProcessActivity starts its
        // next screen only when done.
        return next();
    }

    /**
     * Outputs sit under the public Music folder, then folderName, then the type; for example,
     * output("AudioNoiseReduser", "tone.mp3") is Music/<folderName>/AudioNoiseReduser/tone.mp3.
     */
    private File output(String type, String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                app.getString(R.string.folderName) + "/" + type + "/" + name);
    }

    @Test
    public void reducesNoiseOfOneAudioAndOpensTheComparison() {
        TestSupport.makeMedia(new File(TestSupport.storage(), "Music/tone.mp3"), 2);
        SelectAudioActivity select = open(R.id.iv_noice_reducer_audio, SelectAudioActivity.class);
        // Tapping a row's main layout on the single-file screen opens the name sheet for that
        // file.
        tap(select.rv_home, 0, R.id.l_main);
        Intent done = confirmAndProcess(new ProcessActivity[1]);

        assertEquals(PlayNoiseActivity.class.getName(), done.getComponent().getClassName());
        // The original side of the comparison is a copy named abc_audio.mp3 in the app's external
        // "temp" files folder, not the source file itself.
        assertEquals(new File(app.getExternalFilesDir("temp"), "abc_audio.mp3").getPath(), done.getStringExtra("srcFile_original"));
        File out = output("AudioNoiseReduser", "tone.mp3");
        assertEquals(out.getPath(), done.getStringExtra("srcFile_noiseless"));
        // An mp3 source gives an mp3 output under the source's own name.
        assertEquals("mp3", TestSupport.probe(out, "a", "codec_name"));
        // arnndn works at 48 kHz: the model filter ran, not the afftdn fallback
        assertEquals("48000", TestSupport.probe(out, "a", "sample_rate"));
        // A duration above 1.5 shows that most of the input was processed, not cut short.
        assertTrue(TestSupport.duration(out) > 1.5);
        // the copy's thread ends with it
        TestSupport.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MyHandlerThread")));
        // Listed again: the source and the output, not the temporary copy in the app's Android/ folder.
        assertEquals(2, Robolectric.buildActivity(SelectAudioActivity.class, new Intent().putExtra("Type", "AudioNoiseReduser"))
                .setup().get().rv_home.getAdapter().getItemCount());
    }

    @Test
    public void reducesNoiseOfOneVideoKeepingItsPicture() {
        TestSupport.makeMedia(new File(TestSupport.storage(), "Movies/clip.mp4"), 2);
        SelectVideoActivity select = open(R.id.iv_noice_reducer_video, SelectVideoActivity.class);
        // Video rows are tapped on their preview, not on a main layout.
        tap(select.rv_home, 0, R.id.video_preview);
        Intent done = confirmAndProcess(new ProcessActivity[1]);

        assertEquals(PlayNoiseActivity.class.getName(), done.getComponent().getClassName());
        File out = output("VideoNoiseReduser", "clip.mp4");
        assertEquals(out.getPath(), done.getStringExtra("srcFile_noiseless"));
        // The picture is kept as h264, with the cleaned audio in aac.
        assertEquals("h264", TestSupport.probe(out, "v", "codec_name"));
        assertEquals("aac", TestSupport.probe(out, "a", "codec_name"));
    }

    @Test
    public void reducesNoiseOfEveryAudioThenOpensMyCreations() {
        TestSupport.makeMedia(new File(TestSupport.storage(), "Music/one.mp3"), 1);
        TestSupport.makeMedia(new File(TestSupport.storage(), "Music/two.mp3"), 1);
        SelectAudioMultipleActivity select = open(R.id.iv_noice_reducer_audio_batch, SelectAudioMultipleActivity.class);
        // On the multiple screen each tap adds a row to the selection; both files are chosen.
        tap(select.audioRecycler, 0, R.id.l_main);
        tap(select.audioRecycler, 1, R.id.l_main);
        // tv_merge confirms the selection and opens the name sheet.
        select.findViewById(R.id.tv_merge).performClick();
        ProcessActivity[] process = new ProcessActivity[1];
        Intent done = confirmAndProcess(process);

        assertEquals(MyCreationActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("AudioNoiseReduser", done.getStringExtra("Type"));
        // One run per selected file, so two files give a requestCount of 2.
        assertEquals(2, process[0].requestCount);
        // Batch outputs take the base name with a 1-based suffix: Batch_1.mp3 and Batch_2.mp3.
        assertTrue(output("AudioNoiseReduser", "Batch_1.mp3").length() > 0);
        assertTrue(output("AudioNoiseReduser", "Batch_2.mp3").length() > 0);

        // The creations screen it opens lists both on its Audio tab and shares them.
        MyCreationFragment audio = MyCreationTest.page(MyCreationTest.open(done), 0);
        // Waits for the second row to be bound, because an unbound row's holder is null and would
        // break the title loop.
        TestSupport.waitUntil(() -> audio.rv_home.findViewHolderForAdapterPosition(1) != null);
        // A sorted set compares the titles whatever order the tab lists them in.
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < audio.rv_home.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) audio.rv_home.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(new TreeSet<>(Arrays.asList("Batch_1.mp3", "Batch_2.mp3")), titles);
        Uri shared = MyCreationTest.share(audio);
        assertEquals("noise.reduser.noisereduser.provider", shared.getAuthority());
        // Either batch file can be the first row, so the pattern accepts both.
        assertTrue(shared.getPath().matches(".*/Music/NoiseReducer/AudioNoiseReduser/Batch_[12]\\.mp3"));
    }

    @Test
    public void audioBatchWantsTwoAudios() {
        TestSupport.makeMedia(new File(TestSupport.storage(), "Music/one.mp3"), 1);
        SelectAudioMultipleActivity select = open(R.id.iv_noice_reducer_audio_batch, SelectAudioMultipleActivity.class);
        tap(select.audioRecycler, 0, R.id.l_main);
        select.findViewById(R.id.tv_merge).performClick();
        // With one audio selected there is only this toast and no sheet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select two or more audio.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reducesNoiseOfEveryVideoThenOpensMyCreations() {
        TestSupport.makeMedia(new File(TestSupport.storage(), "Movies/one.mp4"), 1);
        TestSupport.makeMedia(new File(TestSupport.storage(), "Movies/two.mp4"), 1);
        SelectVideoMultipleActivity select = open(R.id.iv_noice_reducer_video_batch, SelectVideoMultipleActivity.class);
        tap(select.recyclerView, 0, R.id.video_preview);
        tap(select.recyclerView, 1, R.id.video_preview);
        select.findViewById(R.id.tv_merge).performClick();
        Intent done = confirmAndProcess(new ProcessActivity[1]);

        assertEquals(MyCreationActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("VideoNoiseReduser", done.getStringExtra("Type"));
        // Each batch video keeps an h264 picture.
        assertEquals("h264", TestSupport.probe(output("VideoNoiseReduser", "Batch_1.mp4"), "v", "codec_name"));
        assertEquals("h264", TestSupport.probe(output("VideoNoiseReduser", "Batch_2.mp4"), "v", "codec_name"));
    }

    @Test
    public void videoBatchReportsAVideoThatCanNoLongerBeRead() {
        File gone = TestSupport.makeMedia(new File(TestSupport.storage(), "Movies/one.mp4"), 1);
        TestSupport.makeMedia(new File(TestSupport.storage(), "Movies/two.mp4"), 1);
        // Built directly instead of from the home screen, since only the check at confirm matters
        // here.
        SelectVideoMultipleActivity select = Robolectric.buildActivity(SelectVideoMultipleActivity.class).setup().get();
        tap(select.recyclerView, 0, R.id.video_preview);
        tap(select.recyclerView, 1, R.id.video_preview);
        // Deleted after selection, so the row is still chosen but the file can no longer be read
        // at confirm.
        assertTrue(gone.delete());
        select.findViewById(R.id.tv_merge).performClick();
        // The check runs behind the progress bar; once the bar is hidden, the toast is in place.
        TestSupport.waitUntil(() -> select.progressBar.getVisibility() == View.GONE);
        assertEquals("Please try after some time", ShadowToast.getTextOfLatestToast());
        // No name sheet opens for the unreadable selection.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelStopsEveryRunAndStays() throws Exception {
        // Builds the batch model by hand and passes it under the intent keys ProcessActivity
        // reads, skipping the select screen.
        SelectedFileList files = new SelectedFileList();
        files.items = new ArrayList<>();
        for (String name : Arrays.asList("a.wav", "b.wav")) {
            // a pipe nobody writes to: ffmpeg waits on it until it is stopped
            AudioFileItem item = new AudioFileItem();
            item.path = new File(TestSupport.storage(), name).getPath();
            // mkfifo makes a named pipe, which needs a host with mkfifo on its path; exit code 0
            // means the pipe exists.
            assertEquals(0, new ProcessBuilder("mkfifo", item.path).start().waitFor());
            files.items.add(item);
        }
        // "AudioNoiseReduserBatch" runs every item in the list, and "Batch" is the base name for
        // their outputs.
        Intent intent = new Intent(app, ProcessActivity.class).putExtra("selectedfiles", files)
                .putExtra("Type", "AudioNoiseReduserBatch").putExtra("nameWithoutExtension", "Batch")
                .putExtra("ConvertingMode", "");
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        process.findViewById(R.id.tv_cancel).performClick();

        assertEquals("process cancelled", ShadowToast.getTextOfLatestToast());
        // both runs report back (255 only: another code would open MainActivity, 0 MyCreationActivity)
        TestSupport.waitUntil(() -> process.requestCount == 2);
        // Advances the main looper's clock six seconds, so work posted with a delay up to that
        // runs before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(process.isFinishing());
        // Nothing was started: after a cancel the run opens neither the home screen nor the
        // creations screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failingRunReturnsHome() throws IOException {
        File broken = new File(TestSupport.storage(), "broken.mp3");
        // Text under an mp3 name, so ffmpeg cannot decode it.
        Files.write(broken.toPath(), "not audio".getBytes());
        Intent intent = new Intent(app, ProcessActivity.class).putExtra("AudioPath", broken.getPath())
                .putExtra("nameWithoutExtension", "broken").putExtra("AudioExtension", "mp3")
                .putExtra("Type", "AudioNoiseReduser").putExtra("ConvertingMode", "");
        // setup() alone starts processing from the intent; no click is needed.
        Robolectric.buildActivity(ProcessActivity.class, intent).setup();

        // A failed run starts the home screen and shows this toast.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("something wrong. try after some time", ShadowToast.getTextOfLatestToast());
    }
}
