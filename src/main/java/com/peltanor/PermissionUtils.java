/*
 * Static helpers that check the running Android version and two special abilities (drawing over
 * other apps and installing packages), and that read the permissions listed in the app's own
 * manifest. ensureManifestPermissions relies on getDeclaredPermissions and throws on the first
 * requested permission the manifest does not list.
 */
package com.peltanor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

final class PermissionUtils {
    // 是否在23以上系统
    static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // 是否在26以上系统
    static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    // 是否具备在其他应用上层显示的权限
    static boolean canDrawOverlays(Context context) {
        // Before Marshmallow there is no runtime overlay check, so the ability is assumed.
        return isAtLeastMarshmallow() ? Settings.canDrawOverlays(context) : true;
    }

    @SuppressWarnings("deprecation")
    static List<String> getDeclaredPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A null requestedPermissions array makes Arrays.asList throw, and the catch turns
            // that into a null return.
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (Exception exception) {
            return null;
        }
    }

    static boolean canInstallPackages(Context context) {
        if (PermissionUtils.isAtLeastOreo()) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    static void ensureManifestPermissions(Activity activity, List<String> permissionRequests) {
        List<String> permissions = getDeclaredPermissions(activity);
        // An unreadable or empty manifest list skips the check entirely rather than failing every
        // request.
        if (permissions == null || permissions.size() == 0){
            return;
        }
        for (String permission : permissionRequests) {
            if (!permissions.contains(permission)) {
                throw new RuntimeException("you must add this permission:" + permission + " to AndroidManifest");
            }
        }
    }
}
