package com.pririlor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view comes from initView; initData runs once the view and the activity exist.
 */
public abstract class BaseFragment extends Fragment {
    private ProgressDialog pb;

    public abstract View initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void showProgress(Context context) {
        if (pb == null) {
            pb = new ProgressDialog(context);
            pb.setMessage("正在加载，请稍后...");
            pb.setCancelable(true);
            pb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pb.setIndeterminate(true);
            pb.show();
        }
    }

    protected void cancleProgress() {
        if (pb != null) {
            pb.dismiss();
            pb = null;
        }
    }
}
