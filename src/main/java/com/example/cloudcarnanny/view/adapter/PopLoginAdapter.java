/*
 * Lists saved accounts by user name, with a delete button on each row. The list given to the
 * constructor is held and modified in place, so the caller sees removals. Each deletion is
 * reported through the deleteUser callback along with the remaining count.
 */
package com.example.cloudcarnanny.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.User;
import com.example.cloudcarnanny.R;

import java.util.List;

/**
 * 登录界面用户名下方的已保存账号列表，可删除账号
 */
public class PopLoginAdapter extends BaseAdapter {
    private final List<User> users;
    private LayoutInflater inflater;
    private deleteUser onDeleteUser;

    public PopLoginAdapter(List<User> users, Context context) {
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    public void setDeleteUser(deleteUser onDeleteUser) {
        this.onDeleteUser = onDeleteUser;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; recycled rows are reused and rebound below.
            convertView = inflater.inflate(R.layout.item_pop_manage_user, null);
        }
        final User user = users.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_user_name_pop_manager_user);
        tvName.setText(user.getUserName());
        // Set on every bind so that a recycled row's button acts on the user it now shows.
        convertView.findViewById(R.id.btn_delete_pop_manager_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除保存的账号
                user.delete();
                users.remove(user);
                notifyDataSetChanged();
                // onDeleteUser must be set through setDeleteUser first, or this click throws
                // NullPointerException; a count of 0 tells the caller the list is now empty.
                onDeleteUser.onDeleteUser(user, users.size());
            }
        });
        return convertView;
    }

    public interface deleteUser {
        void onDeleteUser(User user, int count);
    }
}
