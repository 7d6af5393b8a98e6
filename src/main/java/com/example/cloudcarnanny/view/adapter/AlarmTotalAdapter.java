/*
 * Shows alarm records in a ListView, with the vehicle name or id, the contact, the time, the
 * address and a call icon that dials the contact's phone. Addresses are filled in lazily. onScroll
 * records the visible range of positions, and setAddr runs for that range on the first scroll
 * callback that has visible rows after construction or addAll, and again each time scrolling goes
 * idle. While the list is moving, pending lookups in baseBaiduMap are cancelled. Each row's
 * address TextView is tagged with its alarm item, so setAddr can find it with findViewWithTag and
 * the lookup callback can store the resolved address back on the item.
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
import com.example.ZhongxingLib.entity.AlarmByCustidAndClassify;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;

import java.util.ArrayList;
import java.util.List;

public class AlarmTotalAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private LayoutInflater inflater;
    private List<AlarmByCustidAndClassify> alarmByCustidAndClassifies;
    private String alarmName = "";
    private final Context context;
    /**
     * Static, so every instance shares it. The constructor and addAll set it, and the first
     * onScroll that has visible rows clears it.
     */
    private static boolean firstIn;
    private ListView listView;
    private BaseBaiduMap baseBaiduMap;
    /**
     * Half-open range [start, end) of visible adapter positions from the last onScroll; setAddr
     * walks exactly this range.
     */
    private int start, end;

    public AlarmTotalAdapter(Context context, ListView listView) {
        this.context = context;
        alarmByCustidAndClassifies = new ArrayList<AlarmByCustidAndClassify>();
        inflater = LayoutInflater.from(context);
        baseBaiduMap = new BaseBaiduMap(context);
        firstIn = true;
        this.listView = listView;
        // Registering as the scroll listener is what drives address filling, and it takes the
        // place of any scroll listener already set on the list.
        this.listView.setOnScrollListener(this);
    }

    public void clear() {
        alarmByCustidAndClassifies.clear();
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    /**
     * Replaces the whole contents. The unchecked cast means every element must be an
     * AlarmByCustidAndClassify. Resetting firstIn makes the next onScroll that has visible rows
     * fill in addresses for the new data.
     */
    public void addAll(List<?> alarmByCustidAndClassifies) {
        firstIn = true;
        clear();
        this.alarmByCustidAndClassifies.addAll((List<AlarmByCustidAndClassify>)alarmByCustidAndClassifies);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alarmByCustidAndClassifies.size();
    }

    @Override
    public Object getItem(int position) {
        return alarmByCustidAndClassifies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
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
        final AlarmByCustidAndClassify alarmByCustidAndClassify = alarmByCustidAndClassifies.get(position);
        // Falls back to the device id when there is no full name.
        if (XNGlobal.isEmpty(alarmByCustidAndClassify.getFullName())) {
            holder.tv_car_num.setText(alarmByCustidAndClassify.getMacid());
        } else {
            holder.tv_car_num.setText(alarmByCustidAndClassify.getFullName());
        }
        // Re-tagged on every bind, so a recycled row always points at the item it shows now;
        // setAddr and the lookup callback both depend on this tag.
        holder.tv_addr.setTag(alarmByCustidAndClassify);

        // A single space counts as no phone number. The click listener below checks the same
        // condition, so tapping the gray icon does nothing.
        if (XNGlobal.isEmpty(alarmByCustidAndClassify.getLinkTel()) || alarmByCustidAndClassify.getLinkTel().equals(" ")) {
            holder.iv_call_phone.setImageResource(R.drawable.ic_call_phone_gray);
        } else {
            holder.iv_call_phone.setImageResource(R.drawable.ic_call_phone);
        }
        holder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!XNGlobal.isEmpty(alarmByCustidAndClassify.getLinkTel()) && !alarmByCustidAndClassify.getLinkTel().equals(" ")){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + alarmByCustidAndClassify.getLinkTel() ));
                    context.startActivity(intent);}
            }
        });
        if (XNGlobal.isEmpty(alarmByCustidAndClassify.getLinkName())) {
            holder.tv_name.setText("");
        } else {
            holder.tv_name.setText(""
                    + alarmByCustidAndClassify.getLinkName());
        }
        holder.tv_time.setText(alarmByCustidAndClassify.getPtime());
        // May be empty until setAddr resolves the coordinates and stores the result on the item.
        holder.tv_addr.setText(alarmByCustidAndClassify.getAddr());
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle triggers the address fill. Touch-scrolling or flinging cancels outstanding lookups,
        // so rows that scroll past are not resolved.
        if (scrollState == SCROLL_STATE_IDLE) {
            setAddr();
        } else {
            baseBaiduMap.cancelAllTasks();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        start = firstVisibleItem;
        // For example, firstVisibleItem 3 and visibleItemCount 5 give start 3 and end 8, which
        // covers positions 3 to 7.
        end = firstVisibleItem + visibleItemCount;
        if (firstIn && visibleItemCount > 0) {
            firstIn = false;
            setAddr();
        }
    }

    private void setAddr() {
        for (int i = start; i < end; i++) {
            AlarmByCustidAndClassify alarmItem = alarmByCustidAndClassifies.get(i);
            TextView textView = (TextView) listView.findViewWithTag(alarmItem);
            if (!XNGlobal.isEmpty(alarmItem.getAddr())) {
                textView.setText(alarmItem.getAddr());
            } else {
                baseBaiduMap.getAddressCallback(alarmItem.getLat(), alarmItem.getLon(), textView, new BaseBaiduMap.AddrCallBack() {
                    @Override
                    public void getAddr(String s, TextView v) {
                        // The item is read back from the view's tag, because the row may have been
                        // rebound since the request. The identity search writes the address only
                        // if that item is still in the list. After addAll replaces the data, an
                        // old item is not found and nothing changes.
                        AlarmByCustidAndClassify alarmItem = (AlarmByCustidAndClassify) v.getTag();
                        for (AlarmByCustidAndClassify alarm : alarmByCustidAndClassifies) {
                            if (alarmItem == alarm) {
                                alarm.setAddr(s);
                                v.setText(alarmItem.getAddr());
                                break;
                            }
                        }
                    }
                });
            }
        }
    }



    class Holder {
        TextView tv_name, tv_car_num, tv_time, tv_addr;
        ImageView iv_call_phone;
    }
}
