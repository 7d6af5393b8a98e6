/*
 * Adapts alarm categories to an expandable list. The groups are PushTipSettings parsed from the
 * PushTip.xml asset at construction, and each group has a single child: a SwipeDismissListView of
 * that category's alarms, taken from alarmsMap by pushType. Counts in nums drive the badge in each
 * group header and decide whether a load-more row appears. The adapter is also the view for
 * AlarmCenterPresenter. Delete-all, swipe-dismiss and load-more handlers store the target group,
 * and where needed the position and item adapter, in fields before calling the presenter. The
 * callbacks read those fields back, so only the most recent request's target is remembered.
 * setAlarms and delAllSuccess hand their work to handler.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.BaiduMap.utils.ConsUtils;
import com.example.Command.util.InputStreamCacher;
import com.example.ZhongxingLib.entity.cloudcarnanny.Alarm;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.PushTipSettings;
import com.example.cloudcarnanny.presenter.AlarmCenterPresenter;
import com.example.cloudcarnanny.services.PushTipParserImpl;
import com.example.cloudcarnanny.view.IAlarmCenterView;
import com.example.cloudcarnanny.view.act.AlarmLocAct;
import com.example.cloudcarnanny.view.view.SwipeDismissListView;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报警适配器
 */
public class AlarmcenterAdapter extends BaseExpandableListAdapter implements IAlarmCenterView {

    private final Context context;

    private LayoutInflater inflater;

    /**
     * One entry per group, in the order the asset lists them.
     */
    private List<PushTipSettings> pushTipSettingses = new ArrayList<>();

    /**
     * Maps pushType to the total alarm count as a string. It may be decimal text such as "12.0",
     * because readers parse it with Double.parseDouble.
     */
    private HashMap<String, String> nums = new HashMap<String, String>();

    /**
     * Maps pushType to the alarms loaded so far. putAll merges, so categories absent from an
     * update keep their lists.
     */
    private HashMap<String, List<Alarm>> alarmsMap = new HashMap<String, List<Alarm>>();

    /**
     * Copy of a group's loaded alarms taken when load-more is clicked; the handler appends the
     * next page to it.
     */
    final List<Alarm> moreAlarms = new ArrayList<>();

    private AlarmCenterPresenter alarmCenterPresenter;

    /**
     * 推送消息项 位置和所在组的位置
     */
    private int position = 0;

    /**
     * Written by the delete, dismiss and load-more handlers, and read by every presenter callback
     * and by handler.
     */
    private int groupPosition = 0;

    /**
     * Item adapter of the child being changed, remembered for delSuccess and the load-more result.
     */
    private AlarmsItemAdapter alarmsItemAdapterCallBack;

