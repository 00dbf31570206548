/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, using the default-charset bytes of
 * the key and IV strings directly.
 */
package com.google.dinner.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";	

    public static String decrypt(String data,String key,String iv) {
        try {
            byte[] resultByte=Base64.decode(data,Base64.NO_WRAP);
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),"AES");  
            Cipher cipher=Cipher.getInstance(CBC_PKCS5_PADDING);
            cipher.init(Cipher.DECRYPT_MODE,skeySpec,new IvParameterSpec(iv.getBytes())); 
            byte[] decrypted=cipher.doFinal(resultByte);  
            return  new String(decrypted,"UTF-8");  
        } catch (Exception e) {
            e.printStackTrace();
        }  
        // Any failure, such as bad Base64, a key that is not 16, 24 or 32 bytes, or bad padding,
        // is printed and becomes an empty string.
        return "";  
    }  
      
}
