// Stand-in for mobile-ffmpeg's execute callback (served by no registry here): FfmpegTaskManager
// reports the return code of each run to it on the main looper.
package f.b.a;

public interface c_2 {

    void a(long executionId, int returnCode);
}
