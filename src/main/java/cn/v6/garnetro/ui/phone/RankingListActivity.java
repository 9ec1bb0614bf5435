/*
 * Shows a ranking list whose kind comes from the rank_type extra. That extra sets the title, the
 * adapter style and the request type. loadRankings fetches on an IO thread, delivers on the main
 * thread, and stops with destroy. Each result replaces the rankings list that the adapter reads,
 * then showRankings refreshes it. Tapping a row enters the room if that entry is live, or opens
 * the profile otherwise.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RankingAdapter;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 排行榜：人气榜（star）是直播中的主播按人气，富豪榜（rich）是用户按财富，由打开方式决定（大厅的排行为人气榜）；
 * 行由 RankingAdapter 按榜的样式展示（coop-mobile-getRankList.php），点直播中的进房间，否则进个人主页
 */
public class RankingListActivity extends BaseFragmentActivity {

    /**
     * This is the extra key written by startStar and startRich.
     */
    private static final String KEY_RANK_TYPE = "rank_type";

    /**
     * A GET to index.php, with the endpoint and the ranking type sent as query parameters.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<List<RankingBean>>> getRankList(@Query("padapi") String padapi,
                                                                  @Query("type") String type);
    }

    private final List<RankingBean> rankings = new ArrayList<>();
    private RankingAdapter adapter;
    private TextView emptyView;

    public static void startStar(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class).putExtra(KEY_RANK_TYPE, "star"));
    }

    public static void startRich(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class).putExtra(KEY_RANK_TYPE, "rich"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(KEY_RANK_TYPE);
        boolean rich = "rich".equals(type);
        // Only "rich" counts as the rich list. For example, a missing extra gives the
        // hall_ranking_list title but style 2 and the request type "star".
        String title = getString(rich ? R.string.find_rich_rank : "star".equals(type) ? R.string.find_star_rank : R.string.hall_ranking_list);
        setContentView(R.layout.activity_ranking_list);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                title, v -> finish(), null);
        emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_ranking);
        adapter = new RankingAdapter(this, rankings);
        // 0 财富榜的样式，2 人气榜的样式
        adapter.setTitle(rich ? 0 : 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // No header is added to the list, so the position indexes rankings directly.
            RankingBean ranking = rankings.get(position);
            // Only an isLive value of 1 enters the room. Any other value opens the profile of the
            // entry's cid.
            if (ranking.getIsLive() == 1) {
                IntentUtils.gotoRoomForOutsideRoom(this, IntentUtils.generateSimpleRoomBean(ranking.getCid(), ranking.getRid()));
            } else {
                IntentUtils.gotoPersonalActivity(this, -1, ranking.getCid(), null, false, "dis_rank");
            }
        });
        loadRankings(rich ? "rich" : "star");
    }

    private void loadRankings(String type) {
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getRankList("coop-mobile-getRankList.php", type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(androidx.lifecycle.Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // The list is cleared first so a reply replaces earlier rows. A flag other
                    // than "001", or null content, leaves it empty and shows the empty view.
                    rankings.clear();
                    if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
                        rankings.addAll(bean.getContent());
                    }
                    showRankings();
                }, throwable -> {
                    // On failure the previous rows stay, and the empty view follows them.
                    LogUtils.e("RankingListActivity", "loadRankings : " + throwable);
                    showRankings();
                });
    }

    private void showRankings() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rankings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
