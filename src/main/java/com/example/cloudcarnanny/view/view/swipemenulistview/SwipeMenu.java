/*
 * Collects one row's menu items in insertion order; the package-visible list lets package classes
 * read them directly.
 */
package com.example.cloudcarnanny.view.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单（菜单项列表），由 SwipeMenuCreator 填充
 */
public class SwipeMenu {
    final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }
}
