/*
 * Lists order types for selection. Each OrderType's content text is shown in a TextView whose
 * selected state comes from the type's selector flag. getView inflates order_type_item only for a
 * new view and keeps its TextView in a TypeHolder tag for reuse. A null list gives zero items, and
 * getItem then returns null.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.OrderType;

import java.util.List;

public class OrderTypeAdapter extends BaseAdapter {
    private final List<OrderType> orderTypes;
    private final Context context;

    public OrderTypeAdapter(Context context, List<OrderType> orderTypes) {
        this.orderTypes = orderTypes;
        this.context = context;

    }

    @Override
    public int getCount() {
        return orderTypes != null ? orderTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderTypes != null ? orderTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TypeHolder holder = null;
        if (view == null) {
            holder = new TypeHolder();
            // Inflating with a null root means the layout_ attributes on the item's root view are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.order_type_item, null);
            holder.typeText = (TextView) view.findViewById(R.id.type_order);
            view.setTag(holder);
        } else {
            holder = (TypeHolder) view.getTag();
        }
        OrderType type = orderTypes.get(position);
        holder.typeText.setText(type.content);
        // Selected state is set on every bind, so a recycled view always matches its current type.
        holder.typeText.setSelected(type.selector);
        return view;
    }

    private static final class TypeHolder {
        /**
         * 订单类型
         */
        private TextView typeText;
    }
}
