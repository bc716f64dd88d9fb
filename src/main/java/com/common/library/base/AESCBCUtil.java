/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the result as Base64 text. Bad
 * input is rejected before the cipher is set up.
 */
package com.common.library.base;

import com.xy.util.VStringUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**** AES 加密 ****/
public class AESCBCUtil {

    /**
     * 算法名称
     */
    public static final String KEY_ALGORITHM = "AES";
    /**
     * 加解密算法/工作模式/填充方式
     */
    public static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    private static final String CHAR_ENCODING_UTF8 = "UTF-8";

    public static String encrypt(String content, String password, String iv)
            throws Exception {
        if (VStringUtil.isBlank(content)) {
            throw new Exception("加密字符串为空");
        }
        // The key must be 16 characters. When every character is single-byte in UTF-8, this gives
        // the 16-byte key of AES-128.
        if (VStringUtil.isBlank(password) || password.length() != 16) {
            throw new Exception("加密密钥不正确");
        }

        try {
            byte[] raw = password.getBytes(CHAR_ENCODING_UTF8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, KEY_ALGORITHM);

            Cipher cipher = Cipher.getInstance(CBC_CIPHER_ALGORITHM);
            // The IV is the UTF-8 bytes of iv. CBC needs exactly 16 of them, otherwise init throws
            // and the catch below wraps the error.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
                    iv.getBytes(CHAR_ENCODING_UTF8)));
            byte[] encrypted = cipher.doFinal(content
                    .getBytes(CHAR_ENCODING_UTF8));

            return BASE64Util.encode(encrypted);
        } catch (Exception e) {
            // Every failure in this block, including a null iv, comes out as this one wrapped
            // exception with its cause kept.
            throw new Exception("AES加密出现异常", e);
        }
    }

}
