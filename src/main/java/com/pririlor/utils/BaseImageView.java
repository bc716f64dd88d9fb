/*
 * Draws the image into an offscreen layer, then draws the mask bitmap over it with DST_IN.
 * Subclasses supply the mask through getBitmap; it is built on the first draw and rebuilt after
 * any size change.
 */
package com.pririlor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn only where the mask from getBitmap is opaque.
 */
public abstract class BaseImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;

    public BaseImageView(Context context) {
        super(context);
        init();
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // DST_IN keeps the destination, the image, scaled by the source mask's alpha: a mask pixel
        // with alpha 128 leaves the image pixel at half opacity.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public abstract Bitmap getBitmap();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the mask makes the next onDraw call getBitmap again, so a subclass can size it
        // to the new width and height.
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            mask = getBitmap();
        }
        // The layer isolates the masking, so DST_IN affects only the image and not whatever is
        // already drawn behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
