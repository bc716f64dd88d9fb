/*
 * Checks the exact bytes that two overloads of the helper under test are expected to give on a
 * six-byte frame.
 */
package cn.jpush.b.a.c;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class CodecTest {

    @Test
    public void writesIntsBigEndianAndTakesTheRestOfABuffer() {
        byte[] frame = new byte[6];
        a.a(frame, 0x01020304, 1);
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 0}, frame);

        ByteBuffer bb = ByteBuffer.wrap(frame);
        // Position 3 leaves bytes 3, 4 and 0 remaining, exactly the array expected back.
        bb.position(3);
        assertArrayEquals(new byte[]{3, 4, 0}, a.a(bb));
    }
}
