/*
 * Shows a fetched popular rank under the anchor view. It does nothing if the request was marked
 * cancelled when the callback was made, if the fragment is no longer active for the given
 * activity, or if the rank manager is gone.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.request.PopularRankRequest;

/**
 * 主播人气榜的应答: 页面还在、没有被取消时在头像下显示
 */
final class PopularRankCallback implements PopularRankRequest.CallBack {

    private final BaseRoomFragment fragment;
    private final Activity activity;
    /**
     * Fixed at construction, so a later cancel does not reach this callback.
     */
    private final boolean isCancle;
    private final View anchorView;

    PopularRankCallback(BaseRoomFragment fragment, Activity activity, boolean isCancle, View anchorView) {
        this.fragment = fragment;
        this.activity = activity;
        this.isCancle = isCancle;
        this.anchorView = anchorView;
    }

    @Override
    public void result(PopularRankBean popularRankBean) {
        if (isCancle || !fragment.isFragmentActive(activity) || fragment.mPopularRankManager == null) {
            return;
        }
        fragment.mPopularRankManager.showPopularRank(anchorView, popularRankBean);
    }
}
