/*
 * Decrypts hex-encoded DES ciphertext with a fixed key: decrypt(String) creates and initialises
 * the shared cipher, hexStr2Byte turns the hex into bytes, and decrypt(byte[]) runs that cipher,
 * so it needs a prior decrypt(String) call.
 */
package com.google.dinner.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * des秘钥工具类
 */
public class DesEncyUtils {
    public static final String KEY = "E0zNGYNAHeuvGEvN";
    public static Cipher mDecryptCipher;

    /**
     * 解密
     *
     * @param str 待解密的串
     * @return 解密后的字符串，失败时为 null
     */
    public static String decrypt(String str) {
        try {
            mDecryptCipher = Cipher.getInstance("DES");
            mDecryptCipher.init(Cipher.DECRYPT_MODE, getKey(KEY.getBytes()));
            return new String(decrypt(hexStr2Byte(str)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得密钥
     *
     * @param key 密钥
     * @return Key对象
     */
    public static Key getKey(byte[] key) {
        // Only the first 8 key bytes are used; a shorter key is padded with zero bytes, e.g. 5
        // bytes of key followed by 3 zeros.
        byte[] newKey = new byte[8];
        for (int i = 0; i < key.length && i < 8; i++) {
            newKey[i] = key[i];
        }

        return new SecretKeySpec(newKey, "DES");
    }

    /**
     * 字符串转字节数组
     *
     * @param str 原字符串
     * @return 字节数组
     */
    public static byte[] hexStr2Byte(String str) {
        byte[] bytes = str.getBytes();
        int size = bytes.length;
        byte[] newBytes = new byte[size / 2];

        // Each pair of characters is parsed as one base-16 byte, e.g. "4f" becomes 79; an odd
        // length makes the last pair read past the end and throw.
        for (int i = 0; i < size; i += 2) {
            String item = new String(bytes, i, 2);
            newBytes[i / 2] = (byte) Integer.parseInt(item, 16);
        }

        return newBytes;
    }


    /**
     * 解密
     *
     * @param src 待解密字节数组
     * @return 解密后的字节数组
     */
    public static byte[] decrypt(byte[] src) throws Exception {
        return mDecryptCipher.doFinal(src);
    }
}
