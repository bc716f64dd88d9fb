/*
 * Keeps all scroll state in one int, totalScrollY, which the main thread (touch, drawing) and a
 * single daemon executor thread both use. The centre item is initPosition plus totalScrollY in
 * rows, wrapped when looping and held to the list otherwise. Touch events feed both a gesture
 * detector and a manual drag, and any new touch or a detach stops the running timer task through
 * cancelFuture. Timer tasks change totalScrollY themselves but leave redrawing, settling and the
 * selection callback to messages for a main-looper handler.
 */
package com.view.library.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text items. totalScrollY is the scroll in pixels from the initial item; a
 * drag moves it, a fling runs an inertia task, and a SmoothScrollTimerTask then settles it on the
 * nearest item and the listener hears the selected index. The tasks run on a timer thread and ask
 * the handler to redraw (1000), settle (2000) or report the selection (3000).
 */
public class LoopView extends View {

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SCROLL_LOOP = 2000;
    static final int MSG_SELECTED_ITEM = 3000;

    /**
     * The measured height asks for seven rows. onDraw also draws one extra row past each edge,
     * rows -4 to 4, so items slide in without a gap.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OUTER = 0xFFAAAAAA;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    /**
     * One thread is shared by every LoopView, so tasks of different wheels run one at a time on
     * it. It is a daemon so it does not keep the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LoopView");
            t.setDaemon(true);
            return t;
        }
    });

    OnItemSelectedListener onItemSelectedListener;
    /**
     * volatile because the inertia task writes it on the executor thread while touch handling and
     * drawing read and write it on the main thread.
     */
    volatile int totalScrollY;

