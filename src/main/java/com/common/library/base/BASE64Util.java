/*
 * Encodes bytes as standard Base64 text on a single line, with no line breaks.
 */
package com.common.library.base;

import android.util.Base64;

public class BASE64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
