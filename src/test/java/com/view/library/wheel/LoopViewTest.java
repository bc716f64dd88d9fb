/*
 * Tests that a LoopView wheel of four class names, set not to loop, settles on the row nearest to
 * where a slow upward drag ends. The listener then receives that row's index.
 */
package com.view.library.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yxt.stu.AppTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {

    @Test
    public void draggingTwoRowsUpChoosesTheThirdItem() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoopView wheel = new LoopView(a);
        a.setContentView(wheel);
        wheel.setItems(Arrays.asList("一班", "二班", "三班", "四班"));
        wheel.setTextSize(20);
        wheel.setNotLoop();
        wheel.setInitPosition(0);
        // A one-element array lets the lambda write the chosen index; -1 means the listener has
        // not fired yet.
        int[] chosen = {-1};
        wheel.setListener(index -> chosen[0] = index);

        // Row height in pixels is 2.2 times the 20sp text. At a scaledDensity of 1 that is 44 px.
        float row = 20 * a.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // The events are spread over two seconds so the drag moves slowly rather than flinging.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 400 - row, 0));
        // Stopping at 1.9 rows is short of two rows, so the wheel has to round to the nearest row
        // itself.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 100, 400 - 1.9f * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 400 - 1.9f * row, 0));
        // Settling is animated on the main looper, so the test runs it until the listener has
        // fired.
        AppTest.waitFor("the wheel to settle", () -> chosen[0] != -1);
        assertEquals(2, chosen[0]);
    }
}
