/*
 * Lists the hosts of one guild, whose id comes from the "GUILD_ID" argument set by newInstance,
 * with pull-down refresh and pull-up paging. The list view is built in code. onActivityCreated
 * sets up the adapter and presenter only when a guild id is present. Each time the base class
 * reports the fragment visible, page 1 is reloaded with cache allowed; pulls reload without cache.
 * handleData replaces the list for page 1 and appends for later pages. The page counter advances
 * only after a non-empty result, and an empty later page turns pull-up off.
 */
package cn.v6.voicechat.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.VoiceActorActivity;
import cn.v6.voicechat.adapter.VoiceGuildHostsAdapter;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.mvp.interfaces.VoiceViewable;
import cn.v6.voicechat.presenter.VoiceGuildHostsPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VoiceHostsFragment extends BaseFragment implements VoiceViewable, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView recyclerView;
    private VoiceGuildHostsAdapter adapter;

    /**
     * Owned by this fragment and handed to the adapter. handleData changes it and then tells the
     * adapter what changed.
     */
    private List<VoiceRecommendBean> hosts = new ArrayList<>();

    private VoiceGuildHostsPresenter presenter;

    private String guildId;
    /**
     * The next page to request. It is set to 1 on refresh and goes up by one after each non-empty
     * result.
     */
    private int page;

    public static VoiceHostsFragment newInstance(String guildId) {
        Bundle bundle = new Bundle();
        bundle.putString("GUILD_ID", guildId);
        VoiceHostsFragment fragment = new VoiceHostsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with both pull directions enabled.
        recyclerView = new PullToRefreshRecyclerView(getActivity(), PullToRefreshBase.Mode.BOTH);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These early returns leave the adapter and presenter unset.
        if (getArguments() == null || recyclerView == null) {
            return;
        }
        guildId = getArguments().getString("GUILD_ID");
        if (TextUtils.isEmpty(guildId)) {
            return;
        }
        // This local shadows the field: the field is the pull-to-refresh wrapper, and this is the
        // RecyclerView inside it.
        RecyclerView recyclerView = this.recyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VoiceGuildHostsAdapter(getActivity(), hosts, new VoiceGuildHostsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                if (item instanceof VoiceRecommendBean) {
                    VoiceRecommendBean bean = (VoiceRecommendBean) item;
                    VoiceActorActivity.startSelf(getActivity(), bean.getSid());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        this.recyclerView.setOnRefreshListener(this);

        presenter = new VoiceGuildHostsPresenter();
        presenter.setVoiceCommentsViewable(this);
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);
        if (visible) {
            // Every time the fragment becomes visible, page 1 is reloaded with cache allowed.
            loadHosts(true, true);
        }
    }

    /**
     * A refresh resets page to 1. The cache flag is passed to the presenter as is.
     */
    final void loadHosts(boolean refresh, boolean cache) {
        if (refresh) {
            page = 1;
            if (PullToRefreshBase.Mode.BOTH.equals(recyclerView.getMode())) {
                recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        // Sends the current page. For example, after page 1 has loaded, page is 2, so a pull-up
        // asks for page 2.
        presenter.getVoiceGuildHosts(guildId, page, cache);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadHosts(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadHosts(false, false);
    }

    @Override
    public void handleData(Object object) {
        // The refresh indicator is always stopped and the net-error view hidden before the result
        // type is checked. A result that is not a List does nothing more.
        recyclerView.onRefreshComplete();
        hideNetErrorView();
        if (!(object instanceof List)) {
            return;
        }
        List<VoiceRecommendBean> loadedHosts = (List<VoiceRecommendBean>) object;
        if (page == 1) {
            // An empty first page shows the empty layout but keeps the existing hosts and does not
            // advance page, so the next pull-up asks for page 1 again.
            if (loadedHosts.size() == 0) {
                View emptyView = showView(R.layout.voice_empty_layout);
                ImageView imgHint = (ImageView) emptyView.findViewById(R.id.hint_img);
                TextView tvHint = (TextView) emptyView.findViewById(R.id.hint_content);
                imgHint.setImageResource(R.drawable.voice_ic_data_empty);
                tvHint.setText("当前公会暂时没有主播哦!");
                return;
            } else {
                hideEmptyView();
                // Page 1 replaces the whole list and redraws it.
                hosts.clear();
                hosts.addAll(loadedHosts);
                adapter.notifyDataSetChanged();
                // 开启上拉刷新
                if (!PullToRefreshBase.Mode.BOTH.equals(recyclerView.getMode())) {
                    recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        } else {
            // An empty later page shows the last-page toast and keeps only pull-down. page stays
            // where it is.
            if (loadedHosts.size() == 0) {
                // 不再上拉刷新
                ToastUtils.showToast(getString(R.string.voice_last_page));
                recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                return;
            } else {
                // Appends and notifies only the new range. For example, with 20 hosts and 10
                // loaded, items 20 to 29 are reported as inserted.
                int startPosition = hosts.size();
                hosts.addAll(loadedHosts);
                adapter.notifyItemRangeInserted(startPosition, loadedHosts.size());
            }
        }
        // Only reached after a non-empty page, so page counts pages that actually arrived.
        page++;
    }

    private void hideEmptyView() {
        hideView(R.layout.voice_empty_layout);
    }

    private void hideNetErrorView() {
        // The net-error view is hidden on the list view, where handleError sets it, not through
        // the fragment's own hideView.
        recyclerView.hideView(R.layout.voice_net_error_view);
    }

    @Override
    public void handleError(int errCode) {
        recyclerView.onRefreshComplete();
        hideNetErrorView();
        hideEmptyView();
        // 列表数据为空，且网络错误
        if (hosts.size() == 0 && HandleErrorUtils.NET_ERROR == errCode) {
            View errorView = recyclerView.setEmptyView(R.layout.voice_net_error_view);
            View retryView = errorView.findViewById(R.id.retryTv);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry reloads page 1 without cache.
                    loadHosts(true, false);
                }
            });
        }
        HandleErrorUtils.showErrorToast(errCode);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // The string-code path stops the indicator, hides both views and leaves the message to the
        // voice error handler.
        recyclerView.onRefreshComplete();
        hideEmptyView();
        hideNetErrorView();
        HandleErrorUtils.handleVoiceErrorResult(code, msg, getActivity());
    }

    @Override
    public void showLoading() {
        // The loading layout is shown through the base class's showView; hideLoading removes it by
        // the same layout id.
        showView(R.layout.phone_custom_loading);
    }

    @Override
    public void hideLoading() {
        hideView(R.layout.phone_custom_loading);
    }
}
