package com.google.dinner.utils;

/**
 * Names kept as hex DES ciphertexts, read through DesEncyUtils.decrypt.
 */
public class DesStringUtils {
    /**
     * The loading animation asset.
     */
    public static final String C_C_C_29 = "45A4171370D606D5D561318C49849FE1";
    /**
     * The splash animation asset.
     */
    public static final String C_C_C_30 = "AACFC1AF9CA28BA90264F23C801E91E0";
    /**
     * The preference key of the About screen's hidden entry.
     */
    public static final String C_C_C_31 = "489071B852F26FCCD8D1BC92D92F0851BF5F934DC6A96460";
}
