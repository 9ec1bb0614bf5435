/*
 * Lists the roster types in the popup under the role management title. The entry at selectItem is
 * colored as selected and every other entry as normal. Row inflation and holder lookup come from
 * SimpleBaseAdapter.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;

import java.util.List;

/**
 * 角色管理页标题弹出的名单类型, 当前的一项高亮
 */
public class RoomManagerTypeAdapter extends SimpleBaseAdapter<String> {

    /**
     * Defaults to 0, so the first type is highlighted until setSelectItem is called.
     */
    private int selectItem;

    public RoomManagerTypeAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * Redraws the whole list so that the old highlight is cleared and the new one is shown.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayoutRes() {
        return R.layout.item_room_manager_type;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewHolder holder) {
        TextView typeView = (TextView) holder.getView(R.id.tv_type);
        typeView.setText(getItem(position));
        // The color is set on every bind, so a recycled row never keeps a stale highlight.
        typeView.setTextColor(ContextCompat.getColor(convertView.getContext(),
                position == selectItem ? R.color.room_manager_type_selected : R.color.room_manager_type_normal));
        return convertView;
    }
}
