/*
 * Plays two versions of a recording for comparison, the original and the noise-reduced one, whose
 * paths arrive in the srcFile_original and srcFile_noiseless extras. onCreate points each
 * VideoView at its path and gives it its own MediaController. When each view is prepared, its
 * rewind, pause and fast-forward buttons are hidden; only the original starts by itself. The view
 * binding's click handlers read and change the originalSelected and noiselessSelected flags and
 * the two play buttons to choose which view is visible and playing. When either track ends, both
 * flags reset and both views are hidden. onPause hides both controllers and pauses both views.
 */
package noise.reduser.noisereduser.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import noise.reduser.noisereduser.R;

public class PlayNoiseActivity extends AppCompatActivity {
    /**
     * Both play buttons are filled by ButterKnife.bind in onCreate. The listeners below set their
     * backgrounds, so binding must happen first.
     */
    @BindView(R.id.imgPlay_original)
    public ImageView imgPlay_original;
    @BindView(R.id.imgPlay_noiseless)
    public ImageView imgPlay_noiseless;

    /**
     * Track flags that the binding's play buttons read to decide between pausing and starting;
     * both begin false.
     */
    public Boolean originalSelected = false, noiselessSelected = false;
    public VideoView videoOriginal, videoNoiseless;
    /**
     * Filled from the intent extras in onCreate and parsed into Uris for the two views.
     */
    public String originalPath, noiselessPath;

    public MediaController originalController, noiselessController;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_noise);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            originalPath = getIntent().getExtras().getString("srcFile_original");
            noiselessPath = getIntent().getExtras().getString("srcFile_noiseless");
        }

        videoOriginal = findViewById(R.id.videoView);
        videoOriginal.setVideoURI(Uri.parse(originalPath));
        originalController = new MediaController(this);
        // The anchor view positions each controller over its own VideoView.
        originalController.setAnchorView(videoOriginal);
        videoOriginal.setMediaController(originalController);

        // Once the original is prepared, the rewind, pause and fast-forward buttons are hidden by
        // index in the controller layout, and playback starts on its own. A different controller
        // layout would break these casts.
        videoOriginal.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LinearLayout mediaControlLayout = (LinearLayout) originalController.getChildAt(0);
                LinearLayout leftControlLayout = (LinearLayout) mediaControlLayout.getChildAt(0);
                View rewindButton = leftControlLayout.getChildAt(1);
                rewindButton.setVisibility(View.GONE);
                View pauseButton = leftControlLayout.getChildAt(2);
                pauseButton.setVisibility(View.GONE);
                View ffwdButton = leftControlLayout.getChildAt(3);
                ffwdButton.setVisibility(View.GONE);
                // It plays as the selected track, so its button shows pause.
                originalSelected = true;
                imgPlay_original.setBackgroundResource(R.drawable.paush_round);
                videoOriginal.start();
            }
        });

        // Both completion listeners do the same reset. Whichever track ends, the screen returns to
        // idle, with both play icons shown and neither view visible, until a button tap shows one
        // again.
        videoOriginal.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay_original.setBackgroundResource(R.drawable.play_round_noise);
                // The two buttons use different idle icons: play_round_noise for the original and
                // play_round for the noiseless one, matching what the binding's handlers set.
                imgPlay_noiseless.setBackgroundResource(R.drawable.play_round);
                originalSelected = false;
                noiselessSelected = false;
                videoOriginal.setVisibility(View.GONE);
                videoNoiseless.setVisibility(View.GONE);
            }
        });

        videoNoiseless = findViewById(R.id.videoView2);
        videoNoiseless.setVideoURI(Uri.parse(noiselessPath));
        noiselessController = new MediaController(this);
        noiselessController.setAnchorView(videoNoiseless);
        videoNoiseless.setMediaController(noiselessController);

        // Unlike the original, the noiseless view only hides its controller buttons when prepared
        // and waits for a tap to start.
        videoNoiseless.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LinearLayout mediaControlLayout2 = (LinearLayout) noiselessController.getChildAt(0);
                LinearLayout leftControlLayout2 = (LinearLayout) mediaControlLayout2.getChildAt(0);
                View rewindButton2 = leftControlLayout2.getChildAt(1);
                rewindButton2.setVisibility(View.GONE);
                View pauseButton2 = leftControlLayout2.getChildAt(2);
                pauseButton2.setVisibility(View.GONE);
                View ffwdButton2 = leftControlLayout2.getChildAt(3);
                ffwdButton2.setVisibility(View.GONE);
            }
        });

        // Same reset as the original's completion listener.
        videoNoiseless.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgPlay_original.setBackgroundResource(R.drawable.play_round_noise);
                imgPlay_noiseless.setBackgroundResource(R.drawable.play_round);
                originalSelected = false;
                noiselessSelected = false;
                videoOriginal.setVisibility(View.GONE);
                videoNoiseless.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        if(originalController != null) {
            originalController.hide();
        }
        if(videoOriginal != null) {
            videoOriginal.pause();
        }

        if(noiselessController != null) {
            noiselessController.hide();
        }
        if(videoNoiseless != null) {
            videoNoiseless.pause();
        }
    }
}
