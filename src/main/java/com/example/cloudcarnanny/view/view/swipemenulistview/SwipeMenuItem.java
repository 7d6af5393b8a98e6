/*
 * Describes one button of a swipe row's menu: background, width in pixels, icon and title. The
 * icon and title are resolved from resource ids through the context given at construction. The
 * fields are package-private so MenuLayout can read them directly. Width defaults to 0, so an item
 * without setWidth takes no space.
 */
package com.example.cloudcarnanny.view.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项：背景、宽度、图标、文字
 */
public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    int width;
    Drawable icon;
    String title;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }
}
