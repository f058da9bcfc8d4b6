/*
 * Creates 51 empty mp3 files whose modification times rise by one second each, making a0 the
 * oldest and a50 the newest, then checks the first page of the audio list and the load-more step.
 */
package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import noise.reduser.noisereduser.activity.SelectAudioActivity;

/** The audio list: the media store's audio newest first, 50 shown until "load more" shows them all. */
@RunWith(RobolectricTestRunner.class)
public class SelectAudioTest {

    @Test
    public void showsNewestFiftyThenLoadMoreShowsAll() throws IOException {
        TestSupport.setUpHost();
        File music = new File(TestSupport.storage(), "Music");
        music.mkdirs();
        for (int i = 0; i < 51; i++) {
            File file = new File(music, "a" + i + ".mp3");
            file.createNewFile();
            file.setLastModified(1_600_000_000_000L + i * 1000L);
        }
        SelectAudioActivity select = Robolectric.buildActivity(SelectAudioActivity.class,
                new Intent().putExtra("Type", "AudioNoiseReduser")).setup().get();
        // The first page stops at 50 rows, leaving out a0, the oldest, until load more.
        assertEquals(50, select.rv_home.getAdapter().getItemCount());
        assertEquals("a50.mp3", select.audioList.get(0).displayName);
        assertEquals(View.VISIBLE, select.l_load_more.getVisibility());

        select.l_load_more.performClick();
        // After load more, the 51st row is a0 and the button hides because nothing is left to
        // load.
        TestSupport.waitUntil(() -> select.rv_home.getAdapter().getItemCount() == 51);
        assertEquals("a0.mp3", select.audioList.get(50).displayName);
        assertEquals(View.GONE, select.l_load_more.getVisibility());
    }
}
