/*
 * A dropdown adapter over a list of PaySelectBean that shows each option's content text.
 */
package cn.v6.garnetro.v6recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.bean.PaySelectBean;

import java.util.List;

/**
 * 卡密充值的下拉选项（运营商或充值卡）
 */
public class PaySelectAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is held by reference, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    private final List<PaySelectBean> list;

    public PaySelectAdapter(Context context, List<PaySelectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PaySelectBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's own id rather than its position, so a selected id names the
        // option itself.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout inflater is fetched from the context for each new row; recycled rows skip
            // this.
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_pay_select_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position).getContent());
        return convertView;
    }
}
