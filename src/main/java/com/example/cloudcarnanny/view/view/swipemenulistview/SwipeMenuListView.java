/*
 * A ListView whose rows slide left to reveal a row of menu buttons. setAdapter wraps the given
 * adapter in MenuAdapter, which puts each row view into a MenuLayout, with the buttons built by
 * the SwipeMenuCreator laid out beyond the row's right edge. onInterceptTouchEvent records the
 * press and the row under it. onTouchEvent scrolls that row while the finger moves sideways and,
 * on release, snaps it open or shut. openLayout tracks the one row left open. setMenuCreator must
 * be called before rows are built, because getView calls the creator without a null check.
 */
package com.example.cloudcarnanny.view.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 左滑显示菜单的 ListView：每一行右侧藏着 SwipeMenuCreator 创建的菜单，左滑露出，点击菜单项回调
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnSwipeListener onSwipeListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * The platform's minimum movement, scaled for screen density, before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scroll offset at the moment of the press. Dragging an already open row therefore
     * continues from menuWidth instead of jumping back to 0.
     */
    private int startScrollX;
    private boolean swiping = false;
    private MenuLayout touchLayout; // 手指按下的行
    private MenuLayout openLayout; // 菜单打开着的行

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 放在 ScrollView 中，显示全部的行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. AT_MOST with that
        // size lets ListView measure every row, so the list takes its full height inside an
        // enclosing scroll view.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter passes through so the list can be emptied; any other adapter is wrapped
        // so every row gets a menu.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition returns an adapter position, while getChildAt needs an index among
            // the visible children, hence the subtraction. Outside any row the index is negative,
            // getChildAt returns null, and touchLayout becomes null, so no swipe can start.
            View view = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchLayout = view instanceof MenuLayout ? (MenuLayout) view : null;
            // 按下别的行时收起已打开的菜单
            if (openLayout != null && openLayout != touchLayout) {
                openLayout.scrollTo(0, 0);
                openLayout = null;
            }
            startScrollX = touchLayout == null ? 0 : touchLayout.getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            // Intercepting a sideways move takes the rest of the gesture away from the row's own
            // child views, so the events arrive in onTouchEvent.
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
                    // Stops an enclosing scrolling parent from taking over the gesture once the
                    // row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 取消 ListView 自己对这次触摸的处理（点击、按下状态）
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    if (onSwipeListener != null) {
                        // touchLayout is non-null here because isSwipe only returns true when a
                        // row was pressed.
                        onSwipeListener.onSwipeStart(touchLayout.position);
                    }
                }
                if (swiping) {
                    // Moving left lowers getX, so downX - getX grows. Example: startScrollX 0,
                    // press at 300, finger now at 220 gives 80. That value is then clamped to
                    // 0..menuWidth, so a 160 px menu scrolls 80 px.
                    int x = startScrollX + (int) (downX - ev.getX());
                    touchLayout.scrollTo(Math.max(0, Math.min(x, touchLayout.menuWidth)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // 滑出一半以上则打开菜单，否则收回
                    boolean open = touchLayout.getScrollX() > touchLayout.menuWidth / 2;
                    touchLayout.scrollTo(open ? touchLayout.menuWidth : 0, 0);
                    openLayout = open ? touchLayout : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchLayout.position);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Counts as a swipe only when a menu row was pressed and the horizontal move exceeds the
        // touch slop and is larger than the vertical move. A tie is left to normal vertical
        // scrolling.
        return touchLayout != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 把原适配器的每一行包进 MenuLayout
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards change and invalidation notices from the inner adapter, so the ListView
            // refreshes when the caller's data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout = (MenuLayout) convertView;
            // The content view inside a recycled MenuLayout is handed back to the inner adapter so
            // it can reuse it.
            View content = adapter.getView(position, layout == null ? null : layout.getChildAt(0), parent);
            // When the inner adapter returns a different view, a new MenuLayout with a freshly
            // created menu is built. Otherwise the recycled layout and its menu are kept. The cast
            // above assumes that convertView is always a view this adapter produced.
            if (layout == null || layout.getChildAt(0) != content) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                layout = new MenuLayout(content, menu);
            }
            layout.position = position;
            // Every bound row starts closed. If the recycled layout was the open one, openLayout
            // is cleared so that a later press does not try to close a row now showing another
            // item.
            layout.scrollTo(0, 0);
            if (openLayout == layout) {
                openLayout = null;
            }
            return layout;
        }
    }

    /**
     * 一行：内容占满宽度，菜单排在内容右侧（界外），横向滚动露出菜单
     */
    private class MenuLayout extends ViewGroup {
        int position;
        /**
         * Sum of the item widths: the farthest the row can scroll, and the point at which the menu
         * is fully shown.
         */
        int menuWidth = 0;

        MenuLayout(View content, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            addView(content);
            for (int i = 0; i < menu.menuItems.size(); i++) {
                SwipeMenuItem item = menu.menuItems.get(i);
                TextView itemView = new TextView(getContext());
                itemView.setBackgroundDrawable(item.background);
                itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
                itemView.setText(item.title);
                itemView.setTextColor(Color.BLACK);
                itemView.setGravity(Gravity.CENTER);
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click closes the row first, then reports the position of the row's
                        // most recent bind together with the menu and the item's index.
                        scrollTo(0, 0);
                        openLayout = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                addView(itemView, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                // menuWidth is accumulated in the same order as the items are laid out, so it
                // matches the total width placed after the content.
                menuWidth += item.width;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            View content = getChildAt(0);
            // The content gets exactly the row width and whatever height it asks for. The menu
            // items are then measured to that same height, so the buttons fill the row.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View itemView = getChildAt(i);
                itemView.measure(MeasureSpec.makeMeasureSpec(itemView.getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            getChildAt(0).layout(0, 0, width, height);
            // Items start at x = width, outside the visible area, so they appear only when the row
            // scrolls. Example: with width 1080 and items of 80 and 100, they sit at 1080–1160 and
            // 1160–1260, and a scroll of menuWidth 180 brings both exactly into view.
            int x = width;
            for (int i = 1; i < getChildCount(); i++) {
                View itemView = getChildAt(i);
                itemView.layout(x, 0, x + itemView.getMeasuredWidth(), height);
                x += itemView.getMeasuredWidth();
            }
        }
    }
}
