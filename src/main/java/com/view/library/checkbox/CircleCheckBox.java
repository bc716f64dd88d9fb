/*
 * Keeps one flag, mChecked, that drives all drawing. The constructor installs a click listener
 * that flips the flag through setChecked, which invalidates, and then reports the new value to the
 * listener. onMeasure asks for a 20dp square, and onDraw derives the circle and the tick from
 * whatever size the view was given.
 */
package com.view.library.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: an outlined circle when unchecked, a filled circle with a tick when checked.
 * A click toggles it and tells the listener; setChecked does not.
 */
public class CircleCheckBox extends View {

    private static final int COLOR_CHECKED = 0xFF2D8CF0;
    private static final int COLOR_UNCHECKED = 0xFF999999;

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public CircleCheckBox(Context context) {
        this(context, null);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked runs first, so mChecked already holds the new value when the listener
                // reads it.
                setChecked(!mChecked);
                if (mListener != null) {
                    mListener.onCheckedChanged(mChecked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp in pixels, e.g. 40 at density 2.0. resolveSize gives way to an EXACTLY spec and
        // caps the size at an AT_MOST limit.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = getResources().getDisplayMetrics().density * 1.5f;
        // The radius leaves one stroke width of margin so the outline is not clipped. A 40px view
        // at density 2 gets stroke 3 and r = 20 - 3 = 17.
        float r = Math.min(cx, cy) - stroke;
        mPaint.setStrokeWidth(stroke);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, r, mPaint);
            // The tick is rebuilt on every draw from fractions of r around the centre, so it
            // scales with the view.
            mTick.reset();
            mTick.moveTo(cx - r * 0.5f, cy);
            mTick.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            mTick.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(COLOR_UNCHECKED);
            canvas.drawCircle(cx, cy, r, mPaint);
        }
    }
}
