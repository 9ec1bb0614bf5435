/*
 * Receives each fans-list page from MineFansListEngine and merges it into the fragment's fansList.
 * It creates the adapter on first use, then locks or unlocks pull-up and shows the empty tip. The
 * adapter wraps the fragment's list itself, so a later page needs only notifyDataSetChanged. On
 * failure it steps pageIndex back so the next pull asks for the same page. Every path ends with
 * onRefreshComplete.
 */
package cn.v6.garnetro.ui.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.engine.MineFansListEngine;
import cn.v6.xiuchang.R;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 粉丝列表一页的结果: 第一页替换列表, 之后的页接在后面; 不足一页(20)时不再上拉加载
 */
public class FansListCallback implements MineFansListEngine.CallBack {
    /**
     * The page size; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private final FansListFragment fragment;

    public FansListCallback(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void result(List<MineFansBean> fans) {
        // An index of 1 or below means a first-page load, which replaces the list; later pages are
        // appended.
        if (fragment.pageIndex <= 1) {
            fragment.fansList.clear();
        }
        if (fans != null) {
            fragment.fansList.addAll(fans);
        }
        if (fragment.adapter == null) {
            fragment.adapter = new FansAdapter(fragment.fansList);
            fragment.fansListView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        // Example: 20 items keep pull-up enabled, while 7 items or a null result disable it.
        fragment.refreshListView.isBanPullUpRefresh(fans == null || fans.size() < PAGE_SIZE);
        // The tip is shown whenever the merged list is empty, including an empty first page.
        fragment.tipText.setVisibility(fragment.fansList.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.onRefreshComplete();
    }

    @Override
    public void error(int errCode) {
        // Example: the footer advanced the index to 3 and the load failed, so it returns to 2 and
        // the next pull requests 3 again. Page 1 is never decremented.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.onRefreshComplete();
    }

    @Override
    public void handleErrorInfo(String flag, String message) {
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        // The server message replaces the tip text and is shown even when the list already has
        // items.
        fragment.tipText.setText(message);
        fragment.tipText.setVisibility(View.VISIBLE);
        fragment.onRefreshComplete();
    }

    /**
     * Reads the list it was given directly, so changes to fansList appear after
     * notifyDataSetChanged.
     */
    static class FansAdapter extends BaseAdapter {
        private final List<MineFansBean> fans;

        FansAdapter(List<MineFansBean> fans) {
            this.fans = fans;
        }

        @Override
        public int getCount() {
            return fans.size();
        }

        @Override
        public MineFansBean getItem(int position) {
            return fans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
            }
            MineFansBean fan = fans.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(fan.getAlias());
            ((TextView) convertView.findViewById(R.id.tv_item_sub)).setText(parent.getContext().getString(R.string.mine_rid, fan.getRid()));
            // The avatar is set only when the fan has a picture URL.
            if (!TextUtils.isEmpty(fan.getPicuser())) {
                ((V6ImageView) convertView.findViewById(R.id.iv_item_icon)).setImageURI(Uri.parse(fan.getPicuser()));
            }
            return convertView;
        }
    }
}
