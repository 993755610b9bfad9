/*
 * SwipeRefreshLayout that adds load-more paging to a ListView placed as its first child, and
 * decides while dragging whether pull-to-refresh or the parent gets the gesture.
 * dispatchTouchEvent records the raw Y of the press, the lowest and the current finger position.
 * On release or list scroll, canLoadMore looks for an upward drag at the list's end, and startLoad
 * shows the footer and calls the listener. The loading flag blocks further loads until the caller
 * calls setLoading(false), which also removes the footer and clears the drag record.
 */
package com.soltebex.dtzyy_hospital.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.soltebex.dtzyy_hospital.R;

public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView listView;
    private OnLoadListener loadListener;
    private boolean loading = false;
    private View footerView;
    private int startY;
    private int currentY;
    /**
     * Height in px of the top touch zone, measured from this view's top. It also sets the pull
     * distance needed before refresh is allowed.
     */
    private int bannerHeight = 1;
    private int maxY = 0;
    private int touchSlop;

    public void setBannerHeight(int height) {
        bannerHeight = height;
    }

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // The footer is inflated once, then added and removed on each load.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_refreshfood, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child is looked up at layout time because children are attached after construction.
        // The lookup repeats on every layout until a ListView is found.
        if (listView == null) {
            getListView();
        }
    }

    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                listView.setOnScrollListener(this);
                Log.d("View", "### 找到listview");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //首先，记住最开始按下的位置。
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getRawY();
                // A press inside the top zone while the list shows its first item stops the parent
                // from intercepting the gesture.
                if ((int) ev.getY() < bannerHeight && isAtTop()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                maxY = 0;
                if (canLoadMore()) {
                    startLoad();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            //将要抬起之前移动的位置。
            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getRawY();

                // maxY keeps the lowest finger position of the gesture, since raw Y grows
                // downward.
                maxY = maxY > currentY ? maxY : currentY;

                // At the top, refresh stays disabled while the finger is less than half a zone
                // height below the press and at its lowest point so far. With bannerHeight 400 and
                // a press at 500, Y 650 keeps refresh off and Y 750 turns it on.
                if (isAtTop() && (currentY - startY < bannerHeight / 2) && maxY <= currentY) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }


                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoad() {
        if (loadListener != null) {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    /**
     * Call this only after layout has found the ListView.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
            // Zeroing both values makes isDraggedEnough false until a new drag is recorded.
            startY = 0;
            currentY = 0;
        }
    }

    public boolean canLoadMore() {
        return isAtBottom() && !loading && isDraggedEnough();
    }

    private boolean isDraggedEnough() {
        // Measures the upward drag in raw px. With a slop of 24, a press at 800 moved to 760 gives
        // 40 and counts.
        return startY - currentY >= touchSlop;
    }

    private boolean isAtBottom() {
        if (listView != null && listView.getAdapter() != null) {
            return (listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1));
        }
        return false;
    }

    private boolean isAtTop() {
        if (listView != null && listView.getAdapter() != null) {
            return listView.getFirstVisiblePosition() < 1;
        }
        return false;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Uses the drag distance kept from the latest gesture, so a scroll that reaches the end
        // after an upward drag also starts loading.
        if (canLoadMore()) {
            startLoad();
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
