/*
 * Shows a fans ranking list for the id passed as the "id" extra, split into tabs whose set depends
 * on the "type" extra and on the bonus level the presenter reports. onCreate builds the views,
 * reads the extras and asks FansRankingPresenter to fetch. The presenter calls back setRanking,
 * which picks the tab titles and type codes and calls initTabs; initTabs selects the start tab and
 * requests that type's list, and rows then arrive through updateFansView. tabTitles and tabTypes
 * are parallel arrays shared by setRanking and the tab click handlers, so they must be filled
 * before initTabs runs. Row taps and bus events both end in gotoUserInfoPage.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.sixroom.sglistmodule.event.OpenUserInfoActivityPageEvent;
import cn.v6.sixroom.sglistmodule.presenter.FansRankingPresenter;
import cn.v6.sixroom.sglistmodule.usecase.InfoUseCase;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FansRankingAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.V6CustomPagerTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * Description 粉丝排行榜
 */
@Route(path = "/garnetro/fans_rank_activity")
public class FansRankingActivity extends BaseFragmentActivity implements View.OnClickListener, FansRankingPresenter.FansRankingViewable {

    /**
     * Id from the "id" extra; used for the fetch and appended to the help dialog URL.
     */
    public String targetId;
    public ListView fansListView;
    public FansRankingAdapter fansAdapter;
    public FansRankingPresenter presenter;
    public View progressBar;
    public MagicIndicator magicIndicator;
    public FragmentContainerHelper fragmentContainerHelper;
    /**
     * Parallel to tabTypes: the tab at index i shows tabTitles[i] and loads the list for
     * tabTypes[i].
     */
    public String[] tabTitles;
    public Integer[] tabTypes;
    public LinearLayout emptyLayout;
    /**
     * The "type" extra; "1" selects the four-tab variant, triggers parsing of the cached charm
     * list, and is handed to the adapter.
     */
    public String rankType;
    /**
     * Help page URL read from LocalKVDataStore; when it is empty the question icon stays hidden,
     * so it cannot be clicked.
     */
    public String rankPopUpTip = "";

    /**
     * Receives user-info events posted under this activity's holder id, handles them on the main
     * thread and stops at ON_DESTROY.
     */
    public final void subscribeUserInfoEvents() {
        V6RxBus.INSTANCE.toObservable(mActivity.getHolderId(), OpenUserInfoActivityPageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(this::onUserInfoPageEvent);
    }

    private void onUserInfoPageEvent(OpenUserInfoActivityPageEvent uid) throws Exception {
        gotoUserInfoPage(uid.getUid());
    }

    /**
     * initView reads these two extras back; an empty or missing id only produces a toast and no
     * fetch.
     */
    public static void startActivity(Context context, String id, String type) {
        Intent intent = new Intent(context, FansRankingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Mystery users and legion room ids are ignored; any other uid opens the personal page tagged
     * with source "pro_fans_list".
     */
    public void gotoUserInfoPage(String uid) {
        if (IdPropertyUtil.isMysteryMan(uid)){//神秘人
            return;
        }
        if (IdPropertyUtil.isLegionRoomType(uid) ) {
            return;
        }
        IntentUtils.gotoPersonalActivity(mActivity, -1, uid,
                null, false, "pro_fans_list");

    }

    /**
     * position is the start tab index and must be below tabTypes.length, or the lookup of its type
     * code throws.
     */
    public final void initTabs(final int position) {
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                final V6CustomPagerTitleView titleView = new V6CustomPagerTitleView(context);
                titleView.setText(tabTitles[index]);
                // Tabs share the screen width minus the side margin equally; for example a 1080 px
                // screen with sp2px(32) giving 96 px and four tabs yields (1080 - 96) / 4 = 246 px
                // each.
                titleView.setWidth((AutoSizeConfig.getInstance().getScreenWidth() - DensityUtil.sp2px(16 * 2)) / tabTitles.length);
                titleView.setHeight(DensityUtil.dip2px(32));
                titleView.setGravity(Gravity.CENTER);
                // Converts 12 dp to pixels and back to sp, so the text size stays at the 12 dp
                // pixel size.
                titleView.setTextSize(DensityUtil.px2sp(DensityUtil.dip2px(12)));
                titleView.setSelectedColor(Color.parseColor("#000000"));
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedBg(R.drawable.bg_ranking_text);
                titleView.setNormalBg(R.drawable.transparent);
                titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        v.setSelected(true);
                        // index is captured per tab, so each click loads the list for that tab's
                        // own type code and moves the highlight to it.
                        Integer typeId = tabTypes[index];
                        fragmentContainerHelper.handlePageSelected(index);
                        presenter.changeToFansList(typeId);
                    }
                });
                badgeTitleView.setInnerPagerTitleView(titleView);
                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator; the selected tab is shown only by its title color and
                // background.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The start tab is marked on both the indicator and the helper before its list is
        // requested, so the highlight matches the first list loaded.
        magicIndicator.onPageSelected(position);
        Integer typeId = tabTypes[position];
        fragmentContainerHelper.handlePageSelected(position);
        presenter.changeToFansList(typeId);
        magicIndicator.setVisibility(View.VISIBLE);
        fansListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.iv_back) { // 关闭
            finish();
        } else if (v.getId() == R.id.question) { // 问号
            // Appends the target id as the a-ruid parameter to the stored help URL before it is
            // turned into an H5 URL.
            String rankUrl = rankPopUpTip + "&a-ruid=" + targetId;
            // The dialog service is looked up by router path; if the result is not a
            // V6H5DialogFragmentService, the click does nothing.
            Object service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
            if (service instanceof V6H5DialogFragmentService) {
                ((V6H5DialogFragmentService) service).showH5DialogFragment(mActivity.getSupportFragmentManager(), H5UrlUtil.generateH5URL(rankUrl));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDarkFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_fans_ranking);

        // initView must run first because it creates the presenter and list view that initListener
        // uses.
        initView();
        initListener();
        subscribeUserInfoEvents();
    }

