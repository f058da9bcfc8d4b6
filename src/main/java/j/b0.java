package j;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okio.BufferedSink;
import okio.ByteString;

/**
 * Body that wraps a source object. Its content type may be null, and its length comes from b.size().
 */
public class b0 extends d0 {
    public final MediaType a;
    public final ByteString b;

    public b0(MediaType contentType, ByteString source) {
        a = contentType;
        b = source;
    }

    @Override
    @Nullable
    public MediaType b() {
        return a;
    }

    @Override
    public long a() {
        return b.size();
    }

    @Override
    public void d(BufferedSink sink) throws IOException {
        sink.write(b);
    }
}
