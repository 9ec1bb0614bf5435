/*
 * Reloads the home banners together with the first recommend page on pull or retry, and switches
 * pull-to-refresh on or off as the list reaches or leaves its top.
 */
package cn.v6.voicechat.fragment;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 推荐列表下拉或点重试：横幅和推荐第一页一起重新取；列表滑回顶部时才让它下拉刷新。
 */
final class RecommendRefreshListener implements VoiceChatRecommendFragment.OnScrolledListener {

    private final VoiceChatHomeFragment fragment;

    RecommendRefreshListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentRefresh() {
        fragment.bannerEngine.getBannerlist(Provider.readEncpass(), UserInfoUtils.getLoginUID());
        fragment.recommendFragment.presenter.refreshData(fragment.getActivity());
    }

    @Override
    public void onScrolledToTop(boolean isTop) {
        // The app bar offset listener also calls setCanRefresh on the recommend fragment.
        fragment.recommendFragment.setCanRefresh(isTop);
    }
}
