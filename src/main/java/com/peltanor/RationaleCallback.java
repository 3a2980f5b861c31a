/*
 * Empty interface handed to PermissionRationaleHandler; it declares no methods.
 */
package com.peltanor;

public interface RationaleCallback {

}
