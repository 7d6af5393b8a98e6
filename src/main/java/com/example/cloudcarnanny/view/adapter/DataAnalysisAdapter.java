/*
 * Builds a list of data analysis entries from the DataAnalysisEnum constants that are enabled, and
 * shows each one as a row with its text and with the image hidden. setDatas copies the fields of
 * each enabled constant into a DataAnalysis object, in the enum's declared order. getCount,
 * getItem and getView then read that list by position.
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
import com.example.cloudcarnanny.entity.DataAnalysis;
import com.example.cloudcarnanny.enums.DataAnalysisEnum;

import java.util.ArrayList;
import java.util.List;

public class DataAnalysisAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DataAnalysis> dataAnalysises;

    public DataAnalysisAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setDatas();
    }

    /**
     * Rebuilds the list from scratch, so calling it again does not duplicate rows. It does not
     * call notifyDataSetChanged, so after the adapter is attached, a rerun shows only once
     * something else triggers a redraw.
     */
    public void setDatas() {
        dataAnalysises = new ArrayList<>();
        DataAnalysisEnum[] enums = DataAnalysisEnum.values();
        for (int i = 0; i < enums.length; i++) {
            // Constants whose isEnable is 0 are left out, and the later rows shift up to fill the
            // gap. With three constants whose isEnable values are 1, 0 and 2, the list holds the
            // first and third at positions 0 and 1.
            if (enums[i].getIsEnable() != 0) {
                DataAnalysis dataAnalysis = new DataAnalysis();
                dataAnalysis.ic = enums[i].getIc();
                dataAnalysis.resourse = enums[i].getResourse();
                dataAnalysis.dec = enums[i].getDec();
                dataAnalysis.isEnable = enums[i].getIsEnable();
                dataAnalysis.remarts = enums[i].getRemarts();
                dataAnalysises.add(dataAnalysis);
            }
        }
    }

    @Override
    public int getCount() {
        return dataAnalysises.size();
    }

    @Override
    public Object getItem(int position) {
        return dataAnalysises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView textTitle;
        TextView text;
        ImageView img;
        ImageView imgArrow;
        View view_line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is passed in; the ViewHolder in the tag
        // lets recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_data_analysis, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_content_setting);
            holder.textTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.img = (ImageView) convertView.findViewById(R.id.img_setting);
            holder.imgArrow = (ImageView) convertView.findViewById(R.id.img_left_arrow);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataAnalysis dataAnalysis = dataAnalysises.get(position);
        holder.text.setText(dataAnalysis.resourse);
        // The row image is hidden on every bind, so img is never shown, whatever the layout
        // declares.
        holder.img.setVisibility(View.GONE);
        return convertView;
    }
}
