/*
 * Drives PermissionHelper.request through Robolectric shadows and checks it by a log. The helper's
 * rationale listener and result callback both append to events. request() also logs which names
 * the system dialog was started for, answers that dialog with the given grant codes, and returns
 * the log with the android.permission. prefix removed.
 */
package com.peltanor;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void declarePermissions() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions =
                new String[]{CAMERA, READ_CONTACTS, READ_CALENDAR, RECORD_AUDIO, SYSTEM_ALERT_WINDOW, REQUEST_INSTALL_PACKAGES};
    }

    private String request(String[] permissions, int... grantResults) {
        PermissionHelper.request(activity, permissions, (permission, finalTag, callback) -> events.add(permission + " " + finalTag),
                new PermissionResultCallback() {
                    @Override
                    public void onResult(Map<String, PermissionStatus> result) {
                        events.add(result.toString());
                    }
                });
        // Null means the helper answered from current state without starting a dialog, and the
        // grant codes then go unused.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        if (asked != null) {
            events.add("asked " + String.join(",", asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            // The permissions argument is null, so the expected results rest on the helper
            // matching grant codes to the names it asked, in that order.
            activity.getFragmentManager().findFragmentByTag(PermissionHelper.FRAGMENT_TAG).onRequestPermissionsResult(0x7E, null, grantResults);
            ShadowLooper.idleMainLooper();
        }
        return events.toString().replace("android.permission.", "");
    }

    @Test
    public void onlyTheOthersAreAskedInOneRequest() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        // CAMERA is granted and the overlay and install permissions are settled by settings, so
        // only the other three are asked. Codes -1, 0, -1 deny RECORD_AUDIO, grant READ_CONTACTS
        // and deny READ_CALENDAR.
        assertEquals("[asked RECORD_AUDIO,READ_CONTACTS,READ_CALENDAR, RECORD_AUDIO false, READ_CALENDAR true, {RECORD_AUDIO=DENIED, "
                        + "SYSTEM_ALERT_WINDOW=GRANT, READ_CONTACTS=GRANT, REQUEST_INSTALL_PACKAGES=DENIED, CAMERA=GRANT, READ_CALENDAR=DENIED}]",
                request(new String[]{RECORD_AUDIO, SYSTEM_ALERT_WINDOW, READ_CONTACTS, REQUEST_INSTALL_PACKAGES, CAMERA, READ_CALENDAR}, -1, 0, -1));
        events.clear();
        assertEquals("[{CAMERA=GRANT}]", request(new String[]{CAMERA}));
        events.clear();
        // No grant codes are given, so the asked READ_CALENDAR comes back as IGNORE without a
        // listener call.
        assertEquals("[asked READ_CALENDAR, {CAMERA=GRANT, READ_CALENDAR=IGNORE}]", request(new String[]{CAMERA, READ_CALENDAR}));
    }

    @Test
    public void undeclaredPermissionFailsBeforeAsking() {
        try {
            request(new String[]{CAMERA, READ_SMS});
            fail();
        } catch (RuntimeException e) {
            assertEquals("you must add this permission:" + READ_SMS + " to AndroidManifest", e.getMessage());
        }
        // CAMERA precedes READ_SMS, yet nothing was asked or logged, so the manifest check covers
        // the whole array before any asking.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, events.size());
    }
}
