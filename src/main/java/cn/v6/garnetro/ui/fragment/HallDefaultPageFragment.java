/*
 * Shows a hall page of live anchors in a RecyclerView, loaded by an AllLivePresenter for the
 * page's current type. Each successful result is copied, cleaned by handleDataList and swapped
 * wholesale into mDatas, the list the adapter is built on; failures only pass an error code. Both
 * paths end in ResultRunnable on the UI thread, which adds the placeholder when mDatas is empty,
 * sets the refresh footer state and notifies the adapter. Items of type 10 draw as anchors and
 * type 98 as the empty placeholder.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.adapter.delegate.HallAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallRootEmptyDelegate;
import cn.v6.garnetro.presenter.AllLivePresenter;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认tab显示热门，pk标签页面
 */
public class HallDefaultPageFragment extends BaseHallPageFragment<WrapperBean> {


    /**
     * Stores the type under the "type" argument key; no other state is passed in.
     */
    public static HallDefaultPageFragment newInstanse(String type){
        Bundle args = new Bundle();
        args.putString("type",type);
        HallDefaultPageFragment pageFragment = new HallDefaultPageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }
    /**
     * Backing list of the adapter built in initRecyclerViewAdapter; it is changed in place, never
     * replaced, so the adapter keeps seeing it.
     */
    protected List<WrapperBean> mDatas = new ArrayList<>();
    /**
     * One shared placeholder item, given type 98 in onViewsLoaded so the empty delegate draws it.
     */
    WrapperBean defaultItem = new WrapperBean();

    void showResultOnUiThread(int code) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise.
        mActivity.runOnUiThread(new ResultRunnable(this, code));
    }

    /**
     * Saves the label tags, drops a leading label item (type 11) and falls back to the empty item.
     */
    void handleDataList(List<WrapperBean> list) {
        if (list != null) {
            // Called before the label item is removed, so it still sees that item.
            saveLabelTagList(list);
            // Only the first item is checked: [label 11, anchor] becomes [anchor], and [label 11]
            // becomes an empty list that then gets the placeholder.
            if (list.size() != 0 && list.get(0).getType() == 11) {
                list.remove(0);
            }
            if (list.size() == 0) {
                list.add(defaultItem);
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
        // Cleared so a rebuilt adapter starts from an empty list.
        mDatas.clear();
        MultiItemTypeAdapter<WrapperBean> mAdapter = new MultiItemTypeAdapter<>(mActivity, mDatas);
        mAdapter.addItemViewDelegate(10, new HallAnchorDelegate(this,mActivity));
        mAdapter.addItemViewDelegate(98, new HallRootEmptyDelegate());
        return mAdapter;
    }

    @Override
    protected void onViewsLoaded() {
        // Set before any result arrives, since an empty first result already shows the
        // placeholder.
        defaultItem.setType(98);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setAutoLoadMoreEnabled(true);
        livePresenter.setLiveViewListener(new LiveViewListener(this));
        livePresenter.init(UserInfoUtils.getLoginUID(), Provider.readEncpass(), mCurrentType);
    }

    @Override
    protected void setRecyclerViewParameter(RecyclerView mRecyclerView) {
        setDefaultRecyclerViewParameter();
    }

    @Override
    public void onPullDownToRefresh() {
        livePresenter.onRefresh(UserInfoUtils.getLoginUID(), Provider.readEncpass(),mCurrentType);
    }

    /**
     * Initialized at construction, so it exists when onViewsLoaded uses it even though it is
     * declared below.
     */
    private AllLivePresenter livePresenter = new AllLivePresenter();
    @Override
    protected void onLoadMore() {
        livePresenter.onLoadMore(UserInfoUtils.getLoginUID(), Provider.readEncpass(),mCurrentType);
    }

    /**
     * 列表请求结束（code 0 为成功）：没有数据时放空数据项，收起刷新并设置底部状态
     */
    static class ResultRunnable implements Runnable {
        private final HallDefaultPageFragment fragment;
        private final int code;

        ResultRunnable(HallDefaultPageFragment fragment, int code) {
            this.fragment = fragment;
            this.code = code;
        }

        @Override
        public void run() {
            // Stops when the refresh view is gone, leaving the list and adapter untouched.
            if (fragment.mRefreshView == null) {
                return;
            }
            // After a failure with no data yet the placeholder is shown; a failure after loaded
            // data keeps the old items.
            if (fragment.mDatas.size() == 0) {
                fragment.mDatas.add(fragment.defaultItem);
                fragment.resetTime();
            } else {
                fragment.refreshTime();
            }
            fragment.resetLoadState();
            // Code 0 is the success value passed by updateSuccsessUI; any other code is shown as
            // an error toast.
            if (code == 0) {
                fragment.mRefreshView.onLoadReset();
            } else {
                ToastUtils.showToast(HandleErrorUtils.getErrorMsg(code));
                fragment.mRefreshView.onLoadError();
            }
            // Runs last so the adapter redraws after all the list changes above.
            fragment.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 直播列表的结果：整页数据换进列表后交给 ResultRunnable
     */
    static class LiveViewListener implements AllLivePresenter.AllLiveViewable {
        private final HallDefaultPageFragment fragment;

        LiveViewListener(HallDefaultPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handlerResultInfo(String flag, String msg) {
            // Only resets the load state; the list and footer stay as they are.
            fragment.resetLoadState();
            HandleErrorUtils.handleErrorResult(flag, msg, fragment.mActivity);
        }

        @Override
        public void updateSuccsessUI(List<WrapperBean> all, List<WrapperBean> tui, String total, String type) {
            // The engine keeps "all" for paging, so the page works on a copy.
            List<WrapperBean> list = new ArrayList<>(all);
            fragment.handleDataList(list);
            // Replaces the whole list instead of appending, so each result must hold every item to
            // show.
            fragment.mDatas.clear();
            fragment.mDatas.addAll(list);
            fragment.showResultOnUiThread(0);
        }

        @Override
        public void failed(int errorCode) {
            fragment.showResultOnUiThread(errorCode);
        }

        @Override
        public void setViewOnRefresh() {
            // Skipped while the refresh view does not exist.
            if (fragment.mRefreshView != null) {
                fragment.mRefreshView.setRefreshing();
            }
        }

        @Override
        public void setViewAtLast() {
            if (fragment.mRefreshView != null) {
                fragment.mRefreshView.onLoadEnd();
            }
        }
    }
}
