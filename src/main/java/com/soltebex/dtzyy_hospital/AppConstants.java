package com.soltebex.dtzyy_hospital;

import android.Manifest;

/**
 * Runtime permissions the app asks for.
 */
public class AppConstants {

    /**
     * Asked for on start: files (attachments, avatars, updates) and the camera (avatar).
     */
    public static final String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Needed before a chat opens: voice messages and calls, pictures and files.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
