/*
 * Lists Services rows; it starts empty, so items are added later through ArrayAdapter methods.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.Services;
import com.example.cloudcarnanny.R;

/**
 * 登录/注册界面的服务器列表适配器
 */
public class ServiceAdapter extends ArrayAdapter<Services> {

    public ServiceAdapter(Context context) {
        super(context, R.layout.item_select_service, R.id.item_tv_service_name);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or recycles the row and writes the item's toString; that text is then
        // replaced with the display name.
        View view = super.getView(position, convertView, parent);
        TextView tvName = (TextView) view.findViewById(R.id.item_tv_service_name);
        tvName.setText(getItem(position).getDescribe_en());
        return view;
    }
}
