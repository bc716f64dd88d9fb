/*
 * A VideoView that takes exactly the width and height its parent offers, whatever size the video
 * has.
 */
package com.gallalio.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class MyViewoView extends VideoView {
	public MyViewoView(Context context) {
		super(context);
	}

	public MyViewoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyViewoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode in each spec is ignored; only its size is used, so an unbounded spec can give
        // any value.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
