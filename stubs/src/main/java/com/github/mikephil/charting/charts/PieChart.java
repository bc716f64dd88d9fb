// Stand-in for MPAndroidChart 2.x's PieChart: draws the data set as coloured slices with a hole and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Legend mLegend = new Legend();
    private PieData mData;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private float mRotationAngle = 270f;
    /**
     * Empty by default here, whereas the library draws the text "Description" until it is
     * replaced.
     */
    private String mDescription = "";
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    private float mCenterTextSize = 12f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are drawn as slices only, so there are no value labels to turn into percentages. */
    public void setUsePercentValues(boolean enabled) {
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** The stand-in does not turn on touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored here; in the library this sets how fast a flung rotation slows down.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    /** Slices carry no x labels in the stand-in. */
    public void setDrawSliceText(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data the view stays blank here, whereas the library draws a "No chart data
        // available." message.
        if (mData == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        List<Integer> colors = set.getColors();
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = entries.get(i).getVal() / total * 360f;
            if (!colors.isEmpty()) {
                // The colour is picked by x index modulo the colour count, so with 3 colours x
                // index 4 gets the second colour; the library picks by the entry's position in the
                // set instead.
                mPaint.setColor(colors.get(entries.get(i).getXIndex() % colors.size()));
            }
            canvas.drawArc(mOval, angle + set.getSliceSpace() / 2f, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
            angle += sweep;
        }

        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }

        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mDrawCenterText && mCenterText != null) {
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mCenterTextSize,
                    getResources().getDisplayMetrics()));
            canvas.drawText(mCenterText, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        }
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth(), getHeight() - mPaint.descent(), mPaint);
        }
    }
}
