/*
 * Feeds the main screen's grid with the predefined menu entries from MainMenuEnum, drawing each as
 * a button whose background and caption come from a per-entry icon/title map. Two shared fields
 * model long-press editing: setIsShowDelete marks one position and says whether its delete icon
 * shows, getView reads both on every bind, and setInit resets them after invoking the registered
 * CallBackRemove. The alarm marker on one entry follows a global flag that is re-read each time a
 * cell is bound.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.MainMenu;
import com.example.cloudcarnanny.enums.MainMenuEnum;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.view.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面GridView的数据自定义Adapter
 *
 * @ClassName: MainGridViewAdapter
 */
public class MainGridViewAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; addMainMenus refills this same list instead of replacing the
     * reference.
     */
    private List<MainMenu> mainMenus = new ArrayList<MainMenu>();
    boolean isShowDelete = false;// 是否显示删除图标
    /**
     * -1 matches no position, so by default no cell is drawn in the long-press state.
     */
    int index = -1;// 当前长按菜单项
    private CallBackRemove callBackRemove = null;

    /**
     * 构造器，传递上下文
     *
     * @param context
     */
    public MainGridViewAdapter(Context context) {
        this.context = context;
        // Runs before any observer can be registered, so the notify inside it has no effect on the
        // grid yet.
        addMainMenus();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 添加预定义主菜单
     */
    public void addMainMenus() {
        // Clearing first lets repeated calls reload the entries without duplicating them.
        mainMenus.clear();
        mainMenus.addAll(MainMenuEnum.getMainMenus());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mainMenus.size();
    }

    @Override
    public MainMenu getItem(int i) {
        return mainMenus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // A recycled cell already carries its ViewHolder in its tag, so a layout is only inflated
        // when no view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_main, null);
            viewHolder = new ViewHolder();
            viewHolder.btn = BaseViewHolder.get(convertView,
                    R.id.btn_gridview_item);// 获取相应控件
            viewHolder.alerm_tip_main = BaseViewHolder.get(convertView,
                    R.id.alerm_tip_main);
            viewHolder.grid_item_remove = BaseViewHolder.get(convertView,
                    R.id.grid_item_remove);
            viewHolder.rl_longclick = BaseViewHolder.get(convertView,
                    R.id.rl_longclick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped when the layout has no remove icon, and the view is then returned as
        // it is.
        if (viewHolder != null && viewHolder.grid_item_remove != null) {
            MainMenu mainMenu = mainMenus.get(position);

            // 设置报警提示按钮
            if (XNGlobal.getIsExistedAlerm(context) && mainMenu.dec == 5) {
                // Shown only while the global alarm flag is set and this entry's dec equals 5.
                // Every other case sets GONE, so a recycled cell cannot keep a stale marker.
                viewHolder.alerm_tip_main.setVisibility(View.VISIBLE);
            } else {
                viewHolder.alerm_tip_main.setVisibility(View.GONE);
            }

            // 键1为图标资源，键2为标题资源
            HashMap<Integer, Integer> hashMap = MainMenuEnum
                    .getName(mainMenu.dec);
            // An icon value of -1 means the entry has no icon of its own, so the car-location
            // drawable and title are used instead.
            if (hashMap.get(1) == -1) { // 没有图标时显示车辆位置按钮
                viewHolder.btn.setBackgroundResource(R.drawable.car_locatin);
                viewHolder.btn.setText(context.getString(R.string.home_cheliangweizhi));
            } else {
                viewHolder.btn.setBackgroundResource(hashMap
                        .get(1));
                viewHolder.btn.setText(context.getString(hashMap
                        .get(2)));
            }

            // A recycled cell may still carry long-press styling, so every path below sets both
            // the icon visibility and the background again.
            viewHolder.grid_item_remove.setVisibility(View.GONE);
            // 如果是长按,就显示删除,隐藏
            if (position == index) {
                // Only the cell at index changes look, and only while isShowDelete is true. For
                // example, after setIsShowDelete(true, 3) cell 3 turns gray and shows the delete
                // icon, while every other cell keeps bg_gv.
                if (isShowDelete) {
                    viewHolder.grid_item_remove.setVisibility(View.VISIBLE);
                    viewHolder.rl_longclick.setBackgroundColor(Color.GRAY);

                } else {
                    viewHolder.grid_item_remove.setVisibility(View.GONE);
                    viewHolder.rl_longclick.setBackgroundResource(R.drawable.bg_gv);
                }
            } else {
                viewHolder.grid_item_remove.setVisibility(View.GONE);
                viewHolder.rl_longclick.setBackgroundResource(R.drawable.bg_gv);
            }
        }
        return convertView;
    }

    class ViewHolder {
        Button btn;
        ImageView alerm_tip_main, grid_item_remove;
        RelativeLayout rl_longclick;
    }

    /*
     * 显示删除图标
     */
    public void setIsShowDelete(boolean isShowDelete, int index) {
        // The whole grid is redrawn, so the previously marked cell returns to its normal look when
        // index moves.
        this.isShowDelete = isShowDelete;
        this.index = index;
        this.notifyDataSetChanged();
    }

    /**
     * 长按正在操作项目的索引
     */
    public int getLongIndex() {
        // Returns -1 when no cell is marked.
        return index;
    }

    /**
     * 长按菜单状态标记
     *
     * @return
     */
    public boolean getIsShowDelete() {
        return this.isShowDelete;
    }

    public void setInit() {
        // The callback fires before the reset, so it can still read the pressed position through
        // getLongIndex. It is called without a check, so callBackRemove(...) must have registered
        // one first.
        callBackRemove.remove();
        index = -1;
        isShowDelete = false;
        notifyDataSetChanged();
    }

    public void callBackRemove(CallBackRemove callBackRemove) {
        this.callBackRemove = callBackRemove;
    }

    /**
     * Notified by setInit just before the long-press state is cleared.
     */
    public interface CallBackRemove {
        void remove();
    }

}
