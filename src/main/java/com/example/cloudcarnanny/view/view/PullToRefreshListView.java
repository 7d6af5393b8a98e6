/*
 * Adds a header row to the list, hidden by a negative top padding equal to its own height, and
 * reveals it as the user drags down while the list is at its first position. Touch handling turns
 * the drag distance into one of four states, and changeHeaderViewByState applies each state's
 * padding, arrow, spinner and label only when the state actually changes. Releasing in the release
 * state enters the refreshing state and calls the refresh listener; the header stays open until
 * onRefreshComplete returns it to the done state. The scroll listener only records the first
 * visible position that gates the drag.
 */
package com.example.cloudcarnanny.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.cloudcarnanny.R;

/**
 * 下拉刷新的 ListView：列表顶部藏着一个头部（第 0 项），在顶部下拉时显示“下拉可以刷新”，
 * 拉够头部高度后显示“松开可以刷新”，松开后显示“正在刷新”并回调 onRefresh，
 * 刷新完成后调用 onRefreshComplete(最近更新时间) 收起头部
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    // 头部移动距离与手指移动距离之比为 1:RATIO
    private static final int RATIO = 3;

    private View headView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    /**
     * Natural height of the header, measured once; it is both the hiding padding and the pull
     * needed to reach the release state.
     */
    private int headContentHeight;
    private int state = DONE;
    /**
     * Kept current by onScroll; 0 means the header row is the first visible position.
     */
    private int firstItemIndex;
    private boolean isRecored = false; // 是否记录了下拉的起点
    private int startY;
    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
        arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
        // Measured unconstrained before it is attached so its height is known for the hiding
        // padding.
        headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headContentHeight = headView.getMeasuredHeight();
        headView.setPadding(0, -headContentHeight, 0, 0);
        // Added with no data and as not selectable, so the header does not act as a clickable list
        // item.
        addHeaderView(headView, null, false);
        // A list holds one scroll listener, so a caller's later setOnScrollListener replaces this
        // one and firstItemIndex stops updating.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (firstItemIndex == 0) {
                    isRecored = true;
                    startY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began further down the list starts counting from the point where the
                // list reaches its top.
                if (!isRecored && firstItemIndex == 0) {
                    isRecored = true;
                    startY = y;
                }
                if (isRecored && state != REFRESHING) {
                    // Example: a 300-pixel finger move gives a pull of 100; with a 120-pixel
                    // header that is PULL_TO_REFRESH with top padding -20, while 360 pixels or
                    // more give RELEASE_TO_REFRESH.
                    int pull = (y - startY) / RATIO;
                    if (pull <= 0) {
                        // Moving back above the start point hides the header again through the
                        // DONE padding.
                        changeHeaderViewByState(DONE);
                    } else {
                        changeHeaderViewByState(pull >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                        headView.setPadding(0, pull - headContentHeight, 0, 0);
                        // Keeps the list pinned to the header while its padding grows.
                        setSelection(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    changeHeaderViewByState(REFRESHING);
                    // The refresh listener has to be set before a pull can complete, as it is
                    // called without a null check.
                    refreshListener.onRefresh();
                } else if (state == PULL_TO_REFRESH) {
                    changeHeaderViewByState(DONE);
                }
                // Cleared on every release, so the next gesture must start again with the list at
                // its top.
                isRecored = false;
                break;
        }
        // Every event still goes to ListView, so normal scrolling and item clicks continue
        // alongside the pull.
        return super.onTouchEvent(event);
    }

    /**
     * 刷新完成，收起头部并显示最近更新时间
     */
    public void onRefreshComplete(String lastUpdated) {
        lastUpdatedTextView.setText(lastUpdated);
        changeHeaderViewByState(DONE);
    }

    // 按状态改变头部的显示
    private void changeHeaderViewByState(int state) {
        // Repeated moves within one state do not reset the views; onRefreshComplete therefore only
        // updates the time label when the state is already DONE.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case PULL_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                arrowImageView.setRotation(0);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(R.string.pull_to_refresh_pull_label);
                break;
            case RELEASE_TO_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                arrowImageView.setRotation(180);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(R.string.pull_to_refresh_release_label);
                break;
            case REFRESHING:
                // Zero padding shows the whole header, and touch moves cannot change it until the
                // state returns to DONE.
                headView.setPadding(0, 0, 0, 0);
                arrowImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            case DONE:
                // DONE leaves the arrow and label as they were and resets only the padding and
                // spinner.
                headView.setPadding(0, -headContentHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
