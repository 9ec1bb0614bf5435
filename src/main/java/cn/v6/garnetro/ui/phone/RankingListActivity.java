package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.R;

/**
 * 排行榜：正在直播的主播按在线人数排名
 */
public class RankingListActivity extends BaseRoomListActivity {

    @Override
    protected String pageTitle() {
        return getString(R.string.hall_ranking_list);
    }

    @Override
    protected String listKey() {
        return "rank";
    }
}
