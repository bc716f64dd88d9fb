/*
 * Converts between Java strings, integers and raw bytes for a binary message format. The static
 * block decodes the field z once by XOR with a repeating five-value key, and every string read or
 * written through z uses it as the charset name. Strings are stored with a two-byte big-endian
 * length prefix: a(String) writes that form and b(ByteBuffer) reads it back. The int writer uses
 * the same big-endian byte order. a(ByteBuffer, h) takes its byte count from g.b and passes the
 * array to g.a before decoding. None of the methods keep state beyond z.
 */
package cn.jpush.b.a.c;

import cn.jpush.android.util.g;
import cn.jpush.b.a.a.h;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class a {
    private static final String z;

    static {
        // XOR each character with a repeating five-value key
        char[] chars = "0\u001a\u001eMy".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        z = new String(chars).intern();
    }

    public static String a(ByteBuffer bb, h type) {
        byte[] bytes = new byte[g.b(bb, type)];
        g.a(bb, bytes, type);
        try {
            return new String(bytes, z);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Writes input as four big-endian bytes at offset, for example 0x01020304 becomes 01 02 03 04.
     * data needs at least offset + 4 bytes or arraycopy throws.
     */
    public static void a(byte[] data, int input, int offset) {
        System.arraycopy(new byte[]{(byte) (input >>> 24), (byte) (input >>> 16), (byte) (input >>> 8), (byte) input}, 0, data, offset, 4);
    }

    /**
     * Encodes with the platform default charset rather than z. dst must have room from start for
     * every encoded byte.
     */
    public static void a(byte[] dst, String value, int start) {
        byte[] temp = value.getBytes();
        System.arraycopy(temp, 0, dst, start, temp.length);
    }

    /**
     * Null and empty input both give the two-byte prefix 00 00, which b(ByteBuffer) reads back as
     * a zero-length string.
     */
    public static byte[] a(String value) {
        if (value == null || "".equals(value)) {
            return new byte[]{(byte) 0, (byte) 0};
        }
        byte[] bytes = null;
        try {
            bytes = value.getBytes(z);
        } catch (UnsupportedEncodingException e) {
        }
        // The length is cast to a signed short, so three encoded bytes give the prefix 00 03
        // followed by those bytes.
        short len = (short) bytes.length;
        byte[] newBytes = new byte[(len + 2)];
        System.arraycopy(new byte[]{(byte) (len >>> 8), (byte) len}, 0, newBytes, 0, 2);
        System.arraycopy(bytes, 0, newBytes, 2, len);
        return newBytes;
    }

    /**
     * Copies everything from the position to the limit, leaving the buffer's position at its
     * limit.
     */
    public static byte[] a(ByteBuffer bb) {
        byte[] bytes = new byte[bb.remaining()];
        bb.get(bytes);
        return bytes;
    }

    public static String b(ByteBuffer bb) {
        // Reads a signed short prefix, so a prefix above 32767 becomes negative and the array
        // allocation throws.
        byte[] bytes = new byte[bb.getShort()];
        bb.get(bytes);
        try {
            return new String(bytes, z);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
