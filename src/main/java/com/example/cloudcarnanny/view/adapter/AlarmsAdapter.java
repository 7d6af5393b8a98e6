/*
 * Shows a list of alarm records, one row per AlarmBySortId, with an alarm type label, a nickname
 * and a time. Callers fill and trim the backing list through addAll, clear and remove, and each of
 * these calls notifyDataSetChanged so the list view redraws. getView reads that same list by
 * position and reuses row views through a Holder kept in the view tag.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.AlarmBySortId;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.enums.AlarmTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class AlarmsAdapter extends BaseAdapter {

    private Context mContext;
    private List<AlarmBySortId> alarms;
    private LayoutInflater inflater;

    public AlarmsAdapter(Context context) {
        this.mContext = context;
        this.alarms = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        ImageView alarm_iv;
        TextView tv_alarm_type;
        TextView tv_alarm_time;
        TextView tv_nickname;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its views are cached in a Holder stored as the tag. Recycled rows take the Holder
        // back from the tag instead of searching the view tree again.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = inflater.inflate(R.layout.item_alarms, null);
            mHolder.alarm_iv = (ImageView) convertView.findViewById(R.id.alarm_iv);
            mHolder.tv_alarm_type = (TextView) convertView.findViewById(R.id.tv_alarm_type);
            mHolder.tv_alarm_time = (TextView) convertView.findViewById(R.id.alarm_time);
            mHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        AlarmBySortId alarm = alarms.get(position);
        // The classify number is turned into text, such as 3 into "3", and passed to
        // AlarmTypeEnum.getName, whose result is used as a string resource id. If that lookup
        // throws for any reason, the row falls back to the text from getRemarts.
        try {
            mHolder.tv_alarm_type.setText(mContext.getString(AlarmTypeEnum.getName("" + alarm.getClassify())));
        } catch (Exception e) {
            mHolder.tv_alarm_type.setText(AlarmTypeEnum.getRemarts("" + alarm.getClassify()));
            e.printStackTrace();
        }
        mHolder.tv_nickname.setText(alarm.getFullname());
        mHolder.tv_alarm_time.setText("" + alarm.getPtime());
        return convertView;
    }

    /**
     * Appends to the existing rows rather than replacing them. It returns the adapter's own list
     * object, so changes made through the returned list change what the adapter shows.
     */
    public List<AlarmBySortId> addAll(List<AlarmBySortId> data) {
        alarms.addAll(data);
        notifyDataSetChanged();
        return alarms;
    }

    public int getSize() {
        return alarms.size();
    }

    public void clear() {
        alarms.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index; List.remove throws IndexOutOfBoundsException otherwise.
     */
    public void remove(int position) {
        alarms.remove(position);
        notifyDataSetChanged();
    }
}
