/*
 * Shows each time option string in the item_tv_content_select_time_history_act TextView of the row
 * layout, using ArrayAdapter's default binding.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.example.cloudcarnanny.R;

import java.util.List;

/**
 * 历史轨迹时间选择（前天、昨天、今天、一小时前、自定义）列表适配器
 */
public class SelectHistoryTimeAdapter extends ArrayAdapter<String> {

    public SelectHistoryTimeAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_lv_selector_time_history_act, R.id.item_tv_content_select_time_history_act, datas);
    }
}
