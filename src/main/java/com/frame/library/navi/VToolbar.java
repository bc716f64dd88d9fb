/*
 * The constructor adds three TextViews to a support Toolbar in start, centre, end order. addTitle
 * styles them all alike except for gravity and text size. The setters write straight to each view.
 * All three views exist once construction ends, so no setter can meet a null field.
 */
package com.frame.library.navi;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Toolbar with three text titles: one centred, one at the start and one at the end. The side
 * titles can carry an icon and a click listener.
 */
public class VToolbar extends Toolbar {

    private TextView mMidTitle;
    private TextView mLeftTitle;
    private TextView mRightTitle;

    public VToolbar(Context context) {
        this(context, null);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        // Passes the library's toolbarStyle attribute as the default style, so themed toolbar
        // attributes still apply when built from XML.
        this(context, attrs, com.frame.library.R.attr.toolbarStyle);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLeftTitle = addTitle(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mMidTitle = addTitle(Gravity.CENTER, 18);
        mRightTitle = addTitle(Gravity.END | Gravity.CENTER_VERTICAL, 15);
    }

    private TextView addTitle(int gravity, int sizeSp) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels: at density 3.0 this gives 24 px of side padding and a 12 px gap between
        // an icon and its text.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setCompoundDrawablePadding(pad / 2);
        // Full toolbar height together with vertical-centre text gravity keeps the text in the
        // middle. lp.gravity then places the view at the start, centre or end.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = gravity;
        addView(tv, lp);
        return tv;
    }

    public void setMiddTitle(String text) {
        mMidTitle.setText(text);
    }

    public TextView getMindTextView() {
        return mMidTitle;
    }

    public void setMidTitleColor(int color) {
        mMidTitle.setTextColor(color);
    }

    public void setLeftTitleText(String text) {
        mLeftTitle.setText(text);
    }

    public void setLeftTitleDrawable(int resId) {
        // Puts the icon to the left of the text; passing 0 removes it.
        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTitleClickListener(View.OnClickListener listener) {
        mLeftTitle.setOnClickListener(listener);
    }

    public void setRightTitleText(String text) {
        mRightTitle.setText(text);
    }

    public void setRightTitleDrawable(int resId) {
        // Puts the icon to the right of the text, mirroring the left title; 0 removes it.
        mRightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightTitleClickListener(View.OnClickListener listener) {
        mRightTitle.setOnClickListener(listener);
    }
}
