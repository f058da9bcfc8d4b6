package noise.reduser.noisereduser.audiowave;

/**
 * Stops waveform loads in progress. Each cancelAll() raises the count; a load in AudioWaveView
 * that started under an older count stops at its next check.
 */
public final class LoadingTasks {

    static volatile int cancelCount;

    public static void cancelAll() {
        cancelCount++;
    }
}
