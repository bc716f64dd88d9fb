/*
 * Replaces the EditText's own drawing with a four-cell code box: onDraw never calls super, so it
 * paints a gray underline per cell and the typed character at each index above its cell. All three
 * constructors build the same two paints, which onDraw reuses on every frame.
 */
package com.view.library.edt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.view.library.util.ViewUitl;

public class PasswordEdit extends AppCompatEditText {

    private final String TAG = "PassworkEdit";

    private int width;

    private int widthPace = 30;

    /**
     * Used as dp when sizing mTextPaint but as raw pixels in getTextWidth.
     */
    int defaultTextsize = 20;

    int defaultTextMarginBottom = 24;

    /**
     * Underline stroke width, also subtracted from the height so the line stays inside the view.
     */
    float lineHeight = 1;


    private Paint mLinePaint;
    private Paint mTextPaint;

    public PasswordEdit(Context context) {
        super(context);
        mLinePaint = new Paint();
        mLinePaint.setStrokeWidth(lineHeight);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.GRAY);

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(ViewUitl.dip2px(context,defaultTextsize));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true); //抗锯齿
        mTextPaint.setDither(true);
    }

    public PasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint = new Paint();
        mLinePaint.setStrokeWidth(lineHeight);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.GRAY);


        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(ViewUitl.dip2px(context,defaultTextsize));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true); //抗锯齿
        mTextPaint.setDither(true);

    }

    public PasswordEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint = new Paint();
        mLinePaint.setStrokeWidth(lineHeight);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.GRAY);

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(ViewUitl.dip2px(context,defaultTextsize));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true); //抗锯齿
        mTextPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        width = getWidth();

        final int length = 4;
        //每个格子的宽度
        int cellWidth =  (width - widthPace * (length + 1)) / length;

        for (int i = 0; i < length; i++) {

            // Cells start at x = 0 and step by cellWidth + widthPace, so the second line spans 75
            // to 120.
            int startX = cellWidth * i + widthPace * ( i);

            int endX = startX + cellWidth;

            canvas.drawLine(startX, getHeight() - lineHeight, endX, getHeight() - lineHeight , mLinePaint);
        }


        for (int i = 0; i < getText().length(); i++) {

            float left = cellWidth * (i) + widthPace * (i);

            // With more than four characters this fails for every index, so nothing is drawn.
            if ( getText().length() <= 4) {
                // The character's x is the cell centre minus the width of "1", and its baseline
                // sits defaultTextMarginBottom pixels above the bottom edge.
                canvas.drawText(getText(), i, i +1, left + cellWidth / 2 - getTextWidth("1"), getHeight() - defaultTextMarginBottom, mTextPaint);
            }
        }
    }

    /**
     * 测量字体宽度
     */
    private int getTextWidth(String text) {
        // Measures with a fresh Paint at defaultTextsize pixels, not with mTextPaint's dp-scaled
        // size.
        Rect bounds = new Rect();
        final Paint paint = new Paint();
        paint.setTextSize(defaultTextsize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
}
