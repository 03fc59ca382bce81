/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves: only the
 * member the app calls, answering through the platform's own permission check.
 */
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class XXPermissions {

    private XXPermissions() {
    }

    /**
     * True when every given permission is granted to the app. Before Android 13 the notification
     * permission is not asked for: it stands for the app's notifications being switched on.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return false;
                }
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
