/*
 * Activity version of VPermissionFrg built on VTitleDataPage: setMultiPermission asks for runtime
 * permissions through AndPermission and reports the outcome to the subclass through onSucceedBack
 * and onFailedBack.
 */
package com.v2.vbase;

import android.widget.Toast;

import com.common.library.base.PermissionKey;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 基于VTitleDataPage权限管理
 */
public abstract class VPermissionPage extends VTitleDataPage implements PermissionKey {

    private static final int REQUEST_CODE_PERMISSION_SIGLE = 100;//单条权限请求

    private static final int REQUEST_CODE_PERMISSION_Multi = 101;// 多条权限请求

    private static final int REQUEST_CODE_SETTING = 300;//系统权限设置页的请求


    protected void setMultiPermission(int requestCode, String... permission) {
        // The caller's requestCode comes back only on grant; every denial calls onFailedBack with
        // the fixed 400, whatever was requested.
        AndPermission.with(this)//
                .runtime()//
                .permission(permission)//
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onSucceedBack(requestCode);
                    }
                })//
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onFailedBack(400);
                    }
                })//
                .start();
    }

    @Override
    protected void showToast(int id){
        // Overrides the parent's version with the page itself as the Toast context and a string
        // resource id.
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    protected abstract void onSucceedBack(int status);
    protected abstract void onFailedBack(int status);

}
