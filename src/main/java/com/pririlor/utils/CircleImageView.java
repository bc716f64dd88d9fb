/*
 * Builds an oval-shaped bitmap for BaseImageView. The instance getBitmap passes the view's current
 * width and height to the static getBitmap. The static method paints a filled black, anti-aliased
 * oval over that whole area on a new ARGB_8888 bitmap, which starts fully transparent.
 */
package com.pririlor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends BaseImageView
{

    public CircleImageView(Context context)
    {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    /**
     * The oval is inscribed in the full width by height rectangle, so 100 by 60 gives an ellipse
     * touching all four edges. Zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap getBitmap(int width,int height){

        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawOval(new RectF(0, 0, width, height),paint);
        return mask;
    }
    /**
     * Reads the size at call time, so the oval matches the view only once layout has given it
     * non-zero dimensions.
     */
    @Override
    public Bitmap getBitmap()
    {
        return getBitmap(getWidth(),getHeight());
    }

}
