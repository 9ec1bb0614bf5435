/*
 * Shows the weekly rank page for a room: startSelf packs the viewer uid and room id into a Bundle,
 * and onCreate reads them back, builds the views and fires one week-rank request. On success the
 * returned rows are appended to weekRankList, bindWeekRank fills the header (total, room info,
 * knight seat) and either the list or the empty text is shown; on failure only a toast appears.
 * formatCount shortens the knight's contribution number for display.
 */
package cn.v6.multivideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.request.MultiAdoreRankRequest;
import cn.v6.multivideo.ui.adapter.MultiAdoreRankAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.MultiAdoreWeekRankBean;
import com.v6.room.bean.MultiCurLiveRankData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 双人视频-爱豆榜周排行单页
 */
public class MultiAdoreRankActivity extends BaseFragmentActivity{
    /**
     * These view references are set in onCreate after setContentView; they stay null when onCreate
     * returns early for a missing uid.
     */
    public V6ImageView myIconImage, otherIconImage, coin6RankImage, adoreRankBgImage;
    public TextView myNameText, otherNameText, contributionNumText, totalZuanText, tipsText;
    public RecyclerView recyclerView;
    public RelativeLayout progressBarLayout;
    public TextView emptyText;

    public MultiAdoreRankRequest request;
    public MultiAdoreRankAdapter adapter;
    public List<MultiCurLiveRankData.ListBean> curLiveRankList = new ArrayList<>();
    /**
     * Rows from the week response are appended here, and this same list is what gets passed to
     * adapter.setData.
     */
    public List<MultiAdoreWeekRankBean.RankListBean> weekRankList = new ArrayList<>();

