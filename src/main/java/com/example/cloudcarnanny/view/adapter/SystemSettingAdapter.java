/*
 * Builds the rows of a settings list from SettingTypeEnum. The constructor calls setDatas, which
 * copies each enabled constant into a SettingType. getCount, getItem and getView all index that
 * one list, so calling setDatas again replaces every row. getView inflates item_system_setting
 * only when no view is recycled, and caches its child views in a ViewHolder stored as the view's
 * tag.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.SettingType;
import com.example.cloudcarnanny.enums.SettingTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	public SystemSettingAdapter(Context conext) {
		this.context = conext;
		inflater = LayoutInflater.from(context);

		// Must run here: settingTypes stays null until setDatas fills it, and getCount would then
		// fail.
		setDatas();

	}

	private List<SettingType> settingTypes;

	public void setDatas() {
		settingTypes = new ArrayList<SettingType>();
		

		SettingTypeEnum[] types = SettingTypeEnum.values();	
		for(int i=0;i<types.length;i++){
			// Constants whose isEnable is 0 are skipped, so list positions count only enabled
			// entries, not enum ordinals.
			if(types[i].getIsEnable()!=0){
				SettingType stype = new SettingType();
				stype.ic = types[i].getIc();
				stype.resourse = types[i].getResourse();
				stype.dec = types[i].getDec();
				stype.isEnable = types[i].getIsEnable();
				stype.remarts = types[i].getRemarts();
				settingTypes.add(stype);
			}
		}
	}

	@Override
	public int getCount() {
		return settingTypes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return settingTypes.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_system_setting, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_content_setting);
			holder.textTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img = (ImageView) convertView.findViewById(R.id.img_setting);
			holder.imgArrow = (ImageView) convertView.findViewById(R.id.img_left_arrow);
			holder.view_line = convertView.findViewById(R.id.view_line);
			// Recycled views return this holder through getTag, which skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		SettingType type = settingTypes.get(position);
		holder.text.setText(type.resourse);
		holder.img.setImageResource(type.ic);
		// Recycled rows keep their old visibility, so both branches set the title and divider
		// explicitly.
		if (position == 3 || position == 5) {
			holder.textTitle.setVisibility(View.VISIBLE);
			holder.view_line.setVisibility(View.VISIBLE);

		} else {
			holder.view_line.setVisibility(View.GONE);
			holder.textTitle.setVisibility(View.GONE);

		}

		return convertView;
	}

	class ViewHolder {

		TextView text;
		ImageView img, imgArrow;
		TextView textTitle;
		View view_line;
	}
}
