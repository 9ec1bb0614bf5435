/*
 * Base page for a hall channel. It inflates a list with an optional header, wires pull-down
 * refresh and auto load-more to subclass hooks, and refreshes by itself on becoming visible when
 * the last refresh is over three minutes old. onViewCreated adds the header, configures the
 * recycler, builds the adapter and sets listeners, then calls onViewsLoaded so the subclass starts
 * loading. Anchor tags of type 11 found in list data are kept in memory and saved locally, so
 * cards can show tag images before this page has loaded any.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallAnchorCallback;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道大厅分页的基类：可加头部的主播列表，下拉刷新、滑到底加载更多（由子类按频道 mCurrentType 请求）；
 * 再次可见时距上次刷新超过三分钟就自动刷新。点主播进房间；列表带来的主播标签（类型 11）存在本地，
 * 主播卡片据此显示标签图
 */
public abstract class BaseHallPageFragment<T> extends BaseFragment implements HallAnchorCallback<LiveItemBean> {

    /**
     * Local storage key for the last saved tag list, as JSON.
     */
    private static final String KEY_LABEL_TAGS = "hall_label_tags";
    /**
     * Three minutes in milliseconds: 3 × 60 × 1000 = 180000.
     */
    private static final long REFRESH_GAP = 3 * 60 * 1000L;

    /**
     * Set in onAttach, and used for the layout manager and for room launches.
     */
    protected Activity mActivity;
    /**
     * 频道，来自参数 "type"
     */
    protected String mCurrentType;
    protected SixRoomPullToRefreshRecyclerView mRefreshView;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLayoutManager;
    protected MultiItemTypeAdapter<T> mAdapter;
    /**
     * Main-thread handler for work subclasses post. It is cleared in onDestroyView.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by saveLabelTagList, and empty until a list carries type 11 tags.
     */
    private final List<HotTag> tagInfo = new ArrayList<>();
    /**
     * Time of the last refresh, in ms. While it is 0, the visibility auto-refresh stays off until
     * refreshTime() is called.
     */
    private long refreshTime;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. Any other Context type throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key leave the channel as an empty string, not null.
        mCurrentType = getArguments() == null ? "" : getArguments().getString("type", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hall_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is added before the list is looked up, so an overriding addHeaderView cannot
        // use mRecyclerView yet.
        addHeaderView(getLayoutInflater(), view.findViewById(R.id.ll_hall_page_header));
        mRefreshView = view.findViewById(R.id.hall_page_refresh_view);
        mRecyclerView = mRefreshView.getRefreshableView();
        // The subclass sets the layout here, for example through setDefaultRecyclerViewParameter,
        // which needs mRecyclerView and mActivity already set.
        setRecyclerViewParameter(mRecyclerView);
        // The adapter is created but not attached here, so onViewsLoaded has to set it on the
        // list.
        mAdapter = initRecyclerViewAdapter();
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onPullDownToRefresh();
            }
        });
        mRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                onLoadMore();
            }
        });
        // This is called last, so every field above is ready when the subclass starts loading.
        onViewsLoaded();
    }

    /**
     * 列表上方的头部；默认没有头部
     */
    protected void addHeaderView(LayoutInflater inflater, LinearLayout headerViewContainer) {
        // An override replaces this, so it decides the container's visibility itself.
        headerViewContainer.setVisibility(View.GONE);
    }

    protected abstract MultiItemTypeAdapter<T> initRecyclerViewAdapter();

    /**
     * 视图都已找到、adapter 已建好：子类设置 adapter 并开始加载
     */
    protected abstract void onViewsLoaded();

    protected abstract void setRecyclerViewParameter(RecyclerView recyclerView);

    public abstract void onPullDownToRefresh();

    protected abstract void onLoadMore();

    /**
     * 一列的纵向列表
     */
    protected void setDefaultRecyclerViewParameter() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 下拉刷新结束
     */
    protected void resetLoadState() {
        // Only an active refresh is completed, so a call while idle or before the views exist does
        // nothing.
        if (mRefreshView != null && mRefreshView.isRefreshing()) {
            mRefreshView.onRefreshComplete();
        }
    }

    protected void refreshTime() {
        refreshTime = System.currentTimeMillis();
    }

    protected void resetTime() {
        // Setting 0 turns off the next visibility auto-refresh until refreshTime() runs again.
        refreshTime = 0;
    }

    protected void goTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onVisible(boolean isFragmentVisible) {
        super.onVisible(isFragmentVisible);
        // Example: refreshed at t and shown again at t + 181 s gives 181000 > 180000 ms, so it
        // refreshes. Shown again at t + 179 s, it does not.
        if (isFragmentVisible && mRefreshView != null && refreshTime > 0
                && System.currentTimeMillis() - refreshTime > REFRESH_GAP) {
            // The timestamp is renewed before loading, so a quick hide and show does not start a
            // second refresh.
            refreshTime();
            goTop();
            // The spinner is shown before the subclass load starts, and the list is already
            // scrolled to the top so the new first items are in view.
            mRefreshView.setRefreshing();
            onPullDownToRefresh();
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Stops any spinner left running while the page is hidden.
        resetLoadState();
    }

    /**
     * 列表中带主播标签（类型 11）时存下标签
     */
    protected void saveLabelTagList(List<WrapperBean> list) {
        if (list == null) {
            return;
        }
        for (WrapperBean bean : list) {
            // The first bean of type 11 with a non-empty tag list wins. The in-memory list is
            // replaced, the same tags are stored as JSON, and the scan stops. A list without one
            // leaves the previous tags in place.
            if (bean != null && bean.getType() == 11 && bean.getTagList() != null && !bean.getTagList().isEmpty()) {
                tagInfo.clear();
                tagInfo.addAll(bean.getTagList());
                LocalKVDataStore.put(KEY_LABEL_TAGS, JsonParseUtils.obj2Json(bean.getTagList()));
                return;
            }
        }
    }

    /**
     * 本页加载到的主播标签
     */
    protected List<HotTag> getTagInfo() {
        // This is the live field, so callers that change it change this page's tags.
        return tagInfo;
    }

    @Override
    public List<HotTag> getTagInfoWithSp() {
        // Memory is checked first. Storage is read only when this page has seen no tags yet.
        if (!tagInfo.isEmpty()) {
            return tagInfo;
        }
        String json = (String) LocalKVDataStore.get(KEY_LABEL_TAGS, "");
        // An empty stored string skips parsing, and a null parse result becomes a new empty list,
        // so the result is never null.
        List<HotTag> saved = json.isEmpty() ? null
                : JsonParseUtils.json2List(json, new TypeToken<List<HotTag>>() {}.getType());
        return saved == null ? new ArrayList<>() : saved;
    }

    @Override
    public void openAnchorRoom(LiveItemBean anchor) {
        // Taps with no anchor are skipped, as are taps while the activity is missing or finishing.
        if (anchor == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The room is opened for result with request code 1, passing the anchor's rid and uid.
        IntentUtils.gotoRoomForResultWithTip(mActivity, anchor.getRid(), anchor.getUid(), null, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending callback and message, so posted work cannot touch the destroyed
        // views.
        mHandler.removeCallbacksAndMessages(null);
    }
}
