/*
 * Groups Android runtime permission names into shared constants and ready-made arrays, so a class
 * that implements or references this interface can request a whole set of permissions at once.
 */
package com.gallalio.base;

import android.Manifest;

/**
 * 说 明:权限变量定义
 */
public interface ConstastPermissonI {


    /**
     * Interface fields are implicitly static and final, so these aliases take the platform
     * Manifest permission strings when the interface is loaded.
     */
    public String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public String PERMISSION_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    public String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public String PERMISSION_RECORD = Manifest.permission.RECORD_AUDIO;

    //添加多个权限组
    public String[] multiPermissionArr = {
            PERMISSION_WRITE,
            PERMISSION_READ,
            PERMISSION_CAMERA
    };

    public String[] multiPermissionWRArr = {
            PERMISSION_WRITE,
            PERMISSION_READ,
    };

    public String[] multiPermissionWRCArr = {
            PERMISSION_WRITE,
            PERMISSION_READ,
            PERMISSION_CAMERA
    };

    /**
     * Holds the same storage and camera permissions as multiPermissionWRCArr, plus audio
     * recording.
     */
    public String[] multiPermissionCRArr = {
            PERMISSION_WRITE,
            PERMISSION_READ,
            PERMISSION_CAMERA,
            PERMISSION_RECORD
    };

    public String READ_CONTACTS=Manifest.permission.READ_CONTACTS;
    public String READ_PHONE_STATE=Manifest.permission.READ_PHONE_STATE;
    public String ACCESS_FINE_LOCATION=Manifest.permission.ACCESS_FINE_LOCATION;
    public String ACCESS_COARSE_LOCATION=Manifest.permission.ACCESS_COARSE_LOCATION;
    public String WRITE_CONTACTS=Manifest.permission.WRITE_CONTACTS;
    /**
     * Combines reading and writing contacts with reading phone state, using the constants declared
     * just above.
     */
    public String[] multiPermissionPhoneArr = {
            READ_CONTACTS,
            READ_PHONE_STATE,
            WRITE_CONTACTS
    };

    /**
     * Requests fine and coarse location together, with fine location listed first.
     */
    public String[] multiPermissionLocalArr = {
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
    };

}
