package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.R;

/**
 * 排行榜：正在直播的主播，人气榜（star）按在线人数、富豪榜（rich）按主播的财富排名，由打开方式决定
 */
public class RankingListActivity extends BaseRoomListActivity {

    private static final String KEY_RANK_TYPE = "rank_type";

    public static void startStar(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class).putExtra(KEY_RANK_TYPE, "star"));
    }

    public static void startRich(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class).putExtra(KEY_RANK_TYPE, "rich"));
    }

    @Override
    protected String pageTitle() {
        return getString(R.string.hall_ranking_list);
    }

    @Override
    protected String listKey() {
        return "rank";
    }

    @Override
    protected String listType() {
        String type = getIntent().getStringExtra(KEY_RANK_TYPE);
        return type == null ? "" : type;
    }
}
