/*
 * Checks the three player screens under Robolectric, whose VideoView shadow stands in for real
 * playback and records the uri and play state. setUp writes a file in the RecordAudio creations
 * folder that every audio test plays. The tests supply a duration and fire the shadow's prepared
 * callback where the screen needs one, and drain the main looper after each click. They tell the
 * play and pause icons apart by the resource each button's background was created from. Done and
 * back are checked for the screen they start and whether the player finishes.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import noise.reduser.noisereduser.activity.MainActivity;
import noise.reduser.noisereduser.activity.MyCreationActivity;
import noise.reduser.noisereduser.activity.PlayAudioActivity;
import noise.reduser.noisereduser.activity.PlayNoiseActivity;
import noise.reduser.noisereduser.activity.PlayVideoActivity;

/** The audio player, the original/noiseless comparison and the video player. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * The played audio; the comparison test uses it as the original side.
     */
    private File audio;

    @Before
    public void setUp() {
        TestSupport.setUpHost();
        audio = TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/RecordAudio/a.mp3"), 5);
    }

    /**
     * A null type leaves the "Type" extra out entirely, which is the case where done opens the
     * creations screen.
     */
    private PlayAudioActivity playAudio(String type) {
        Intent intent = new Intent().putExtra("AudioPath", audio.getPath()).putExtra("title", "a")
                .putExtra("title_sub", "artist - 00:05");
        if (type != null) {
            intent.putExtra("Type", type);
        }
        return Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling applies what the click handler posted before the caller checks the icons or
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(View view) {
        // Robolectric records which drawable resource a drawable was created from, so comparing
        // ids identifies the icon without looking at pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playAudioShowsTheFilePlaysAndDoneOpensTheCreations() {
        PlayAudioActivity player = playAudio(null);
        assertEquals("a", player.tv_title_audio.getText().toString());
        assertEquals("artist - 00:05", player.tv_title_audio_sub.getText().toString());
        ShadowVideoView video = shadowOf(player.videoView);
        // The audio player uses a VideoView and loads the path given as "AudioPath".
        assertEquals(audio.getPath(), video.getVideoURIString());
        // The shadow has no media to measure, so the test sets 5000 ms and fires onPrepared
        // itself; the screen then sets the seek bar's max to 5000 and shows 00:05 as the end time.
        video.setDuration(5_000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(5_000, player.seekBar.getMax());
        assertEquals("00:05", player.tv_end_time.getText().toString());

        click(player.imgPlay);
        // The first click plays and shows the pause icon; the second pauses and restores the play
        // icon.
        assertTrue(player.videoView.isPlaying());
        assertEquals(R.drawable.paush_round, icon(player.imgPlay));
        click(player.imgPlay);
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.play_round, icon(player.imgPlay));

        click(player.findViewById(R.id.iv_done));
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
        // With no type, done starts the creations screen but the player stays open.
        assertFalse(player.isFinishing());
    }

    @Test
    public void doneOnAPlayerOpenedFromTheCreationsGoesBack() {
        // With type "SelectMultipleAudio", done only finishes the player and starts nothing.
        PlayAudioActivity player = playAudio("SelectMultipleAudio");
        click(player.findViewById(R.id.iv_done));
        assertTrue(player.isFinishing());
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void compareShowsAndPlaysOneFileAtATimeAndBackGoesHome() {
        File noiseless = TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/AudioNoiseReduser/a.mp3"), 5);
        Intent intent = new Intent().putExtra("srcFile_original", audio.getPath())
                .putExtra("srcFile_noiseless", noiseless.getPath());
        PlayNoiseActivity compare = Robolectric.buildActivity(PlayNoiseActivity.class, intent).setup().get();
        assertEquals(audio.getPath(), shadowOf(compare.videoOriginal).getVideoURIString());
        assertEquals(noiseless.getPath(), shadowOf(compare.videoNoiseless).getVideoURIString());

        // Only one side shows and plays at a time: playing one side hides the other side's view.
        click(compare.imgPlay_original);
        assertEquals(View.VISIBLE, compare.videoOriginal.getVisibility());
        assertEquals(View.GONE, compare.videoNoiseless.getVisibility());
        assertTrue(compare.videoOriginal.isPlaying());
        click(compare.imgPlay_noiseless);
        assertEquals(View.GONE, compare.videoOriginal.getVisibility());
        assertEquals(View.VISIBLE, compare.videoNoiseless.getVisibility());
        assertTrue(compare.videoNoiseless.isPlaying());
        // The playing side shows the pause icon, while the other shows its own play icon.
        assertEquals(R.drawable.paush_round, icon(compare.imgPlay_noiseless));
        assertEquals(R.drawable.play_round_noise, icon(compare.imgPlay_original));

        click(compare.findViewById(R.id.iv_back));
        Intent home = shadowOf(compare).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(compare.isFinishing());
    }

    @Test
    public void playVideoPlaysTheFileWithAController() {
        File video = TestSupport.makeMedia(new File(TestSupport.storage(), "Music/NoiseReducer/VideoNoiseReduser/v.mp4"), 2);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("VideoPath", video.getPath())).setup().get();
        assertEquals(video.getPath(), shadowOf(player.videoView).getVideoURIString());
        // The video starts playing on open, without a tap.
        assertTrue(player.videoView.isPlaying());
    }
}
