/*
 * Tapping a fan opens that fan's personal page, using the fragment's activity together with the
 * fan's uid and rid.
 */
package cn.v6.garnetro.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 点击粉丝: 打开他的个人主页
 */
public class FansItemClickListener implements AdapterView.OnItemClickListener {
    private final FansListFragment fragment;

    public FansItemClickListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition resolves the row through the list's adapter, so a position that maps
        // to no bean gives null and nothing opens.
        MineFansBean fan = (MineFansBean) parent.getItemAtPosition(position);
        if (fan != null) {
            IntentUtils.gotoPersonalActivity(fragment.activity, -1, fan.getUid(), fan.getRid(), true, "fans");
        }
    }
}
