/*
 * A vertical LinearLayout that shows or hides a content child when its handle child is clicked,
 * optionally sliding the content in or out, and tells an OnPanelListener about each completed
 * change. The open state is not stored: it is read from the content's visibility, so anything that
 * changes that visibility also changes what setOpen and onMeasure see. While open, and once
 * setValue has given a reference view, the panel height is forced to a fraction of that view's
 * height and measured again whenever that view's height changes.
 */
package com.example.cloudcarnanny.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.example.cloudcarnanny.R;

/**
 * 抽屉面板：点击把手(handle)展开/收起内容(content)，并通知 OnPanelListener。
 * 布局属性：handle、content（子控件 id），position（top：内容在把手上方，向上收起；bottom：向下收起），
 * animationDuration，weight（展开时面板高度占 setValue 传入视图高度的比例），openedHandle/closedHandle（把手背景）
 */
public class Panel extends LinearLayout {
    /**
     * Value of the position attribute for which hidden content slides upward; any other value
     * slides it downward.
     */
    private static final int TOP = 0;

    private final int handleId;
    private final int contentId;
    private final int position;
    private final int duration;
    private final float weight;
    private final Drawable openedHandle;
    private final Drawable closedHandle;
    private View handle;
    private View content;
    private View value;
    private Interpolator interpolator;
    private OnPanelListener panelListener;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
        duration = a.getInteger(R.styleable.Panel_animationDuration, 500);
        position = a.getInteger(R.styleable.Panel_position, TOP);
        handleId = a.getResourceId(R.styleable.Panel_handle, 0);
        contentId = a.getResourceId(R.styleable.Panel_content, 0);
        // With base 1, getFraction returns the fraction itself, so 40% gives 0.4; the default 0
        // switches off the height override in onMeasure.
        weight = a.getFraction(R.styleable.Panel_weight, 1, 1, 0f);
        openedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
        closedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
        a.recycle();
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children can only be found after inflation; both ids must name children of this
        // panel, because handle and content are used below without null checks.
        handle = findViewById(handleId);
        content = findViewById(contentId);
        handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!isOpen(), true);
            }
        });
        // The first handle background follows whatever visibility the layout gave the content.
        setHandleBackground(isOpen());
    }

    /**
     * 展开时面板的高度为 value 高度的 weight 倍
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (weight > 0 && value != null && value.getHeight() > 0 && isOpen()) {
            // Example: a reference height of 1200 and weight 0.4 force an exact height of 480;
            // while closed, the spec from the parent is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (value.getHeight() * weight), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnPanelListener(OnPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 面板高度按比例计算的参照视图（界面的根视图），它的大小变化时重新计算
     */
    public void setValue(View value) {
        this.value = value;
        value.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a height change requests layout, because the forced height depends on
                // height alone.
                if (bottom - top != oldBottom - oldTop) {
                    requestLayout();
                }
            }
        });
    }

    private boolean isOpen() {
        return content.getVisibility() == VISIBLE;
    }

    /**
     * 展开或收起面板，状态没有改变时返回 false
     */
    public boolean setOpen(final boolean open, boolean animate) {
        if (open == isOpen()) {
            return false;
        }
        // The handle background changes at once, before any animation starts.
        setHandleBackground(open);
        if (!animate) {
            content.setVisibility(open ? VISIBLE : GONE);
            notifyPanelListener(open);
            return true;
        }
        // 内容沿把手方向滑入或滑出自身的高度
        float hidden = position == TOP ? -1f : 1f;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, open ? hidden : 0, Animation.RELATIVE_TO_SELF, open ? 0 : hidden);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A closing panel stays visible for the whole slide and is hidden only here, so
                // isOpen reads true until the end and a handle click during the slide starts
                // another close.
                if (!open) {
                    content.setVisibility(GONE);
                }
                notifyPanelListener(open);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Made visible first so the slide is drawn; for an opening panel this is also when isOpen
        // turns true, before the listener is told at the animation's end.
        content.setVisibility(VISIBLE);
        content.startAnimation(animation);
        return true;
    }

    private void notifyPanelListener(boolean open) {
        if (panelListener != null) {
            if (open) {
                panelListener.onPanelOpened(this);
            } else {
                panelListener.onPanelClosed(this);
            }
        }
    }

    private void setHandleBackground(boolean open) {
        Drawable drawable = open ? openedHandle : closedHandle;
        if (drawable != null) {
            // A drawable missing from the layout attributes leaves the handle's current background
            // as it is.
            handle.setBackgroundDrawable(drawable);
        }
    }

    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }
}
