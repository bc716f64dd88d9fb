// Stand-in for JPush's buffer reader: a 2-byte length, then that many bytes.
package cn.jpush.android.util;

import cn.jpush.b.a.a.h;

import java.nio.ByteBuffer;

public final class g {

    public static int b(ByteBuffer bb, h type) {
        return bb.getShort();
    }

    public static void a(ByteBuffer bb, byte[] dst, h type) {
        bb.get(dst);
    }
}
