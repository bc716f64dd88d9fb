package com.view.library.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final LoopView loopView;

    LoopViewGestureListener(LoopView wheelview)
    {
        super();
        loopView = wheelview;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Only the vertical fling velocity is passed on; horizontal velocity is ignored.
        loopView.scrollBy(f1);
        return true;
    }
}
