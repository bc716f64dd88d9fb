/*
 * Subclasses find their views in initView and fill them in initData, so initData can rely on
 * fields set in initView. It also keeps one lazily created progress indicator per fragment for
 * showProgress and cancleProgress.
 */
package com.pririlor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririlor.utils.ProgressUtils;

/**
 * The view comes from initView; initData runs once the view and the activity exist.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Created on the first showProgress with that call's context and reused afterwards, even if a
     * later call passes another context.
     */
    private ProgressUtils progress;

    public abstract View initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; initView builds the view on its own.
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void showProgress(Context context) {
        if (progress == null) {
            progress = new ProgressUtils(context, null);
        }
        progress.showProgerss();
    }

    protected void cancleProgress() {
        // Does nothing if showProgress was never called.
        if (progress != null) {
            progress.cancleProgress();
        }
    }
}
