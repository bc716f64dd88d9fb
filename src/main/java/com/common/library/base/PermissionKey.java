package com.common.library.base;

/**
 * 权限动态申请，权限关键字
 *
 */
public interface PermissionKey {

    // 写外部存储权限
    String PERMISSION_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    // 读外部存储权限
    String PERMISSION_READ = "android.permission.READ_EXTERNAL_STORAGE";

    // 开启照相机功能权限
    String PERMISSION_CAMERA = "android.permission.CAMERA";

    // 录音的权限
    String PERMISSION_RECORD = "android.permission.RECORD_AUDIO";

    // 读联系人权限
    String READ_CONTACTS = "android.permission.READ_CONTACTS";

    // 写联系人权限
    String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";

    // 读取手机状态权限
    String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    // GPS定位的权限
    String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    // 网络定位的权限
    String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    // 三个权限同时请求
    String[] multiPermissionArr = {PERMISSION_WRITE, PERMISSION_READ,
            PERMISSION_CAMERA};

    // 两个权限同时请求，读写权限
    String[] multiPermissionWRArr = {PERMISSION_WRITE, PERMISSION_READ};

    // 三个权限同时请求，读写权限，相机权限
    String[] multiPermissionWRCArr = {PERMISSION_WRITE, PERMISSION_READ,
            PERMISSION_CAMERA};

    // 四个权限同时请求，读写权限，相机权限, 录音权限
    String[] multiPermissionCRArr = {PERMISSION_WRITE, PERMISSION_READ,
            PERMISSION_CAMERA, PERMISSION_RECORD};

    // 多个权限请求，读联系人权限，读取手机状态权限，写联系人权限
    String[] multiPermissionPhoneArr = {READ_CONTACTS, READ_PHONE_STATE, WRITE_CONTACTS};

    // 多个权限请求,精准定位
    String[] multiPermissionLocalArr = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
}
