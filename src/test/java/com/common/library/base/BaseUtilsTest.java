/*
 * Pins the helpers' outputs: map ordering by key and by value, hex MD5 from two entry points, and
 * AES/CBC output that a standard cipher with the same key and IV decrypts back.
 */
package com.common.library.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    @Test
    public void sortsParamsByKeyAndByValue() {
        // A HashMap gives no defined order, so the expected arrays can only come from the sorting.
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", "t9");
        params.put("page", 2);
        params.put("loginAccount", "a1");
        assertArrayEquals(new Object[]{"loginAccount", "page", "userToken"}, MapSortUtil.sortMapByKey(params).keySet().toArray());
        // By value the expected order page, loginAccount, userToken follows their values 2, a1,
        // t9.
        assertArrayEquals(new Object[]{"page", "loginAccount", "userToken"}, MapSortUtil.sortMapByValue(params).keySet().toArray());
    }

    @Test
    public void md5GivesHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.toMd5("123456"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.EncoderByMd5("123456"));
        assertEquals("02c7666149d51f4c0e253ce76f25e87c", Md5Util.EncoderByMd5("p22"));
    }

    @Test
    public void aesEncryptsToBase64ThatTheKeyDecrypts() throws Exception {
        // Key and IV are each 16 ASCII characters, hence 16 bytes: an AES-128 key and one AES
        // block of IV.
        String key = "0123456789abcdef", iv = "fedcba9876543210";
        String sent = AESCBCUtil.encrypt("{\"pwd\":\"123456\"}", key, iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        assertEquals("{\"pwd\":\"123456\"}", new String(c.doFinal(Base64.decode(sent, Base64.NO_WRAP)), "UTF-8"));
        try {
            // A five-byte key must throw; fail() raises an AssertionError, which catch (Exception)
            // does not swallow, so a silent return still fails the test.
            AESCBCUtil.encrypt("x", "short", iv);
            fail();
        } catch (Exception e) {
            assertEquals("加密密钥不正确", e.getMessage());
        }
    }
}
