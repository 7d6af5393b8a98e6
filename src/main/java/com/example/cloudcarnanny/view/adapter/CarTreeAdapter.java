/*
 * Renders each tree node row with an optional icon, the name and its device count, and marks the
 * selected row. Row views are recycled through a ViewHolder, so every bound property is set in
 * both branches.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ZhongxingLib.bean.Node;
import com.example.ZhongxingLib.bean.TreeListViewAdapter;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;

import java.util.List;

/**
 * 客户树适配器：展开/收起图标、名称（设备数），选中的行高亮
 */
public class CarTreeAdapter<T> extends TreeListViewAdapter<T> {

    public CarTreeAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel) {
        super(tree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its children are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // -1 means no icon; INVISIBLE keeps the icon's space so labels stay aligned.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        String label = node.getName();
        // A name "Fleet" with count "12" shows "Fleet(12)"; an empty count adds nothing.
        if (!XNGlobal.isEmpty(node.getDeviceCount())) {
            label += "(" + node.getDeviceCount() + ")";
        }
        viewHolder.label.setText(label);
        // Reset for every row, because a recycled view would otherwise keep another row's
        // highlight.
        convertView.setBackgroundColor(position == selectItem ? Color.LTGRAY : Color.TRANSPARENT);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