    public final void initListener() {
        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Tracker.onItemClick(parent, view, position, id);
                // position indexes the presenter's current list; rows flagged "1" as mystery are
                // skipped here, in addition to the id checks in gotoUserInfoPage.
                FansBean fansBean = presenter.getCurrentFans(position);
                if (TextUtils.equals("1", fansBean.getIsSupMystery())) {//神秘人
                    return;
                }
                gotoUserInfoPage(fansBean.getUid());
            }
        });

    }

    public final void initView() {
        ImageView close = findViewById(R.id.iv_back);
        magicIndicator = findViewById(R.id.indicator);

        ImageView questionIv = findViewById(R.id.question);
        close.setOnClickListener(this);
        questionIv.setOnClickListener(this);
        fansListView = findViewById(R.id.lv_fans_rank);
        emptyLayout = findViewById(R.id.hall_empty);
        fansListView.setEmptyView(emptyLayout);
        progressBar = findViewById(R.id.rl_progressBar);

        // Created before the extras are read because both the charm parse and the fetch below go
        // through it.
        presenter = new FansRankingPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && !TextUtils.isEmpty(bundle.getString("id"))) {
            targetId = bundle.getString("id");
            rankType  = bundle.getString("type");
            // For rankType "1", the charm rank JSON held by InfoUseCase is parsed before the fans
            // list is fetched.
            if (TextUtils.equals(rankType, "1")) {
                InfoUseCase infoUseCase = mActivity.obtainUseCase(InfoUseCase.class);
                String json = infoUseCase.getCharmRank();
                presenter.parseCurrentCharmList(json);
            }
            presenter.getFansList(targetId);

            // 问号的显示
            rankPopUpTip = (String) LocalKVDataStore.get("key_is_rank_pop_up_notification_tip", "");
            questionIv.setVisibility(TextUtils.isEmpty(rankPopUpTip) ? View.GONE : View.VISIBLE);

        } else {
            // No fetch starts on this path, so setRanking and initTabs are not reached from here.
            ToastUtils.showToast("数据异常,请退出重进");
        }
    }

    @Override
    public void setRanking(int isBonus, int startCurId) {
        if (TextUtils.equals(rankType, "1")) {
            tabTitles = new String[]{"本场能量榜", "能量周榜", "魅力榜", "魅力周榜"};
            tabTypes = new Integer[]{0, 1, 4, 5};
        } else {
            if (isBonus == 0) {//无奖，无30天
                tabTitles = new String[]{"本场能量榜", "7天"};
                tabTypes = new Integer[]{0, 1};
            } else if (isBonus == 1) {//普通奖 ，有30天
                tabTitles = new String[]{"本场能量榜", "7天", "30天"};
                tabTypes = new Integer[]{0, 1, 2};
            } else {
                tabTitles = new String[]{"本场能量榜", "7天", "30天", "超级"};
                tabTypes = new Integer[]{0, 1, 2, 3};
            }
        }

        initTabs(startCurId);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void updateFansView(List<FansBean> list, int type) {
        // Updates that arrive without a proxy, or after the activity has stopped running, are
        // dropped.
        if (getSelfProxy() == null) {
            return;
        }
        if (getSelfProxy().isActivityRunning()) {
            // The adapter is built once on the first update and then reused; each update replaces
            // its rows and tells it which type they belong to.
            if (fansAdapter == null) {
                fansAdapter = new FansRankingAdapter(mActivity, rankType);
                fansListView.setAdapter(fansAdapter);
            }
            fansAdapter.setData(list);
            fansAdapter.setCurSelectedType(type);
            fansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own work after the activity's teardown.
        if (presenter != null) {
            presenter.onDestroy();
        }

    }
}
