// Stand-in for mobile-ffmpeg (served by no registry here): runs Debian's ffmpeg binary with the
// given arguments on a background thread and reports to the callback on the main looper: 0 on
// success, 255 when cancel() stopped the run, ffmpeg's own exit code otherwise.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final List<Execution> executions = new ArrayList<>();
    private static long nextExecutionId = 3000;

    private static class Execution {
        Process process;
        boolean cancelled;
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final Execution execution = new Execution();
        final long executionId;
        synchronized (executions) {
            executionId = nextExecutionId++;
            executions.add(execution);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(execution, arguments);
                synchronized (executions) {
                    executions.remove(execution);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }

    // Stops every run started so far, running or still to start.
    public static void cancel() {
        synchronized (executions) {
            for (Execution execution : executions) {
                execution.cancelled = true;
                if (execution.process != null) {
                    execution.process.destroyForcibly();
                }
            }
        }
    }

    private static int execute(Execution execution, String[] arguments) {
        Process process;
        synchronized (executions) {
            if (execution.cancelled) {
                return 255;
            }
            // The ffmpeg executable on the host's path is started as a separate process, with
            // -nostdin and -hide_banner ahead of the caller's arguments; mobile-ffmpeg instead
            // runs its bundled native library inside the app process.
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
            command.addAll(Arrays.asList(arguments));
            try {
                process = new ProcessBuilder(command).redirectErrorStream(true)
                        .redirectInput(new File("/dev/null")).start();
            } catch (IOException e) {
                Log.e("mobile-ffmpeg", "ffmpeg could not be started", e);
                return 1;
            }
            execution.process = process;
        }
        try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = output.readLine()) != null) {
                Log.d("mobile-ffmpeg", line);
            }
            int exitCode = process.waitFor();
            synchronized (executions) {
                return execution.cancelled ? 255 : exitCode;
            }
        } catch (IOException | InterruptedException e) {
            process.destroy();
            return 1;
        }
    }
}
