package j;

import javax.annotation.Nullable;

/**
 * Body over part of a byte array. The length is the part's count, not the whole array's length.
 */
public class c0 extends d0 {

    public final v a;
    public final int b;
    public final byte[] c;
    public final int d;

    public c0(v contentType, int contentLength, byte[] content, int offset) {
        a = contentType;
        b = contentLength;
        c = content;
        d = offset;
    }

    @Override
    @Nullable
    public v b() {
        return a;
    }

    @Override
    public long a() {
        return b;
    }

    @Override
    public void d(k.g_2 sink) {
        // Writes b bytes from offset d, so offset plus count must fit inside c.
        sink.e(c, d, b);
    }
}
