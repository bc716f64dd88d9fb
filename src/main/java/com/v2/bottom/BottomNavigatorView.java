package com.v2.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A bottom bar whose child views are the items, numbered from 0 in layout order.
 */
public class BottomNavigatorView extends LinearLayout {

    public interface OnBottomNavigatorViewItemClickListener {
        void onBottomNavigatorViewItemClick(int position, View view);
    }

    public BottomNavigatorView(Context context) {
        super(context);
    }

    public BottomNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomNavigatorViewItemClickListener(final OnBottomNavigatorViewItemClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBottomNavigatorViewItemClick(position, v);
                }
            });
        }
    }

    /**
     * Marks the item at position as selected and the others as not.
     */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
