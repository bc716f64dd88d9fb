/*
 * Abstract base activity for runtime permission requests through AndPermission. setMultiPermission
 * asks for the given permissions and reports back through onSucceedBack(200) when they are granted
 * or onFailedBack(400) when they are denied. Subclasses must implement both callbacks. showToast
 * shows a short toast from a string resource.
 */
package com.gallalio.activities;

import android.widget.Toast;

import com.gallalio.base.ConstastPermissonI;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public abstract class PermissonAct extends BaseActivity implements ConstastPermissonI {

    private static final int REQUEST_CODE_PERMISSION_SIGLE=100;

    private static final int REQUEST_CODE_PERMISSION_Multi=101;

    private static final int REQUEST_CODE_SETTING =300;

    protected void setMultiPermission(String... permissons){
        AndPermission.with(context)
                .runtime()
                .permission(permissons)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The fixed value 200 marks a grant; it is not the request code.
                        onSucceedBack(200);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The fixed value 400 marks a denial.
                        onFailedBack(400);
                    }
                })
                .start();
    }

    protected abstract void onSucceedBack(int requestMode);

    protected abstract void onFailedBack(int requestMode);


    protected void showToast(int msgRes){
        Toast.makeText(this,msgRes,Toast.LENGTH_SHORT).show();
    }
}
