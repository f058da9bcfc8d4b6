// Stand-in for mobile-ffmpeg's execute callback (served by no registry here): FFmpeg reports the
// return code of each run to it on the main looper.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    void apply(long executionId, int returnCode);
}
