/*
 * Looks up a child view by id and casts it to whatever View subtype the caller assigns it to.
 */
package com.example.cloudcarnanny.view.view;

import android.view.View;

/**
 * 通用的 ViewHolder 取控件方法
 */
public class BaseViewHolder {

    /**
     * 获取相应控件
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
