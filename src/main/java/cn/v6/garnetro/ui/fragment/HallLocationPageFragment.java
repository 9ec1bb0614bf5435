/*
 * Live list for the location channel, filtered by a province id pid, where "0" means no province.
 * The presenter loads provinces and rooms for pid and reports back through LocationViewListener,
 * which fills provinces for the picker and mDatas for the adapter. Picking a province in the popup
 * stores pid and the popup position, scrolls to the top and reloads. Refresh and load-more reuse
 * the current pid. Room results for any other pid are dropped, so a late answer to an earlier
 * choice cannot overwrite the list.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HallAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallRootEmptyDelegate;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.presenter.LivelistLocationPresenter;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.HallLocationPpw;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近频道（location）：按省份的直播列表，头部显示当前省份，点开省份列表换省份（"0" 为随机，不限省份）
 */
public class HallLocationPageFragment extends BaseHallPageFragment<WrapperBean> {

    public static HallLocationPageFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        HallLocationPageFragment fragment = new HallLocationPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Backing list of the adapter. On an empty result it holds only defaultItem, of type 98, which
     * HallRootEmptyDelegate draws.
     */
    protected List<WrapperBean> mDatas = new ArrayList<>();
    final List<ProvinceNumBean> provinces = new ArrayList<>();
    final LivelistLocationPresenter presenter = new LivelistLocationPresenter();
    WrapperBean defaultItem = new WrapperBean();
    TextView provinceView;
    HallLocationPpw locationPpw;
    /**
     * Current province id, sent with every presenter call; it starts at "0".
     */
    String pid = "0";
    /**
     * Popup row of the last pick, handed back to show() together with pid each time the popup
     * opens.
     */
    int ppwPosition;

    @Override
    protected void addHeaderView(LayoutInflater inflater, LinearLayout headerViewContainer) {
        provinceView = (TextView) inflater.inflate(R.layout.hall_location_header, headerViewContainer, false);
        headerViewContainer.addView(provinceView);
        provinceView.setOnClickListener(v -> showProvinces());
    }

    void showProvinces() {
        // There is nothing to pick until the presenter has sent provinces.
        if (provinces.isEmpty()) {
            return;
        }
        // The popup is built once and reused; its callback writes the fields at the moment of each
        // pick.
        if (locationPpw == null) {
            locationPpw = new HallLocationPpw(mActivity, (provincePid, provinceName, position) -> {
                ppwPosition = position;
                pid = provincePid;
                provinceView.setText(provinceName);
                goTop();
                presenter.init(pid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
            });
        }
        locationPpw.show(provinceView, pid, provinces, ppwPosition);
    }

    @Override
    protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
        // Cleared because the adapter is rebuilt over the same list. View type 98 matches the type
        // set on defaultItem in onViewsLoaded.
        mDatas.clear();
        MultiItemTypeAdapter<WrapperBean> adapter = new MultiItemTypeAdapter<>(mActivity, mDatas);
        adapter.addItemViewDelegate(10, new HallAnchorDelegate(this, mActivity));
        adapter.addItemViewDelegate(98, new HallRootEmptyDelegate());
        return adapter;
    }

    @Override
    protected void onViewsLoaded() {
        // Set before the first load, so an empty first result already shows as the placeholder
        // row.
        defaultItem.setType(98);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setAutoLoadMoreEnabled(true);
        presenter.setLiveViewListener(new LocationViewListener(this));
        presenter.init(pid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    @Override
    protected void setRecyclerViewParameter(RecyclerView recyclerView) {
        setDefaultRecyclerViewParameter();
    }

    @Override
    public void onPullDownToRefresh() {
        presenter.onRefresh(pid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    @Override
    protected void onLoadMore() {
        presenter.onLoadMore(pid, UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter the page is gone.
        presenter.onActivityDestrory();
    }

    /**
     * 省份和房间的结果：房间换进列表，没有房间时放空数据项
     */
    static class LocationViewListener implements LivelistLocationPresenter.LiveLocationViewable {
        private final HallLocationPageFragment fragment;

        LocationViewListener(HallLocationPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void updateProvincelistUI(List<ProvinceNumBean> provinceNumList, String pid) {
            fragment.provinces.clear();
            if (provinceNumList != null) {
                fragment.provinces.addAll(provinceNumList);
            }
        }

        @Override
        public void updateRoomlistUI(List<WrapperBean> roomList, String uid, String encpass, String area, String pid) {
            // Results that arrive with no views, or that carry a pid other than the current one,
            // are ignored. Example: the user picks A and then B; the late answer for A is dropped.
            if (fragment.mRefreshView == null || !TextUtils.equals(pid, fragment.pid)) {
                return;
            }
            // An empty area keeps the name that came from the picker.
            if (!TextUtils.isEmpty(area)) {
                fragment.provinceView.setText(area);
            }
            fragment.saveLabelTagList(roomList);
            fragment.mDatas.clear();
            fragment.mDatas.addAll(roomList);
            // With no rooms the list still gets one row, the placeholder, so the empty layout
            // shows instead of a blank list.
            if (fragment.mDatas.isEmpty()) {
                fragment.mDatas.add(fragment.defaultItem);
                fragment.resetTime();
            } else {
                fragment.refreshTime();
            }
            fragment.resetLoadState();
            fragment.mRefreshView.onLoadReset();
            fragment.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void setViewAtLast() {
            if (fragment.mRefreshView != null) {
                fragment.mRefreshView.onLoadEnd();
            }
        }

        @Override
        public void setViewOnRefresh() {
            if (fragment.mRefreshView != null) {
                fragment.mRefreshView.setRefreshing();
            }
        }

        @Override
        public void handlerResultInfo(String oper, String msg) {
            // Server-reported errors go through HandleErrorUtils with the operation code and
            // message. Network failures, below, get a toast and an error footer instead.
            fragment.resetLoadState();
            HandleErrorUtils.handleErrorResult(oper, msg, fragment.mActivity);
        }

        @Override
        public void failed(int errCode) {
            if (fragment.mRefreshView == null) {
                return;
            }
            fragment.resetLoadState();
            ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errCode));
            fragment.mRefreshView.onLoadError();
        }
    }
}
