/*
 * Drives the recording screen with Robolectric's MediaRecorder shadow in place of a microphone.
 * The first test records, checks the recorder's source, format, encoder and output folder, then
 * stops and checks the media-scan broadcast and the creations screen opened on RecordAudio. The
 * second swaps in a shadow whose start throws and checks that the screen returns to its idle
 * buttons.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.activity.RecodingActivity;

/** Recording with the microphone granted, then stop. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void recordsIntoRecordAudioAndStopOpensTheRecordings() {
        // Each test prepares the host itself instead of in a @Before.
        TestSupport.setUpHost();
        RecodingActivity recording = Robolectric.buildActivity(RecodingActivity.class).setup().get();
        recording.img_record.performClick();
        // The stop button appears only once recording is under way; the idle that follows lets the
        // record button's hiding land too.
        TestSupport.waitUntil(() -> recording.img_stop.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, recording.img_record.getVisibility());

        // The shadow exposes how the screen set up the recorder and which state it is in.
        ShadowMediaRecorder recorder = shadowOf(recording.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        File output = new File(recorder.getOutputPath());
        // Recordings go into Music/NoiseReducer/RecordAudio, the folder that the creations
        // screen's Recording tab lists.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "NoiseReducer/RecordAudio"), output.getParentFile());

        recording.img_stop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After stop the shadow is back in its initial state.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        // The first broadcast asks the media scanner to index the new file.
        Intent scan = shadowOf(recording.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(output), scan.getData());
        Intent next = shadowOf(recording).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RecordAudio", next.getStringExtra("Type"));
        assertTrue(recording.isFinishing());
    }

    /** A microphone that another app holds: the recorder fails to start. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Override
        @Implementation
        protected void start() {
            throw new IllegalStateException("microphone busy");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void failedStartKeepsTheRecordButton() {
        TestSupport.setUpHost();
        RecodingActivity recording = Robolectric.buildActivity(RecodingActivity.class).setup().get();
        recording.img_record.performClick();
        // The failure shows only as a toast, so the test waits on its text.
        TestSupport.waitUntil(() -> "Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        // The record button stays and stop stays hidden, so the user can try again.
        assertEquals(View.VISIBLE, recording.img_record.getVisibility());
        assertEquals(View.GONE, recording.img_stop.getVisibility());
    }
}
