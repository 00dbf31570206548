package com.google.dinner;

import android.service.notification.NotificationListenerService;

/**
 * Declared in the manifest so that the app can be granted the notification access that
 * PermissionUtils checks.
 */
public class CallerNotificationService extends NotificationListenerService {
}
