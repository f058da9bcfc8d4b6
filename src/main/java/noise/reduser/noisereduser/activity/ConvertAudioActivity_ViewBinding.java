/*
 * Connects the audio conversion screen's layout to its activity: the constructor finds each
 * required view in the given root, stores it on the activity's fields and attaches click handlers,
 * and unbind later clears those fields and handlers. The handlers toggle video playback, close the
 * screen, open a bottom sheet that asks for the output file name, open an advanced settings
 * dialog, and pick one of seven output formats. All of them read and write the activity's shared
 * fields, such as videoPlayer, fileName, bitrateLabel, volume, extension and mimeType, so the
 * activity must set these before the views can be clicked.
 */
package noise.reduser.noisereduser.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.callbacks.ConvertSettingsListener;
import app.audio.callbacks.DismissDialogListener;
import app.audio.callbacks.HideSheetListener;
import app.audio.callbacks.StartProcessListener;
import app.audio.callbacks.VolumeSeekListener;

import java.util.ArrayList;

import noise.reduser.noisereduser.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object from binding time and calls
 * unbind once, when the views are torn down.
 */
public class ConvertAudioActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses a null value here to spot a second
     * call.
     */
    public ConvertAudioActivity activity;

    /**
     * Raw views that received click listeners, kept only so that unbind can detach each listener.
     * The back, download, settings and format rows get no typed field on the activity, so these
     * references are the only handle on them.
     */
    public View imgPlayView;
    public View ivBackView;
    public View ivDownloadView;
    public View advanceSettingView;
    public View mp3OptionView;
    public View aacOptionView;
    public View wavOptionView;
    public View m4aOptionView;
    public View mp4OptionView;
    public View wmaOptionView;
    public View asfOptionView;

    /**
     * source is the root that holds the layout; each lookup below goes through ButterKnife's
     * Utils, which throws with the quoted description if the id is missing or the view has the
     * wrong type, so a layout without any of these ids fails here rather than later on click.
     */
    public ConvertAudioActivity_ViewBinding(final ConvertAudioActivity activity, View source) {
        this.activity = activity;
        activity.txtVideoTrimSeconds = Utils.findRequiredViewAsType(source, R.id.txtVideoTrimSeconds, "field 'txtVideoTrimSeconds'", TextView.class);
        // The play button is both a field and a click target, so it is found once as a plain View,
        // then cast for the activity field while the uncast view is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'btn_imgPlay_click'");
        activity.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        this.imgPlayView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a fast double tap cannot start and then pause playback at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // videoPlayer is dereferenced here before the null checks below, so it must already
                // be bound when this listener can fire.
                if (activity.videoPlayer.isPlaying()) {
                    // Pausing swaps the icon back to play; the progress updates are not cancelled
                    // here.
                    VideoView videoView = activity.videoPlayer;
                    if (videoView != null) {
                        videoView.pause();
                        activity.imgPlay.setBackgroundResource(R.drawable.round_play_arrow_white_48dp);
                    }
                } else {
                    VideoView videoView = activity.videoPlayer;
                    if (videoView != null) {
                        videoView.start();
                        activity.imgPlay.setBackgroundResource(R.drawable.round_pause_white_48dp);
                        // Restart the progress updates when playback begins from the start
                        if (activity.videoSeekBar.getProgress() == 0) {
                            // The elapsed-time label is reset to "00:00" and the progress runnable
                            // is first run 100 ms later on uiHandler; a start from any other
                            // position leaves the label and the updates as they are.
                            activity.videoLengthView.setText("00:00");
                            activity.uiHandler.postDelayed(activity.playbackProgressRunnable, 100L);
                        }
                    }
                }
            }
        });
        // Each of the seven formats (mp3, aac, wav, m4a, mp4, wma, asf) has four views: the row
        // background, a check image and two labels. The format click handlers below change exactly
        // these four, and unbind nulls all 28.
        activity.l_bottom_mp3_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_mp3_child, "field 'l_bottom_mp3_child'", LinearLayout.class);
        activity.iv_bottom_mp3 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_mp3, "field 'iv_bottom_mp3'", ImageView.class);
        activity.tv_bottom_mp3_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mp3_1, "field 'tv_bottom_mp3_1'", TextView.class);
        activity.tv_bottom_mp3_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mp3_2, "field 'tv_bottom_mp3_2'", TextView.class);
        activity.l_bottom_aac_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_aac_child, "field 'l_bottom_aac_child'", LinearLayout.class);
        activity.iv_bottom_aac = Utils.findRequiredViewAsType(source, R.id.iv_bottom_aac, "field 'iv_bottom_aac'", ImageView.class);
        activity.tv_bottom_aac_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_aac_1, "field 'tv_bottom_aac_1'", TextView.class);
        activity.tv_bottom_aac_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_aac_2, "field 'tv_bottom_aac_2'", TextView.class);
        activity.l_bottom_wav_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_wav_child, "field 'l_bottom_wav_child'", LinearLayout.class);
        activity.iv_bottom_wav = Utils.findRequiredViewAsType(source, R.id.iv_bottom_wav, "field 'iv_bottom_wav'", ImageView.class);
        activity.tv_bottom_wav_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_wav_1, "field 'tv_bottom_wav_1'", TextView.class);
        activity.tv_bottom_wav_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_wav_2, "field 'tv_bottom_wav_2'", TextView.class);
        activity.l_bottom_m4a_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_m4a_child, "field 'l_bottom_m4a_child'", LinearLayout.class);
        activity.iv_bottom_m4a = Utils.findRequiredViewAsType(source, R.id.iv_bottom_m4a, "field 'iv_bottom_m4a'", ImageView.class);
        activity.tv_bottom_m4a_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_m4a_1, "field 'tv_bottom_m4a_1'", TextView.class);
        activity.tv_bottom_m4a_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_m4a_2, "field 'tv_bottom_m4a_2'", TextView.class);
        activity.l_bottom_mp4_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_mp4_child, "field 'l_bottom_mp4_child'", LinearLayout.class);
        activity.iv_bottom_mp4 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_mp4, "field 'iv_bottom_mp4'", ImageView.class);
        activity.tv_bottom_mp4_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mp4_1, "field 'tv_bottom_mp4_1'", TextView.class);
        activity.tv_bottom_mp4_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mp4_2, "field 'tv_bottom_mp4_2'", TextView.class);
        activity.l_bottom_wma_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_wma_child, "field 'l_bottom_wma_child'", LinearLayout.class);
        activity.iv_bottom_wma = Utils.findRequiredViewAsType(source, R.id.iv_bottom_wma, "field 'iv_bottom_wma'", ImageView.class);
        activity.tv_bottom_wma_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_wma_1, "field 'tv_bottom_wma_1'", TextView.class);
        activity.tv_bottom_wma_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_wma_2, "field 'tv_bottom_wma_2'", TextView.class);
        activity.l_bottom_asf_child = Utils.findRequiredViewAsType(source, R.id.l_bottom_asf_child, "field 'l_bottom_asf_child'", LinearLayout.class);
        activity.iv_bottom_asf = Utils.findRequiredViewAsType(source, R.id.iv_bottom_asf, "field 'iv_bottom_asf'", ImageView.class);
        activity.tv_bottom_asf_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_asf_1, "field 'tv_bottom_asf_1'", TextView.class);
        activity.tv_bottom_asf_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_asf_2, "field 'tv_bottom_asf_2'", TextView.class);
        // The back button gets no activity field, only a listener; its view is kept in ivBackView
        // so that unbind can remove the listener.
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'btn_iv_back_click'");
        this.ivBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Closes the screen at once, with no prompt about an unsaved conversion.
                activity.finish();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_download, "method 'btn_iv_download_click'");
        this.ivDownloadView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The preferences file is named by the folderName string resource and opened with
                // mode 0, which is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources()
                        .getString(R.string.folderName), 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The counter only grows while IsReviewDone is "0", and a missing key also reads
                // as "0"; for example AddTotal 2 becomes 3 on this tap, and once IsReviewDone
                // holds any other string the count stays where it is.
                if (sharedPreferences.getString("IsReviewDone", "0").equals("0")) {
                    editor.putInt("AddTotal", sharedPreferences.getInt("AddTotal", 0) + 1);
                    // apply writes in the background and returns at once, so the sheet below opens
                    // without waiting for the write.
                    editor.apply();
                }
                // Inflated with a null parent because a BottomSheetDialog hosts the view, not the
                // activity layout.
                View sheetView = activity.getLayoutInflater().inflate(R.layout.l_bottom_download, null);
                // A new sheet is built on every tap and stored in activity.bottomSheet, replacing
                // the previous reference, so the listeners that take the activity work with the
                // sheet shown most recently.
                activity.bottomSheet = new BottomSheetDialog(activity);
                EditText fileNameInput = (EditText) sheetView.findViewById(R.id.etv_fileName);
                // The name box starts with the activity's current fileName and the cursor at its
                // end; fileName must be non-null here, because length() is called on it.
                fileNameInput.setText(activity.fileName);
                fileNameInput.setSelection(activity.fileName.length());
                ((TextView) sheetView.findViewById(R.id.tv_cancel_mpdel)).setOnClickListener(new HideSheetListener(activity));
                TextView convertButton = (TextView) sheetView.findViewById(R.id.tv_convert_mpdel);
                convertButton.setText("CONVERT AUDIO");
                // The listener is given the EditText itself and not its text, so it can use
                // whatever name the user has typed when the button is tapped.
                convertButton.setOnClickListener(new StartProcessListener(activity, fileNameInput));
                activity.bottomSheet.setContentView(sheetView);
                activity.bottomSheet.show();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.l_advance_Setting, "method 'btn_l_advance_Setting_click'");
        this.advanceSettingView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // A fresh dialog and fresh spinner lists are made on every open, so each spinner's
                // starting selection always comes from the activity fields and never from an
                // earlier dialog.
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.l_custom_dialog_advance);
                dialog.setTitle("Advance Setting");

                // The bitrate entries pair a rate with CBR or VBR in one label, for example
                // "192kb/s CBR"; that full label is also the form in which the activity's
                // bitrateLabel must be stored.
                Spinner bitrateSpinner = (Spinner) dialog.findViewById(R.id.spi_bitrate);
                ArrayList<String> bitrates = new ArrayList<>();
                bitrates.add("32kb/s CBR");
                bitrates.add("64kb/s CBR");
                bitrates.add("128kb/s CBR");
                bitrates.add("192kb/s CBR");
                bitrates.add("256kb/s CBR");
                bitrates.add("320kb/s CBR");
                bitrates.add("115kb/s VBR");
                bitrates.add("165kb/s VBR");
                bitrates.add("190kb/s VBR");
                bitrates.add("245kb/s VBR");
                ArrayAdapter<String> bitrateAdapter = new ArrayAdapter<>(activity, R.layout.l_spinner, bitrates);
                bitrateSpinner.setAdapter(bitrateAdapter);
                // getPosition returns -1 when activity.bitrateLabel is not one of these exact
                // strings, for example "128kb/s" without " CBR"; the stored label must match an
                // entry character for character.
                bitrateSpinner.setSelection(bitrateAdapter.getPosition(activity.bitrateLabel));

                // Sample rates are also matched as full labels, so sampleRateLabel must hold, for
                // example, "44100Hz" and not 44100.
                Spinner frequencySpinner = (Spinner) dialog.findViewById(R.id.spi_frequency);
                ArrayList<String> frequencies = new ArrayList<>();
                frequencies.add("8000Hz");
                frequencies.add("16000Hz");
                frequencies.add("22050Hz");
                frequencies.add("44100Hz");
                frequencies.add("48000Hz");
                ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<>(activity, R.layout.l_spinner, frequencies);
                frequencySpinner.setAdapter(frequencyAdapter);
                frequencySpinner.setSelection(frequencyAdapter.getPosition(activity.sampleRateLabel));

                // Only two entries exist, so the ternary below always yields a label that is
                // found.
                Spinner channelSpinner = (Spinner) dialog.findViewById(R.id.spi_channel);
                ArrayList<String> channels = new ArrayList<>();
                channels.add("Mono");
                channels.add("Stereo");
                ArrayAdapter<String> channelAdapter = new ArrayAdapter<>(activity, R.layout.l_spinner, channels);
                channelSpinner.setAdapter(channelAdapter);
                // A channel value of "1" means mono
                channelSpinner.setSelection(channelAdapter.getPosition(!activity.channels.equals("1") ? "Stereo" : "Mono"));

                // Fade-in offers OFF or whole seconds from 1 to 10; the entry at each position
                // matches that number of seconds, with OFF at position 0.
                Spinner fadeInSpinner = (Spinner) dialog.findViewById(R.id.spi_fade_in);
                ArrayList<String> fadeInOptions = new ArrayList<>();
                fadeInOptions.add("OFF");
                fadeInOptions.add("1s");
                fadeInOptions.add("2s");
                fadeInOptions.add("3s");
                fadeInOptions.add("4s");
                fadeInOptions.add("5s");
                fadeInOptions.add("6s");
                fadeInOptions.add("7s");
                fadeInOptions.add("8s");
                fadeInOptions.add("9s");
                fadeInOptions.add("10s");
                ArrayAdapter<String> fadeInAdapter = new ArrayAdapter<>(activity, R.layout.l_spinner, fadeInOptions);
                fadeInSpinner.setAdapter(fadeInAdapter);
                // When fade-in is on, the selection is rebuilt from fadeInDuration plus "s", so 3
                // becomes "3s". Values outside 1 to 10 have no matching entry.
                fadeInSpinner.setSelection(fadeInAdapter.getPosition(activity.fadeInMode.equals("OFF") ? "OFF"
                        : activity.fadeInDuration + "s"));

                Spinner fadeOutSpinner = (Spinner) dialog.findViewById(R.id.spi_fade_out);
                ArrayList<String> fadeOutOptions = new ArrayList<>();
                fadeOutOptions.add("OFF");
                fadeOutOptions.add("1s");
                fadeOutOptions.add("2s");
                fadeOutOptions.add("3s");
                fadeOutOptions.add("4s");
                fadeOutOptions.add("5s");
                fadeOutOptions.add("6s");
                fadeOutOptions.add("7s");
                fadeOutOptions.add("8s");
                fadeOutOptions.add("9s");
                fadeOutOptions.add("10s");
                ArrayAdapter<String> fadeOutAdapter = new ArrayAdapter<>(activity, R.layout.l_spinner, fadeOutOptions);
                fadeOutSpinner.setAdapter(fadeOutAdapter);
                // Same rule as fade-in: fadeOutMode "OFF" selects "OFF", otherwise fadeOutDuration 7
                // becomes "7s". Only 1 to 10 have entries.
                fadeOutSpinner.setSelection(fadeOutAdapter.getPosition(!activity.fadeOutMode.equals("OFF")
                        ? activity.fadeOutDuration + "s" : "OFF"));

                // The volume controls share one label: the bar holds a percentage and the label
                // shows it with a percent sign.
                TextView volumePercentText = (TextView) dialog.findViewById(R.id.tv_vol_percent);
                SeekBar volumeSeekBar = (SeekBar) dialog.findViewById(R.id.seekBar);
                // The bar runs from 0 to 300, so volume is a percent of the original level; for
                // example 150 puts the thumb at half the bar and shows "150%".
                volumeSeekBar.setMax(300);
                volumeSeekBar.incrementProgressBy(10);
                // The starting progress and label both come from activity.volume, so the two agree
                // when the dialog opens.
                volumeSeekBar.setProgress(activity.volume);
                volumePercentText.setText(activity.volume + "%");
                // normalizeLevel starts equal to the current volume so that closing the dialog
                // without moving the bar leaves it the same; the seek listener updates only
                // normalizeLevel and the label.
                activity.normalizeLevel = activity.volume;
                // The listener is given the label so it can rewrite the percent text as the thumb
                // moves.
                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(activity, volumePercentText));

                ((TextView) dialog.findViewById(R.id.tv_ok_mpdel))
                        .setOnClickListener(new ConvertSettingsListener(activity, bitrateSpinner, frequencySpinner,
                                channelSpinner, fadeInSpinner, fadeOutSpinner, dialog));
                ((TextView) dialog.findViewById(R.id.tv_cancel_mpdel))
                        .setOnClickListener(new DismissDialogListener(activity, dialog));
                // Nothing above blocks: show returns at once and every change is made later by the
                // OK, Cancel and seek listeners.
                dialog.show();
            }
        });
        // Each format row follows the same order: resetFormatSelection runs first, then the
        // extension and MIME type are set, then only this row's four views are highlighted. Any
        // clearing of the row picked before rests on that first call.
        View view5 = Utils.findRequiredView(source, R.id.l_bottom_mp3, "method 'btn_l_bottom_mp3_click'");
        this.mp3OptionView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                // extension and mimeType are always set together, so a file name built from one
                // matches the type given by the other.
                activity.extension = "mp3";
                activity.mimeType = "audio/mpeg";
                activity.l_bottom_mp3_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_mp3.setVisibility(View.VISIBLE);
                activity.tv_bottom_mp3_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_mp3_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.l_bottom_aac, "method 'btn_l_bottom_aac_click'");
        this.aacOptionView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                activity.extension = "aac";
                activity.mimeType = "audio/aac";
                activity.l_bottom_aac_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_aac.setVisibility(View.VISIBLE);
                activity.tv_bottom_aac_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_aac_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.l_bottom_wav, "method 'btn_l_bottom_wav_click'");
        this.wavOptionView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                activity.extension = "wav";
                activity.mimeType = "audio/x-wav";
                activity.l_bottom_wav_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_wav.setVisibility(View.VISIBLE);
                activity.tv_bottom_wav_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_wav_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.l_bottom_m4a, "method 'btn_l_bottom_m4a_click'");
        this.m4aOptionView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                activity.extension = "m4a";
                // m4a and mp4 share the MIME type audio/mp4, so only extension tells these two
                // choices apart.
                activity.mimeType = "audio/mp4";
                activity.l_bottom_m4a_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_m4a.setVisibility(View.VISIBLE);
                activity.tv_bottom_m4a_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_m4a_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.l_bottom_mp4, "method 'btn_l_bottom_mp4_click'");
        this.mp4OptionView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                activity.extension = "mp4";
                // Same MIME type as m4a; only the extension "mp4" differs.
                activity.mimeType = "audio/mp4";
                activity.l_bottom_mp4_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_mp4.setVisibility(View.VISIBLE);
                activity.tv_bottom_mp4_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_mp4_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.l_bottom_wma, "method 'btn_l_bottom_wma_click'");
        this.wmaOptionView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                activity.extension = "wma";
                // Windows Media Audio uses its own MIME type, kept apart from the asf container
                // type set below.
                activity.mimeType = "audio/x-ms-wma";
                activity.l_bottom_wma_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_wma.setVisibility(View.VISIBLE);
                activity.tv_bottom_wma_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_wma_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.l_bottom_asf, "method 'btn_l_bottom_asf_click'");
        this.asfOptionView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.resetFormatSelection();
                activity.extension = "asf";
                // The last format row; it still calls resetFormatSelection first, like every other
                // row.
                activity.mimeType = "audio/x-ms-asf";
                activity.l_bottom_asf_child.setBackgroundColor(ContextCompat.getColor(activity,
                        R.color.col_audio_edit_item_select_bg));
                activity.iv_bottom_asf.setVisibility(View.VISIBLE);
                activity.tv_bottom_asf_1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                activity.tv_bottom_asf_2.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first the activity's 30 view fields are set to null,
     * then the listener is taken off each of the 11 stored click views and that reference is
     * dropped.
     */
    @Override
    public void unbind() {
        // The activity is read into a local so its fields can still be cleared after this.activity
        // is set to null.
        ConvertAudioActivity remove = this.activity;
        if (remove == null) {
            // A second call finds this.activity already null and throws, so callers must call
            // unbind exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this field first marks the binding as released before the field clearing below.
        this.activity = null;
        remove.txtVideoTrimSeconds = null;
        remove.imgPlay = null;
        remove.l_bottom_mp3_child = null;
        remove.iv_bottom_mp3 = null;
        remove.tv_bottom_mp3_1 = null;
        remove.tv_bottom_mp3_2 = null;
        remove.l_bottom_aac_child = null;
        remove.iv_bottom_aac = null;
        remove.tv_bottom_aac_1 = null;
        remove.tv_bottom_aac_2 = null;
        remove.l_bottom_wav_child = null;
        remove.iv_bottom_wav = null;
        remove.tv_bottom_wav_1 = null;
        remove.tv_bottom_wav_2 = null;
        remove.l_bottom_m4a_child = null;
        remove.iv_bottom_m4a = null;
        remove.tv_bottom_m4a_1 = null;
        remove.tv_bottom_m4a_2 = null;
        remove.l_bottom_mp4_child = null;
        remove.iv_bottom_mp4 = null;
        remove.tv_bottom_mp4_1 = null;
        remove.tv_bottom_mp4_2 = null;
        remove.l_bottom_wma_child = null;
        remove.iv_bottom_wma = null;
        remove.tv_bottom_wma_1 = null;
        remove.tv_bottom_wma_2 = null;
        remove.l_bottom_asf_child = null;
        remove.iv_bottom_asf = null;
        remove.tv_bottom_asf_1 = null;
        remove.tv_bottom_asf_2 = null;
        // Each stored click view must still be non-null here; detaching the listener stops the
        // view from calling back into the now-unbound activity after the screen is gone.
        this.imgPlayView.setOnClickListener(null);
        this.imgPlayView = null;
        // The back, download and settings views have no activity field, so they are released only
        // through these stored references.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.ivDownloadView.setOnClickListener(null);
        this.ivDownloadView = null;
        this.advanceSettingView.setOnClickListener(null);
        this.advanceSettingView = null;
        // The seven format rows are released in the same order in which the constructor bound
        // them.
        this.mp3OptionView.setOnClickListener(null);
        this.mp3OptionView = null;
        this.aacOptionView.setOnClickListener(null);
        this.aacOptionView = null;
        this.wavOptionView.setOnClickListener(null);
        this.wavOptionView = null;
        this.m4aOptionView.setOnClickListener(null);
        this.m4aOptionView = null;
        this.mp4OptionView.setOnClickListener(null);
        this.mp4OptionView = null;
        this.wmaOptionView.setOnClickListener(null);
        this.wmaOptionView = null;
        this.asfOptionView.setOnClickListener(null);
        this.asfOptionView = null;
    }
}
