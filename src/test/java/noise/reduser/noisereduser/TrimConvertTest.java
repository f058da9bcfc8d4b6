/*
 * Robolectric tests that make a real tone with the host's ffmpeg, pick it from the audio list and
 * drive the trim or convert screen. Plus and minus buttons move the start and end seconds, and the
 * advanced settings dialog sets format options. Saving starts ProcessActivity with an intent whose
 * extras are checked; that screen's output is then probed for folder, codec, rate, channels and
 * length. The helpers go in one order: open, adjust, save, process.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.VideoView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;
import noise.reduser.noisereduser.activity.ProcessActivity;
import noise.reduser.noisereduser.activity.SelectAudioActivity;
import noise.reduser.noisereduser.activity.TrimAudioActivity;

/** Trim and convert from the audio list, and the rules their screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class TrimConvertTest {

    @Before
    public void setUp() {
        TestSupport.setUpHost();
    }

    /** Picks the one listed audio on SelectAudioActivity ("Type"), opens the screen it starts and
     *  prepares its player with the file's real duration. */
    private static <T extends Activity> T open(Class<T> screen, String type, double seconds) {
        // The tone goes under the Music folder of this test's storage, with the length the caller
        // asks for.
        File media = TestSupport.makeMedia(new File(TestSupport.storage(), "Music/tone.mp3"), seconds);
        SelectAudioActivity select = Robolectric.buildActivity(SelectAudioActivity.class,
                new Intent().putExtra("Type", type)).setup().get();
        // The list is not filled at setup, so the looper is run until row 0 has a bound holder.
        TestSupport.waitUntil(() -> select.rv_home.findViewHolderForAdapterPosition(0) != null);
        ((SelectAudioActivity.AudioViewHolder) select.rv_home.findViewHolderForAdapterPosition(0)).container.performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        VideoView player = activity.findViewById(R.id.videoView);
        // The player's duration is set in milliseconds from ffprobe, e.g. a 3 s tone gives 3000,
        // and the prepared listener is called by hand; the seek bar test shows the screens take
        // their track length from this.
        shadowOf(player).setDuration((int) (TestSupport.duration(media) * 1000));
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        return activity;
    }

    /** A click on a ButterKnife-bound view; its debouncing waits for the main looper. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Child 0 of a plus/minus group lowers its value by one second and child 2 raises it, as the
     * tests below trace; no looper run follows these clicks.
     */
    private static void click(Activity screen, int incDec, int button, int times) {
        for (int i = 0; i < times; i++) {
            ((ViewGroup) screen.findViewById(incDec)).getChildAt(button).performClick();
        }
    }

    /** Download, then the sheet's TRIM / CONVERT button: the intent ProcessActivity is given. */
    private static Intent save(Activity screen) {
        tap(screen, R.id.iv_download);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_convert_mpdel).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static File process(Intent intent) {
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        // waitUntil keeps the main looper turning, where the FFmpeg stub posts its result, until
        // the screen has set outputPath.
        TestSupport.waitUntil(() -> process.outputPath != null);
        return new File(process.outputPath);
    }

    @Test
    public void trimWritesTheChosenRange() {
        TrimAudioActivity trim = open(TrimAudioActivity.class, "TrimAudio", 6);
        // On a 6 s tone, one plus on the start gives 1 and two minuses on the end give 6 − 2 = 4,
        // so the output should last 3 s within 0.15.
        click(trim, R.id.incdec_left, 2, 1);
        click(trim, R.id.incdec_right, 0, 2);
        Intent intent = save(trim);
        assertEquals(1, intent.getIntExtra("mStartPosition", -1));
        assertEquals(4, intent.getIntExtra("mEndPosition", -1));
        File out = process(intent);
        assertEquals("TrimAudio", out.getParentFile().getName());
        assertEquals(3, TestSupport.duration(out), 0.15);
    }

    @Test
    public void wholeFileIsSentAs99999AndKeptWhole() {
        Intent intent = save(open(TrimAudioActivity.class, "TrimAudio", 5));
        assertEquals(99999, intent.getIntExtra("mStartPosition", -1));
        assertEquals(99999, intent.getIntExtra("mEndPosition", -1));
        assertEquals(5, TestSupport.duration(process(intent)), 0.15);
    }

    @Test
    public void seekBarSpansTheTrackAndBackLeaves() {
        TrimAudioActivity trim = open(TrimAudioActivity.class, "TrimAudio", 3);
        ConvertAudioActivity convert = open(ConvertAudioActivity.class, "ConvertAudio", 3);
        // A 3 s track gives a maximum of 3000 on both seek bars, so they count milliseconds.
        assertEquals(3000, trim.seekBar.getMax());
        assertEquals(3000, convert.videoSeekBar.getMax());
        trim.onBackPressed();
        convert.onBackPressed();
        assertTrue(trim.isFinishing());
        assertTrue(convert.isFinishing());
    }

    @Test
    public void plusMinusCountMinutesDotSecondsAndKeepStartBelowEnd() {
        TrimAudioActivity trim = open(TrimAudioActivity.class, "TrimAudio", 62);
        assertEquals("1.02", trim.endTimeButton.getValue());
        // 62 s shows as 1.02 in minutes.seconds. Sixty plus clicks take the start from 0 to 60
        // (1.00); two more reach only 61, one below the end of 62. Two minus clicks then give 59
        // (0.59) and the label 00:59 - 01:02.
        click(trim, R.id.incdec_left, 2, 60);
        assertEquals("1.00", trim.startTimeButton.getValue());
        assertEquals(60, trim.startSeconds);
        click(trim, R.id.incdec_left, 2, 2);
        assertEquals(61, trim.startSeconds);
        click(trim, R.id.incdec_left, 0, 2);
        assertEquals("0.59", trim.startTimeButton.getValue());
        assertEquals(59, trim.startSeconds);
        assertEquals("00:59 - 01:02", trim.txtVideoTrimSeconds.getText().toString());
    }

    private static void choose(Dialog dialog, int spinner, String label) {
        Spinner view = dialog.findViewById(spinner);
        // Selects by the label's position in the spinner's adapter, so the label must match a
        // listed entry exactly.
        view.setSelection(((ArrayAdapter<String>) view.getAdapter()).getPosition(label));
    }

    private static Dialog settings(ConvertAudioActivity convert, String bitrate, String rate, String channels,
            String fadeIn, String fadeOut) {
        tap(convert, R.id.l_advance_Setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog, R.id.spi_bitrate, bitrate);
        choose(dialog, R.id.spi_frequency, rate);
        choose(dialog, R.id.spi_channel, channels);
        choose(dialog, R.id.spi_fade_in, fadeIn);
        choose(dialog, R.id.spi_fade_out, fadeOut);
        return dialog;
    }

    @Test
    public void convertWritesTheChosenFormatRateChannelsAndRange() {
        ConvertAudioActivity convert = open(ConvertAudioActivity.class, "ConvertAudio", 4);
        tap(convert, R.id.l_bottom_wav);
        settings(convert, "64kb/s CBR", "22050Hz", "Mono", "OFF", "OFF").findViewById(R.id.tv_ok_mpdel).performClick();
        click(convert, R.id.incdec_left, 2, 1);
        File out = process(save(convert));
        assertEquals("ConvertAudio", out.getParentFile().getName());
        // WAV is expected as 16-bit PCM, and 22050Hz and Mono as rate 22050 and one channel;
        // moving the start to 1 s on a 4 s tone leaves 3 s.
        assertEquals("pcm_s16le", TestSupport.probe(out, "a", "codec_name"));
        assertEquals("22050", TestSupport.probe(out, "a", "sample_rate"));
        assertEquals("1", TestSupport.probe(out, "a", "channels"));
        assertEquals(3, TestSupport.duration(out), 0.15);
    }

    @Test
    public void cbrLabelsGiveABitrateAndFadeSecondsTurnTheFadeOn() {
        ConvertAudioActivity convert = open(ConvertAudioActivity.class, "ConvertAudio", 2);
        Dialog dialog = settings(convert, "192kb/s CBR", "8000Hz", "Mono", "3s", "OFF");
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(157);
        dialog.findViewById(R.id.tv_ok_mpdel).performClick();
        // 192kb/s CBR becomes the option -b:a with 192k; fade in 3s turns that fade ON for 3, and
        // the fade out left OFF keeps a duration of 5.
        assertEquals("-b:a 192k 8000 1", convert.bitrateOption + " " + convert.bitrate + " " + convert.sampleRate + " " + convert.channels);
        assertEquals("ON 3 OFF 5", convert.fadeInMode + " " + convert.fadeInDuration + " " + convert.fadeOutMode + " " + convert.fadeOutDuration);
        assertEquals(150, convert.volume);
    }

    @Test
    public void vbrLabelsGiveAQualityAndReopenedSettingsKeepTheChoice() {
        ConvertAudioActivity convert = open(ConvertAudioActivity.class, "ConvertAudio", 2);
        settings(convert, "165kb/s VBR", "48000Hz", "Stereo", "OFF", "5s").findViewById(R.id.tv_ok_mpdel).performClick();
        // 165kb/s VBR becomes -q:a with quality 4 instead of a bitrate; fade out 5s turns it ON
        // while the fade in stays OFF at 5.
        assertEquals("-q:a 4 48000 2", convert.bitrateOption + " " + convert.bitrate + " " + convert.sampleRate + " " + convert.channels);
        assertEquals("OFF 5 ON 5", convert.fadeInMode + " " + convert.fadeInDuration + " " + convert.fadeOutMode + " " + convert.fadeOutDuration);
        tap(convert, R.id.l_advance_Setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reopening shows the earlier choice still selected; switching to 128kb/s CBR then gives
        // -b:a 128k, and volume 100 since the bar was never moved.
        assertEquals("165kb/s VBR", ((Spinner) dialog.findViewById(R.id.spi_bitrate)).getSelectedItem());
        choose(dialog, R.id.spi_bitrate, "128kb/s CBR");
        dialog.findViewById(R.id.tv_ok_mpdel).performClick();
        assertEquals("-b:a 128k 100", convert.bitrateOption + " " + convert.bitrate + " " + convert.volume);
    }
}