    /**
     * Bound to the main looper, so invalidate, smoothScroll and the selection runnable all run on
     * the UI thread whatever thread sent the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SCROLL_LOOP:
                    smoothScroll();
                    break;
                case MSG_SELECTED_ITEM:
                    invalidate();
                    if (onItemSelectedListener != null) {
                        post(new OnItemSelectedRunnable(LoopView.this));
                    }
                    break;
            }
        }
    };

    private List<String> items = new ArrayList<>();
    private boolean isLoop = true;
    private int initPosition;
    private float textSizePx;
    private int itemHeight;
    private float lastY;
    /**
     * Holds at most one timer task. scrollBy and smoothScroll cancel the previous one before
     * storing a new one.
     */
    private volatile ScheduledFuture<?> mFuture;
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(COLOR_DIVIDER);
        setTextSize(16);
    }

    /**
     * Resets the scroll so the wheel shows initPosition again, falling back to 0 if that is past
     * the new end. The list is kept by reference and must be non-null, since size() is called on
     * it.
     */
    public void setItems(List<String> items) {
        this.items = items;
        if (initPosition >= items.size()) {
            initPosition = 0;
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintText.setTextSize(textSizePx);
        // Each row is 2.2 text heights, e.g. 16sp at scale 2 gives 32px text and a row of
        // (int)70.4 = 70px.
        itemHeight = (int) (textSizePx * 2.2f);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    /**
     * Resetting totalScrollY to 0 puts the given index in the centre.
     */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Rounds to the nearest whole row. With rows of 70, a scroll of 104 is 1.49 rows and selects
     * initPosition + 1, while 106 selects initPosition + 2.
     */
    int getSelectedItem() {
        return indexAt(Math.round((float) totalScrollY / itemHeight));
    }

    /**
     * A looping wheel wraps with a double modulo so negatives stay in range (size 5, index -1
     * gives 4). Otherwise the index is held to 0..size-1. An empty list gives 0.
     */
    private int indexAt(int offsetItems) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        int index = initPosition + offsetItems;
        if (isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * Cancels with interrupt and drops the reference. When no task is held, it does nothing.
     */
    void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Starts the inertia after a fling; velocityY in pixels per second, as the gesture gives it.
     */
    void scrollBy(float velocityY) {
        // Cancelling first stops a fresh fling from running alongside an older inertia or settle
        // task.
        cancelFuture();
        mFuture = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(velocityY), 10, 10, TimeUnit.MILLISECONDS);
    }

    private void smoothScroll() {
        cancelFuture();
        // The distance past the last row boundary, kept in 0..itemHeight-1 even for a negative
        // scroll. Rows of 70 and totalScrollY -20 give rest 50.
        int rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        // Picks the nearer boundary. Rest 50 is more than 35, so the offset is +20 and the scroll
        // ends on 0. Rest 30 would give -30.
        int offset = rest > itemHeight / 2 ? itemHeight - rest : -rest;
        mFuture = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 10, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Keeps a non-looping wheel between its first and last item; true when it had to.
     */
    private boolean clampScroll() {
        if (isLoop || items.isEmpty()) {
            return false;
        }
        // These bounds put the first item (top) or the last item (bottom) in the centre. With
        // initPosition 2, 5 items and rows of 70, the range is -140..140.
        int top = -initPosition * itemHeight;
        int bottom = (items.size() - 1 - initPosition) * itemHeight;
        if (totalScrollY < top) {
            totalScrollY = top;
            return true;
        }
        if (totalScrollY > bottom) {
            totalScrollY = bottom;
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height asks for seven rows but yields to the parent's spec. Width takes whatever size
        // the spec carries.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Two dividers one row apart frame the centre slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintDivider);
        int scroll = totalScrollY;
        // floor rather than truncation keeps negative scrolls right: -20 with rows of 70 gives
        // change -1 and itemOffset 50, not 0 and -20.
        int change = (int) Math.floor((float) scroll / itemHeight);
        int itemOffset = scroll - change * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = paintText.getFontMetrics();
        // The offset from a row's centre line to the text baseline, so each item is centred
        // vertically on its y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                // A non-looping wheel leaves blank rows past either end instead of repeating
                // items.
                continue;
            }
            // Row i sits i rows from the centre, shifted up by the partial scroll.
            float y = centerY + i * itemHeight - itemOffset;
            // Only the row whose centre lies within half a row of the middle gets the dark colour.
            paintText.setColor(Math.abs(y - centerY) < itemHeight / 2f ? COLOR_CENTER : COLOR_OUTER);
            canvas.drawText(items.get(index), centerX, y + baseline, paintText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first. Its result matters only at ACTION_UP or
        // ACTION_CANCEL: when it handled that event, smoothScroll is not called here.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running inertia or settle, so the finger takes over at the
                // current scroll.
                cancelFuture();
                lastY = event.getRawY();
                // Stops scrolling parents from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement since the last event in whole pixels, positive when the finger moves
                // up, toward later items. lastY advances only by the pixels used, so fractions
                // carry over to the next move.
                int dy = (int) (lastY - event.getRawY());
                lastY -= dy;
                totalScrollY += dy;
                // A non-looping wheel stops at its ends while dragging.
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer task so it no longer posts messages for a view that has left the window.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    /**
     * Moves the wheel by the fling speed, slowing down each step, then asks for the settle.
     */
    private class InertiaTimerTask implements Runnable {
        private float velocity;

        InertiaTimerTask(float velocityY) {
            // The speed is capped at 3000 px/s either way.
            velocity = Math.max(-3000f, Math.min(3000f, velocityY));
        }

        @Override
        public void run() {
            // Below 20 px/s the fling is over: the task cancels its own future and asks the main
            // thread to settle onto a row.
            if (Math.abs(velocity) < 20f) {
                cancelFuture();
                handler.sendEmptyMessage(MSG_SCROLL_LOOP);
                return;
            }
            // A fling upwards (negative velocity) moves the wheel on to later items.
            totalScrollY -= (int) (velocity / 100f);
            // Reaching either end of a non-looping wheel zeroes the speed, so the next tick ends
            // the fling.
            if (clampScroll()) {
                velocity = 0;
            } else {
                // Each 10ms tick moves velocity/100 pixels (30 at the cap) and keeps 92% of the
                // speed, so from 3000 it drops under 20 after 61 ticks.
                velocity *= 0.92f;
            }
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }
    }
}
