/*
 * Shows a fixed table of seven device details, each row a label with its value. hmis_key maps row
 * positions 0 to 6 to label string resource ids, and hmis_value maps those same ids to value text,
 * so getView goes from position to label id to value. The constructor fills both maps, with empty
 * values, and addAll copies a GpsUserFullNameAndPlateNumber's fields into hmis_value and redraws.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.GpsUserFullNameAndPlateNumber;
import com.example.cloudcarnanny.R;

import java.net.URLDecoder;
import java.util.HashMap;

public class CarInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so every instance shares this one map. Each new CarInfoAdapter resets all values to
     * empty strings, and addAll on one instance changes what any other instance shows.
     */
    public static HashMap<Integer, String> hmis_value = new HashMap<Integer, String>();
    /**
     * The integer keys fix the row order; getCount returns its size, so the table has seven rows.
     */
    HashMap<Integer, Integer> hmis_key = new HashMap<Integer, Integer>();

    public CarInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initKeyMap();
        initValueMap();
    }

    @Override
    public int getCount() {
        return hmis_key.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the label's string resource id for the row, not the value text.
        return hmis_key.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        TextView tv_name;
        TextView tv_content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.fragment_pet_profile_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_name.setText(context.getString(hmis_key.get(position)));
        // Values are URL-decoded as UTF-8, so "a%20b" becomes "a b" and "+" becomes a space. If
        // decoding throws, for example on a lone "%", the raw stored text is shown instead.
        try {
            holder.tv_content.setText(URLDecoder.decode(hmis_value.get(hmis_key.get(position)),"utf-8"));
        } catch (Exception e) {
            holder.tv_content.setText(hmis_value.get(hmis_key.get(position)));
            e.printStackTrace();
        }
        return convertView;
    }

    private void initKeyMap() {
        hmis_key.put(0, R.string.str_device_id);
        hmis_key.put(1, R.string.str_device_imei);
        hmis_key.put(2, R.string.str_context);
        hmis_key.put(3, R.string.str_context_phone);
        hmis_key.put(4, R.string.str_product_type);
        hmis_key.put(5, R.string.str_start_time);
        hmis_key.put(6, R.string.str_end_time);
    }

    private void initValueMap() {
        hmis_value.put(R.string.str_device_id, "");
        hmis_value.put(R.string.str_device_imei, "");
        hmis_value.put(R.string.str_context, "");
        hmis_value.put(R.string.str_context_phone, "");
        hmis_value.put(R.string.str_product_type, "");
        hmis_value.put(R.string.str_start_time, "");
        hmis_value.put(R.string.str_end_time, "");
    }

    /**
     * Each null field is stored as an empty string, so the values set here are never null when
     * getView decodes them or passes them to setText.
     */
    public void addAll(GpsUserFullNameAndPlateNumber gpsUserFullNameAndPlateNumber) {
        hmis_value.put(R.string.str_device_id, gpsUserFullNameAndPlateNumber.getSim() == null ? "" : gpsUserFullNameAndPlateNumber.getSim());
        hmis_value.put(R.string.str_device_imei, gpsUserFullNameAndPlateNumber.getMacId() == null ? "" : gpsUserFullNameAndPlateNumber.getMacId());
        hmis_value.put(R.string.str_context, gpsUserFullNameAndPlateNumber.getLinkName() == null ? "" : gpsUserFullNameAndPlateNumber.getLinkName());
        hmis_value.put(R.string.str_context_phone, gpsUserFullNameAndPlateNumber.getLinkTel() == null ? "" : gpsUserFullNameAndPlateNumber.getLinkTel());
        hmis_value.put(R.string.str_product_type, gpsUserFullNameAndPlateNumber.getMacName() == null ? "" : gpsUserFullNameAndPlateNumber.getMacName());
        hmis_value.put(R.string.str_start_time, gpsUserFullNameAndPlateNumber.getAddTime() == null ? "" : gpsUserFullNameAndPlateNumber.getAddTime());
        hmis_value.put(R.string.str_end_time, gpsUserFullNameAndPlateNumber.getOut_Time() == null ? "" : gpsUserFullNameAndPlateNumber.getOut_Time());
        this.notifyDataSetChanged();
    }
}
