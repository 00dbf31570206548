package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.data.SpManager;
import com.google.dinner.event.CurrentThemeUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS};
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> posted = new ArrayList<>();
    private final CallerShowItem item = new CallerShowItem(1002, "", "", 1, "");

    @Subscribe
    public void onEvent(CurrentThemeUpdateEvent event) {
        posted.add(event.getPosition());
    }

    @Before
    public void downloaded() {
        SpManager.setDownTheme(item.getId(), "/data/1002.mp4");
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + CallerNotificationService.class.getName());
    }

    private void assertApplied(CallerShowDetailActivity detail) {
        assertFalse(detail.mApply.isEnabled());
        assertEquals("Setting…", detail.mApply.getText().toString());
        AppRun.idle(1900);
        assertEquals(0L, SpManager.getCurrentCallerItemId());
        AppRun.idle(200);
        assertEquals(1002L, SpManager.getCurrentCallerItemId());
        assertEquals(1, SpManager.sp().getInt("current_caller_item_has_sound", 0));
        assertEquals("Current theme", detail.mApply.getText().toString());
        assertEquals(List.of(4), posted);
    }

    @Test
    public void applyWithPermissionsAndAccessStoresCurrentThemeAndPostsPosition() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        grantNotificationAccess();
        CallerShowDetailActivity detail = AppRun.detail(item, 4).get();
        assertEquals("Apply", detail.mApply.getText().toString());
        detail.mApply.performClick();
        assertTrue(SpManager.getHasPermission());
        assertApplied(detail);
    }

    @Test
    public void onApi25ApplyNeedsNoAnswerCallsPermission() {
        shadowOf(app).grantPermissions(Arrays.copyOf(PERMISSIONS, 3));
        grantNotificationAccess();
        CallerShowDetailActivity detail = AppRun.detail(item, 4).get();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            detail.mApply.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNull(shadowOf(detail).getLastRequestedPermission());
        assertApplied(detail);
    }

    @Test
    public void withoutAccessDialogLeadsToSettingsAndGuideThenResumeApplies() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<CallerShowDetailActivity> controller = AppRun.detail(item, 4);
        CallerShowDetailActivity detail = controller.get();
        detail.mApply.performClick();
        AppRun.idle(2100);
        NotificationPermissionDialog dialog = (NotificationPermissionDialog)
                detail.getSupportFragmentManager().findFragmentByTag("notification_permission");
        assertNotNull(dialog);
        assertEquals(0L, SpManager.getCurrentCallerItemId());
        assertTrue(posted.isEmpty());

        dialog.mView.findViewById(R.id.ok).performClick();
        ShadowActivity shadow = shadowOf(detail);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadow.getNextStartedActivity().getAction());
        AppRun.idle(500);
        Intent guideIntent = shadow.getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), guideIntent.getComponent().getClassName());
        MainActivity2 guide = Robolectric.buildActivity(MainActivity2.class, guideIntent).setup().get();
        TextView guideText = guide.findViewById(R.id.tv_guide);
        assertEquals(app.getString(R.string.request_permission_text2), guideText.getText().toString());
        guideText.performClick();
        assertTrue(guide.isFinishing());
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("notification_permission"));

        grantNotificationAccess();
        controller.pause().resume();
        assertApplied(detail);
        assertFalse(SpManager.getHasPermission());
        controller.pause().resume();
        AppRun.idle(2100);
        assertEquals(1, posted.size());

        CallerShowDetailActivity reopened = AppRun.detail(item, 4).get();
        assertFalse(reopened.mApply.isEnabled());
        assertEquals("Current theme", reopened.mApply.getText().toString());
    }

    @Test
    public void withoutPermissionsRequestsThemWithCodeZeroAndGrantApplies() {
        grantNotificationAccess();
        CallerShowDetailActivity detail = AppRun.detail(item, 4).get();
        detail.mApply.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(CallerShowDetailActivity.APPLY_REQUEST_CODE, request.requestCode);
        assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
        assertTrue(detail.mApply.isEnabled());

        // only some granted: nothing is applied
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        detail.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.idle(2100);
        assertTrue(detail.mApply.isEnabled());
        assertEquals(0L, SpManager.getCurrentCallerItemId());

        shadowOf(app).grantPermissions(PERMISSIONS);
        detail.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertApplied(detail);
    }

    @Test
    public void tapOnVideoSlidesControlsOutAndBackAndBackKeyCloses() {
        CallerShowDetailActivity detail = AppRun.detail(item, 4).get();
        detail.mPlayView.performClick();
        AppRun.idle(400);
        assertTrue(detail.mBack.getTranslationX() < 0);
        assertTrue(detail.mApply.getTranslationY() > 0);
        detail.mPlayView.performClick();
        AppRun.idle(400);
        assertEquals(0f, detail.mBack.getTranslationX(), 0f);
        assertEquals(0f, detail.mApply.getTranslationY(), 0f);

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
