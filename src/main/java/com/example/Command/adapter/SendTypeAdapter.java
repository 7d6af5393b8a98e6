/*
 * Lists ValueCommand options for a send-type choice and draws a check mark on rows whose realValue
 * is "1". addAllCommands copies a list into the adapter's own list, while upDateCommands and
 * getValueCommands share the list by reference. A caller can therefore change flags in place and
 * then call upDateCommands to redraw.
 */
package com.example.Command.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Command.R;
import com.example.Command.bean.ValueCommand;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 发送方式
 */
public class SendTypeAdapter extends BaseAdapter {

    private final Context context;
    private List<ValueCommand> valueCommands;
    private final LayoutInflater inflater;


    public SendTypeAdapter(Context context) {
        this.context = context;
        valueCommands = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void addAllCommands(List<ValueCommand> commands){

        // Clearing first makes repeated calls replace the options instead of piling up duplicates;
        // a null list throws.
        valueCommands.clear();
        this.valueCommands.addAll(commands);
        notifyDataSetChanged();
    }

    public void upDateCommands(List<ValueCommand> commands){

        // Keeps the given list itself, not a copy.
        valueCommands = commands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return valueCommands.size();
    }

    @Override
    public Object getItem(int position) {

        return valueCommands.get(position);
    }

    /**
     * Returns the live list, which SentTypeAct changes in place.
     */
    public List<ValueCommand> getValueCommands() {
        return valueCommands;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_command_value,null);
            holder.tv_command_value = (TextView)convertView.findViewById(R.id.tv_command_value);
            holder.checked_tv = (TextView)convertView.findViewById(R.id.checked_tv);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        ValueCommand valueCommand = valueCommands.get(position);
        // Only the exact string "1" counts as selected and any other value hides the mark; both
        // branches set visibility because rows are recycled.
        if (valueCommand.getRealValue().equals("1")){
            holder.checked_tv.setVisibility(View.VISIBLE);
        }else{
            holder.checked_tv.setVisibility(View.GONE);
        }
        holder.tv_command_value.setText(valueCommand.getNameResKey());
        return convertView;
    }

    class Holder{
        TextView checked_tv;
        TextView tv_command_value;
    }
}
