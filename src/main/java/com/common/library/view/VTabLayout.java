/*
 * A horizontal tab bar whose views come from a fixed layout. Up to four labels are read from XML
 * attributes and hidden when blank. The constructor gives each direct child a click listener that
 * reports that child's index. select(which) marks that child and all its descendants as selected
 * and clears every other child, so the tab's look follows each view's selected state. The click
 * listener can be set or replaced at any time after construction.
 */
package com.common.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;
import com.xy.util.VStringUtil;

/**
 * 自定义Tab栏
 *
 */

public class VTabLayout extends LinearLayout {
    private OnTabItemClickListener mOnTabItemClickListener;
    private TextView tvFirst,tvSecond,tvThree,tvFour,tvFive;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating into this view must come first, because every findViewById and the click wiring
     * below depend on the inflated views.
     */
    public VTabLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.v_layout_tab, this);
        tvFirst = (TextView) findViewById(R.id.tvFrist);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
        tvThree=(TextView)findViewById(R.id.tvThree);
        tvFour=(TextView)findViewById(R.id.tvFour);

        // setItem runs only when XML attributes exist. A bar built from code leaves each label
        // with the visibility the layout gives it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VTabLayout);

            CharSequence text1 = typedArray.getText(R.styleable.VTabLayout_item_tv_first);
            CharSequence text2 = typedArray.getText(R.styleable.VTabLayout_item_tv_second);
            CharSequence text3 = typedArray.getText(R.styleable.VTabLayout_item_tv_three);
            CharSequence text4 = typedArray.getText(R.styleable.VTabLayout_item_tv_four);
            typedArray.getText(R.styleable.VTabLayout_item_tv_five);
            // Falls back to color_tab_text when the attribute is absent.
            int color = typedArray.getColor(R.styleable.VTabLayout_item_tv_col,     getResources().getColor(R.color.color_tab_text));
            setItem(text1,text2,text3,text4,color);
            typedArray.recycle();
        }

        // Listeners are wired once here, so children added after construction report no clicks.
        // finalI fixes each child's index for its listener, e.g. the third child always reports 2.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int finalI = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that happen before a listener is set are dropped.
                    if (mOnTabItemClickListener != null)
                        mOnTabItemClickListener.onTabItemClick(finalI,v);
                }
            });
        }
    }

    /**
     * 设置item内容
     *
     * @param text1   tv_first
     * @param text2   tv_second
     */
    private void setItem(CharSequence text1, CharSequence text2,CharSequence text3,CharSequence text4, int color) {

        // Null text, or text that VStringUtil.isBlank rejects, hides the label with GONE so the
        // remaining labels take its room. Otherwise the label is shown with that text.
        if (text1 == null || VStringUtil.isBlank(text1.toString())) {
            this.tvFirst.setVisibility(View.GONE);
        } else {
            this.tvFirst.setVisibility(View.VISIBLE);
            this.tvFirst.setText(text1);
        }

        if (text2 == null || VStringUtil.isBlank(text2.toString())) {
            this.tvSecond.setVisibility(View.GONE);
        } else {
            this.tvSecond.setVisibility(View.VISIBLE);
            this.tvSecond.setText(text2);
        }
        if (text3 == null || VStringUtil.isBlank(text3.toString())) {
            this.tvThree.setVisibility(View.GONE);
        } else {
            this.tvThree.setVisibility(View.VISIBLE);
            this.tvThree.setText(text3);
        }
        if (text4 == null || VStringUtil.isBlank(text4.toString())) {
            this.tvFour.setVisibility(View.GONE);
        } else {
            this.tvFour.setVisibility(View.VISIBLE);
            this.tvFour.setText(text4);
        }
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        mOnTabItemClickListener = onTabItemClickListener;
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(int position,View view);
    }

    /**
     * 设置item被选择时的状态
     *
     * @param which
     */
    public void select(int which) {
        // Any which outside 0 to childCount-1 clears every child; select(-1), for example, leaves
        // no tab selected.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == which) {
                selectChild(view, true);
            } else {
                selectChild(view, false);
            }
        }

    }
    /**
     * 同时设置选择状态
     *
     * @param view
     * @param isSelect
     */
    private void selectChild(View view, boolean isSelect) {
        // Sets the state on a group and then recurses, so nested labels and icons share their
        // tab's selected state.
        if (view instanceof ViewGroup) {
            view.setSelected(isSelect);
            ViewGroup vg = (ViewGroup) view;
            int len = vg.getChildCount();
            for (int i = 0; i < len; i++) {
                selectChild(vg.getChildAt(i), isSelect);
            }
        } else {
            view.setSelected(isSelect);
        }
    }
}
