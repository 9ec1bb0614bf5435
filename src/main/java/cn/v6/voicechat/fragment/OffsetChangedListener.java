/*
 * Lets the recommend list pull to refresh only while the app bar is fully expanded: an offset of 0
 * enables it, and any scroll away from that, such as -1, disables it.
 */
package cn.v6.voicechat.fragment;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 横幅完全展开时推荐列表才能下拉刷新，收起一点就不能，免得和顶部的滑动抢手势。
 */
final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    private final VoiceChatHomeFragment fragment;

    OffsetChangedListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.recommendFragment.setCanRefresh(verticalOffset == 0);
    }
}
