package j;

import javax.annotation.Nullable;

/**
 * Body that wraps a source object. Its content type may be null, and its length comes from b.m().
 */
public class b0 extends d0 {
    public final v a;
    public final k.i_2 b;

    public b0(v contentType, k.i_2 source) {
        a = contentType;
        b = source;
    }

    @Override
    @Nullable
    public v b() {
        return a;
    }

    @Override
    public long a() {
        return b.m();
    }

    @Override
    public void d(k.g_2 sink) {
        sink.z(b);
    }
}
