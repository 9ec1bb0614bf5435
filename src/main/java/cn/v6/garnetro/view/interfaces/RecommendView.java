/*
 * Gets the recommended-anchor data as one ChoiceRecomLiveBean to display.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.ChoiceRecomLiveBean;

/**
 * 热门页推荐关注主播的展示方
 */
public interface RecommendView {

    void showRecommend(ChoiceRecomLiveBean bean);
}
