/*
 * Abstract receiver that subclasses implement to get permission strings mapped to PermissionStatus
 * values.
 */
package com.peltanor;

import java.util.Map;

public abstract class PermissionResultCallback {
    public abstract void onResult(Map<String, PermissionStatus> result);
}
