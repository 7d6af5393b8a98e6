package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.DeviceListByCustomId;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expandable list adapter that shows one customer's devices grouped by their group, with each
 * group's car count in its header and each car's online, defence and expiry state in its row.
 */
public class GetDeviceListByCustomIdAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DeviceListByCustomId> deviceListByCustomIds;
    private List<DeviceListByCustomId.Groups> groupses;
    /**
     * Maps a group id, as a string, to the cars shown under that group; it is rebuilt by onOffLine
     * for the current filter.
     */
    private HashMap<String, List<CarInfo>> carList;
    private LayoutInflater inflater;
    /**
     * Online and offline hold every car seen by onOffLine, split by motionState; addAllDeviceLists
     * reads their sizes for the radio button counts.
     */
    private List<CarInfo> online;
    private List<CarInfo> offline;
    /**
     * Root view that must contain the rb_all, rb_on and rb_off radio buttons whose labels
     * addAllDeviceLists updates.
     */
    private View view;

    public GetDeviceListByCustomIdAdapter(Context context, View view) {
        this.context = context;
        deviceListByCustomIds = new ArrayList<>();
        groupses = new ArrayList<>();
        carList = new HashMap<>();
        online = new ArrayList<>();
        offline = new ArrayList<>();
        this.view = view;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the adapter's data with the first entry of the list and refreshes the three radio
     * button labels; an empty list leaves the current data and labels untouched.
     */
    public void addAllDeviceLists(List<DeviceListByCustomId> deviceListByCustomIds) {
        if (deviceListByCustomIds.size() != 0) {
            this.deviceListByCustomIds.clear();
            groupses.clear();
            online.clear();
            offline.clear();
            // Only the first element is kept, so deviceListByCustomIds holds at most one entry.
            DeviceListByCustomId deviceListByCustomId = deviceListByCustomIds.get(0);
            groupses.addAll(deviceListByCustomId.getGroups());
            this.deviceListByCustomIds.add(deviceListByCustomId);
            RadioButton rb_all = (RadioButton) view.findViewById(R.id.rb_all);
            RadioButton rb_on = (RadioButton) view.findViewById(R.id.rb_on);
            RadioButton rb_off = (RadioButton) view.findViewById(R.id.rb_off);
            // This call must follow the clears and the add above, since onOffLine reads
            // deviceListByCustomIds and groupses and fills online and offline, whose sizes feed
            // the labels below. For example, 5 cars with 2 at motionState 0 give "(5)", "(3)" and
            // "(2)".
            onOffLine(-1);
            // When the records list is empty, all three labels show (0) whatever getCarInfos
            // holds.
            if (deviceListByCustomId.getRecords().size() == 0) {
                rb_all.setText(context.getString(R.string.str_all) + "(0)");
                rb_on.setText(context.getString(R.string.str_online) + "(0)");
                rb_off.setText(context.getString(R.string.str_offline) + "(0)");
            } else {
                rb_all.setText(context.getString(R.string.str_all) + "(" + deviceListByCustomId.getCarInfos().size() + ")");
                rb_on.setText(context.getString(R.string.str_online) + "(" + online.size() + ")");
                rb_off.setText(context.getString(R.string.str_offline) + "(" + offline.size() + ")");
            }
        }
    }

    /**
     * 显示在线  或者离线
     *
     * @param allOffOn   -1 全部 1 在线 0 离线
     */
    public void onOffLine(int allOffOn) {
        // Does nothing until addAllDeviceLists has stored data.
        if (deviceListByCustomIds.size() != 0) {
            carList.clear();
            DeviceListByCustomId deviceListByCustomId = deviceListByCustomIds.get(0);
            // Collects the known group ids so that cars pointing at an unknown group can be
            // redirected.
            Map<String, String> tmp = new HashMap<>();
            for (DeviceListByCustomId.Groups group : groupses) {
                String id = group.getId();
                String name = group.getName();
                tmp.put("" + id, name);
            }
            List<CarInfo> carInfos = deviceListByCustomId.getCarInfos();
            for (CarInfo carInfo : carInfos) {
                String groupId = carInfo.getGroup_id();

                // motionState 0 counts as offline and any other value as online. A car is always
                // added to online or offline, even when the filter then skips it for carList.
                if (carInfo.getMotionState() == 0) {
                    offline.add(carInfo);   //离线
                    if (allOffOn == 1)
                        continue;
                } else {
                    online.add(carInfo);    // 在线
                    if (allOffOn == 0)
                        continue;
                }

                // A car whose group id is not among the known groups is filed under "0"; it
                // appears only if a group with id "0" exists, because the views look cars up by
                // group id.
                if (!tmp.containsKey(groupId)) {
                    groupId = "0";
                }

                // Appends to the group's existing list, or starts a new one for the group's first
                // car.
                if (carList.containsKey(groupId)) {
                    List<CarInfo> list = carList.get(groupId);
                    list.add(carInfo);
                } else {
                    List<CarInfo> groupCars = new ArrayList<>();
                    groupCars.add(carInfo);
                    carList.put(groupId, groupCars);
                }
            }
            // Tells the list to redraw the groups and rows from the rebuilt carList.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With no data, this returns the Integer 0 rather than a CarInfo.
        if (deviceListByCustomIds.size() == 0)
            return 0;

        // Group ids are turned into strings so they match the carList keys built in onOffLine.
        String name = groupses.get(groupPosition).getId()+"";
        return carList.get(name).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no cars under the current filter has no carList entry, so it reports 0
        // children.
        int size = 0;
        if (deviceListByCustomIds.size() != 0) {
            String name = groupses.get(groupPosition).getId()+"";
            if (carList.size() != 0)
                size = carList.get(name) == null ? 0 : carList.get(name).size();
        }
        return size;
    }

    /**
     * Returns null until addAllDeviceLists has stored data.
     */
    public DeviceListByCustomId getDeviceListByCustomIds (){
        return deviceListByCustomIds.size() == 0 ? null : deviceListByCustomIds.get(0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupses.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupses.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Uses the group position as the id while any car is listed, and 0 when none is;
        // hasStableIds is false, so these ids are not kept stable.
        return carList.size()==0? 0 : groupPosition;
    }

    class GroupHolder {
        TextView tvGroup;
        ImageView imgArrow;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView reuses the holder stored in its tag, which avoids repeated
        // findViewById calls.
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_tip_group, null);
            groupHolder = new GroupHolder();
            groupHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group_name);
            groupHolder.imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        DeviceListByCustomId.Groups groups = groupses.get(groupPosition);
        int size = 0;
        if (carList.size() != 0)
            size = carList.get(groups.getId()+"") == null ? 0 : carList.get(groups.getId()+"").size();
        groupHolder.tvGroup.setText(groups.getName() + "(" + size + ")");
        // The arrow points down when the group is expanded and left when it is collapsed.
        if (isExpanded) {
            groupHolder.imgArrow.setImageResource(R.drawable.arrow_down);
        } else {
            groupHolder.imgArrow.setImageResource(R.drawable.arrow_left);
        }
        return convertView;
    }

    class ChildHolder {
        TextView tv_car_num_list;
        TextView checked_tv;
        TextView tv_enable_or_expire;
        ImageView img_defend_state;
        ImageView img_car_state;
    }

    /**
     * Looks up the car through the group id and child position and binds its name, defence icon,
     * expiry text, state icon, text colours and the marker for the device matching
     * XNGlobal.getMacId.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_car_list, null);
            childHolder.tv_car_num_list = (TextView) convertView.findViewById(R.id.tv_car_num_list);
            childHolder.checked_tv = (TextView) convertView.findViewById(R.id.checked_tv);
            childHolder.tv_enable_or_expire = (TextView) convertView.findViewById(R.id.tv_enable_or_expire);
            childHolder.img_defend_state = (ImageView) convertView.findViewById(R.id.img_defend_state);
            childHolder.img_car_state = (ImageView) convertView.findViewById(R.id.img_car_state);
            convertView.setTag(childHolder);
        } else
            childHolder = (ChildHolder) convertView.getTag();
        DeviceListByCustomId deviceListByCustomId = deviceListByCustomIds.get(0);
        deviceListByCustomId.getKey();
        // The row's car comes from carList under this group's id, the same key that
        // getChildrenCount used to size the group.
        String name = groupses.get(groupPosition).getId()+"";
        CarInfo carInfos = carList.get(name).get(childPosition);
        childHolder.tv_car_num_list.setText(carInfos.getUser_name());

        // The defence state is the second character of the statuses string; for example "10" gives
        // "0" and the unarmed icon, while "11" gives the armed icon. An empty status defaults to
        // "0".
        String defenceStatus = carInfos.getStatuses();    // 设防
        String state = "0";
        if (!TextUtils.isEmpty(defenceStatus))
            state = defenceStatus.substring(1, 2);
        if (!TextUtils.isEmpty(state)) {
            childHolder.img_defend_state.setVisibility(View.VISIBLE);
            if (state.equals("0")) {
                childHolder.img_defend_state.setImageResource(R.drawable.icon_fort1);
            } else {
                childHolder.img_defend_state.setImageResource(R.drawable.icon_fortify_on_line);
            }
        } else
            childHolder.img_defend_state.setVisibility(View.GONE);

        // 是否过期
        if (!carInfos.isEnable() || carInfos.isExpire() || !carInfos.getLeft().equals("")) {
            // The label is shown when the car is disabled, is expired, or has non-empty left text.
            childHolder.tv_enable_or_expire.setVisibility(View.VISIBLE);
            // Non-empty left text takes priority; otherwise the motion description is shown.
            if (carInfos.getLeft().equals(""))
                childHolder.tv_enable_or_expire.setText(carInfos.getMotionDescription());
            else
                childHolder.tv_enable_or_expire.setText(carInfos.getLeft());
        } else {
            childHolder.tv_enable_or_expire.setVisibility(View.GONE);
        }

        // States 0, 1 and 2 each select a state icon; any other value leaves the icon of a
        // recycled row unchanged.
        int motionState = carInfos.getMotionState();
        if (motionState == 0) {
            childHolder.img_car_state.setImageResource(R.drawable.device_state0);   //离线
        } else if (motionState == 1) {
            childHolder.img_car_state.setImageResource(R.drawable.device_state1);   // 在线  正常
        } else if (motionState == 2) {
            childHolder.img_car_state.setImageResource(R.drawable.device_state2); // 在线 异常
        }
        // 字体颜色的切换
        if (motionState == 0) {
            // Offline rows use grey text and all others black, so both branches must set both text
            // views when rows are recycled.
            childHolder.tv_enable_or_expire.setTextColor(context.getResources().getColor(R.color.gray2));
            childHolder.tv_car_num_list.setTextColor(context.getResources().getColor(R.color.gray2));
        } else {
            childHolder.tv_enable_or_expire.setTextColor(context.getResources().getColor(R.color.black));
            childHolder.tv_car_num_list.setTextColor(context.getResources().getColor(R.color.black));
        }
        //  区分一下是不是自己对应的车辆
        if (XNGlobal.getMacId(context) != null && XNGlobal.getMacId(context).equals(carInfos.getSim_id())) {
            // The check marker appears only on the car whose SIM id equals the locally stored MAC
            // id.
            childHolder.checked_tv.setVisibility(View.VISIBLE);
        } else {
            childHolder.checked_tv.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids change with position and with the filter, so the list must not treat them as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
