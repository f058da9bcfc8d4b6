/*
 * Plays the file named by the VideoPath extra in a VideoView with a standard MediaController,
 * starting as soon as the screen is created; onPause hides the controller and pauses playback.
 */
package noise.reduser.noisereduser.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import noise.reduser.noisereduser.R;

public class PlayVideoActivity extends AppCompatActivity {

    public String videoPath;
    public VideoView videoView;
    public MediaController mediaController;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getExtras().getString("VideoPath");
        }
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(videoPath));
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // VideoView accepts start before preparation finishes and begins playing once the media is
        // ready.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaController != null) mediaController.hide();
        // videoView is assigned in onCreate, which runs before onPause, so it is not null-checked
        // here.
        videoView.pause();
    }
}
