package com.soltebex.txutils.permissions;

/**
 * Result of a PermissionManager request.
 */
public interface PermissionListener {

    /**
     * Every permission asked for is held.
     */
    void onGranted();

    /**
     * @param permission the first permission the user refused
     */
    void onDenied(String permission);
}
