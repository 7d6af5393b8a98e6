/*
 * Draws a vertical list of adapter items around currentItem and turns touch gestures into item
 * changes. Drags and flings both feed doScroll, which accumulates a pixel scrollingOffset and
 * moves one item for each whole item height crossed. flingRunnable replays a fling frame by frame
 * from a Scroller. Releasing a drag or ending a fling calls justify to snap to the nearest item.
 * Changes made through setCurrentItem, including those from gestures, notify the changing
 * listeners.
 */
package com.example.ZhongxingLib.timepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.example.ZhongxingLib.timepicker.adapter.WheelAdapter;
import com.example.ZhongxingLib.timepicker.utils.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动或快速滑动选择一项，停下时对齐到最近的一项
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/**
	 * 字号（像素），WheelMain 按屏幕高度设置
	 */
	public int TEXT_SIZE;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;

	/**
	 * 拖动中各项相对当前项的偏移（像素）
	 */
	private int scrollingOffset;
	/**
	 * Holds the last Scroller y seen by flingRunnable, so each frame passes only the difference.
	 */
	private int lastScrollY;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps the selection inside a shorter adapter and drops any partial drag.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = adapter.getItemsCount() - 1;
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps the index into range: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (isCyclic && count > 0) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 1 : Math.max(adapter.getMaximumLength(), 1);
		float labelWidth = label == null ? 0 : paint.measureText(label);
		// Width fits the longest item as that many "0" widths, plus the label and TEXT_SIZE of
		// padding; resolveSize lets the parent's measure spec win.
		int width = (int) (paint.measureText("0") * maxLength + labelWidth) + TEXT_SIZE;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		float labelWidth = label == null ? 0 : paint.measureText(label);
		// x is the centre of the item text, shifted left by half the label width so that text and
		// label together sit centred.
		float x = (getWidth() - labelWidth) / 2;
		float textOffset = -(paint.ascent() + paint.descent()) / 2;
		// Runs i from -3 to 3, one row beyond each visible edge, so items sliding in during a drag
		// are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = getItemText(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, x, center + i * itemHeight + scrollingOffset + textOffset, paint);
			}
		}
		paint.setColor(Color.BLACK);
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		String current = getItemText(currentItem);
		if (label != null && current != null) {
			// With centred alignment, this puts the label's left edge at the right edge of the
			// current item's text.
			canvas.drawText(label, x + (paint.measureText(current) + labelWidth) / 2, center + textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A fling the detector reports snaps later in flingRunnable; an unconsumed ACTION_UP, such
		// as the end of a slow drag, snaps now.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			removeCallbacks(flingRunnable);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the previous y minus the current y, so negating it makes downward
			// movement positive, as doScroll expects.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			post(flingRunnable);
			return true;
		}
	};

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollY);
				lastScrollY = y;
				post(this);
			} else {
				justify();
			}
		}
	};

	/**
	 * 向下为正；每满一项高度换一项，不循环时停在两端
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int itemsCount = adapter.getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero. With an item height of 64 and an offset of 150,
		// count is 2 and pos is currentItem - 2 (dragging down reveals earlier items), leaving an
		// offset of 22; an offset of -150 gives a count of -2.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		// 循环时 setCurrentItem 把 pos 绕回范围内
		if (!isCyclic && (pos < 0 || pos >= itemsCount)) {
			// At an end, the selection is pinned, the offset is set so the next subtraction leaves
			// it at 0, and any fling stops.
			pos = pos < 0 ? 0 : itemsCount - 1;
			count = currentItem - pos;
			scrollingOffset = count * itemHeight;
			scroller.forceFinished(true);
		}
		scrollingOffset -= count * itemHeight;
		setCurrentItem(pos);
		invalidate();
	}

	/**
	 * 对齐到最近的一项
	 */
	private void justify() {
		int itemHeight = getItemHeight();
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			// Past half an item, scroll the rest of the way. With a height of 64, an offset of 40
			// gives doScroll(24), which reaches 64 and moves one item up; -40 gives doScroll(-24),
			// which moves one item down. Smaller offsets are simply dropped below.
			doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
		}
		scrollingOffset = 0;
		invalidate();
	}
}
