/*
 * Runs when the convert settings dialog is confirmed. It reads five spinners: bitrate, sample
 * rate, channels, fade-in and fade-out. Each label is turned into the string fields that
 * StartProcessListener later packs into the ProcessActivity bundle. Each spinner is mapped in two
 * steps: a label is matched to a small code in choice, and then that code picks the values. Every
 * path ends by copying normalizeLevel into volume and dismissing the dialog.
 */
package app.audio.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import noise.reduser.noisereduser.activity.ConvertAudioActivity;

public class ConvertSettingsListener implements View.OnClickListener {
    public final ConvertAudioActivity activity;
    public final Spinner bitrateSpinner;
    public final Dialog dialog;
    public final Spinner fadeInSpinner;
    public final Spinner fadeOutSpinner;
    public final Spinner samplingRateSpinner;
    public final Spinner channelSpinner;

    public ConvertSettingsListener(ConvertAudioActivity activity, Spinner bitrateSpinner, Spinner samplingRateSpinner, Spinner channelSpinner, Spinner fadeInSpinner, Spinner fadeOutSpinner, Dialog dialog) {
        this.activity = activity;
        this.bitrateSpinner = bitrateSpinner;
        this.samplingRateSpinner = samplingRateSpinner;
        this.channelSpinner = channelSpinner;
        this.fadeInSpinner = fadeInSpinner;
        this.fadeOutSpinner = fadeOutSpinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // This starting value survives only for "245kb/s VBR", whose case sets the option but no
        // value, so the quality level stays "0".
        String bitrateValue = "0";
        String cbrOption = "-b:a";
        // One variable serves all spinners. Each label switch assigns it on every path, including
        // default, before the following code reads it, so no code carries over from an earlier
        // spinner.
        char choice = 0;
        // The raw label is also kept on the activity, in addition to the derived option and value.
        this.activity.bitrateLabel = this.bitrateSpinner.getSelectedItem().toString();
        String bitrateText = this.activity.bitrateLabel;
        switch (bitrateText) {
            case "190kb/s VBR":
                choice = 8;
                break;
            case "115kb/s VBR":
                choice = 6;
                break;
            case "165kb/s VBR":
                choice = 7;
                break;
            case "245kb/s VBR":
                choice = 9;
                break;
            case "320kb/s CBR":
                choice = 5;
                break;
            case "256kb/s CBR":
                choice = 4;
                break;
            case "32kb/s CBR":
                choice = 0;
                break;
            case "64kb/s CBR":
                choice = 1;
                break;
            // Code 2 has no case in the next switch, so "128kb/s CBR" reaches default and gets
            // -b:a with "128k". That is the same result as an unrecognised label.
            case "128kb/s CBR":
                choice = 2;
                break;
            case "192kb/s CBR":
                choice = 3;
                break;
            default:
                // 65535 is the largest char value. It matches no case below, so unknown labels
                // fall to each default branch.
                choice = 65535;
                break;
        }
        // CBR choices pass a bitrate, VBR choices pass a quality level
        switch (choice) {
            case 0:
                this.activity.bitrateOption = cbrOption;
                bitrateValue = "32k";
                break;
            case 1:
                this.activity.bitrateOption = cbrOption;
                bitrateValue = "64k";
                break;
            case 3:
                this.activity.bitrateOption = cbrOption;
                bitrateValue = "192k";
                break;
            case 4:
                this.activity.bitrateOption = cbrOption;
                bitrateValue = "256k";
                break;
            case 5:
                this.activity.bitrateOption = cbrOption;
                bitrateValue = "320k";
                break;
            case 6:
                this.activity.bitrateOption = "-q:a";
                bitrateValue = "6";
                break;
            case 7:
                this.activity.bitrateOption = "-q:a";
                bitrateValue = "4";
                break;
            case 8:
                this.activity.bitrateOption = "-q:a";
                bitrateValue = "2";
                break;
            case 9:
                this.activity.bitrateOption = "-q:a";
                break;
            // This also covers code 2, as shown above.
            default:
                this.activity.bitrateOption = cbrOption;
                bitrateValue = "128k";
                break;
        }
        this.activity.bitrate = bitrateValue;
        this.activity.sampleRateLabel = this.samplingRateSpinner.getSelectedItem().toString();
        String sampleRateText = this.activity.sampleRateLabel;
        switch (sampleRateText) {
            case "8000Hz":
                choice = 0;
                break;
            case "44100Hz":
                choice = 3;
                break;
            case "48000Hz":
                choice = 4;
                break;
            case "22050Hz":
                choice = 2;
                break;
            case "16000Hz":
                choice = 1;
                break;
            default:
                choice = 65535;
                break;
        }
        // An unrecognised label gives 65535, which fails every test in this chain and lands on
        // "48000". Only code 3 reaches "44100".
        if (choice == 0) {
            this.activity.sampleRate = "8000";
        } else if (choice == 1) {
            this.activity.sampleRate = "16000";
        } else if (choice == 2) {
            this.activity.sampleRate = "22050";
        } else if (choice != 3) {
            this.activity.sampleRate = "48000";
        } else {
            this.activity.sampleRate = "44100";
        }
        String channelText = this.channelSpinner.getSelectedItem().toString();
        // The hash check only narrows the test. An exact equals("Mono") is still needed to get 0.
        int hashCode = channelText.hashCode();
        char channelChoice = 65535;
        if (hashCode != -1808497640) {
            if (hashCode == 2404099 && channelText.equals("Mono")) {
                channelChoice = 0;
            }
        } else if (channelText.equals("Stereo")) {
            channelChoice = 1;
        }
        // Any label other than exactly "Mono" gives two channels, including "Stereo" and unknown
        // text.
        if (channelChoice != 0) {
            this.activity.channels = "2";
        } else {
            this.activity.channels = "1";
        }
        String fadeInText = this.fadeInSpinner.getSelectedItem().toString();
        switch (fadeInText) {
            case "1s":
                choice = 1;
                break;
            case "2s":
                choice = 2;
                break;
            case "3s":
                choice = 3;
                break;
            case "4s":
                choice = 4;
                break;
            case "5s":
                choice = 5;
                break;
            case "6s":
                choice = 6;
                break;
            case "7s":
                choice = 7;
                break;
            case "8s":
                choice = 8;
                break;
            case "9s":
                choice = 9;
                break;
            // "OFF" gives 0, which has no case below. It therefore takes the default: mode OFF
            // with duration "5", the same as an unknown label.
            case "OFF":
                choice = 0;
                break;
            case "10s":
                choice = 10;
                break;
            default:
                choice = 65535;
                break;
        }
        switch (choice) {
            case 1:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "1";
                break;
            case 2:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "2";
                break;
            case 3:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "3";
                break;
            case 4:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "4";
                break;
            case 5:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "5";
                break;
            case 6:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "6";
                break;
            case 7:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "7";
                break;
            case 8:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "8";
                break;
            case 9:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "9";
                break;
            case 10:
                this.activity.fadeInMode = "ON";
                this.activity.fadeInDuration = "10";
                break;
            // Even when fading is off, the duration is set to "5", so the field is never left
            // holding an earlier value.
            default:
                this.activity.fadeInMode = "OFF";
                this.activity.fadeInDuration = "5";
                break;
        }
        String fadeOutText = this.fadeOutSpinner.getSelectedItem().toString();
        switch (fadeOutText) {
            case "1s":
                choice = 1;
                break;
            case "2s":
                choice = 2;
                break;
            case "3s":
                choice = 3;
                break;
            case "4s":
                choice = 4;
                break;
            case "5s":
                choice = 5;
                break;
            case "6s":
                choice = 6;
                break;
            case "7s":
                choice = 7;
                break;
            case "8s":
                choice = 8;
                break;
            case "9s":
                choice = 9;
                break;
            case "OFF":
                choice = 0;
                break;
            case "10s":
                choice = 10;
                break;
            default:
                choice = 65535;
                break;
        }
        // Every branch sets the mode and duration, copies normalizeLevel into volume and dismisses
        // the dialog. All branches return early except code 5, which breaks to the shared tail
        // below.
        switch (choice) {
            case 1:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "1";
                // normalizeLevel is kept in steps of 10 by VolumeSeekListener. volume is the int
                // that StartProcessListener sends as "volume".
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 2:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "2";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 3:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "3";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 4:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "4";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 5:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "5";
                // "5s" breaks instead of returning, so the tail below sets the same "ON" and "5"
                // again before copying the volume and dismissing.
                break;
            case 6:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "6";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 7:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "7";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 8:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "8";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 9:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "9";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            case 10:
                this.activity.fadeOutMode = "ON";
                this.activity.fadeOutDuration = "10";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
            default:
                this.activity.fadeOutMode = "OFF";
                this.activity.fadeOutDuration = "5";
                this.activity.volume = this.activity.normalizeLevel;
                this.dialog.dismiss();
                return;
        }
        // Only code 5 reaches here. Its result is the same as the other ON branches, with duration
        // "5".
        this.activity.fadeOutMode = "ON";
        this.activity.fadeOutDuration = "5";
        this.activity.volume = this.activity.normalizeLevel;
        this.dialog.dismiss();
    }
}
