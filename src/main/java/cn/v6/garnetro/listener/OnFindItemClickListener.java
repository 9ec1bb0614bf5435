/*
 * The seven item callbacks take the clicked bean, and rich and star share RankingBean. Only the
 * video callback also takes a position and the whole list. The seven "more" and rank callbacks
 * take no argument.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import java.util.List;

/**
 * 发现广场各栏目的点击：栏目里的一项，或栏目标题上的 "更多"
 */
public interface OnFindItemClickListener {

    void onClickItemHotMsg(FindBean.FindSubNewsBean newsBean);

    void onClickItemHotEvent(FindBean.FindSubHotBean hotBean);

    void onClickItemRich(RankingBean richBeanBase);

    void onClickItemStar(RankingBean starBeanBase);

    void onClickItemAttention(FindAttentionBean attentionBean);

    void onClickItemVideo(int position, List<SmallVideoBean> smallVideoBeans);

    void onClickItemGame(RoomMoreGameBean gameBean);

    void onClicksMoreHotHappy();

    void onClickMoreVideo();

    void onClickMoreMsg();

    void onClickMoreHotNews();

    void onClickMoreHotEvent();

    void onClickStarRank();

    void onClickRichRank();
}
