/*
 * Callback interface with one method that receives a SwipeMenu.
 */
package com.example.cloudcarnanny.view.view.swipemenulistview;

/**
 * 回调接口
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
