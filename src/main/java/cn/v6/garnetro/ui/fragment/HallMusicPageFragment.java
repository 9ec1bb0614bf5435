/*
 * Shows live anchors for one of six music categories, picked through a row of radio buttons in a
 * header above the list. A checked button reaches MusicTypeCheckListener, which records a click
 * statistic and calls selectMusicType; that sets currentType and asks AllLivePresenter for a first
 * page. Results come back through PresenterLiveViewListener, which trims the page with
 * handleLiveList, swaps it into wrapperList and lets onLoadFinished set the refresh footer. The
 * adapter is built on wrapperList itself, so each change to that list needs notifyDataSetChanged
 * to show. musicTypes, radioButtonIds and radioButtons are kept aligned by position, so index i
 * names the same category in all three.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.v6.garnetro.adapter.delegate.HallAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallRootEmptyDelegate;
import cn.v6.garnetro.presenter.AllLivePresenter;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:好声音页面Fragment
 */
public class HallMusicPageFragment extends BaseHallPageFragment<WrapperBean> {

    /**
     * Built once per class from getAllMusicType; its order must match radioButtonIds, since
     * selectMusicType reads both with the same index.
     */
    static final List<String> musicTypes = getAllMusicType();
    // 数据相关
    List<WrapperBean> wrapperList = new ArrayList<>();
    /**
     * Filled in addHeaderView in radioButtonIds order, so it must hold one button per id before
     * selectMusicType runs. Each addHeaderView call refills it with the new buttons.
     */
    List<RadioButton> radioButtons = new ArrayList<>();
    /**
     * One shared placeholder row; onViewsLoaded gives it type 98 so the adapter draws it with
     * HallRootEmptyDelegate whenever a load leaves the list empty.
     */
    WrapperBean emptyItem = new WrapperBean();
    private AllLivePresenter livePresenter;
    private RadioGroup musicTypeGroup;
    /**
     * Type code sent with every presenter request; it stays null until the first category is
     * selected.
     */
    String currentType;
    /**
     * Ids of the header buttons, in the same order as musicTypes.
     */
    int[] radioButtonIds = {
            R.id.rb_renqi,
            R.id.rb_chixing,
            R.id.rb_chaoxing,
            R.id.rb_jvxing,
            R.id.rb_mingxing,
            R.id.rb_hongren
    };

    // 选中某个类型：放大选中按钮文字，并刷新该类型数据
    static void selectMusicType(HallMusicPageFragment fragment, int index) {
        // Example: index 2 picks rb_chaoxing, so that button gets 14sp text and the other five get
        // 10sp, currentType becomes "r5" and a first-page load starts. The loop indexes
        // radioButtons up to the id array's length, so addHeaderView must have filled it first.
        int checkedId = fragment.radioButtonIds[index];
        for (int i = 0; i < fragment.radioButtonIds.length; i++) {
            RadioButton radioButton = fragment.radioButtons.get(i);
            if (checkedId == radioButton.getId()) {
                radioButton.setTextSize(14.0F);
            } else {
                radioButton.setTextSize(10.0F);
            }
        }
        // Scrolls back to the top before reloading, so the new category is shown from its first
        // row.
        fragment.mRecyclerView.smoothScrollToPosition(0);
        fragment.currentType = musicTypes.get(index);
        fragment.onPullDownToRefresh();
    }

    // 保存标签后去掉首个类型为 11 的数据，列表为空时放入空数据项
    static void handleLiveList(HallMusicPageFragment fragment, List<WrapperBean> list) {
        if (list != null) {
            // The labels are saved from the full page, before any item is removed.
            fragment.saveLabelTagList(list);
            // Example: a page [type 11, A, B] becomes [A, B]; a page holding only the type 11 item
            // becomes empty and then gets emptyItem, so the list shows the empty row instead of
            // nothing.
            if (list.size() != 0 && list.get(0).getType() == 11) {
                list.remove(0);
            }
            if (list.size() == 0) {
                list.add(fragment.emptyItem);
            }
        }
    }

