/*
 * Collects a class code and hands the lookup to VClsJoinAct. The search button trims the input and
 * rejects blank text with a toast. Otherwise it starts VClsJoinAct with the text under the "stxt"
 * key and request code 10000, and when that screen returns result 2000 this one closes too. The
 * cancel button just goes back. Replies arrive in successResponseMsg, keyed by request code.
 */
package com.v2.vscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v2.vbase.HYApi;
import com.v2.vbase.VBarPage;
import com.v2.vutils.ResJsonUtil;
import com.view.library.button.StateButton;
import com.xy.util.VStringUtil;
import com.yxt.stu.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VClsCreatAct extends VBarPage {
    @BindView(R.id.searchView)
    public EditText searchView;

    @BindView(R.id.btn_search)
    public StateButton btn_search;

    @BindView(R.id.btn_cancel)
    public StateButton btn_cancel;

    private  String pid,seatchText;
    @Override
    protected int onInitLayoutID() {
        return R.layout.v_act_cls_create;
    }

    @Override
    protected void onInitFindView(Bundle intentData) {
        ButterKnife.bind(this);
        setMidTitle("查找");

    }
    /**
     * Builds the request body from the user token and the given code, then sends it through
     * c_A10012. Its reply comes back to successResponseMsg as HYApi.ID_A1012.
     */
    private void requestD(String search) {
        Map<String, Object> params = new HashMap<>();
        params.put("userToken", userToken());
        params.put("code", search);

        c_A10012(params);
    }


    @Override
    protected void onInitData() {

    }

    @Override
    public void successResponseMsg(String response, int requestCode) {
        if (requestCode == HYApi.ID_A1012) {
            ResJsonUtil.getClassBean(response);

        } else if (requestCode == HYApi.ID_A1010) {
            showToast("取消成功");
            EventBus.getDefault().post("event_cls");
        }
    }



    @Override
    @OnClick({R.id.btn_search, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                jumpBack();
                break;
            case R.id.btn_search:
                // The input is trimmed both for the blank check and for the extra, so surrounding
                // spaces never reach the next screen.
                if(VStringUtil.isBlank(searchView.getText().toString().trim())){
                    showToast("请输入班课编号");
                }else{

                    Bundle bundle=new Bundle();
                    bundle.putString("stxt",searchView.getText().toString().trim());
                    loadNextBundle4Result(VClsJoinAct.class,bundle,10000);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VClsJoinAct sets 2000 after a join or cancel succeeds, so a finished action also closes
        // this search screen. Any other result, such as pressing back there, keeps this screen
        // open.
        if (resultCode == 2000) {
            jumpBack();
        }
    }
}
