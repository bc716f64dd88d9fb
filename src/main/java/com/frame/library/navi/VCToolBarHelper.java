/*
 * Same layering as the Toolbar version, but it inflates the v_toolbar layout and exposes its
 * VToolbar. The frame is built first, and the caller's layout is added with a top margin of the
 * theme's action bar height, which is zero when the theme overlays the action bar. The toolbar
 * layout is added last so it draws above the content, and getContentView and getToolBar hand both
 * back to the caller.
 */
package com.frame.library.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.frame.library.R;

public class VCToolBarHelper {
    private Context mContext;
    private LayoutInflater mInflater;

    private FrameLayout mContentView;
    private View mUserView;
    private VToolbar mToolBar;

    private static int[] ATTRS = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    public VCToolBarHelper(Context context, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(layoutId);
        initToolBar();
    }

    private void initContentView() {
        //帧布局
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    private void initToolBar() {
        // Attaching to mContentView makes inflate return the frame, so findViewById can match the
        // view with id v_toolbar anywhere under it; the cast throws if that view is not a
        // VToolbar.
        View root = mInflater.inflate(R.layout.v_toolbar, mContentView);
        mToolBar = (VToolbar) root.findViewById(R.id.v_toolbar); //获取actionBar
    }

    private void initUserView(int layoutId) {
        // A null parent drops the layout root's own layout params, so the params built below
        // decide its size.
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //toolbar + 剩余空间
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS); //获取style
        boolean overlay = typedArray.getBoolean(0, false); //标题栏覆盖
        int actionBarHeight = (int) typedArray.getDimension(1, (int)mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));

        typedArray.recycle(); //回收

        //匹配toolbar
        params.topMargin = overlay ? 0 : actionBarHeight; //toolbar下边
        //内容区域放置区域
        mContentView.addView(mUserView, params);
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public VToolbar getToolBar() {
        return mToolBar;
    }
}
