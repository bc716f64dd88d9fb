/*
 * Drives a pull-to-refresh header and a load-more footer from the list's own touch and scroll
 * events. Dragging down while the header row is first on screen grows the header's inner box by a
 * fraction of the finger's travel; releasing past refreshHeight calls onRefresh and holds the
 * header open, otherwise it collapses. Load-more starts on a footer tap or when scrolling stops
 * with the last row visible, and only while pullLoadEnable is set and nothing is loading or
 * refreshing. The flags refreshing and loading stay set until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.gallalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header that asks the listener to refresh and a footer that asks it
 * to load more (on a tap, or when the list is scrolled to its end). The header is row 0, so the
 * adapter's rows start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Divisor from finger travel to header growth, so the header opens slower than the finger
     * moves: a 90 px drag opens it by 50 px (90 / 1.8).
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener listener;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footer;
    /**
     * Height past which a release triggers a refresh, and the height held open while refreshing;
     * 60 dp, e.g. 120 px at density 2.0.
     */
    private int refreshHeight;
    /**
     * Raw Y of the previous touch event; set to -1 between gestures.
     */
    private float lastY = -1;
    /**
     * True once a move in this gesture has been taken for the header, so UP or CANCEL knows to
     * settle the header and hide the release from the list.
     */
    private boolean pulling;
    private boolean refreshing;
    private boolean pullLoadEnable;
    private boolean loading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        // The inner box starts at height 0, so the header row takes no space until pulled;
        // headerHeight and setHeaderHeight read and write this LayoutParams height, which must
        // stay a LinearLayout.LayoutParams for the cast in setHeaderHeight.
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header from the constructor, before any adapter can be set,
        // which makes it row 0 and shifts adapter positions by one.
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (15 * density);
        footer.setPadding(pad, pad, pad, pad);
        // Hidden until setPullLoadEnable(true) is called.
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer sits inside a wrapper so that hiding it with GONE shrinks the wrapper row to
        // zero height while the row itself stays in the list.
        LinearLayout footerBox = new LinearLayout(context);
        footerBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footerBox, null, false);

        // The list listens to its own scrolling to detect reaching the end; a caller that replaces
        // this scroll listener stops automatic load-more.
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Enabling also clears loading, so a load left unfinished while disabled does not block
        // the next one.
        if (enable) {
            loading = false;
            footer.setText("查看更多");
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        // Acts only while a refresh is running, so a second call does nothing.
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            // Collapses the header at once, without animation.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh: deltas are measured from here and any earlier pull is
                // forgotten.
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Change since the previous event, positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only when no refresh runs and the header row is first on screen; once the
                // header is open, upward moves with a negative delta are taken too, so the user
                // can push it closed.
                if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
                    pulling = true;
                    // E.g. a header at 40 px and a 27 px move down give 40 + 15 = 55 px;
                    // setHeaderHeight clamps at 0, so pushing up never goes negative.
                    setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
                    headerHint.setText(headerHeight() > refreshHeight ? "松开刷新" : "下拉刷新");
                    // Consuming the event keeps the ListView from scrolling while the header takes
                    // the drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    // E.g. with refreshHeight at 120 px, a header at 130 px starts a refresh and
                    // is set back to 120 px, while one at 100 px snaps shut.
                    if (headerHeight() > refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    // The release is turned into a cancel before ListView sees it, so the end of a
                    // pull is not taken as a tap or fling on a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // Moves not taken for the header, and every DOWN, still reach ListView for normal
        // scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and footer rows, so getCount() - 1 is the footer row; this
        // fires even while the footer is hidden, and startLoadMore then refuses.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Sets refreshing before calling the listener, so a pull during the callback cannot start a
     * second refresh; setXListViewListener must have been called first, as listener is used
     * without a null check.
     */
    private void startRefresh() {
        refreshing = true;
        headerHint.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // Refuses while disabled, already loading or refreshing, so a tap and an idle scroll
        // arriving together cause only one request.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        listener.onLoadMore();
    }

    private int headerHeight() {
        // Reads the requested LayoutParams height, not the measured one, so it changes as soon as
        // setHeaderHeight runs, before the next layout pass.
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Negative heights from upward drags become 0.
        lp.height = Math.max(height, 0);
        headerContent.setLayoutParams(lp);
    }
}
