/*
 * Lists the users kicked out of a room in a pull-to-refresh list whose footer loads further pages.
 * KickOutListPresenter makes the requests and owns the rows: the adapter is built on
 * presenter.getKickOutList(), and results come back through the IKickOutListView callbacks, after
 * which the fragment updates the footer and the adapter. Tapping a row shows a progress overlay
 * and asks the presenter to lift that user's kick-out; success reloads the first page. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.adapter.KickOutListAdapter;
import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.garnetro.presenter.KickOutListPresenter;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.IKickOutListView;
import cn.v6.xiuchang.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

public class KickOutListFragment extends Fragment implements KickOutListAdapter.OnItemClickListener ,IKickOutListView {

    KickOutListPresenter presenter;
    private KickOutListAdapter adapter;
    private View emptyView;
    private RelativeLayout progressBar;
    private SixRoomPullToRefreshRecyclerView refreshView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because the adapter is built from the presenter's
        // list.
        presenter = new KickOutListPresenter();
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kick_out_list, container, false);
        refreshView = (SixRoomPullToRefreshRecyclerView) view.findViewById(R.id.refreshView);
        progressBar = (RelativeLayout) view.findViewById(R.id.rl_progressBar);
        // Inflated against refreshView only for its layout parameters, not attached;
        // setEmptyViewAsLv places it.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.im_common_null_data_wrapper, refreshView, false);
        emptyView.findViewById(R.id.rl_blank).setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.tv_blank)).setText("暂无踢出房间玩家列表");
        // The adapter shares the presenter's list, so a new page needs only notifyDataSetChanged.
        adapter = new KickOutListAdapter(getContext(), presenter.getKickOutList(), this);
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setEmptyViewAsLv(emptyView);
        refreshView.setOnFooterFuncListener(new PullToRefreshBase.OnFooterFuncListener() {
            @Override
            public void onRetryLoadMoreClick(PullToRefreshBase refreshView) {
                // A retry first puts the footer into its loading state, then requests the next
                // page; automatic loading requests it directly.
                refreshView.onLoadLoading();
                presenter.getMoreData(getActivity());
            }

            @Override
            public void onEndLabelClick() {
            }

            @Override
            public void onAutoLoadMoreClick(PullToRefreshBase refreshView) {
                presenter.getMoreData(getActivity());
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Pulling from the start reloads the first page.
                presenter.getFirstPageData(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the activity exists, since every presenter request is given
        // getActivity().
        presenter.getFirstPageData(getActivity());
    }

    @Override
    public void onItemClick(KickOutUserBean bean, int position) {
        // The overlay stays until the first-page reload after onFreeUserSuccess answers, or
        // onFreeUserError hides it.
        progressBar.setVisibility(View.VISIBLE);
        presenter.freeKickOutUser(getActivity(), bean);
    }

    @Override
    public void onGetUserListSuccess(boolean last) {
        progressBar.setVisibility(View.GONE);
        // On the last page the footer shows the end; the rows are shown either way, since a
        // first page that is also the last one has just replaced the list.
        if(last){
            refreshView.onLoadEnd();
        }else{
            refreshView.onLoadReset();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFreeUserSuccess() {
        // 重新获取第一页数据
        presenter.getFirstPageData(getActivity());
    }

    @Override
    public void onGetUserListError() {
        progressBar.setVisibility(View.GONE);
        // The footer's error state lets onRetryLoadMoreClick request the page again.
        refreshView.onLoadError();
    }

    @Override
    public void onFreeUserError() {
        progressBar.setVisibility(View.GONE);
        // The list is left as it was.
        ToastUtils.showToast("解封用户失败，请稍后重试");
    }

    public static KickOutListFragment newInstance(){
        return new KickOutListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
