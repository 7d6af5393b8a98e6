/*
 * Binds a list of GpsUserOffline records to rows showing a vehicle label, contact name, offline
 * duration and address, with a call button. The adapter is also its ListView's scroll listener:
 * onScroll records the visible range in start and end, and setAddr fills addresses for that range,
 * asking BaseBaiduMap to resolve missing ones from latitude and longitude. setAddr runs whenever
 * scrolling goes idle, while pending lookups are cancelled during scrolling. The static firstIn
 * flag, shared by every instance, makes the first onScroll that has visible rows after
 * construction or addAll run one address pass without waiting for a scroll.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.BaiduMap.BaseBaiduMap;
import com.example.ZhongxingLib.entity.GpsUserOffline;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线明细适配器
 *
 * @packageName com.example.cloudcarnanny.view.adapter
 * @ClassName OfflineTotalAdapter
 */
public class OfflineTotalAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private final Context context;
    private LayoutInflater inflater;
    private List<GpsUserOffline> gpsUserOfflines;
    private static boolean firstIn;
    private ListView listView;
    private BaseBaiduMap baseBaiduMap;
    /**
     * Visible range from the last onScroll, start inclusive and end exclusive; for example, a
     * first visible row of 3 with 5 rows visible gives rows 3 to 7.
     */
    private int start, end;


    public OfflineTotalAdapter(Context context, ListView listView) {
        this.context = context;
        this.gpsUserOfflines = new ArrayList<GpsUserOffline>();
        inflater = LayoutInflater.from(context);
        baseBaiduMap = new BaseBaiduMap(context);
        firstIn = true;
        this.listView = listView;
        this.listView.setOnScrollListener(this);
    }

    public void clear() {
        gpsUserOfflines.clear();
    }

    /**
     * Replaces the whole list, not appends, and rearms firstIn so addresses for the new rows load
     * on the next layout; the unchecked cast means every element must be a GpsUserOffline, or
     * getView fails on access.
     */
    public void addAll(List<?> gpsUserOfflines) {
        firstIn = true;
        clear();
        this.gpsUserOfflines.addAll((List<GpsUserOffline>) gpsUserOfflines);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gpsUserOfflines.size();
    }

    @Override
    public Object getItem(int position) {
        return gpsUserOfflines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_alarm_total, null);
            holder.iv_call_phone = (ImageView) convertView.findViewById(R.id.iv_call_phone);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_car_num = (TextView) convertView.findViewById(R.id.tv_car_num);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_alarm_addr);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GpsUserOffline gpsUserOffline = gpsUserOfflines.get(position);
        // Falls back to the device id when the full name is empty.
        if (XNGlobal.isEmpty(gpsUserOffline.getFullName())) {
            holder.tv_car_num.setText(gpsUserOffline.getMacid());
        } else {
            holder.tv_car_num.setText(gpsUserOffline.getFullName());
        }

        // The record as tag lets setAddr and the lookup callback find this row's address view;
        // recycled views are retagged on every bind.
        holder.tv_addr.setTag(gpsUserOffline);

        // A single space counts as no number: the icon turns gray and the click listener below
        // does nothing.
        if (XNGlobal.isEmpty(gpsUserOffline.getLinkTel()) || gpsUserOffline.getLinkTel().equals(" ")) {
            holder.iv_call_phone.setImageResource(R.drawable.ic_call_phone_gray);
        } else {
            holder.iv_call_phone.setImageResource(R.drawable.ic_call_phone);
        }
        holder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!XNGlobal.isEmpty(gpsUserOffline.getLinkTel()) && !gpsUserOffline.getLinkTel().equals(" ")) {
                    // ACTION_CALL dials at once rather than opening the dialer, which Android
                    // allows only with the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + gpsUserOffline.getLinkTel()));
                    context.startActivity(intent);
                }
            }
        });
        if (XNGlobal.isEmpty(gpsUserOffline.getLinkName())) {
            holder.tv_name.setText("");
        } else {
            holder.tv_name.setText("" + gpsUserOffline.getLinkName());
        }
        // The offline value is a decimal string of seconds, scaled to milliseconds; for example,
        // "90.5" gives 90500 ms and shows "01分30秒". A null or non-numeric value throws here.
        holder.tv_time.setText(formatTime((long) ((Double.parseDouble(gpsUserOffline.getLatoffline())) * 1000)));
        holder.tv_addr.setText(gpsUserOffline.getAddr());
        return convertView;
    }

    class Holder {
        ImageView iv_call_phone;
        TextView tv_car_num;
        TextView tv_name;
        TextView tv_time;
        TextView tv_addr;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle means the visible range is final, so addresses are filled; touch scrolling or
        // flinging cancels lookups for rows that may scroll away.
        if (scrollState == SCROLL_STATE_IDLE) {
            setAddr();
        } else {
            baseBaiduMap.cancelAllTasks();
        }
    }

    private void setAddr() {
        for (int i = start; i < end; i++) {
            final GpsUserOffline gpsUserOffline = gpsUserOfflines.get(i);
            // Finds the row by tag equality, so it only sees rows currently attached to the list.
            TextView tv = (TextView) listView.findViewWithTag(gpsUserOffline);
            if (!XNGlobal.isEmpty(gpsUserOffline.getAddr())) {
                tv.setText(gpsUserOffline.getAddr());
            } else {
                baseBaiduMap.getAddressCallback(gpsUserOffline.getLat(), gpsUserOffline.getLng(), tv, new BaseBaiduMap.AddrCallBack() {
                    @Override
                    public void getAddr(String address, TextView tv) {
                        // The record is read back from the view's tag when the lookup completes;
                        // the address is stored on the first record with the same device id, so
                        // later binds and passes show it without another lookup.
                        GpsUserOffline gpsUserOffline = (GpsUserOffline) tv.getTag();
                        for (GpsUserOffline gpsUserOffline1 : gpsUserOfflines) {
                            if (gpsUserOffline.getMacid().equals(gpsUserOffline1.getMacid())) {
                                gpsUserOffline1.setAddr(address);
                                tv.setText(address);
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        start = firstVisibleItem;
        end = firstVisibleItem + visibleItemCount;
        if (firstIn && visibleItemCount > 0) {
            firstIn = false;
            setAddr();
        }
    }

    /**
     * Shows only the two largest units: 90061000 ms gives "01天01小时", 3725000 ms gives "01小时02分",
     * and anything under an hour gives minutes and seconds.
     */
    public static String formatTime(long millisecond) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        // A day is 86400000 ms, which still fits in an int; each division mixes it with the long
        // argument, so the arithmetic is done in long.
        int dd = hh * 24;
        long day = millisecond / dd;
        long hour = (millisecond - day * dd) / hh;
        long minute = (millisecond - day * dd - hour * hh) / mi;
        long second = (millisecond - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = millisecond - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        return day > 0 ? strDay + "天" + strHour + "小时" : (hour > 0 ? strHour + "小时" + strMinute + "分" : strMinute + "分" + strSecond + "秒");
    }

}
