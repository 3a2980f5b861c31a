/*
 * Declares a single callback taking a permission, a finalTag flag and a RationaleCallback.
 */
package com.peltanor;

public interface PermissionRationaleHandler {
    void onRationale(String permission, boolean finalTag, RationaleCallback callback);
}
