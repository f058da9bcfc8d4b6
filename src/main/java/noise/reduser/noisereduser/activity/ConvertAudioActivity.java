/*
 * Trims an audio file to a time range and plays back only that range: a VideoView plays the file,
 * a waveform view shows and edits the range, and two stepper buttons let the user type the bounds
 * as minutes.seconds values. Each of these controls ends in applyTrimRange, which stores
 * startSeconds and endSeconds, sizes the seek bar to the selection in milliseconds, and rewrites
 * the range label and both steppers. Playback progress comes from playbackProgressRunnable, which
 * reposts itself every 100 ms on the main-thread handler. Every edit, pause or completion removes
 * that runnable and returns the player to startSeconds. resetTrimRange reads the media duration,
 * so it runs from the player's prepared callback.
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

import java.util.Locale;

import model.media.AudioLoader;
import noise.reduser.noisereduser.audiowave.AudioWaveView;
import noise.reduser.noisereduser.audiowave.LoadingTasks;

/**
 * Implements the waveform's loading callbacks. Of these, only onLoadingError has an effect,
 * showing a toast.
 */
public class ConvertAudioActivity extends AppCompatActivity implements AudioWaveView.AudioListener {

	/**
	 * Filled by ButterKnife.bind in onCreate and null before that call.
	 */
	@BindView(noise.reduser.noisereduser.R.id.imgPlay) public ImageView imgPlay;
	@BindView(noise.reduser.noisereduser.R.id.txtVideoTrimSeconds) public TextView txtVideoTrimSeconds;
	/**
	 * Seven output-format rows. Each row has a container, a check icon and two text lines, and
	 * resetFormatSelection resets all of them together.
	 */
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_mp3_child) public LinearLayout l_bottom_mp3_child;
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_aac_child) public LinearLayout l_bottom_aac_child;
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_wav_child) public LinearLayout l_bottom_wav_child;
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_m4a_child) public LinearLayout l_bottom_m4a_child;
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_mp4_child) public LinearLayout l_bottom_mp4_child;
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_wma_child) public LinearLayout l_bottom_wma_child;
	@BindView(noise.reduser.noisereduser.R.id.l_bottom_asf_child) public LinearLayout l_bottom_asf_child;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_mp3) public ImageView iv_bottom_mp3;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_aac) public ImageView iv_bottom_aac;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_wav) public ImageView iv_bottom_wav;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_m4a) public ImageView iv_bottom_m4a;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_mp4) public ImageView iv_bottom_mp4;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_wma) public ImageView iv_bottom_wma;
	@BindView(noise.reduser.noisereduser.R.id.iv_bottom_asf) public ImageView iv_bottom_asf;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_mp3_1) public TextView tv_bottom_mp3_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_aac_1) public TextView tv_bottom_aac_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_wav_1) public TextView tv_bottom_wav_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_m4a_1) public TextView tv_bottom_m4a_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_mp4_1) public TextView tv_bottom_mp4_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_wma_1) public TextView tv_bottom_wma_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_asf_1) public TextView tv_bottom_asf_1;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_mp3_2) public TextView tv_bottom_mp3_2;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_aac_2) public TextView tv_bottom_aac_2;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_wav_2) public TextView tv_bottom_wav_2;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_m4a_2) public TextView tv_bottom_m4a_2;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_mp4_2) public TextView tv_bottom_mp4_2;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_wma_2) public TextView tv_bottom_wma_2;
	@BindView(noise.reduser.noisereduser.R.id.tv_bottom_asf_2) public TextView tv_bottom_asf_2;

	public String audioPath;
	public String mimeType;
	public String extension;
	public String fileName;
	/**
	 * Media length in whole seconds, truncated from milliseconds. For example, 125,700 ms becomes
	 * 125.
	 */
	public int durationSeconds = 0;
	/**
	 * Always endSeconds - startSeconds. It sizes the seek bar at selectedLengthSeconds * 1000.
	 */
	public int selectedLengthSeconds = 0;
	/**
	 * Trim bounds in whole seconds. The player, seek bar and waveform all work in milliseconds, so
	 * each use multiplies by 1000.
	 */
	public int startSeconds = 0;
	public int endSeconds = 0;
	public VideoView videoPlayer;
	public SeekBar videoSeekBar;
	public TextView videoLengthView;
	public ProgressBar loadingProgressBar;
	public BottomSheetDialog bottomSheet;
	public AudioWaveView audioWaveView;
	public IncDecImageButton leftIncDecButton;
	public IncDecImageButton rightIncDecButton;
	/**
	 * Encoding settings. onCreate sets them to 128k CBR, 44100 Hz, two channels, fades off and
	 * volume 100.
	 */
	public String bitrateOption;
	public String bitrate;
	public String bitrateLabel;
	public String sampleRate;
	public String sampleRateLabel;
	public String channels;
	public String fadeInMode;
	public String fadeInDuration;
	public String fadeOutMode;
	public String fadeOutDuration;
	public int volume;
	public int normalizeLevel;

	/**
	 * Created inside the runnable posted to the waveform view, so it can still be null when back
	 * is pressed early.
	 */
	public AudioLoader audioLoader;
	/**
	 * Bound to the main looper, so the progress runnable it runs can touch views.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onBackPressed() {
		// Acts only while a load is subscribed. It disposes the subscription, tells the loader's
		// callback it was cancelled, and cancels the pending waveform tasks. Then default back
		// handling runs.
		if(audioLoader != null && audioLoader.subscribed) {
			audioLoader.disposable.dispose();
			if (audioLoader.callback != null) {
				audioLoader.callback.onCancel();
			}
			LoadingTasks.cancelAll();
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(noise.reduser.noisereduser.R.layout.activity_convert_audio);
		// Must follow setContentView, because the bound views have to exist in the inflated
		// layout.
		ButterKnife.bind(this);
		loadingProgressBar = (ProgressBar)findViewById(noise.reduser.noisereduser.R.id.progressbar);
		loadingProgressBar.setVisibility(View.VISIBLE);
		videoSeekBar = (SeekBar)findViewById(noise.reduser.noisereduser.R.id.seekBarVideo);
		videoLengthView = (TextView)findViewById(noise.reduser.noisereduser.R.id.txtVideoLength);
		videoPlayer = (VideoView)findViewById(noise.reduser.noisereduser.R.id.videoView);
		if(getIntent().getExtras() != null) {
			// The path given to the player here is also given to the waveform when the loader
			// starts.
			audioPath = getIntent().getExtras().getString("AudioPath");
			fileName = getIntent().getExtras().getString("nameWithoutExtension");
			getIntent().getExtras().getString("AudioExtension");
			getIntent().getExtras().getString("AudioMimeType");
		}
		bitrateOption = "-b:a";
		bitrate = "128k";
		bitrateLabel = "128kb/s CBR";
		sampleRate = "44100";
		sampleRateLabel = "44100Hz";
		channels = "2";
		fadeInMode = "OFF";
		fadeInDuration = "5";
		fadeOutMode = "OFF";
		fadeOutDuration = "5";
		volume = 100;
		// Output format starts as mp3 with its MIME type.
		extension = "mp3";
		mimeType = "audio/mpeg";
		videoPlayer.setVideoURI(Uri.parse(audioPath));
		// The duration is only known once the player is prepared, so the trim range is set up here
		// rather than in onCreate.
		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				resetTrimRange();
			}
		});
		// At the end of the media, playback rewinds to the start of the selection and stays
		// paused.
		videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlayback();
			}
		});
		// Progress on this bar is milliseconds from the start of the selection, in the range
		// 0..selectedLengthSeconds * 1000.
		videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Grabbing the bar stops the progress loop, pauses, and rewinds to startSeconds,
				// so the drag begins from the selection's start.
				if(videoPlayer != null){
					uiHandler.removeCallbacks(playbackProgressRunnable);
					videoSeekBar.setMax(selectedLengthSeconds * 1000);
					videoSeekBar.setProgress(0);
					videoPlayer.seekTo(startSeconds * 1000);
					videoPlayer.pause();
					imgPlay.setBackgroundResource(noise.reduser.noisereduser.R.drawable.round_play_arrow_white_48dp);
				}
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				uiHandler.removeCallbacks(playbackProgressRunnable);
				// Turns the bar position back into a media position. For example, a start of 30 s
				// and progress 4,500 seek to 34,500 ms.
				videoPlayer.seekTo(startSeconds * 1000 + videoSeekBar.getProgress());
			}
		});
		audioWaveView = (AudioWaveView) findViewById(noise.reduser.noisereduser.R.id.audioView);
		// Listeners and the loader are set up in a runnable posted to the view, so they run after
		// onCreate has returned.
		audioWaveView.post(new Runnable() {
			@Override
			public void run() {
				audioWaveView.setAudioListener(ConvertAudioActivity.this);
				// TRIM mode shows the two cut anchors set below. The waveform's progress values
				// are media milliseconds.
				audioWaveView.setModeEdit(AudioWaveView.EditMode.TRIM);
				audioWaveView.setLeftAnchor(ContextCompat.getDrawable(ConvertAudioActivity.this, noise.reduser.noisereduser.R.drawable.ic_anchor_left_cut), AudioWaveView.AnchorPosition.RIGHT, AudioWaveView.AnchorPosition.BOTTOM);
				audioWaveView.setRightAnchor(ContextCompat.getDrawable(ConvertAudioActivity.this, noise.reduser.noisereduser.R.drawable.ic_anchor_right_cut), AudioWaveView.AnchorPosition.LEFT, AudioWaveView.AnchorPosition.BOTTOM);
				audioWaveView.setTextValuePullTogether(true);
				audioWaveView.setInteractedListener(new AudioWaveView.InteractionListener() {
					@Override
					public void onTouchDown(float touchPros, boolean inBar) {
						logDebug("Touch Down Progress: ", touchPros, " - Touch In Bar: ", inBar);
						// The thumb follows the touch only in FLEXIBLE thumb mode with no edit
						// mode. With TRIM set above, this branch is skipped.
						if (audioWaveView.getThumbProgressMode() == AudioWaveView.ThumbProgressMode.FLEXIBLE && audioWaveView.getModeEdit() == AudioWaveView.EditMode.NONE)
							audioWaveView.updateProgress(touchPros, true);
					}
					@Override
					public void onTouchUp(float touchPros, boolean inBar) {
						// A touch outside the current min..max range is ignored. Otherwise the
						// touch value, already in milliseconds, is passed straight to seekTo.
						if (touchPros < audioWaveView.getMinProgress() || touchPros > audioWaveView.getMaxProgress())
							return;
						audioWaveView.setProgress(touchPros);
						videoPlayer.seekTo((int) touchPros);
						logDebug("Touch Up Progress: ", touchPros, " - Touch In Bar: ", inBar);
					}
					@Override
					public void onTouchProgress(float touchPros, boolean inBar) {
						logDebug("TouchProgress: ", touchPros);
					}
					@Override
					public void onInteractionEnd() {
						// Do nothing
					}
					@Override
					public void onStopFling(boolean byForce) {
						logDebug("Stop Fling - ByForce: ", byForce);
					}
					@Override
					public void onFlingOffset(float offsetPros, AudioWaveView.FlingMode flingMode) {
					}
					@Override
					public void onRangeChanging(float min, float max, AudioWaveView.AdjustMode adjustMode) {
						logDebug("RangeChanging: Range[", min, ",", max, "], AdjustMode:", adjustMode);
						// The player rewinds to the old startSeconds here, because applyTrimRange
						// below has not yet stored the new bound. applyTrimRange then seeks again.
						if(videoPlayer != null){
							uiHandler.removeCallbacks(playbackProgressRunnable);
							videoSeekBar.setProgress(0);
							videoPlayer.seekTo(startSeconds * 1000);
							videoPlayer.pause();
							imgPlay.setBackgroundResource(noise.reduser.noisereduser.R.drawable.round_play_arrow_white_48dp);
						}
						audioWaveView.updateProgress(min, false);
						// Milliseconds become seconds by float division, and applyTrimRange
						// truncates them. For example, min 12,800 and max 95,300 become 12 and 95.
						applyTrimRange(ConvertAudioActivity.this, min / 1000, max / 1000);
					}
					@Override
					public void onStartFling() {
						logDebug("OnStart Fling");
					}
				});
				// Loader flow: onStart hands the path to the waveform, and onComplete puts the
				// waveform progress at 0 and hides the spinner.
				audioLoader = new AudioLoader(new AudioLoader.LoaderCallback() {
					@Override
					public void onComplete() {
						logDebug("Loading complete");
						audioWaveView.updateProgress(0, false);
						loadingProgressBar.setVisibility(View.GONE);
					}
					@Override
					public void onSubscribed() {
					}
					@Override
					public void onCancel() {
					}

					@Override
					public void onStart() {
						audioWaveView.setAudioPath(audioPath);
					}
				});
				audioLoader.start();
			}
		});
		leftIncDecButton = (IncDecImageButton) findViewById(noise.reduser.noisereduser.R.id.incdec_left);
		// Float mode, shown with two decimals. The value reads as minutes.seconds, for example
		// 1.30 for 90 s.
		leftIncDecButton.setConfiguration(LinearLayout.HORIZONTAL, "FLOAT", "DECREMENT", "INCREMENT");
		leftIncDecButton.setprecision("%.2f");
		leftIncDecButton.enableLongPress(true, true, 50);
		// Values are minutes.seconds, so the fraction must stay below .60
		leftIncDecButton.setOnValueChangeListener(new IncDecImageButton.OnValueChangeListener() {
			// Keeps the left value below the right one by restoring oldValue otherwise, and keeps
			// the fraction below .60.
			@Override
			public void onValueChange(IncDecImageButton incDecImageButton, float oldValue, float newValue) {
				if(Float.parseFloat(leftIncDecButton.getValue()) < Float.parseFloat(rightIncDecButton.getValue())){
					if(newValue > oldValue){
						// Stepping up past .59 carries into the next minute. For example, 1.59
						// steps to 1.60, whose fraction 0.60 is at least 0.599, so it becomes
						// 2.00.
						if(newValue - (int)newValue < 0.599){
						}
						else{
							leftIncDecButton.setFloatNumber((int)newValue + 1);
						}
					}
					else{
						// Stepping down from a whole minute lands on .99, which becomes .59 of the
						// minute below. For example, 2.00 steps to 1.99 and becomes 1.59.
						if((newValue - (int)newValue) * 100 < 60){
						}
						else{
							if((int)newValue > 0){
								leftIncDecButton.setFloatNumber((float) ((int)newValue + 0.59));
							}
							else{
								leftIncDecButton.setFloatNumber(0.59f);
							}
						}
					}
				}
				else{
					leftIncDecButton.setFloatNumber(oldValue);
				}
			}
		});
		// A click applies the typed left value as the new start. It runs only while left is below
		// right.
		leftIncDecButton.setOnClickListener(new IncDecImageButton.OnClickListener() {
			@Override
			public void onClick(View retView) {
				if(Float.parseFloat(leftIncDecButton.getValue()) < Float.parseFloat(rightIncDecButton.getValue())){
					float ret = Float.parseFloat(leftIncDecButton.getValue());
					int decimal = (int)ret;
					// The two decimals are the seconds, rounded from the float. For example, 1.30
					// gives 1.3 - 1 = 0.2999…, times 100 rounds to 30, and the total is 60 + 30 =
					// 90 s.
					decimal = Math.round((ret - decimal) * 100);
					int convertSeconds = (int)ret * 60;
					// Seconds above 60 count as 59.
					if(decimal <= 60){
						convertSeconds += decimal;
					}
					else{
						convertSeconds += 59;
					}
					// 90 s becomes 90,000 ms for the waveform, and dividing by 1000 below gives
					// whole seconds again.
					int current = Math.round(convertSeconds * 1000);
					float pointCur = current;
					audioWaveView.setMinProgress(pointCur);
					if (videoPlayer != null) {
						uiHandler.removeCallbacks(playbackProgressRunnable);
						videoSeekBar.setProgress(0);
						// Rewinds to the old start first. applyTrimRange then seeks to the new
						// one.
						videoPlayer.seekTo(startSeconds * 1000);
						videoPlayer.pause();
						imgPlay.setBackgroundResource(noise.reduser.noisereduser.R.drawable.round_play_arrow_white_48dp);
					}
					audioWaveView.updateProgress(pointCur, false);
					applyTrimRange(ConvertAudioActivity.this, current / 1000, endSeconds);
				}
			}
		});
		rightIncDecButton = (IncDecImageButton) findViewById(noise.reduser.noisereduser.R.id.incdec_right);
		rightIncDecButton.setConfiguration(LinearLayout.HORIZONTAL, "FLOAT", "DECREMENT", "INCREMENT");
		// These bounds hold until the media is prepared, when resetTrimRange replaces them with
		// the real length.
		rightIncDecButton.setupValues(0f, 120f, 0.01f, 98.57f);
		rightIncDecButton.setprecision("%.2f");
		rightIncDecButton.enableLongPress(true, true, 50);
		// Same minutes.seconds carry rule as the left stepper, with a 0.5999 threshold in both
		// directions. The right value must stay above the left one or it reverts to oldValue.
		rightIncDecButton.setOnValueChangeListener(new IncDecImageButton.OnValueChangeListener() {
			@Override
			public void onValueChange(IncDecImageButton incDecImageButton, float oldValue, float newValue) {
				if(Float.parseFloat(rightIncDecButton.getValue()) > Float.parseFloat(leftIncDecButton.getValue())){
					if(newValue > oldValue){
						if(newValue - (int)newValue < 0.5999){
						}
						else{
							rightIncDecButton.setFloatNumber((int)newValue + 1);
						}
					}
					else{
						if(newValue - (int)newValue < 0.5999){
						}
						else{
							if((int)newValue > 0){
								rightIncDecButton.setFloatNumber((float) ((int)newValue + 0.59));
							}
							else{
								rightIncDecButton.setFloatNumber(0.59f);
							}
						}
					}
				}
				else{
					rightIncDecButton.setFloatNumber(oldValue);
				}
			}
		});
		// A click applies the typed right value as the new end. The start stays the same, and
		// progress returns to it.
		rightIncDecButton.setOnClickListener(new IncDecImageButton.OnClickListener() {
			@Override
			public void onClick(View retView) {
				if(Float.parseFloat(rightIncDecButton.getValue()) > Float.parseFloat(leftIncDecButton.getValue())){
					float ret = Float.parseFloat(rightIncDecButton.getValue());
					int decimal = (int)ret;
					decimal = Math.round((ret - decimal) * 100);
					int convertSeconds = (int)ret * 60;
					if(decimal <= 60){
						convertSeconds += decimal;
					}
					else{
						convertSeconds += 59;
					}
					int current = Math.round(convertSeconds * 1000);
					audioWaveView.setMaxProgress(current);
					if (videoPlayer != null) {
						uiHandler.removeCallbacks(playbackProgressRunnable);
						videoSeekBar.setProgress(0);
						videoPlayer.seekTo(startSeconds * 1000);
						videoPlayer.pause();
						imgPlay.setBackgroundResource(noise.reduser.noisereduser.R.drawable.round_play_arrow_white_48dp);
					}
					// Progress goes back to the unchanged start, not to the new end.
					audioWaveView.updateProgress(startSeconds * 1000, false);
					applyTrimRange(ConvertAudioActivity.this, startSeconds, (current / 1000));
				}
			}
		});
	}

	/**
	 * Selects the whole media. It puts both steppers' maximum at its length and sets left to 0 and
	 * right to the length. For example, 125 s shows "00:00 - 02:05", and both the right value and
	 * the stepper limit become 2.05.
	 */
	public final void resetTrimRange() {
		durationSeconds = videoPlayer.getDuration() / 1000;
		startSeconds = 0;
		endSeconds = durationSeconds;
		selectedLengthSeconds = durationSeconds;
		// The bar spans the selection, here the whole media, in milliseconds.
		videoSeekBar.setMax(selectedLengthSeconds * 1000);
		videoPlayer.seekTo(startSeconds * 1000);
		String sStartTime = startSeconds + "";
		if (startSeconds < 10) {
			sStartTime = "0" + startSeconds;
		}
		// The zero padding above leaves the parsed number unchanged. Minutes and seconds come from
		// division and remainder by 60.
		int s1 = Integer.parseInt(sStartTime) / 60;
		int s2 = Integer.parseInt(sStartTime) % 60;
		String sEndTime = endSeconds + "";
		if (endSeconds < 10) {
			sEndTime = "0" + endSeconds;
		}
		int s3 = Integer.parseInt(sEndTime) / 60;
		int s4 = Integer.parseInt(sEndTime) % 60;
		txtVideoTrimSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", s1, s2, s3, s4));
		// min, max, step and start value
		leftIncDecButton.setupValues(0f, Float.parseFloat(String.format(Locale.US, "%02d.%02d", s3, s4)), 0.01f, 0f);
		// The left stepper shows the start, which is 0.00 after a reset.
		leftIncDecButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", s1, s2)));
		// The right stepper's maximum and its starting value are both the media length in
		// minutes.seconds form.
		rightIncDecButton.setupValues(0f, Float.parseFloat(String.format(Locale.US, "%02d.%02d", s3, s4)), 0.01f, Float.parseFloat(String.format(Locale.US, "%02d.%02d", s3, s4)));
		rightIncDecButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", s3, s4)));
	}

	/**
	 * Static entry point used by every range control. It truncates both bounds to whole seconds
	 * and resizes the bar. For example, 12.8 and 95.3 give start 12, end 95, length 83 and bar max
	 * 83,000. The label reads "00:12 - 01:35", and the steppers show 0.12 and 1.35.
	 */
	public static void applyTrimRange(ConvertAudioActivity activity, float start, float end) {
		activity.startSeconds = (int)start;
		activity.endSeconds = (int)end;
		activity.videoPlayer.seekTo(activity.startSeconds * 1000);
		activity.selectedLengthSeconds = activity.endSeconds - activity.startSeconds;
		activity.videoSeekBar.setMax(activity.selectedLengthSeconds * 1000);
		activity.videoSeekBar.setProgress(0);
		activity.videoPlayer.seekTo(activity.startSeconds * 1000);
		String sStartTime = activity.startSeconds + "";
		if (activity.startSeconds < 10) {
			sStartTime = "0" + activity.startSeconds;
		}
		int s1 = Integer.parseInt(sStartTime) / 60;
		int s2 = Integer.parseInt(sStartTime) % 60;
		String sEndTime = activity.endSeconds + "";
		if (activity.endSeconds < 10) {
			sEndTime = "0" + activity.endSeconds;
		}
		int s3 = Integer.parseInt(sEndTime) / 60;
		int s4 = Integer.parseInt(sEndTime) % 60;
		activity.txtVideoTrimSeconds.setText(String.format(Locale.US, "%02d:%02d - %02d:%02d", s1, s2, s3, s4));
		activity.leftIncDecButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", s1, s2)));
		activity.rightIncDecButton.setFloatNumber(Float.parseFloat(String.format(Locale.US, "%02d.%02d", s3, s4)));
	}

	/**
	 * Joins all arguments into one string, writing "null" for null ones. It logs only when the
	 * waveform's debug flag is on, at error level under the waveform's tag.
	 */
	public void logDebug(Object... messages) {
		if (AudioWaveView.isDebug) {
			StringBuilder builder = new StringBuilder();
			for (Object msg : messages) {
				builder.append(msg != null ? msg.toString() : "null");
			}
			Log.e("AudioWaveViewLog", builder.toString());
		}
	}

	/**
	 * Once posted, this runnable reposts itself every 100 ms until the selection's end is reached
	 * or it is removed.
	 */
	public Runnable playbackProgressRunnable = new Runnable() {
		@Override
		public void run() {
			// At the end of the selection it rewinds, pauses, zeroes the bar, puts the waveform at
			// the start, resets the label to 00:00 and shows the play icon. It does not repost,
			// which ends the loop.
			if(videoSeekBar.getProgress() >= videoSeekBar.getMax()){
				videoSeekBar.setProgress(videoPlayer.getCurrentPosition() - (startSeconds * 1000));
				videoLengthView.setText("" + formatTime(videoSeekBar.getProgress()));
				videoPlayer.seekTo(startSeconds * 1000);
				videoPlayer.pause();
				videoSeekBar.setProgress(0);
				audioWaveView.updateProgress(startSeconds * 1000, false);
				videoLengthView.setText("00:00");
				imgPlay.setBackgroundResource(noise.reduser.noisereduser.R.drawable.round_play_arrow_white_48dp);
			}
			else{
				// The bar shows the position relative to the start. For example, player position
				// 40,250 with a start of 30 s gives 10,250, the label "00:10", and the waveform at
				// 40,250.
				videoSeekBar.setProgress(videoPlayer.getCurrentPosition() - (startSeconds * 1000));
				videoLengthView.setText("" + formatTime(videoSeekBar.getProgress()));
				audioWaveView.updateProgress((startSeconds * 1000) + videoSeekBar.getProgress(), false);
				uiHandler.postDelayed(this, 100);
			}
		}
	};

	/**
	 * Formats as m:ss with a two-digit minute, adding an hour prefix only from one hour up. For
	 * example, 65,000 gives "01:05" and 3,725,000 gives "1:02:05".
	 */
	public String formatTime(long milliseconds) {
		int hour = (int) (milliseconds / 3600000);
		milliseconds %= 3600000;
		// The cast binds before the division, which is safe because the remainder above is always
		// below 3,600,000 and fits in an int.
		int minute = (int) milliseconds / 60000;
		int second = (int) (milliseconds % 60000 / 1000);
		String hourPart = hour > 0 ? hour + ":" : "";
		StringBuilder builder = new StringBuilder();
		if (second < 10)
			builder.append("0");
		else
			builder.append("");
		String secondPart = builder.append(second).toString();
		return hourPart + (minute < 10 ? "0" + minute : "" + minute) + ":" + secondPart;
	}

	/**
	 * Shared by completion and onPause. The runnable is removed first, so a pending tick cannot
	 * move the bar again after the reset.
	 */
	public final void stopPlayback() {
		uiHandler.removeCallbacks(playbackProgressRunnable);
		videoSeekBar.setProgress(0);
		videoPlayer.seekTo(startSeconds * 1000);
		videoPlayer.pause();
		audioWaveView.updateProgress(startSeconds * 1000, false);
		imgPlay.setBackgroundResource(noise.reduser.noisereduser.R.drawable.round_play_arrow_white_48dp);
	}

	/**
	 * Clears the highlight from all seven format rows. It sets the unselected background, hides
	 * each check icon, and turns both text lines black.
	 */
	public final void resetFormatSelection(){
		l_bottom_mp3_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		l_bottom_aac_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		l_bottom_wav_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		l_bottom_m4a_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		l_bottom_mp4_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		l_bottom_wma_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		l_bottom_asf_child.setBackgroundColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.col_audio_edit_item_un_select_bg));
		iv_bottom_mp3.setVisibility(View.GONE);
		iv_bottom_aac.setVisibility(View.GONE);
		iv_bottom_wav.setVisibility(View.GONE);
		iv_bottom_m4a.setVisibility(View.GONE);
		iv_bottom_mp4.setVisibility(View.GONE);
		iv_bottom_wma.setVisibility(View.GONE);
		iv_bottom_asf.setVisibility(View.GONE);
		tv_bottom_mp3_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_mp3_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_aac_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_aac_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_wav_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_wav_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_m4a_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_m4a_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_mp4_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_mp4_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_wma_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_wma_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_asf_1.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
		tv_bottom_asf_2.setTextColor(ContextCompat.getColor(ConvertAudioActivity.this, noise.reduser.noisereduser.R.color.black));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen stops the progress loop and rewinds to the selection start.
		stopPlayback();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// When the activity returns, the wave view shows the kept trim range again, in milliseconds.
		audioWaveView.setProgress(startSeconds * 1000);
		audioWaveView.setMinProgress(startSeconds * 1000);
		audioWaveView.setMaxProgress(endSeconds * 1000);
	}

	@Override
	public void onLoadingComplete() {
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onProgressChanged(int progress, boolean fromUser) {
		// Posts an empty task, so waveform progress reports change nothing in the activity.
		Handler handler = new Handler(getMainLooper());
		handler.post(() -> {
		});
	}

	@Override
	public void onLoadingError(Exception e) {
		// A waveform load failure is only reported to the user. The trim fields keep their values.
		Toast.makeText(this, "Can not load this audio!", Toast.LENGTH_SHORT).show();
	}
}
