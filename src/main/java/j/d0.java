package j;

import javax.annotation.Nullable;

public abstract class d0 {


    public abstract void d(k.g_2 sink) ;

    /**
     * This default of -1 applies whenever a subclass does not report a length.
     */
    public long a() {
        return -1;
    }

    @Nullable
    public abstract v b() ;

    /**
     * Wraps the whole array at offset 0. A null content throws NullPointerException.
     */
    public static d0 c(
             @Nullable v contentType, byte[] content) {

        int offset = 0;
        int byteCount = content.length;
        j.j0.c_2.d(content.length, offset, byteCount);
        return new c0(contentType, byteCount, content, offset);
    }
}