    // result 为 0 表示加载成功
    static void onLoadFinished(HallMusicPageFragment fragment, int result) {
        // On a failed load wrapperList may still hold the previous page here, since only a
        // successful result replaces it.
        if (fragment.wrapperList.size() == 0) {
            fragment.wrapperList.add(fragment.emptyItem);
            fragment.resetTime();
        } else {
            fragment.refreshTime();
        }
        fragment.resetLoadState();
        // Any result other than 0 counts as a failure; handlerResultInfo passes 1 and failed
        // passes the presenter's error code.
        if (result == 0) {
            fragment.mRefreshView.onLoadReset();
            // The last fully visible position is read before notifyDataSetChanged, so it reflects
            // the layout of the old rows; when it reaches the final index the footer goes to its
            // end state. Example: with 5 rows and position 4 fully visible, 4 >= 4 and onLoadEnd
            // runs.
            if (fragment.mLayoutManager.findLastCompletelyVisibleItemPosition() >= fragment.wrapperList.size() - 1) {
                fragment.mAdapter.notifyDataSetChanged();
                fragment.mRefreshView.onLoadEnd();
            } else {
                fragment.mAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast("加载失败，请稍后重试");
            // With a single row, such as emptyItem alone, the footer shows the end state; with
            // more rows it shows the error state.
            if (fragment.wrapperList.size() == 1) {
                fragment.mRefreshView.onLoadEnd();
            } else {
                fragment.mRefreshView.onLoadError();
            }
        }
    }

    /**
     * Type codes in the order of radioButtonIds; newInstance accepts only these values.
     */
    public static ArrayList<String> getAllMusicType() {
        ArrayList<String> allTypes = new ArrayList<>();
        // 热门
        allTypes.add("u0");
        // 赤星
        allTypes.add("r10");
        // 超星
        allTypes.add("r5");
        // 巨星
        allTypes.add("r4");
        // 明星
        allTypes.add("r1");
        // 红人
        allTypes.add("r2");
        return allTypes;
    }

    /**
     * A null type or one not in musicTypes throws IllegalArgumentException; a valid one is stored
     * under the "type" argument key.
     */
    public static HallMusicPageFragment newInstance(String type) {
        if (type == null || !musicTypes.contains(type)) {
            throw new IllegalArgumentException("传入好声音页面的类型是非法类型" + type);
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        HallMusicPageFragment fragment = new HallMusicPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The header is inflated without attaching and the container is cleared first, so repeated
     * calls leave only one header. radioButtons is refilled from the new views in radioButtonIds
     * order, and a fresh listener is set on the new group.
     */
    @Override
    protected void addHeaderView(LayoutInflater inflater, LinearLayout headerViewContainer) {
        headerViewContainer.setVisibility(View.VISIBLE);
        View view = inflater.inflate(R.layout.hall_live_music_types, headerViewContainer, false);
        headerViewContainer.removeAllViews();
        headerViewContainer.addView(view);

        // 添加选择框监听
        musicTypeGroup = (RadioGroup) view.findViewById(R.id.rg_music_type);
        radioButtons.clear();
        for (int radioButtonId : radioButtonIds) {
            RadioButton radioButton = (RadioButton) musicTypeGroup.findViewById(radioButtonId);
            radioButtons.add(radioButton);
        }
        musicTypeGroup.setOnCheckedChangeListener(new MusicTypeCheckListener(this));
    }

    /**
     * emptyItem gets type 98 before the first load so the placeholder row is drawn by the delegate
     * registered for 98. Clicking the first button checks it in the RadioGroup, which reaches
     * MusicTypeCheckListener and starts the first load for index 0.
     */
    @Override
    protected void onViewsLoaded() {
        emptyItem.setType(98);
        // 设置 adapter
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setAutoLoadMoreEnabled(true);
        // 初始化 presenter
        initPresenter();
        if (radioButtons != null) {
           radioButtons.get(0).performClick();
        } else {
            musicTypeGroup.check(radioButtonIds[0]);
        }
    }

    /**
     * Creates the presenter and its listener once; later calls keep the existing instance.
     */
    private void initPresenter(){
        if (livePresenter == null) {
            livePresenter = new AllLivePresenter();
            livePresenter.setLiveViewListener(new PresenterLiveViewListener(this));
        }
    }

    /**
     * wrapperList is cleared and handed to the adapter as its backing list, so the listener's
     * clear and addAll on it change what the adapter shows. Rows of type 10 use HallAnchorDelegate
     * and rows of type 98 use HallRootEmptyDelegate.
     */
    @Override
    protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
        wrapperList.clear();
        MultiItemTypeAdapter<WrapperBean> multiTypeAdapter = new MultiItemTypeAdapter<>(mActivity, wrapperList);
        multiTypeAdapter.addItemViewDelegate(10, new HallAnchorDelegate(this, mActivity));
        multiTypeAdapter.addItemViewDelegate(98, new HallRootEmptyDelegate());
        return multiTypeAdapter;
    }

    @Override
    protected void setRecyclerViewParameter(RecyclerView mRecyclerView) {
        setDefaultRecyclerViewParameter();
    }

    /**
     * initPresenter runs first so the presenter exists whichever path reaches a refresh first;
     * init then asks for the first page of currentType.
     */
    @Override
    public void onPullDownToRefresh() {
        initPresenter();
        livePresenter.init(UserInfoUtils.getLoginUID(), Provider.readEncpass(), currentType);
    }

    /**
     * Unlike onPullDownToRefresh this does not create the presenter, so a first load must already
     * have run.
     */
    @Override
    protected void onLoadMore() {
        livePresenter.onLoadMore(UserInfoUtils.getLoginUID(), Provider.readEncpass(), currentType);
    }

    // 类型切换的点击统计
    static void sendMusicTypeStatistic(int checkedId) {
        // The from-module is built from the page and the previous click's effect module before the
        // new click is recorded, so each click statistic names the category the user came from.
        StatisticValue.getInstance()
                .setFromPageModule(StatisticValue.getInstance().getHomeTypePage(),
                StatisticValue.getInstance().getHomeEffectModule());
        // Each case records the click with its type code and then stores that code as the effect
        // module for the next click; musicTagModule is empty for rb_renqi and the type code for
        // the others. An unknown id only updates the from-module.
        switch (checkedId) {
            case R.id.rb_renqi:
                StatisticManager.getInstance()
                        .clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                        StatisticValue.getInstance().getHomeTypePage(), "u0", "");
                StatisticValue.getInstance().setHomeEffectModule("u0");
                StatisticValue.musicTagModule = "";
                break;
            case R.id.rb_chixing:
                StatisticManager.getInstance()
                        .clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                        StatisticValue.getInstance().getHomeTypePage(), "r10", "");
                StatisticValue.getInstance().setHomeEffectModule("r10");
                StatisticValue.musicTagModule = "r10";
                break;
            case R.id.rb_chaoxing:
                StatisticManager.getInstance()
                        .clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                        StatisticValue.getInstance().getHomeTypePage(), "r5", "");
                StatisticValue.getInstance().setHomeEffectModule("r5");
                StatisticValue.musicTagModule = "r5";
                break;
            case R.id.rb_jvxing:
                StatisticManager.getInstance()
                        .clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                        StatisticValue.getInstance().getHomeTypePage(), "r4", "");
                StatisticValue.getInstance().setHomeEffectModule("r4");
                StatisticValue.musicTagModule = "r4";
                break;
            case R.id.rb_mingxing:
                StatisticManager.getInstance()
                        .clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                        StatisticValue.getInstance().getHomeTypePage(), "r1", "");
                StatisticValue.getInstance().setHomeEffectModule("r1");
                StatisticValue.musicTagModule = "r1";
                break;
            case R.id.rb_hongren:
                StatisticManager.getInstance()
                        .clickStatistic(StatisticValue.getInstance().getFromPageModule(),
                        StatisticValue.getInstance().getHomeTypePage(), "r2", "");
                StatisticValue.getInstance().setHomeEffectModule("r2");
                StatisticValue.musicTagModule = "r2";
                break;
            default:
                break;
        }
    }

    /**
     * 好声音列表的结果：整页数据换进列表，再按结果收起刷新、设置底部状态
     */
    static class PresenterLiveViewListener implements AllLivePresenter.AllLiveViewable {
        private final HallMusicPageFragment fragment;

        PresenterLiveViewListener(HallMusicPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handlerResultInfo(String flag, String msg) {
            // Any message is handled as a failure with result 1, whatever the flag says.
            onLoadFinished(fragment, 1);
        }

        @Override
        public void updateSuccsessUI(List<WrapperBean> all, List<WrapperBean> tui, String total, String type) {
            // The engine keeps "all" for paging, so the page works on a copy.
            List<WrapperBean> list = new ArrayList<>(all);
            handleLiveList(fragment, list);
            fragment.wrapperList.clear();
            fragment.wrapperList.addAll(list);
            onLoadFinished(fragment, 0);
        }

        @Override
        public void failed(int errorCode) {
            // The error code goes through as the result, so onLoadFinished treats it as a failure
            // whenever it is not 0.
            onLoadFinished(fragment, errorCode);
        }

        @Override
        public void setViewOnRefresh() {
            fragment.mRefreshView.setRefreshing();
        }

        @Override
        public void setViewAtLast() {
            fragment.mRefreshView.onLoadEnd();
        }
    }

    /**
     * 选中一个类型：记点击统计，加载该类型
     */
    static class MusicTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
        private final HallMusicPageFragment fragment;

        MusicTypeCheckListener(HallMusicPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Finds the index of checkedId by linear search; an id outside radioButtonIds, such as
            // -1 when the group is cleared, is ignored.
            for (int i = 0; i < fragment.radioButtonIds.length; i++) {
                if (fragment.radioButtonIds[i] == checkedId) {
                    sendMusicTypeStatistic(checkedId);
                    selectMusicType(fragment, i);
                    return;
                }
            }
        }
    }
}
