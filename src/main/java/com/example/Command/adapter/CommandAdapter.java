/*
 * Lists commands grouped by type, with a heading on the first row of each group. Sections are
 * keyed by the first character of getCommand_type. getSectionForPosition reads that character for
 * a row, getPositionForSection finds the first row that has it, and getView shows the heading only
 * where the two positions match. Rows of one type must be next to each other, or a group split
 * apart gets its heading only once.
 */
package com.example.Command.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Command.R;
import com.example.Command.bean.Command;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 命令列表
 */
public class CommandAdapter extends BaseAdapter {

    private List<Command> commands;
    private final Context context;
    private final LayoutInflater inflater;

    public CommandAdapter(Context context) {
        this.context = context;
        commands = new ArrayList<Command>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces; a null list is ignored and no redraw happens.
     */
    public void addAllCommands(List<Command> commands){

        if (commands != null){
            this.commands.addAll(commands);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        return commands.size();
    }

    @Override
    public Object getItem(int position) {

        return commands.get(position);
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
            convertView = inflater.inflate(R.layout.item_command_list,null);
            holder.tvCommandName = (TextView)convertView.findViewById(R.id.tv_commandname);
            holder.tvCatalog = (TextView)convertView.findViewById(R.id.tv_catalog);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        Command command = commands.get(position);
        int section = getSectionForPosition(position);
        // Example: the types set, set, control give sections 115, 115, 99, so rows 0 and 2 show
        // headings and row 1 hides its heading.
        if (position == getPositionForSection(section)){

            holder.tvCatalog.setVisibility(View.VISIBLE);
            if (command.getCommand_type().equals("set")){

                holder.tvCatalog.setText(R.string.str_set_command);
            }else if (command.getCommand_type().equals("control")){

                holder.tvCatalog.setText(R.string.str_control_command);
            }else{

                holder.tvCatalog.setText(R.string.str_query_command);
            }
        }else{

            holder.tvCatalog.setVisibility(View.GONE);
        }
        holder.tvCommandName.setText(command.getCommandNameRes());
        return convertView;
    }

    class Holder{
        TextView tvCommandName;
        TextView tvCatalog;
    }

    /**
     * 获取该项的分类
     *
     * @param position 项下标
     */
    public int getSectionForPosition(int position) {

        // Returns the character code of the first letter, so types with the same first letter
        // share a section; an empty type string throws.
        return commands.get(position).getCommand_type().charAt(0);
    }

    public int getPositionForSection(int section) {

        for (int i = 0; i < getCount(); i++) {

            char firstChar = commands.get(i).getCommand_type().charAt(0);
            if (firstChar == section) {

                return i;
            }
        }
        // Returns -1 when no row starts with that letter; getView never gets a match from it,
        // because positions start at 0.
        return -1;
    }
}
