/*
 * A list adapter for backpack recharge cards: setData replaces its own copy of the rows, and each
 * row shows the card's formatted title and time.
 */
package cn.v6.garnetro.v6recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6recharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包里的充值卡：名称和有效期
 */
public class BackCardAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<BackpackCouponBean> cards = new ArrayList<>();

    public BackCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given list's elements, so later changes to the caller's list show only after
     * another setData; a null list makes addAll throw.
     */
    public void setData(List<BackpackCouponBean> list) {
        cards.clear();
        cards.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, but its text views are looked up again on
        // each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_back_card, parent, false);
        }
        BackpackCouponBean card = cards.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(card.getTitleFormat());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(card.getTimeFormat());
        return convertView;
    }
}
