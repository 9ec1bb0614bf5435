/*
 * ListView adapter over a list of gift senders; each row shows the rank followed by the user name.
 * The list is held by reference, so changes to it show after the adapter is told the data changed.
 */
package cn.v6.sixroom.sglistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.sixroom.sglistmodule.R;

/**
 * 粉丝榜弹窗里的礼物榜: 每行一个送礼的用户
 */
public class GiftListOfFullScreenAdapter extends BaseAdapter {

    private final Context context;
    private final List<GiftListItemBean> giftsBeans;

    public GiftListOfFullScreenAdapter(Context context, List<GiftListItemBean> giftsBeans) {
        this.context = context;
        this.giftsBeans = giftsBeans;
    }

    @Override
    public int getCount() {
        return giftsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return giftsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when one is given; only new rows are inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_list_full_screen, parent, false);
        }
        // The rank is position plus one, so position 0 shows "1 " before the name.
        GiftListItemBean bean = giftsBeans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText((position + 1) + " " + bean.getUname());
        return convertView;
    }
}
