/*
 * Lays adapter item views out as pages of three columns by two rows, placed side by side
 * horizontally, and moves between pages with horizontal drags. It takes every touch from its
 * children. A move past the touch slop scrolls, a release snaps to the nearest page, and a release
 * without dragging and with little vertical movement is hit-tested against the child rectangles
 * and reported to the item click listener. Any adapter change rebuilds all children through the
 * data set observer.
 */
package com.example.cloudcarnanny.view.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 分页的网格（设备首页的功能菜单）：每页 COL_COUNT 列 x ROW_COUNT 行，左右滑动翻页，点击格子回调 OnItemClickListener
 */
public class DraggableGridViewPager extends ViewGroup {
    private static final int COL_COUNT = 3;
    private static final int ROW_COUNT = 2;

    private Adapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean isBeingDragged = false;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            addItemViews();
        }
    };

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // The adapter must be non-null here; from now on every change it reports rebuilds the
        // children.
        adapter.registerDataSetObserver(dataSetObserver);
        addItemViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each item is created again with no recycled view, so every change inflates all items; an
     * adapter must have been set first.
     */
    private void addItemViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /**
     * 格子宽度为宽度/列数；高度不固定时格子为正方形
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 900 gives 300-pixel cells, and when the height is not exact they are 300
        // high, so the view measures 900 x 600.
        int cellWidth = width / COL_COUNT;
        int cellHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) / ROW_COUNT : cellWidth;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * ROW_COUNT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: child 7 is on page 1 at index 1, so with width 900 and 300-pixel cells it
            // is placed at left 900 + 300 = 1200, top 0.
            int page = i / (COL_COUNT * ROW_COUNT);
            int index = i % (COL_COUNT * ROW_COUNT);
            int left = page * width + index % COL_COUNT * child.getMeasuredWidth();
            int top = index / COL_COUNT * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * 格子里是按钮，触摸全部由本控件处理（翻页和点击）
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the down event as well means children receive no touches at all, so their own
        // press states and click handlers never run.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && Math.abs(ev.getX() - downX) > touchSlop) {
                    isBeingDragged = true;
                    // Once a drag starts, ancestors may no longer take the rest of the gesture
                    // away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isBeingDragged) {
                    int maxScrollX = (getPageCount() - 1) * getWidth();
                    // The new offset is the scroll at touch-down plus how far the finger moved
                    // left, clamped to 0 through the last page; with 3 pages at width 900 the
                    // limit is 1800.
                    scrollTo(Math.max(0, Math.min(downScrollX + (int) (downX - ev.getX()), maxScrollX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // 停在离得最近的一页
                    int page = (getScrollX() + getWidth() / 2) / getWidth();
                    scrollTo(page * getWidth(), 0);
                } else if (Math.abs(ev.getY() - downY) <= touchSlop) {
                    // Adding the scroll turns the touch into content coordinates, because child
                    // rectangles span all pages.
                    performItemClick((int) ev.getX() + getScrollX(), (int) ev.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Restores the scroll from touch-down so a cancelled drag leaves no page half
                // shown.
                scrollTo(downScrollX, 0);
                break;
        }
        return true;
    }

    private int getPageCount() {
        // Ceiling division: 7 children give (7 + 5) / 6 = 2 pages; with no children this gives 0,
        // the drag limit turns negative and the clamp keeps the scroll at 0.
        return (getChildCount() + COL_COUNT * ROW_COUNT - 1) / (COL_COUNT * ROW_COUNT);
    }

    private void performItemClick(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                if (onItemClickListener != null) {
                    // The AdapterView argument is null because this class is not an AdapterView;
                    // only the first child containing the point is reported.
                    onItemClickListener.onItemClick(null, child, i, adapter.getItemId(i));
                }
                return;
            }
        }
    }
}
