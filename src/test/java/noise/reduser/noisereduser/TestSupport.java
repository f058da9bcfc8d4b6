package noise.reduser.noisereduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.BackendServer;
import stubs.MediaStoreProvider;

/** What the device gives the app under Robolectric, and media made with Debian's ffmpeg. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * One external storage holding the public folders and the app's files, as on a device; storage
     * permissions and the microphone granted, Wi-Fi up, media store and backend answering.
     */
    public static BackendServer setUpHost() {
        Application app = RuntimeEnvironment.getApplication();
        // The storage root is the parent of the public Music folder, so public folders and app
        // files share one root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // Registered under "media", the MediaStore authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // ButterKnife's click guard and FileProvider's roots outlive a test: one that ended right after
        // a click left the guard off, and each test has its own storage folders.
        try {
            // These private field names are looked up by reflection. If a library renames them,
            // every test fails here with an AssertionError.
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            // Both fields are static, hence the null receiver.
            guard.setBoolean(null, true);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return BackendServer.start();
    }

    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    /** Makes a real media file with ffmpeg: a tone, and for .mp4 a test picture beside it. */
    public static File makeMedia(File file, double seconds) {
        // The result of mkdirs is ignored. If the folder is missing, ffmpeg fails and run() fails
        // the test.
        file.getParentFile().mkdirs();
        // -y overwrites a file of the same name, so a fixed path can be reused. The tone is 440 Hz
        // at 44100 Hz, e.g. duration=6.0.
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds));
        // The video input is added only for .mp4. ffmpeg picks the output format from the
        // extension.
        if (file.getName().endsWith(".mp4")) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                    "-pix_fmt", "yuv420p"));
        }
        args.add(file.getPath());
        run(args);
        return file;
    }

    /** One ffprobe entry of the first stream of the given type ("a" or "v"), e.g. sample_rate. */
    public static String probe(File file, String stream, String entry) {
        // nw=1:nk=1 prints the bare value without the section wrapper or key, e.g. "22050".
        return run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries",
                "stream=" + entry, "-of", "default=nw=1:nk=1", file.getPath())).trim();
    }

    /** The container's duration in seconds. */
    public static double duration(File file) {
        // Fails with NumberFormatException if ffprobe prints no number.
        return Double.parseDouble(run(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
                "format=duration", "-of", "default=nw=1:nk=1", file.getPath())).trim());
    }

    private static String run(List<String> command) {
        try {
            // stderr is merged into stdout so ffmpeg's errors become the assertion message.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output;
            // All output is read before waitFor, so a full pipe cannot stall the process.
            try (InputStream in = process.getInputStream()) {
                output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertEquals(output, 0, process.waitFor());
            return output;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock moving on) until the condition holds, for up to a minute. */
    public static void waitUntil(BooleanSupplier condition) {
        // A wall-clock bound, separate from the looper's simulated clock.
        long end = System.currentTimeMillis() + 60_000;
        // The looper always runs at least once before the condition is tested. Each round moves
        // the looper clock 50 ms and sleeps 10 ms of real time, so background threads such as
        // ffmpeg's can progress.
        do {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }
}
