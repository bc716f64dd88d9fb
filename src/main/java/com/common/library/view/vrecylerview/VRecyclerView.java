/*
 * Its three constructors pass straight to RecyclerView, so the view can be built from code or
 * inflated from XML. Each setter only overwrites its own field, with no checks and no redraw.
 */
package com.common.library.view.vrecylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView carrying the pull-to-refresh settings the screens set. Nothing pulls yet: they are
 * kept as state.
 */
public class VRecyclerView extends RecyclerView {

    /**
     * Refresh starts enabled; the three int settings stay 0 until their setters are called.
     */
    private boolean pullRefreshEnabled = true;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    /**
     * Holds the resource ID exactly as given; it stays 0 until setArrowImageView is called.
     */
    private int arrowImageId;

    public VRecyclerView(Context context) {
        super(context);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageId = resId;
    }
}
