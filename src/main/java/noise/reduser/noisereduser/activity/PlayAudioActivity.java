/*
 * Plays one audio file through a VideoView and tracks progress on a seek bar measured in
 * milliseconds. The path, titles and type come from intent extras. When playback is prepared,
 * setupDuration sets the seek bar's range and the end-time label. progressUpdater, run on the
 * main-thread handler, copies the playback position into the bar every 100 ms until it reaches the
 * end, and then rewinds and pauses. Completion stops the updater and resets everything to zero. A
 * seek happens only when the user releases the bar.
 */
package noise.reduser.noisereduser.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import noise.reduser.noisereduser.R;

public class PlayAudioActivity extends AppCompatActivity {

    @BindView(R.id.img_play)
    public ImageView imgPlay;
    @BindView(R.id.tv_start_time)
    public TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;
    @BindView(R.id.tv_title_audio)
    public TextView tv_title_audio;
    @BindView(R.id.tv_title_audio_sub)
    public TextView tv_title_audio_sub;

    public String title = "";
    public String titleSub = "";
    public VideoView videoView;
    public SeekBar seekBar;
    public int durationSeconds = 0;
    /**
     * startSeconds is set only to 0 in this class, so every "startSeconds * 1_000" offset is zero.
     */
    public int startSeconds = 0;
    public int endSeconds = 0;
    public String audioPath;
    /**
     * Bound to the main looper, so progressUpdater runs on the UI thread and can touch the views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        ButterKnife.bind(this);

        seekBar = findViewById(R.id.seekBarAudio);
        seekBar.setProgress(0);

        if (getIntent().getExtras() != null) {
            audioPath = getIntent().getExtras().getString("AudioPath");
            title = getIntent().getExtras().getString("title", "");
            titleSub = getIntent().getExtras().getString("title_sub", "");
            type = getIntent().getExtras().getString("Type", "");
        }

        tv_title_audio.setText(title);
        tv_title_audio_sub.setText(titleSub);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(audioPath));
        // The duration is valid only after preparation, which is why setupDuration runs from this
        // callback and not from onCreate.
        videoView.setOnPreparedListener(mp -> onVideoPrepared(PlayAudioActivity.this, mp));
        videoView.setOnCompletionListener(mp -> {
            // Removing the pending runnable first keeps a queued update from overwriting the reset
            // that follows.
            handler.removeCallbacks(progressUpdater);
            seekBar.setProgress(0);
            videoView.seekTo(0);
            videoView.pause();
            imgPlay.setBackgroundResource(R.drawable.play_round);
            tv_start_time.setText("00.00");
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking waits for the release rather than following every drag step. The
                // progress is in milliseconds because the bar's max is the duration in
                // milliseconds.
                tv_start_time.setText("" + formatTime(seekBar.getProgress()));
                videoView.seekTo(seekBar.getProgress());
            }
        });
    }

    public final void setupDuration() {

        // Duration is truncated to whole seconds for the labels. For example, 125,900 ms becomes
        // 125 s, while the seek bar's max keeps all 125,900 ms.
        durationSeconds = videoView.getDuration() / 1_000;
        startSeconds = 0;
        endSeconds = durationSeconds;

        seekBar.setMax(videoView.getDuration());
        // With startSeconds at 0 this rewinds to the beginning.
        videoView.seekTo(startSeconds * 1_000);

        String endSecondsStr = "";
        String Time1 = startSeconds + "";
        // The zero padding does not change the value: "05" parses back to 5.
        if (startSeconds < 10) {
            endSecondsStr = "0" + startSeconds;
            Time1 = endSecondsStr;
        }


        int Hours1 = Integer.parseInt(Time1) / 60;
        int Mins1 = Integer.parseInt(Time1) % 60;

        String endSecondsEndStr = "";
        String Time1End = endSeconds + "";
        if (endSeconds < 10) {
            endSecondsEndStr = "0" + endSeconds;
            Time1End = endSecondsEndStr;
        }
        // Despite the names, Hours2 holds whole minutes and Mins2 the leftover seconds. For
        // example, 125 s gives 2 and 5, shown as "02:05".
        int Hours2 = Integer.parseInt(Time1End) / 60;
        int Mins2 = Integer.parseInt(Time1End) % 60;


        tv_start_time.setText("00.00");
        tv_end_time.setText(String.format(Locale.US, "%02d:%02d", Hours2, Mins2));
    }

    public static void onVideoPrepared(PlayAudioActivity activity, MediaPlayer mp) {
        activity.setupDuration();
    }

    /**
     * Reschedules itself every 100 ms while progress is below max. Once progress reaches max it
     * rewinds, pauses, resets the bar and label, restores the play icon and stops posting.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (seekBar.getProgress() >= seekBar.getMax()) {

                seekBar.setProgress(videoView.getCurrentPosition() - (startSeconds * 1_000));
                tv_start_time.setText("" + formatTime(seekBar.getProgress()));

                videoView.seekTo(startSeconds * 1_000);
                videoView.pause();

                seekBar.setProgress(0);
                tv_start_time.setText("00.00");
                imgPlay.setBackgroundResource(R.drawable.play_round);
            } else {
                seekBar.setProgress(videoView.getCurrentPosition() - (startSeconds * 1_000));
                tv_start_time.setText("" + formatTime(seekBar.getProgress()));
                handler.postDelayed(this, 100);
            }
        }
    };


    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 125,900 ms gives 0 h, 2
     * min, 5 s, so "02:05". 3,725,000 ms gives 1 h, 2 min, 5 s, so "1:02:05". The hours part
     * appears only when it is nonzero and is not padded.
     */
    public String formatTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) (millis % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((millis % (1000 * 60 * 60) % (1000 * 60) / 1000));

        String time = "";
        if (hours > 0) {
            time = hours + ":";
        }
        StringBuilder secondsBuilder = new StringBuilder();

        if (seconds < 10) {
            secondsBuilder.append("0");
        } else {
            secondsBuilder.append("");
        }
        secondsBuilder.append(seconds);

        if (minutes < 10) {
            time += "0" + minutes;
            // Both branches prepend the optional hours and the padded minutes, with a colon before
            // the seconds.
            secondsBuilder.insert(0, time + ":");
        } else {
            time += "" + minutes;
            secondsBuilder.insert(0, time + ":");
        }

        time = secondsBuilder.toString();
        return time;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the icon changes here. Playback and the progress updater are left as they are.
        imgPlay.setBackgroundResource(R.drawable.play_round);
    }
}
