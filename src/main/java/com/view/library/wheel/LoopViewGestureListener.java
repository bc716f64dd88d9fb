/*
 * Turns a fling gesture into a wheel scroll: only the vertical fling velocity is passed to the
 * owning LoopView's scrollBy, and horizontal velocity is ignored.
 */
package com.view.library.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopView)
    {
        super();
        this.loopView = loopView;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        loopView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