    public AlarmcenterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Groups are loaded before the presenter exists. If parsing fails, the list has no groups.
        getSysSettings(context);
        alarmCenterPresenter = new AlarmCenterPresenter(context, this);
    }

    public void clear() {
        pushTipSettingses.clear();
    }

    public void addAll(List<PushTipSettings> pushTipSettings) {
        clear();
        this.pushTipSettingses.addAll(pushTipSettings);
        notifyDataSetChanged();
    }

    public void addAllNum(HashMap<String, String> nums) {
        // Replaces the map reference rather than merging. Later nums.put calls in delSuccess and
        // handler therefore write into the caller's map.
        this.nums = nums;
        notifyDataSetChanged();
    }

    public void addAllAlarms(HashMap<String, List<Alarm>> alarmsMap) {
        this.alarmsMap.putAll(alarmsMap);
        notifyDataSetChanged();
    }

    public void addMoreAlarms(HashMap<String, List<Alarm>> alarmsMap) {
        this.alarmsMap.putAll(alarmsMap);
        notifyDataSetChanged();
    }

    private void getSysSettings(Context context) {
        PushTipParserImpl pushTipParserImpl = new PushTipParserImpl();
        try {

            // Any failure here, whether opening the asset or parsing it, is only printed.
            InputStream inputStream = context.getAssets().open("PushTip.xml");
            InputStreamCacher isc = new InputStreamCacher(inputStream);
            InputStream in = isc.getInputStream();
            List<PushTipSettings> pushTipSettingses = pushTipParserImpl
                    .parse(in);
            addAll(pushTipSettingses);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getGroupCount() {
        return pushTipSettingses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always exactly one child per group, because the child view holds the whole alarm list
        // for that category.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pushTipSettingses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's entire alarm list, or null if none has been loaded.
        return alarmsMap.get(pushTipSettingses.get(groupPosition).pushType);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call; convertView is never reused here.
        GroupHolder groupHolder = new GroupHolder();
        convertView = inflater.inflate(
                R.layout.item_gruop_expand_lv_act_alarm_center, null);

        groupHolder.tvGruop = (TextView) convertView
                .findViewById(R.id.tv_group);

        groupHolder.imgGruop = (ImageView) convertView
                .findViewById(R.id.img_group);
        groupHolder.indicator = (ImageView) convertView.findViewById(R.id.img_indicator_item_alarm_center);
        groupHolder.tv_alem_tip = (TextView) convertView.findViewById(R.id.tv_alem_tip);
        groupHolder.tipView = convertView.findViewById(R.id.container_tip);

        Button btnDelete = (Button) convertView.findViewById(R.id.btn_delete);

        final PushTipSettings pushTipSettings = pushTipSettingses
                .get(groupPosition);

        // getIdentifier returns 0 when no drawable has that name.
        groupHolder.imgGruop.setImageResource(context.getResources().getIdentifier(pushTipSettings.imgResKey, "drawable", context.getPackageName()));

        int explain = context.getResources().getIdentifier(
                pushTipSettings.explain, "string",
                context.getPackageName());
        // explain may name a string resource; if no resource matches, it is shown as literal text.
        if (explain != 0) {
            groupHolder.tvGruop.setText(context.getString(explain));
        } else {
            groupHolder.tvGruop.setText(pushTipSettings.explain);
        }

        if (isExpanded) {
            groupHolder.indicator.setImageResource(R.drawable.arrow_down);
        } else {
            groupHolder.indicator.setImageResource(R.drawable.arrow_left);
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the group so delAllSuccess and handler clear the right category.
                AlarmcenterAdapter.this.groupPosition = groupPosition;
                alarmCenterPresenter.delAllAlarm(pushTipSettings.pushType);
            }
        });

        String numstr = pushTipSettings.pushType;

        // A missing count becomes "0", which hides the badge. A count of three or more characters,
        // such as "150", is shown as "99+", while "5" is shown as is.
        if (nums.get(numstr) == null) {
            numstr = "0";
        } else {
            numstr = nums.get(numstr);
        }

        if (TextUtils.isEmpty(numstr)) {
            groupHolder.tipView.setVisibility(View.GONE);
        } else {
            if (numstr.equals("0")) {
                groupHolder.tipView.setVisibility(View.GONE);
            } else {
                groupHolder.tipView.setVisibility(View.VISIBLE);

                if (numstr.length() >= 3) {
                    numstr = "99+";
                }
                groupHolder.tv_alem_tip.setText(numstr);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflater.inflate(R.layout.child_alarm_center, null);
            viewHold.swipeDismissListView = (SwipeDismissListView) convertView.findViewById(R.id.SwipeDismissListView_child_alerm_center);
            viewHold.emptyView = convertView.findViewById(R.id.view_alarm_Empty);
            viewHold.loadMoreView = convertView.findViewById(R.id.load_more);
            viewHold.tvLoadMore = (TextView) convertView
                    .findViewById(R.id.tv_load_more);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // Resets the label, because a recycled row may still show the loading text from an earlier
        // click.
        viewHold.tvLoadMore.setText(context.getString(R.string.str_loading_more));
        final PushTipSettings pushTipSettings = pushTipSettingses.get(groupPosition);

        //根据组获取它的孩子(集合)
        List<Alarm> alarms = alarmsMap.get(pushTipSettings.pushType);

        // A new item adapter is built on every bind. Tagging loadMoreView with it lets the click
        // handler pick up the adapter that is bound now.
        final AlarmsItemAdapter alarmsItemAdapter = new AlarmsItemAdapter(context, pushTipSettingses.get(groupPosition).explain);

        viewHold.swipeDismissListView.setAdapter(alarmsItemAdapter);
        viewHold.loadMoreView.setTag(alarmsItemAdapter);

        viewHold.swipeDismissListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Alarm alarm = (Alarm) alarmsItemAdapter.getItem(position);


                MarkerDataEntity markerDataEntity = new MarkerDataEntity();

                markerDataEntity.setLat(alarm.lat);
                markerDataEntity.setLng(alarm.lon);
                markerDataEntity.setMore(false);
                markerDataEntity.setUser_name(alarm.fullName);
                // ptime must hold an integer string, or Long.parseLong throws.
                markerDataEntity.setHeart_time(Long.parseLong(alarm.ptime));

                int explain = context.getResources().getIdentifier(pushTipSettingses.get(groupPosition).explain, "string",
                        context.getPackageName());
                markerDataEntity.setMotionDescription(explain != 0 ? context.getString(explain) : pushTipSettingses.get(groupPosition).explain);

                Intent intent = new Intent(context, AlarmLocAct.class);
                intent.putExtra("markerDataEntity", markerDataEntity);
                context.startActivity(intent);


            }
        });


        // The empty view shows when the category has no loaded alarms. The load-more check below
        // may hide it again.
        if (alarms == null || alarms.size() == 0) {
            viewHold.emptyView.setVisibility(View.VISIBLE);
        } else {
            viewHold.emptyView.setVisibility(View.GONE);
            alarmsItemAdapter.addAllAlarms(alarms);

        }

        viewHold.swipeDismissListView.setOnDismissCallback(new SwipeDismissListView.OnDismissCallback() {

            @Override
            public void onDismiss(int position, AlarmsItemAdapter adapter, int groupPosition) {
                try {
                    // Ignores positions outside the adapter's current range.
                    if (position < 0 || position > adapter.getCount() - 1) {
                        return;
                    }

                    // These three fields must be set before delAlarmApi, because delSuccess reads
                    // them.
                    AlarmcenterAdapter.this.position = position;
                    AlarmcenterAdapter.this.alarmsItemAdapterCallBack = adapter;
                    AlarmcenterAdapter.this.groupPosition = groupPosition;
                    Alarm alarm = (Alarm) alarmsItemAdapter.getItem(position);


                    alarmCenterPresenter.delAlarmApi(alarm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("vivi", "Exception--" + e.getMessage());
                }

            }
        }, alarmsItemAdapter, groupPosition);

        if (nums != null && nums.size() > 0) {
            final String numstr = nums.get(pushTipSettings.pushType);
            // The load-more row shows only when the total is greater than the loaded count. For
            // example, a total of "25.0" with 20 loaded gives 25 > 20, so the row is visible.
            int totalNums = TextUtils.isEmpty(numstr) ? 0 : (int) Double.parseDouble(numstr);

            if (totalNums > alarmsItemAdapter.getCount()) {
                viewHold.loadMoreView.setVisibility(View.VISIBLE);
                viewHold.emptyView.setVisibility(View.GONE);


            } else {
                viewHold.loadMoreView.setVisibility(View.GONE);
            }

        }

        final ViewHold clickedHold = viewHold;
        viewHold.loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickedHold.tvLoadMore.setText(ConsUtils.getString(context, R.string.gl_jiazai));

                // Taken from the clicked view's tag, so the load-more result refreshes the adapter
                // that is bound now.
                alarmsItemAdapterCallBack = (AlarmsItemAdapter) v.getTag();
                AlarmcenterAdapter.this.groupPosition = groupPosition;
                final PushTipSettings pushTipSettings = pushTipSettingses.get(groupPosition);
                List<Alarm> alarms = alarmsMap.get(pushTipSettings.pushType);
                if (alarms == null || alarms.size() == 0) {
                    clickedHold.tvLoadMore.setText(context.getString(R.string.str_loading_more));
                    return;
                }

                // The ptime of the last loaded alarm, URL-encoded, is sent as minTime. If encoding
                // fails, minTime stays "".
                Alarm alarm = alarms.get(alarms.size() - 1);
                moreAlarms.clear();
                // Snapshot of the current list; case 0 in handler appends the next page to it.
                moreAlarms.addAll(alarms);
                String minTime = "";
                try {
                    minTime = URLEncoder.encode(alarm.ptime, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alarmCenterPresenter.getAlarmListApi(pushTipSettings.pushType, minTime);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public <T> void getAlarmNum(T minfosList) {

    }

    /**
     * 更新报警的消息项
     *
     * @param alarms
     */
    @Override
    public void setAlarms(HashMap<String, List<Alarm>> alarms) {
        // Passes the result to handler, so the merge runs on the thread that created the adapter.
        Message msg = new Message();
        msg.obj = alarms;
        msg.what = 0;
        handler.sendMessage(msg);

    }

    @Override
    public void delSuccess() {
        // Unlike setAlarms and delAllSuccess, this applies the change directly, without going
        // through handler.
        final PushTipSettings pushTipSettings = pushTipSettingses.get(groupPosition);
        if (pushTipSettings != null) {
            // The same position is removed from the item adapter and from the stored list.
            alarmsItemAdapterCallBack.remove(position);
            alarmsMap.get(pushTipSettings.pushType)
                    .remove(position);

            String numStr = nums.get(pushTipSettings.pushType);

            if (!TextUtils.isEmpty(numStr)) {
                // Decrements the count. For example, "12.0" is parsed to 12, and 11 is stored as
                // "11".
                Integer num = (int) Double.parseDouble(numStr) - 1;
                nums.put(pushTipSettings.pushType, "" + num);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public void delAllSuccess() {
        handler.sendEmptyMessage(1);
    }


    /**
     * 用于更新 报警的消息项
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Load-more result. The new page for the remembered group is appended to the
                    // moreAlarms snapshot; for example, 20 loaded plus 10 new gives 30. A copy of
                    // that list replaces the page before the merge. Other keys in the message are
                    // merged as they are.
                    HashMap<String, List<Alarm>> alarms = (HashMap<String, List<Alarm>>) msg.obj;
                    List<Alarm> alarms2 = alarms.get(pushTipSettingses
                            .get(groupPosition).pushType);
                    moreAlarms.addAll(moreAlarms.size(), alarms2);
                    alarms.put(pushTipSettingses.get(groupPosition).pushType,
                            new ArrayList<Alarm>(moreAlarms));
                    addAllAlarms(alarms);
                    // addAllAlarms refreshes the outer list, and this refreshes the inner list
                    // that was bound when load-more was clicked.
                    alarmsItemAdapterCallBack.notifyDataSetChanged();
                    break;
                case 1: {
                    // Delete-all result. The group's list is cleared in place, the cleared list is
                    // stored back, and the count is set to "0".
                    List<Alarm> alarms1 = alarmsMap.get(pushTipSettingses.get(groupPosition).pushType);

                    if (alarms1 != null && alarms1.size() > 0) {
                        alarms1.clear();
                    }

                    alarmsMap.put(pushTipSettingses
                            .get(groupPosition).pushType, alarms1);

                    addAllAlarms(alarmsMap);
                    nums.put(pushTipSettingses.get(groupPosition).pushType, "0");
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * View references for a group header, filled on each getGroupView.
     */
    class GroupHolder {
        TextView tvGruop;
        ImageView imgGruop;

        ImageView indicator;

        TextView tv_alem_tip;
        View tipView;
    }

    /**
     * View references for the single child row, kept in the view's tag for reuse.
     */
    class ViewHold {
        SwipeDismissListView swipeDismissListView;
        View emptyView;
        View loadMoreView;
        TextView tvLoadMore;
    }

}
