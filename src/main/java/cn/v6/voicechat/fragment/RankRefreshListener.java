/*
 * Handles a retry on the rank page by fetching the home banners again, together with the rank data
 * for the rank fragment's current period.
 */
package cn.v6.voicechat.fragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 排行榜点重试：横幅和当前周期的排行一起重新取。
 */
final class RankRefreshListener implements VoiceChatRecommendFragment.OnScrolledListener {

    private final VoiceChatHomeFragment fragment;
    private final VoiceChatRankFragment rankFragment;

    /**
     * Must be built after the view pager has its adapter, because the constructor reads page 1
     * from it and casts that page to the rank fragment.
     */
    RankRefreshListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
        // 排行是首页翻页里的第二页
        this.rankFragment = (VoiceChatRankFragment) ((FragmentStatePagerAdapter) fragment.viewPager.getAdapter()).getItem(1);
    }

    @Override
    public void onFragmentRefresh() {
        fragment.bannerEngine.getBannerlist(Provider.readEncpass(), UserInfoUtils.getLoginUID());
        rankFragment.hotPresenter.getOnlineData(rankFragment.period);
    }

    @Override
    public void onScrolledToTop(boolean isTop) {
        // 排行榜没有下拉刷新。
    }
}
