/*
 * Request body over a slice of a byte array. b() returns the media type, a() returns the count b,
 * and d() writes b bytes of c, starting at offset d, to the sink.
 */
package j;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okio.BufferedSink;

public class c0 extends d0 {

    public final MediaType a;
    public final int b;
    public final byte[] c;
    public final int d;

    public c0(MediaType contentType, int contentLength, byte[] content, int offset) {
        a = contentType;
        b = contentLength;
        c = content;
        d = offset;
    }

    @Override
    @Nullable
    public MediaType b() {
        return a;
    }

    @Override
    public long a() {
        return b;
    }

    @Override
    public void d(BufferedSink sink) throws IOException {
        sink.write(c, d, b);
    }
}