    /**
     * start自己
     * @param activity
     * @param uid 当前登录UID
     * @param rid 房间号
     */
    public static void startSelf(Activity activity, String uid, String rid){
        // Both values travel inside one Bundle under the "data" extra, the key that onCreate reads
        // back with getBundleExtra.
        Intent intent = new Intent(activity,MultiAdoreRankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid",uid);
        bundle.putString("rid",rid);
        intent.putExtra("data",bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rid = null;
        String uid = null;
        // rid is not checked and is passed on to the request even when null, while a missing or
        // empty uid ends the activity before any layout is set.
        if(getIntent() != null){
            Bundle bundle = getIntent().getBundleExtra("data");
            if(bundle != null){
                uid = bundle.getString("uid");
                rid = bundle.getString("rid");
            }

        }
        if(TextUtils.isEmpty(uid)){
            ToastUtils.showToast("被查看人信息有误~");
            finish();
            return;
        }
        setContentView(R.layout.multi_activity_adore_rank);
        adapter = new MultiAdoreRankAdapter(this);
        myIconImage = findViewById(R.id.iv_my_icon);
        myNameText = findViewById(R.id.tv_my_name);
        otherIconImage = findViewById(R.id.iv_other_icon);
        otherNameText = findViewById(R.id.tv_other_name);
        contributionNumText = findViewById(R.id.tv_contribution_num);
        coin6RankImage = findViewById(R.id.iv_coin6rank);
        tipsText = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recyclerview);
        emptyText = findViewById(R.id.tv_empty);
        progressBarLayout = findViewById(R.id.rl_progressBar);
        adoreRankBgImage = findViewById(R.id.iv_adore_rank_bg);
        totalZuanText = findViewById(R.id.tv_totle_zuan);
        adoreRankBgImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_adore_rank_bg.png"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called while weekRankList is still empty, so the list starts hidden and the empty text
        // visible until the response arrives.
        updateListVisibility();
        request = new MultiAdoreRankRequest();
        // The callback relies on the views bound above and on weekRankList starting empty, so the
        // shown rows come from this single response.
        request.requestWeekData(rid, uid, new ObserverCancelableImpl<MultiAdoreWeekRankBean>(new RetrofitCallBack<MultiAdoreWeekRankBean>() {
            @Override
            public void onSucceed(MultiAdoreWeekRankBean data) {
                // A null response changes nothing, so the progress layout stays as it was.
                if (data != null) {
                    if (data.getRankList() != null && data.getRankList().size() > 0) {
                        weekRankList.addAll(data.getRankList());
                    }
                    // bindWeekRank runs even when the rank list is empty, so the header is filled
                    // either way.
                    bindWeekRank(data);
                    //隐藏加载进度，按数据显示列表或空视图
                    if (progressBarLayout != null) {
                        progressBarLayout.setVisibility(View.GONE);
                        // Same branch as updateListVisibility, now run with the loaded rows.
                        if (weekRankList != null && weekRankList.size() > 0) {
                                adapter.setData(weekRankList);
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                // Failure keeps the list in its initial empty state; only the progress layout is
                // hidden and a toast shown.
                if (progressBarLayout != null) {
                    progressBarLayout.setVisibility(View.GONE);
                }
                ToastUtils.showToast("网络连接失败，请稍后重试~");
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (progressBarLayout != null) {
                    progressBarLayout.setVisibility(View.GONE);
                }
                // A server message is shown as given; an empty one falls back to the generic text.
                ToastUtils.showToast(TextUtils.isEmpty(msg) ? "加载失败，请稍后重试~" : msg);
            }
        }) {
        });
    }

    /**
     * 根据周榜数据切换列表与空视图的显示
     */
    public final void updateListVisibility() {
            if (weekRankList != null && weekRankList.size() > 0) {
                adapter.setData(weekRankList);
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }

    }

    /**
     * 过万以万为单位进行缩略
     */
    public final String formatCount(String s) {
        // Input that CharacterUtils.isNumeric rejects returns "0".
        if (CharacterUtils.isNumeric(s)) {
            long number = Long.parseLong(s);
            if (number >= 10000) {
                // Digits past the first decimal are dropped, not rounded: 123456 gives 123456 /
                // 10000 = 12 and 123456 % 10000 / 1000 = 3456 / 1000 = 3, so "12.3万"; 19999 gives
                // "1.9万".
                int number1 = (int) (number / 10000);
                int number2 = (int) (number % 10000 / 1000);
                return String.format("%s.%s万", number1, number2);
            } else {
                // Below 10000 the number only gets grouping separators, so 9999 becomes "9,999" in
                // a locale using commas and 42 stays "42".
                DecimalFormat df = new DecimalFormat(",###");
                return df.format(number);
            }
        }
        return "0";
    }

    /**
     * Fills the header from a non-null response: the total line, the room info icon and name, and
     * the knight seat; weekRank is dereferenced without a check, so callers must not pass null.
     */
    public final void bindWeekRank(MultiAdoreWeekRankBean weekRank) {
        //顶部总钻展示
        if(totalZuanText!=null){
            // An empty week total is shown as "0" through the same string resource, so the line
            // never shows a blank value.
            String totalZuan = TextUtils.isEmpty(weekRank.getWeekRank()) ? getResources().getString(R.string.multi_love_week_rank,"0") : getResources().getString(R.string.multi_love_week_rank,weekRank.getWeekRank());
            totalZuanText.setText(totalZuan);
        }
        MultiAdoreWeekRankBean.RoomInfoBean roomInfo = weekRank.getRoomInfo();
        // Without room info, myIconImage and myNameText keep their layout defaults.
        if (roomInfo != null) {
            myIconImage.setImageURI(roomInfo.getPicuser());
            myNameText.setText(roomInfo.getAlias());
        }
        MultiAdoreWeekRankBean.KnightSeatBean knightInfo = weekRank.getKnightSeat();
        //骑士虚位以待状态
        if (knightInfo == null || TextUtils.isEmpty(knightInfo.getUid())) {
            tipsText.setText(getResources().getString(R.string.multi_adore_rank_knight_off));
            otherNameText.setText("虚位以待");
            contributionNumText.setVisibility(View.GONE);
            coin6RankImage.setVisibility(View.GONE);
        } else {
            //骑士上线状态
            otherIconImage.setImageURI(knightInfo.getPicuser());
            otherNameText.setText(knightInfo.getAlias());
            // The knight's num goes through formatCount, so a value like 123456 shows as 12.3万
            // inside the last-week string.
            contributionNumText.setText(getResources().getString(R.string.multi_adore_rank_last_week_num,
                    formatCount(knightInfo.getNum())));
            contributionNumText.setVisibility(View.VISIBLE);
            //骑士的财富等级
            if (!TextUtils.isEmpty(knightInfo.getCoin6rank())) {
                UserLevelWrapBean userLevelWrapperBean = new UserLevelWrapBean(knightInfo.getUid(),knightInfo.getCoin6rank(),knightInfo.getCoin6pic(),
                        knightInfo.getNewCoin6rank(),knightInfo.getNewCoin6pic(), false);
                UserLevelDisplay.Companion.displayWealthRankAutoSize(coin6RankImage,userLevelWrapperBean);
                coin6RankImage.setVisibility(View.VISIBLE);
            } else {
                coin6RankImage.setVisibility(View.GONE);
            }

            tipsText.setText(getResources().getString(R.string.multi_adore_rank_knight_on));
        }

    }
}
