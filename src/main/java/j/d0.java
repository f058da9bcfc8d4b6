/*
 * Abstract body. d() writes the content to an okio sink, b() returns the media type, and a()
 * returns the length, which is -1 unless a subclass overrides it.
 */
package j;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okio.BufferedSink;
import okhttp3.internal.Util;

public abstract class d0 {


    public abstract void d(BufferedSink sink) throws IOException ;

    public long a() {
        return -1;
    }

    @Nullable
    public abstract MediaType b() ;

    public static d0 c(
             @Nullable MediaType contentType, byte[] content) {

        // The whole array is wrapped from offset 0, so the range check passes for any non-null
        // array.
        int offset = 0;
        int byteCount = content.length;
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new c0(contentType, byteCount, content, offset);
    }
}
