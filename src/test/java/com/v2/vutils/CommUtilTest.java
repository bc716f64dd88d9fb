package com.v2.vutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommUtilTest {

    @Test
    public void fileSizeIsABareKilobyteNumber() {
        assertEquals("1.50", CommUtil.FormetFileSize(1536));
        assertEquals(2048.0, Double.parseDouble(CommUtil.FormetFileSize(2 * 1024 * 1024)), 0);
    }
}
