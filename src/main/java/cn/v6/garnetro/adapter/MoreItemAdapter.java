/*
 * Builds the cells of the room "more" panel in code as plain TextViews, with the item's drawable
 * above its name and no layout file involved.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.bean.MoreItemBean;

import java.util.List;

/**
 * 房间"更多"面板的格子: 图标在上, 名字在下
 */
public class MoreItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<MoreItemBean> items;

    public MoreItemAdapter(Context context, List<MoreItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MoreItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, so a view of another type is never
        // cast.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MoreItemBean bean = getItem(position);
        item.setGravity(Gravity.CENTER);
        item.setText(bean.getName());
        // Placing the drawable in the top slot at its own size puts the icon above the text; a
        // null drawable leaves just the name.
        item.setCompoundDrawablesWithIntrinsicBounds(null, bean.getDrawable(), null, null);
        return item;
    }
}
