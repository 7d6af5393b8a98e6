/*
 * Lets a row be dragged sideways and reports it to the dismiss callback when released more than
 * half the list width away. onInterceptTouchEvent records the pressed row on down and claims the
 * gesture once the finger moves more horizontally than vertically past the touch slop.
 * onTouchEvent then cancels the list's own handling, moves the row with the finger and snaps it
 * back on release. The callback receives the row position together with the adapter and group
 * position stored by setOnDismissCallback.
 */
package com.example.cloudcarnanny.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.example.cloudcarnanny.view.adapter.AlarmsItemAdapter;

/**
 * 横向滑动删除的 ListView：一行被拖过一半宽度后松手即回调 onDismiss（报警中心的报警项处理）
 */
public class SwipeDismissListView extends ListView {
    private OnDismissCallback onDismissCallback;
    private AlarmsItemAdapter adapter;
    private int groupPosition;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition;
    private View downView; // 被拖动的行
    private boolean swiping = false;

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 放在 ExpandableListView 的子项中，显示全部的行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the very large AT_MOST size within the bits a MeasureSpec can hold,
        // letting the list measure to the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setOnDismissCallback(OnDismissCallback onDismissCallback, AlarmsItemAdapter adapter, int groupPosition) {
        this.onDismissCallback = onDismissCallback;
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            downPosition = pointToPosition((int) downX, (int) downY);
            // Off any row pointToPosition returns -1, getChildAt then returns null, and isSwipe
            // treats a null row as no swipe.
            downView = getChildAt(downPosition - getFirstVisiblePosition());
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSwipe(ev)) {
                    swiping = true;
                    // Keeps a scrolling parent, such as the expandable list, from taking the
                    // gesture once the swipe starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 取消 ListView 自己对这次触摸的处理（点击、按下状态）
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean dismiss = ev.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(ev.getX() - downX) > getWidth() / 2;
                    // The row is put back before the callback runs, so the callback sees it at
                    // rest.
                    downView.setTranslationX(0);
                    if (dismiss) {
                        // The position is the list position recorded at touch-down.
                        onDismissCallback.onDismiss(downPosition, adapter, groupPosition);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return downView != null && onDismissCallback != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    public interface OnDismissCallback {
        void onDismiss(int position, AlarmsItemAdapter adapter, int groupPosition);
    }
}
