package com.google.dinner.data;

/**
 * Intent extra names.
 */
public class CommonParmas {
    /**
     * The URL that HelperWebActivity loads.
     */
    public static final String HTML_NAME = "html_name";
    /**
     * The CallerShowItem that ContactSettingActivity binds contacts to.
     */
    public static final String EXTRA_KEY = "extra_key";
}
