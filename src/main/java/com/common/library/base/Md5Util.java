/*
 * Makes MD5 digests of strings as 32-character lowercase hex. The two methods use different ways
 * to keep leading zeros. Both encode the text with the platform default charset. On
 * NoSuchAlgorithmException both print the stack trace and return null.
 */
package com.common.library.base;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Summary: 通过MD5一次加密.
     */
    public static String EncoderByMd5(String str) {
        MessageDigest messageDigest;
        String md5 = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            // Padded to 32 hex characters, since BigInteger drops leading zeros.
            md5 = String.format("%032x", new BigInteger(1, messageDigest.digest()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String toMd5(String plainText) {
        try {
            byte[] source = plainText.getBytes();
            // Algorithm lookup ignores case, so "md5" finds the same digest as "MD5".
            MessageDigest md = MessageDigest.getInstance("md5");
            md.reset();
            md.update(source);
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int n = 0; n < digest.length; n++) {
                int i = digest[n];
                // The mask removes sign extension: byte -1 becomes 255, which prints as "ff".
                String s = Integer.toHexString(i & 0xFF);
                // A value below 16 has one hex digit, for example 0x0a gives "a", which is padded
                // to "0a" to keep two digits per byte.
                if (s.length() == 1)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
