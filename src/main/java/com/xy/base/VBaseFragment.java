/*
 * Abstract fragment base that fixes the setup order for subclasses: onCreate caches the host
 * activity as the context and hides the soft keyboard, onCreateView inflates the subclass layout,
 * onViewCreated passes the view to onInitFindView, and onActivityCreated runs onInitFragment. It
 * also offers toast and navigation helpers that start activities from the cached context and can
 * finish the host.
 */
package com.xy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 基类Fragment
 */
public abstract class VBaseFragment extends Fragment {
    protected static String TAG = "VBaseFragment";


    /**
     * Returns the context cached in onCreate, so it is null before onCreate runs.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    private Context mContext;

    protected abstract int onInitLayoutID();

    protected abstract void onInitFindView(View rootView);

    protected abstract void onInitFragment(Bundle savedInstanceState);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set here, because onCreateView and every helper below use it.
        mContext = getActivity();
        ((Activity) mContext).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layoutID = onInitLayoutID();
        // A layout ID of 0 means no layout, so an empty LinearLayout is returned to keep the view
        // non-null.
        if (layoutID != 0)
            return inflater.inflate(layoutID, container, false);
        else return new LinearLayout(mContext);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitFindView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the superclass call, after onInitFindView has already received the view.
        onInitFragment(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * *提示信息
     */
    protected void showToast(String message) {
        // A null message is shown as a question mark instead of being passed to makeText.
        if (message == null)
            message = "?";
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        // Bottom-centred and lifted 100 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    /**
     * *后退
     */
    protected void jumpBack() {
        getActivity().finish();
    }


    protected void loadNext(Class<?> activity) {
        Intent intent = new Intent(mContext,
                activity);
        startActivity(intent);
    }

    protected void loadNext(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(mContext,
                activity);
        // The bundle's entries are copied into the intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void loadNextForResult(Class<?> activity, int requestCode) {
        Intent intent = new Intent(mContext, activity);
        startActivityForResult(intent, requestCode);
    }

    protected void jump2Next(Class<?> activity) {
        loadNext(activity);
        // The host activity is finished after the start, so Back does not return to it.
        getActivity().finish();
    }

    protected void jump2Next(Class<?> activity, Bundle bundle) {
        loadNext(activity, bundle);
        getActivity().finish();
    }
}
