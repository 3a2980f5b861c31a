/*
 * Requests runtime permissions and reports every permission asked for in one status map. request
 * settles what it can at once: overlay and install-package permissions through PermissionUtils
 * checks, and others as granted before Marshmallow or when already held. The rest go to the system
 * through a fragment with no UI, which fills in their results and then removes itself. The
 * callback runs once, and synchronously when nothing needs asking.
 */
package com.peltanor;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请运行时权限的入口
 */
public final class PermissionHelper {

    static final String FRAGMENT_TAG = "com.peltanor.PermissionFragment";

    public static void request(Activity activity, String[] permissions, PermissionRationaleHandler handler, PermissionResultCallback callback) {
        PermissionUtils.ensureManifestPermissions(activity, Arrays.asList(permissions));

        // A LinkedHashMap keeps the caller's order, and a permission still to be asked is put as
        // null so it keeps its place. Example: CAMERA (not held) plus SYSTEM_ALERT_WINDOW give
        // {CAMERA=null, SYSTEM_ALERT_WINDOW=GRANT or DENIED} and requests [CAMERA].
        Map<String, PermissionStatus> result = new LinkedHashMap<>();
        List<String> requests = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                result.put(permission, status(PermissionUtils.canDrawOverlays(activity)));
            } else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                result.put(permission, status(PermissionUtils.canInstallPackages(activity)));
            } else if (!PermissionUtils.isAtLeastMarshmallow()
                    || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                result.put(permission, PermissionStatus.GRANT);
            } else {
                result.put(permission, null);
                requests.add(permission);
            }
        }
        if (requests.isEmpty()) {
            callback.onResult(result);
            return;
        }

        PermissionFragment fragment = new PermissionFragment();
        fragment.requests = requests;
        fragment.result = result;
        fragment.handler = handler;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        // Runs the add now so the fragment is attached before requestPermissions is called on it.
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(requests.toArray(new String[0]), 0x7E);
    }

    private static PermissionStatus status(boolean granted) {
        return granted ? PermissionStatus.GRANT : PermissionStatus.DENIED;
    }

    /**
     * 接收系统申请结果的无界面Fragment
     */
    public static class PermissionFragment extends Fragment {

        private List<String> requests;
        private Map<String, PermissionStatus> result;
        private PermissionRationaleHandler handler;
        private PermissionResultCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Walks the stored requests by index, so grantResults must follow the same order. An
            // index past the end of grantResults, as when the system returns empty arrays, becomes
            // IGNORE.
            for (int i = 0; i < requests.size(); i++) {
                String permission = requests.get(i);
                if (i >= grantResults.length) {
                    result.put(permission, PermissionStatus.IGNORE);
                } else {
                    result.put(permission, status(grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    // Each denied permission is reported to the handler on its own, before the
                    // callback gets the whole map.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && handler != null) {
                        // 系统不再弹出申请时finalTag为true
                        handler.onRationale(permission, !shouldShowRequestPermissionRationale(permission), new RationaleCallback() {
                        });
                    }
                }
            }
            // commitAllowingStateLoss lets the removal go through even if the activity has already
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(result);
        }
    }
}
