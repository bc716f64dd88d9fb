/*
 * Adds runtime permission requests through AndPermission on top of the VCDFrg request base. A
 * subclass calls setMultiPermission with one or more permissions and implements onSucceedBack and
 * onFailedBack to react to the result.
 */
package com.v2.vbase;

import android.widget.Toast;

import com.common.library.base.PermissionKey;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 基于VCDFrg权限管理
 */
public abstract class VPermissionFrg extends VCDFrg implements PermissionKey {

    private static final int REQUEST_CODE_PERMISSION_SIGLE = 100;//单条权限请求

    private static final int REQUEST_CODE_PERMISSION_Multi = 101;// 多条权限请求

    private static final int REQUEST_CODE_SETTING = 300;//系统权限设置页的请求


    /**
     * On grant, onSucceedBack gets the caller's requestCode back; on denial onFailedBack always
     * gets 400, so status alone cannot tell which request was denied.
     */
    protected void setMultiPermission(int requestCode, String... permission) {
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

    protected abstract void onSucceedBack(int status);
    protected abstract void onFailedBack(int status);

    protected void showToast(int id){
        // Takes a string resource id and uses getContext(), so it needs an attached fragment.
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

}
