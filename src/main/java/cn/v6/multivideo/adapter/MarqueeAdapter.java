/*
 * Adapts a list of marquee items for an AdapterView, showing each item's title in a single
 * recycled row view.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.multivideo.bean.MarqueeListBean;

/**
 * 语音房跑马灯的条目: 每条显示它的标题
 */
public class MarqueeAdapter extends BaseAdapter {

    private final Context context;
    private final List<MarqueeListBean.ItemBean> data = new ArrayList<>();

    public MarqueeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the content with a copy of the list, and null means empty. It does not call
     * notifyDataSetChanged, so the caller must do that after setting.
     */
    public void setData(List<MarqueeListBean.ItemBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MarqueeListBean.ItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A given convertView is reused, so only findViewById and setText run on a recycled row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_radio_marquee, parent, false);
        ((TextView) view.findViewById(R.id.tv_marquee_title)).setText(getItem(position).getTitle());
        return view;
    }
}
