package com.google.dinner.utils;

import com.google.dinner.CallerApplication;

public class XmlStringUtils {

    public static String getString(int id) {
        return CallerApplication.context.getString(id);
    }
}
