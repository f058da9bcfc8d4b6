/*
 * Lets the user pick a start and end inside an audio file and preview just that selection. The
 * file plays through a VideoView. An AudioWaveView draws the waveform with two trim anchors, and
 * two increment/decrement buttons show the bounds as minutes.seconds values. Changes from the
 * anchors or the buttons go through updateTrimRange, which stores whole seconds in startSeconds,
 * endSeconds and selectedSeconds. A seek bar covers only the selection, in milliseconds, and a
 * main-thread runnable keeps it, the time label and the waveform playhead in step with the player,
 * stopping at the selection's end. The range is first filled in by initTrimRange once the player
 * is prepared, and waveform loading starts from a post on the wave view.
 */
package noise.reduser.noisereduser.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hariofspades.incdeclibrary.IncDecImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Locale;

import model.media.AudioLoader;
import noise.reduser.noisereduser.R;
import noise.reduser.noisereduser.audiowave.AudioWaveView;
import noise.reduser.noisereduser.audiowave.LoadingTasks;

/**
 * The activity is registered as the wave view's AudioListener inside the posted setup block, so
 * load errors from the wave view end up in onLoadingError.
 */
public class TrimAudioActivity extends AppCompatActivity implements AudioWaveView.AudioListener {

    @BindView(R.id.imgPlay)
    public ImageView imgPlay;
    @BindView(R.id.txtVideoTrimSeconds)
    public TextView txtVideoTrimSeconds;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_download)
    public ImageView iv_download;
    /**
     * Trim state in whole seconds; initTrimRange and updateTrimRange both set selectedSeconds to
     * endSeconds minus startSeconds and size the seek bar to selectedSeconds * 1000 ms.
     */
    public int totalSeconds = 0;
    public int selectedSeconds = 0;

    public int startSeconds = 0;

    public int endSeconds = 0;

    /**
     * audioPath comes from the "AudioPath" extra; it is parsed as the player's URI and also handed
     * to the wave view when loading starts.
     */
    public String audioPath, audioExtension, audioMimeType;
    public String fileName;
    public VideoView videoView;
    /**
     * Main-looper handler that drives progressUpdater; every reset path calls removeCallbacks on
     * it first, so polling cannot move the seek bar after a rewind.
     */
    public Handler handler;
    public SeekBar seekBar;
    public TextView txtCurrentTime;
    public AudioWaveView audioWaveView;
    public IncDecImageButton startTimeButton;
    public IncDecImageButton endTimeButton;
    public Runnable progressUpdater;
    /**
     * Stays null until the wave view's posted block runs, so a back press before that skips the
     * cancel branch in onBackPressed.
     */
    public AudioLoader audioLoader;
    public BottomSheetDialog dialog;
    public ProgressBar progressBar;


    /**
     * Static entry point for range changes from the anchors and buttons. Fractions are truncated,
     * the player is moved to the new start, the seek bar is re-sized to the new span and reset to
     * 0, and the label and both buttons are rewritten.
     */
    public static void updateTrimRange(TrimAudioActivity activity, float fromSeconds, float toSeconds) {
        activity.startSeconds = (int) fromSeconds;
        activity.endSeconds = (int) toSeconds;
        activity.videoView.seekTo(activity.startSeconds * 1000);
        activity.selectedSeconds = activity.endSeconds - activity.startSeconds;
        activity.seekBar.setMax(activity.selectedSeconds * 1000);
        activity.seekBar.setProgress(0);
        activity.videoView.seekTo(activity.startSeconds * 1000);
        String minutes = activity.startSeconds + "";
        if (activity.startSeconds < 10) minutes = "0" + activity.startSeconds;
        // Worked example: start 75 gives 75 / 60 = 1 minute and 75 % 60 = 15 seconds. Start 7
        // becomes "07", which parses back to 7.
        int minutes2 = Integer.parseInt(minutes) / 60;
        int seconds = Integer.parseInt(minutes) % 60;
        String seconds1 = activity.endSeconds + "";
        if (activity.endSeconds < 10) seconds1 = "0" + activity.endSeconds;
        int mMinute2 = Integer.parseInt(seconds1) / 60;
        int mSecond2 = Integer.parseInt(seconds1) % 60;
        activity.txtVideoTrimSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", minutes2, seconds, mMinute2, mSecond2));

        // Buttons hold minutes.seconds, not decimal minutes: 1 min 15 s is formatted "01.15" and
        // parsed to 1.15f.
        activity.startTimeButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", minutes2, seconds)));
        activity.endTimeButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", mMinute2, mSecond2)));
    }

    /**
     * Runs from the player's prepared callback, because the duration is only known then; it
     * selects the whole track.
     */
    public final void initTrimRange() {
        // Integer division drops the leftover milliseconds, e.g. 98,570 ms gives 98 s, so
        // endSeconds can sit up to a second before the real end.
        totalSeconds = (int) (videoView.getDuration() / 1000);

        startSeconds = 0;
        endSeconds = totalSeconds;

        selectedSeconds = endSeconds - startSeconds;
        // The seek bar spans the selection, here the whole track, in ms.
        seekBar.setMax(selectedSeconds * 1000);
        videoView.seekTo(startSeconds * 1000);

        String minutes = startSeconds + "";
        if (startSeconds < 10) minutes = "0" + startSeconds;
        int minutes2 = Integer.parseInt(minutes) / 60;
        int seconds = Integer.parseInt(minutes) % 60;
        String seconds1 = endSeconds + "";
        if (endSeconds < 10) seconds1 = "0" + endSeconds;
        int mMinute2 = Integer.parseInt(seconds1) / 60;
        int mSecond2 = Integer.parseInt(seconds1) % 60;

        txtVideoTrimSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", minutes2, seconds, mMinute2, mSecond2));

        // Both buttons are bounded from 0 to the track end in minutes.seconds form with a 0.01
        // step, so one step is one second. The start button begins at 0 and the end button at the
        // track end.
        startTimeButton.setupValues(0f, Float.parseFloat(String.format(Locale.US, "%02d.%02d", mMinute2, mSecond2)), 0.01f, 0f);
        startTimeButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", minutes2, seconds)));
        endTimeButton.setupValues(0f, Float.parseFloat(String.format(Locale.US, "%02d.%02d", mMinute2, mSecond2)), 0.01f, Float.parseFloat(String.format(Locale.US, "%02d.%02d", mMinute2, mSecond2)));
        endTimeButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", mMinute2, mSecond2)));
    }

    @Override
    public void onBackPressed() {
        // A load in progress (the loader's flag subscribed set) is cancelled; back then leaves.
        if (audioLoader != null && audioLoader.subscribed) {
            // Dispose the loader's subscription, notify its callback, then cancel all
            // LoadingTasks, so that loading work is dropped before the activity finishes.
            audioLoader.disposable.dispose();
            if (audioLoader.callback != null) {
                audioLoader.callback.onCancel();
            }
            LoadingTasks.cancelAll();
        }
        super.onBackPressed();
    }


    /**
     * Joins the arguments with no separators, writing null ones as "null", and logs them at error
     * level only while AudioWaveView.isDebug is set.
     */
    public void logDebug(Object... msg) {
        if (AudioWaveView.isDebug) {
            StringBuilder logContent = new StringBuilder();
            for (Object s : msg) {
                logContent.append(s != null ? s.toString() : "null");
            }
            Log.e("AudioWaveViewLog", logContent.toString());
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressChanged(int progress, boolean fromUser) {
        new Handler(getMainLooper()).post(() -> {

        });
    }

    @Override
    public void onLoadingComplete() {

    }

    @Override
    public void onLoadingError(Exception e) {
        // Only reports the failure with a short toast; no other field of the activity is changed
        // here.
        Toast.makeText(this, "Can not load this audio!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, e.g. 65,000 ms gives "01:05" and
     * 3,725,000 ms gives "1:02:05".
     */
    public String formatTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) (millis % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((millis % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String timeString = "";
        String secondsString = "";

        // The hour part is shown only when nonzero and is not zero-padded; minutes and seconds are
        // always padded to two digits.
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timeString = timeString + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsString;
        return timeString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_audio);
        ButterKnife.bind(this);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        seekBar = (SeekBar) findViewById(R.id.seekBarVideo);
        txtCurrentTime = (TextView) findViewById(R.id.txtVideoLength);

        videoView = (VideoView) findViewById(R.id.videoView);


        new ArrayList<>();

        // The path, base name, extension and MIME type come from the launching intent's extras.
        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getString("Type");
            audioPath = getIntent().getExtras().getString("AudioPath");
            fileName = getIntent().getExtras().getString("nameWithoutExtension");

            audioExtension = getIntent().getExtras().getString("AudioExtension");
            audioMimeType = getIntent().getExtras().getString("AudioMimeType");

        }

        // Audio is played through a VideoView; its position and duration in milliseconds drive all
        // the trim math.
        videoView.setVideoURI(Uri.parse(audioPath));

        // video view ready listener
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Building the range here guarantees getDuration reflects the loaded file rather
                // than an unprepared player.
                initTrimRange();
            }
        });

        // video view completion listener
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the file's natural end the player is rewound to the selection start and
                // paused, like a pause.
                stopPlayback();
            }
        });

        // instantiate seekBar handler and its updater
        handler = new Handler(Looper.getMainLooper());
        // Once posted, polls the player every 100 ms. Seek bar progress is the position relative
        // to the selection start, in ms.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                // check if it's finished playing trimmed video
                if (seekBar.getProgress() >= seekBar.getMax()) {
                    // End of selection reached: rewind to the start, pause, reset bar, label and
                    // playhead, and do not reschedule. Example: start 10 s and end 40 s give max
                    // 30,000; at position 40,100 the bar is clamped to 30,000, which reaches the
                    // max.
                    seekBar.setProgress(videoView.getCurrentPosition() - startSeconds * 1000);
                    txtCurrentTime.setText("" + formatTime(seekBar.getProgress()));
                    videoView.seekTo(startSeconds * 1000);
                    videoView.pause();
                    seekBar.setProgress(0);
                    audioWaveView.updateProgress(startSeconds * 1000, false);
                    txtCurrentTime.setText("00:00");
                    imgPlay.setBackgroundResource(R.drawable.play_round);
                } else {
                    // calaculate and set seekbar progress
                    seekBar.setProgress(videoView.getCurrentPosition() - startSeconds * 1000);
                    txtCurrentTime.setText("" + formatTime(seekBar.getProgress()));
                    audioWaveView.updateProgress(startSeconds * 1000 + seekBar.getProgress(), false);
                    // Rescheduling itself is what keeps the loop running; removeCallbacks
                    // elsewhere ends it.
                    handler.postDelayed(this, 100);
                }
            }
        };

        // seekBar change listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // On release, polling stops and the player jumps to start plus the dragged offset.
                // Playback is not resumed here.
                handler.removeCallbacks(progressUpdater);
                videoView.seekTo(startSeconds * 1000 + seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // Grabbing the bar first pauses and rewinds to the selection start, so a drag
                // always begins from offset 0.
                if (videoView != null) {
                    handler.removeCallbacks(progressUpdater);
                    seekBar.setMax(selectedSeconds * 1000);
                    seekBar.setProgress(0);
                    videoView.seekTo(startSeconds * 1000);
                    videoView.pause();
                    imgPlay.setBackgroundResource(R.drawable.play_round);
                }
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            }
        });

        audioWaveView = findViewById(R.id.audioView);
        // Deferred with post so the wave view's setup and the loader start run after the view is
        // attached on the UI thread.
        audioWaveView.post(() -> {
            AudioWaveView.AnchorPosition anchorBottomRight = AudioWaveView.AnchorPosition.BOTTOM;
            AudioWaveView.AnchorPosition anchorTopCenter = AudioWaveView.AnchorPosition.BOTTOM;

            audioWaveView.setAudioListener(TrimAudioActivity.this);

            audioWaveView.setModeEdit(AudioWaveView.EditMode.TRIM);
            audioWaveView.setLeftAnchor(ContextCompat.getDrawable(TrimAudioActivity.this, R.drawable.ic_anchor_left_cut), AudioWaveView.AnchorPosition.RIGHT, anchorBottomRight);
            audioWaveView.setRightAnchor(ContextCompat.getDrawable(TrimAudioActivity.this, R.drawable.ic_anchor_right_cut), AudioWaveView.AnchorPosition.LEFT, anchorTopCenter);
            audioWaveView.setTextValuePullTogether(true);
            audioWaveView.setInteractedListener(new AudioWaveView.InteractionListener() {
                @Override
                public void onTouchDown(float progress, boolean inBar) {
                    logDebug("Touch Down Progress: ", progress, " - Touch In Bar: ", inBar);
                    // A touch moves the playhead directly only in FLEXIBLE thumb mode with edit
                    // mode NONE. The mode is set to TRIM just above, so this applies only if that
                    // mode is changed later.
                    if (audioWaveView.getThumbProgressMode() == AudioWaveView.ThumbProgressMode.FLEXIBLE) {
                        if (audioWaveView.getModeEdit() == AudioWaveView.EditMode.NONE) {
                            audioWaveView.updateProgress(progress, true);
                        }
                    }
                }

                @Override
                public void onInteractionEnd() {
                }

                @Override
                public void onFlingOffset(float offsetProgress, AudioWaveView.FlingMode flingMode) {
                }

                @Override
                public void onTouchUp(float progress, boolean inBar) {
                    // Touches outside the current trim range are ignored; inside it, the wave
                    // view's progress is in ms and is passed straight to seekTo.
                    if (progress < audioWaveView.getMinProgress()) {

                    } else if (progress > audioWaveView.getMaxProgress()) {

                    } else {
                        audioWaveView.setProgress(progress);
                        videoView.seekTo(((int) progress));
                        logDebug("Touch Up Progress: ", progress, " - Touch In Bar: ", inBar);
                    }
                }

                @Override
                public void onTouchProgress(float progress, boolean isDragging) {
                    logDebug("TouchProgress: ", progress);
                }

                @Override
                public void onRangeChanging(float minProgress, float maxProgress, AudioWaveView.AdjustMode adjustMode) {
                    logDebug("RangeChanging: Range[", minProgress, ",", maxProgress, "], AdjustMode:", adjustMode);
                    // Any anchor drag stops polling and pauses. The seek here uses the old start,
                    // and updateTrimRange then seeks again to the new one.
                    if (videoView != null) {
                        handler.removeCallbacks(progressUpdater);
                        seekBar.setProgress(0);
                        videoView.seekTo(startSeconds * 1000);
                        videoView.pause();
                        imgPlay.setBackgroundResource(R.drawable.play_round);
                    }

                    audioWaveView.updateProgress(minProgress, false);
                    // Wave progress is in ms: min 12,750 and max 45,300 become 12.75 and 45.3 s,
                    // which updateTrimRange truncates to start 12, end 45 and selection 33.
                    updateTrimRange(TrimAudioActivity.this, minProgress / 1000.0f, maxProgress / 1000.0f);
                }

                @Override
                public void onStopFling(boolean isForce) {
                    logDebug("Stop Fling - ByForce: ", isForce);
                }

                @Override
                public void onStartFling() {
                    logDebug("OnStart Fling");

                }
            });

            // The wave view is given the audio path in onStart(). In onComplete(), the playhead is
            // reset and the spinner hidden once loading completes.
            audioLoader = new AudioLoader(new AudioLoader.LoaderCallback() {
                @Override
                public void onStart() {
                    audioWaveView.setAudioPath(audioPath);
                }

                @Override
                public void onSubscribed() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete() {
                    logDebug("Loading complete");
                    audioWaveView.updateProgress(0, false);
                    progressBar.setVisibility(View.GONE);
                }
            });
            // The waveform loads asynchronously; onComplete hides the spinner shown at the start
            // of onCreate.
            audioLoader.start();
        });

        startTimeButton = (IncDecImageButton) findViewById(R.id.incdec_left);
        // Float mode shown with two decimals; long-pressing repeats steps every 50 units as passed
        // to enableLongPress.
        startTimeButton.setConfiguration(LinearLayout.HORIZONTAL, "FLOAT", "DECREMENT", "INCREMENT");
        startTimeButton.setprecision("%.2f");
        startTimeButton.enableLongPress(true, true, 50);
        startTimeButton.setOnValueChangeListener(new IncDecImageButton.OnValueChangeListener() {
            @Override
            public void onValueChange(IncDecImageButton v, float previousValue, float currentValue) {
                // the start has to stay below the end, otherwise the previous value is restored
                if (Float.parseFloat(startTimeButton.getValue()) < Float.parseFloat(endTimeButton.getValue())) {
                    // check if increasing or decreasing
                    if (currentValue > previousValue) {
                        // increasing: a fraction of .60 or more rolls over to the next minute
                        int vInt = (int) currentValue;
                        // Example: 1.59 + 0.01 gives about 1.60, fraction about 0.6, so the value
                        // becomes 2.0. The 0.599 threshold still catches float results such as
                        // 0.59999996.
                        if (currentValue - vInt >= 0.599) {
                            startTimeButton.setFloatNumber(vInt + 1);
                        }
                    } else {
                        // decreasing: a fraction of .60 or more is clamped to .59
                        int vInt = (int) currentValue;
                        // Example: 2.00 - 0.01 gives 1.99, and 99 >= 60, so the value becomes
                        // 1.59. From 1.00 the step gives 0.99, which becomes 0.59.
                        if ((currentValue - vInt) * 100 >= 60) {
                            if (vInt > 0) {
                                startTimeButton.setFloatNumber((float) (vInt + 0.59));
                            } else {
                                startTimeButton.setFloatNumber(0.59f);
                            }
                        }
                    }
                } else {
                    // A value at or above the end is undone, so the start never passes the end
                    // through the buttons.
                    startTimeButton.setFloatNumber(previousValue);
                }

            }
        });
        startTimeButton.setOnClickListener(new IncDecImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the button value to the trim range only while it is still below the end
                // button's value.
                if (Float.parseFloat(startTimeButton.getValue()) < Float.parseFloat(endTimeButton.getValue())) {
                    // the value reads as minutes.seconds
                    float newFrom = Float.parseFloat(startTimeButton.getValue());
                    int newFromInt = (int) newFrom;
                    // Example: 1.15 splits into 1 minute and round(0.15 * 100) = 15, giving 60 +
                    // 15 = 75 s and then 75,000 ms.
                    int input = Math.round((newFrom - newFromInt) * 100);
                    int value2 = newFromInt * 60;
                    // A seconds part above 60 counts as 59, so a mistyped fraction cannot add more
                    // than a minute.
                    if (input <= 60) {
                        value2 = value2 + input;
                    } else {
                        value2 = value2 + 59;
                    }
                    int progressMax = Math.round((int) (value2 * 1000f));
                    // The wave view's left bound is set in ms, the same unit as its progress.
                    audioWaveView.setMinProgress(progressMax);

                    if (videoView != null) {
                        handler.removeCallbacks(progressUpdater);
                        seekBar.setProgress(0);
                        // This seek still uses the previous startSeconds; updateTrimRange below
                        // moves the player to the new start.
                        videoView.seekTo(startSeconds * 1000);
                        videoView.pause();
                        imgPlay.setBackgroundResource(R.drawable.play_round);
                    }
                    audioWaveView.updateProgress(progressMax, false);
                    // Integer division gives whole seconds, e.g. 75,000 / 1000 = 75, while the end
                    // stays as it was.
                    updateTrimRange(TrimAudioActivity.this, progressMax / 1000, endSeconds);
                }
            }
        });
        endTimeButton = (IncDecImageButton) findViewById(R.id.incdec_right);
        endTimeButton.setConfiguration(LinearLayout.HORIZONTAL, "FLOAT", "DECREMENT", "INCREMENT");
        // These bounds and initial value hold only until initTrimRange replaces them from the real
        // duration.
        endTimeButton.setupValues(0f, 120f, 0.01f, 98.57f);
        endTimeButton.setprecision("%.2f");
        endTimeButton.enableLongPress(true, true, 50);
        endTimeButton.setOnValueChangeListener(new IncDecImageButton.OnValueChangeListener() {
            @Override
            public void onValueChange(IncDecImageButton v, float previousValue, float currentValue) {
                // the end has to stay above the start, otherwise the previous value is restored
                if (Float.parseFloat(endTimeButton.getValue()) > Float.parseFloat(startTimeButton.getValue())) {
                    // check if increasing or decreasing
                    if (currentValue > previousValue) {
                        // increasing: a fraction of .60 or more rolls over to the next minute
                        int vInt = (int) currentValue;
                        // Same rollover as the start button, e.g. 3.59 + 0.01 becomes 4.0.
                        if (currentValue - vInt >= 0.5999) {
                            endTimeButton.setFloatNumber(vInt + 1);
                        }
                    } else {
                        // decreasing: a fraction of .60 or more is clamped to .59
                        int vInt = (int) currentValue;
                        // The fraction is compared directly here, e.g. 4.00 - 0.01 gives 3.99,
                        // which becomes 3.59.
                        if (currentValue - vInt >= 0.5999) {
                            if (vInt > 0) {
                                endTimeButton.setFloatNumber((float) (vInt + 0.59));
                            } else {
                                endTimeButton.setFloatNumber(0.59f);
                            }
                        }
                    }
                } else {
                    endTimeButton.setFloatNumber(previousValue);
                }
            }
        });
        endTimeButton.setOnClickListener(new IncDecImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the end only while it is still above the start; the conversion matches
                // the start button's.
                if (Float.parseFloat(endTimeButton.getValue()) > Float.parseFloat(startTimeButton.getValue())) {
                    // the value reads as minutes.seconds
                    float newTo = Float.parseFloat(endTimeButton.getValue());
                    int newToInt = (int) newTo;
                    int input = Math.round((newTo - newToInt) * 100);
                    int value2 = newToInt * 60;
                    if (input <= 60) {
                        value2 = value2 + input;
                    } else {
                        value2 = value2 + 59;
                    }
                    int progressMax = Math.round((int) (value2 * 1000f));
                    // The wave view's right bound is set in ms. The playhead is then put back at
                    // the unchanged start.
                    audioWaveView.setMaxProgress(progressMax);
                    if (videoView != null) {
                        handler.removeCallbacks(progressUpdater);
                        seekBar.setProgress(0);
                        videoView.seekTo(startSeconds * 1000);
                        videoView.pause();
                        imgPlay.setBackgroundResource(R.drawable.play_round);
                    }
                    audioWaveView.updateProgress(startSeconds * 1000, false);
                    // The end in whole seconds, e.g. 150,000 / 1000 = 150, while the start is
                    // kept.
                    updateTrimRange(TrimAudioActivity.this, startSeconds, progressMax / 1000);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen stops polling and rewinds, so returning starts from the selection
        // start.
        super.onPause();
        // pause the player
        stopPlayback();
    }

    /**
     * Shared reset used on completion and on pause: polling is cancelled first, then the bar,
     * player, playhead and play icon return to the selection start.
     */
    public final void stopPlayback() {
        handler.removeCallbacks(progressUpdater);
        seekBar.setProgress(0);
        videoView.seekTo(startSeconds * 1000);
        videoView.pause();
        audioWaveView.updateProgress(startSeconds * 1000, false);
        imgPlay.setBackgroundResource(R.drawable.play_round);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Shows the kept trim range again in the wave view (ms) after returning to the activity.
        audioWaveView.setProgress(startSeconds * 1000);
        audioWaveView.setMinProgress(startSeconds * 1000);
        audioWaveView.setMaxProgress(endSeconds * 1000);
    }
}
