/*
 * Shows the alarms of one category as text rows, each combining the alarm's ptime with an
 * explanation text that all rows share. The explanation reaches the constructor as the name of a
 * string resource and is resolved by that name each time a row is drawn. Rows are filled through
 * addAllAlarms and reused through a Holder kept in the view tag.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.cloudcarnanny.Alarm;
import com.example.cloudcarnanny.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmsItemAdapter extends BaseAdapter {

    private final Context context;
    private List<Alarm> alarms = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds the name of a string resource, not the text itself; getView resolves it with
     * getIdentifier.
     */
    private String classifyExplain;

    public AlarmsItemAdapter(Context context, String classifyExplain) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.classifyExplain = classifyExplain;
    }

    /**
     * Empties the list without notifying the view, so the display changes only at the next
     * notifyDataSetChanged, such as the one in addAllAlarms.
     */
    public void clear() {
        alarms.clear();
    }

    public void addAllAlarms(List<Alarm> alarms) {
        this.alarms.addAll(alarms);
        this.notifyDataSetChanged();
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
        TextView tvContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_slipe_lv_alerm, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_contect);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Alarm alarm = alarms.get(position);
        // getIdentifier returns 0 when no string resource has that name, and getString then
        // throws, so classifyExplain must name an existing string. The row text is ptime, two
        // spaces, then the explanation.
        int explain = context.getResources().getIdentifier(this.classifyExplain, "string", context.getPackageName());
        holder.tvContent.setText(alarm.ptime + "  " + context.getString(explain));
        return convertView;
    }

    public void remove(int position) {
        alarms.remove(position);
        notifyDataSetChanged();
    }
}
