/*
 * Feeds a ViewPager an effectively endless run of pages that cycle through a fixed list of views.
 */
package com.example.cloudcarnanny.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页轮播图适配器（无限循环：第 position 页显示 views.get(position % size)）
 */
public class MainPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public MainPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // An empty list reports 0 pages, which also keeps position % size below from dividing by
        // zero.
        return views.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, 3 views at position 7 give views.get(1).
        View view = views.get(position % views.size());
        // 同一个视图会被多个页复用，先从原来的位置移除
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A View may have only one parent, which is why it is detached first.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图被循环复用，由 instantiateItem 移走
    }
}
