package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckBox;

import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.data.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Three phone rows, the second without a photo.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"11", "Ann", "555-0101", "content://photos/11"}, {"12", "Bob", "555-0102", null},
                    {"13", "Cy", "555-0103", "content://photos/13"}};
            for (String[] row : rows) {
                Map<String, String> columns = Map.of("contact_id", row[0], "display_name", row[1], "data1", row[2]);
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = "photo_uri".equals(projection[i]) ? row[3] : columns.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void registerContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static ContactSettingActivity open(Intent intent) {
        ContactSettingActivity activity = Robolectric.buildActivity(ContactSettingActivity.class, intent).setup().get();
        AppRun.idle(100);
        return activity;
    }

    private static boolean checked(ContactSettingActivity activity, int row) {
        return ((CheckBox) activity.mRecyclerview.getChildAt(row).findViewById(R.id.check)).isChecked();
    }

    @Test
    public void checkedContactsAreBoundToThemeAndShownCheckedAgain() {
        CallerShowItem item = new CallerShowItem(7, "", "", 0, "");
        SpManager.setDownTheme(7, "/data/7.mp4");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        CallerShowDetailActivity detail = AppRun.detail(item, 0).get();
        detail.mContact.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ContactSettingActivity contacts = open(intent);
        assertEquals(3, contacts.mRecyclerview.getChildCount());
        assertEquals("", contacts.contactsList.get(1).getPhoto());

        contacts.mRecyclerview.getChildAt(0).performClick();
        contacts.mRecyclerview.getChildAt(2).performClick();
        assertEquals("Set (2)", contacts.mTvset.getText().toString());
        contacts.mTvset.performClick();
        assertEquals(Set.of("555-0101", "555-0103"), new HashSet<>(SpManager.getPhoneNumbersByTheme("7")));
        assertFalse(contacts.mTvset.isEnabled());
        AppRun.idle(1500);
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(contacts.isFinishing());

        ContactSettingActivity again = open(intent);
        assertTrue(checked(again, 0));
        assertFalse(checked(again, 1));
        assertTrue(checked(again, 2));
        assertEquals("Set (2)", again.mTvset.getText().toString());
    }

    @Test
    public void contactEntryAsksPermissionAndThemeNotDownloadedIsRefused() {
        CallerShowDetailActivity detail = AppRun.detail(new CallerShowItem(8, "", "", 0, ""), 0).get();
        detail.mContact.performClick();
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ContactSettingActivity contacts = open(shadowOf(detail).getNextStartedActivity());

        contacts.mRecyclerview.getChildAt(1).performClick();
        assertEquals("Set (1)", contacts.mTvset.getText().toString());
        contacts.mTvset.performClick();
        assertEquals("Download the theme first", ShadowToast.getTextOfLatestToast());
        assertTrue(SpManager.getPhoneNumbersByTheme("8").isEmpty());
        assertTrue(contacts.mTvset.isEnabled());
        contacts.mRecyclerview.getChildAt(1).performClick();
        assertEquals("Set contact", contacts.mTvset.getText().toString());
    }
}
