/*
 * Wraps a caller's layout in a full-screen FrameLayout with a Toolbar from the library's toolbar
 * layout on top. The constructor's order matters: the frame must exist before children are added,
 * and the user layout goes in first so the later-added toolbar draws over it. Callers use the
 * frame as screen content and style the returned Toolbar.
 */
package com.frame.library.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.frame.library.R;

public class ToolBarHelper {
    private Context mContext;
    private LayoutInflater mInflater;

    private FrameLayout mContentView;
    private View mUserView;
    private Toolbar mToolBar;

    /**
     * Index order is relied on: getBoolean(0) reads the overlay flag and getDimension(1) reads the
     * height.
     */
    private static int[] ATTRS = {
        R.attr.windowActionBarOverlay,
        R.attr.actionBarSize
    };

    public ToolBarHelper(Context context, int layoutId) {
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
        // Passing the frame as root attaches the toolbar and returns the frame itself, so the
        // lookup below searches every child, including the user layout.
        View root = mInflater.inflate(R.layout.toolbar, mContentView);
        mToolBar = (Toolbar) root.findViewById(R.id.id_tool_bar); //获取actionBar
    }

    private void initUserView(int layoutId) {
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //toolbar + 剩余空间
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS); //获取style
        boolean overlay = typedArray.getBoolean(0, false); //标题栏覆盖
        // Theme action bar size in pixels, falling back to the library's default height; e.g. 56dp
        // at density 2 gives 112.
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

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
