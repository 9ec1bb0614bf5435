package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.adapter.delegate.HallAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallRootEmptyDelegate;
import cn.v6.garnetro.presenter.AllLivePresenter;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认tab显示热门，pk标签页面
 */
public class HallDefaultPageFragment extends BaseHallPageFragment<WrapperBean> {


    /**
     * Stores the page type under the "type" argument.
     */
    public static HallDefaultPageFragment newInstanse(String type){
        Bundle args = new Bundle();
        args.putString("type",type);
        HallDefaultPageFragment pageFragment = new HallDefaultPageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }
    protected List<WrapperBean> mDatas = new ArrayList<>();
    WrapperBean defaultItem = new WrapperBean();

    void showResultOnUiThread(int code) {
        // Hands the result code to ResultRunnable on the activity's UI thread.
        mActivity.runOnUiThread(new ResultRunnable(this, code));
    }

    /**
     * Saves the label tags, drops a leading label item (type 11) and falls back to the empty item.
     */
    void handleDataList(List<WrapperBean> list) {
        if (list != null) {
            saveLabelTagList(list);
            // Label tags are saved from the full list before a leading type 11 item is dropped.
            if (list.size() != 0 && list.get(0).getType() == 11) {
                list.remove(0);
            }
            // An empty list, including one that held only the label item, gets the shared type 98
            // item so the empty view shows.
            if (list.size() == 0) {
                list.add(defaultItem);
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
        // The adapter keeps this list, so it is cleared rather than replaced.
        mDatas.clear();
        MultiItemTypeAdapter<WrapperBean> mAdapter = new MultiItemTypeAdapter<>(mActivity, mDatas);
        // Only types 10 and 98 have delegates, and handleDataList relies on 98 for the empty
        // state.
        mAdapter.addItemViewDelegate(10, new HallAnchorDelegate(this,mActivity));
        mAdapter.addItemViewDelegate(98, new HallRootEmptyDelegate());
        return mAdapter;
    }

    @Override
    protected void onViewsLoaded() {
        // Set before init so the placeholder has its type before any data arrives.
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

    private AllLivePresenter livePresenter = new AllLivePresenter();
    @Override
    protected void onLoadMore() {
        livePresenter.onLoadMore(UserInfoUtils.getLoginUID(), Provider.readEncpass(),mCurrentType);
    }
}
