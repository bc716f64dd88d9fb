/*
 * Drives XListView with raw touch events and footer clicks on a measured three-item list, counting
 * how often its listener is asked to refresh or to load more.
 */
package com.gallalio.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView listView;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        listView = new XListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        listView.setPullLoadEnable(true);
        // Measured and laid out at 480 by 800 so the list has real sizes when the touch events
        // arrive.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, bypassing dispatch and interception; x stays at 100.
        listView.onTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullingTheHeaderDownFarEnoughAsksForARefresh() {
        touch(MotionEvent.ACTION_DOWN, 10);
        // The finger moves 390 px down in two steps before lifting.
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_UP, 400);

        assertEquals(1, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void tappingTheFooterAsksForMoreOnceUntilStopped() {
        // The wrapping adapter counts headers and footers, so the last position is the footer; its
        // first child takes the click.
        View footer = ((ViewGroup) listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView))
                .getChildAt(0);

        footer.performClick();
        // A second click while loading must not ask again; after stopLoadMore the footer asks once
        // more.
        footer.performClick();
        assertEquals(1, loads);

        listView.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);
    }
}
