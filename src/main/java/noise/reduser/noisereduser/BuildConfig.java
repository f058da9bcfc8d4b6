package noise.reduser.noisereduser;

/**
 * Build constants the code reads.
 */
public final class BuildConfig {
    /**
     * Suffix of the FileProvider authority after the package name.
     */
    public static final String fileprovider = ".provider";
}
