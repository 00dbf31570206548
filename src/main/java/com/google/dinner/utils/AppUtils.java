package com.google.dinner.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.dinner.CallerApplication;
import com.google.dinner.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * One bean per phone row of the contacts provider.
     */
    public static List<ContactBean> getContactsList(Context context) {
        List<ContactBean> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI},
                null, null, Phone.DISPLAY_NAME);
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String photo = cursor.getString(3);
            contacts.add(new ContactBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    photo == null ? "" : photo));
        }
        cursor.close();
        return contacts;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            CallerApplication.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
