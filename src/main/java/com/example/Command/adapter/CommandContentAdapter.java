/*
 * Shows each CommandContent as a key and value row, with a marker used when picking rows to
 * delete. A row of value type 1 is masked like a password, and id 0 shows the username given at
 * construction instead of its stored value. Rows of the "checkbox" view type show the marker only
 * when their id is a key in delSosNumMap, which setDelSosNumMap swaps and redraws. Every other row
 * always shows it.
 */
package com.example.Command.adapter;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Command.R;
import com.example.Command.bean.CommandContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 命令内容列表
 */
public class CommandContentAdapter extends BaseAdapter {

    private List<CommandContent> commandContents;
    private final Context context;
    private final LayoutInflater inflater;
    private String username;

    public CommandContentAdapter(Context context, String username) {
        this.context = context;
        commandContents = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.username = username;
    }

    /**
     * Clears the list and copies the new items in; a null argument throws.
     */
    public void addAllCommands(List<CommandContent> commandContents){

        this.commandContents.clear();
        this.commandContents.addAll(commandContents);
        notifyDataSetChanged();
    }

    /**
     * Takes the caller's list itself, so later edits to that list appear after the next
     * notifyDataSetChanged.
     */
    public void updateCommands(List<CommandContent> commandContents){

        this.commandContents = commandContents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return commandContents.size();
    }

    @Override
    public Object getItem(int position) {

        return commandContents.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Returns the live list, not a copy, so edits made by callers change what is shown.
     */
    public List<CommandContent> getCommandContents() {

        return commandContents;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_command_content_list,null);
            holder.tv_commandkey = (TextView)convertView.findViewById(R.id.tv_commandkey);
            holder.tv_commandvalue = (TextView)convertView.findViewById(R.id.tv_commandvalue);
            holder.textView = (TextView)convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        CommandContent commandContent = commandContents.get(position);
        holder.tv_commandkey.setText(commandContent.getNameResKey());
        if (commandContent.getValueType() == 1){
            // Both branches set a method because rows are recycled; otherwise a masked row could
            // pass its masking on to a plain row.
            holder.tv_commandvalue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            holder.tv_commandvalue.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Id 0 shows the name passed to the constructor rather than any stored value.
        if(commandContent.getId() == 0){
            holder.tv_commandvalue.setText(username);
        }else{
            holder.tv_commandvalue.setText(commandContent.getValue());
        }

        /**
         * 勾选命令内容框
         */
        if (commandContent.getViewType().equals("checkbox")){

            /**
             * 未勾选任何项
             */
            if (delSosNumMap.size() == 0){

                // An empty map means nothing is ticked, so every checkbox row hides its marker.
                holder.textView.setVisibility(View.GONE);
            }else{

                /**
                 * 已勾选
                 */
                if (delSosNumMap.containsKey(commandContent.getId())){

                    holder.textView.setBackgroundResource(R.drawable.btn_check);
                    holder.textView.setVisibility(View.VISIBLE);
                }else{

                    holder.textView.setVisibility(View.GONE);
                }
            }
        }else{

            holder.textView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class Holder{

        TextView tv_commandkey;
        TextView tv_commandvalue;
        TextView textView;

    }

    /**
     * 勾选需要删除的列
     */
    HashMap<Integer,String> delSosNumMap = new HashMap<Integer, String>();

    /**
     * 删除列表，为空时不显示勾选框
     */
    public void setDelSosNumMap(HashMap<Integer,String> delSosNumMap) {

        // Keys are CommandContent ids, and only containsKey is read, so the string values play no
        // part in drawing. The reference is kept, not copied.
        this.delSosNumMap = delSosNumMap;
        notifyDataSetChanged();
    }
}
