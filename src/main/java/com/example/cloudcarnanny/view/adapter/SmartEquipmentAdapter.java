/*
 * Lists equipment entries, each row showing a display name, an icon chosen by battery type and a
 * localized status text. Callers either replace the whole list through addAll or drop one row
 * through remove, and both of these redraw. Calling clear on its own empties the list without
 * notifying the view.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.cloudcarnanny.Equipment;
import com.example.cloudcarnanny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能设备显示列表适配器
 *
 * @ClassName: SmartEquipmentAdapter
 */
public class SmartEquipmentAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; the caller's list is copied in by addAll, never kept.
     */
    private List<Equipment> equipments = new ArrayList<>();
    private final Context context;
    private LayoutInflater inflater;

    public SmartEquipmentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify observers, so the view only updates after a later notifyDataSetChanged or
     * addAll.
     */
    public void clear() {
        equipments.clear();
    }

    /**
     * Replaces the current contents rather than appending to them.
     */
    public void addAll(List<Equipment> equipments) {
        clear();
        this.equipments.addAll(equipments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return equipments.size();
    }

    @Override
    public Object getItem(int position) {
        return equipments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // A new holder is built only for a freshly inflated row; a recycled row reuses the holder
        // in its tag.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_child_equipment, null);
            childHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            childHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            childHolder.tvProductStatus = (TextView) convertView.findViewById(R.id.tv_product_status);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        Equipment equipment = equipments.get(position);
        String name = equipment.plateNumber;
        // The plate number is preferred, and the product name is used when it is null or empty.
        if (TextUtils.isEmpty(name)) {
            name = equipment.productName;
        }
        childHolder.tvProductName.setText(name);

        // A battery type of "0" selects the bike icon; any other value selects the car icon.
        if (equipment.equipmentBetteryVType.equals("0")) {
            childHolder.ivProduct.setImageResource(R.drawable.im_bike_bettery);
        } else {
            childHolder.ivProduct.setImageResource(R.drawable.im_car_bettery);
        }
        String str = equipment.productStatus;
        // Status "2" shows online and "1" shows offline; any other code shows the not-enabled
        // text.
        if (str.equals("2")) {
            str = context.getString(R.string.str_online);
        } else if (str.equals("1")) {
            str = context.getString(R.string.str_offline);
        } else {
            str = context.getString(R.string.str_isNotEnabled);
        }
        childHolder.tvProductStatus.setText(str);
        return convertView;
    }

    public void remove(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.remove before any
        // redraw happens.
        equipments.remove(position);
        notifyDataSetChanged();
    }

    class ChildHolder {
        ImageView ivProduct;
        TextView tvProductName;
        TextView tvProductStatus;
    }
}
