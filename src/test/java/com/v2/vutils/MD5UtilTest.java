package com.v2.vutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void passwordIsSentAsLowercaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.MD5("123456"));
    }
}
