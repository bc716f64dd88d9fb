package com.v2.vutils;

import com.common.library.base.Md5Util;

public class MD5Util {

    /** 32 lowercase hex digits, as the server stores passwords. */
    public static String MD5(String text) {
        return Md5Util.toMd5(text);
    }
}
