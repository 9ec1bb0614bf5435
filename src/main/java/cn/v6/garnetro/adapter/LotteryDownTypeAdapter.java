/*
 * Backs a drop-down in the lottery settings whose list can hold prizes, participation conditions
 * or plain counts. Each row's text is chosen by the element's runtime type.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameInfoBean;

import java.util.List;

/**
 * 抽奖设置的下拉列表: 奖品 (名称和价格)、参与条件 (名称) 或人数
 */
public class LotteryDownTypeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A raw list, because one adapter serves all three kinds of element.
     */
    private final List items;

    public LotteryDownTypeAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lottery_down_type, parent, false);
        }
        Object item = items.get(position);
        String text;
        if (item instanceof LotteryGameInfoBean.InfoItem) {
            LotteryGameInfoBean.InfoItem prize = (LotteryGameInfoBean.InfoItem) item;
            // A prize named "Rose" priced 100 reads "Rose (100)".
            text = prize.getName() + " (" + prize.getPrice() + ")";
        } else if (item instanceof LotteryGameInfoBean.InfoType) {
            text = ((LotteryGameInfoBean.InfoType) item).getName();
        } else {
            // Anything else is treated as a people count, so element 10 shows as "10人".
            text = item + "人";
        }
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(text);
        return convertView;
    }
}
