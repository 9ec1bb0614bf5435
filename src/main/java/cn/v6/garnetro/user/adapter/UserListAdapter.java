/*
 * List adapter over string maps. It owns the item list and view recycling, while the screen's
 * Binder fills each row's views. getView inflates item_user_list only for a new view and caches
 * its four child views in a Row set as the view tag. It hands that Row to the binder on every
 * call.
 */
package cn.v6.garnetro.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.user.R;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设置组各列表页的行(图标、标题、第二行、操作按钮), 内容由页面的 Binder 填写
 */
public class UserListAdapter extends BaseAdapter {
    /**
     * setItems replaces the contents, but the list itself is never reassigned, so getItem and
     * getCount always read the same instance.
     */
    public final List<Map<String, String>> items = new ArrayList<>();
    public final Binder binder;

    public interface Binder {
        /**
         * This is called for every shown row, recycled ones included, so each call has to set
         * every view it uses.
         */
        void bind(int position, Map<String, String> item, Row row);
    }

    public static class Row {
        public V6ImageView icon;
        public TextView title;
        public TextView sub;
        public TextView action;
    }

    public UserListAdapter(Binder binder) {
        this.binder = binder;
    }

    public void setItems(List<Map<String, String>> list) {
        items.clear();
        // A null list clears the adapter, so it shows as empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
            row = new Row();
            row.icon = convertView.findViewById(R.id.iv_item_icon);
            row.title = convertView.findViewById(R.id.tv_item_title);
            row.sub = convertView.findViewById(R.id.tv_item_sub);
            row.action = convertView.findViewById(R.id.tv_item_action);
            convertView.setTag(row);
        } else {
            // Recycled views carry the Row set as their tag, which avoids findViewById on each
            // bind.
            row = (Row) convertView.getTag();
        }
        binder.bind(position, getItem(position), row);
        return convertView;
    }
}
