/*
 * Shows a list of recommended voice actors with pull-down refresh and automatic load-more, driven
 * by VoiceRemmendPresenter. The presenter is attached in onActivityCreated and detached in
 * onDestroy. Pull-down and the net-error retry do not reload here: they call
 * OnScrolledListener.onFragmentRefresh so the host decides. Reaching the last item asks the
 * presenter for the next page. Presenter callbacks finish the pull or footer state and redraw the
 * adapter. updateType applies a filter by asking the presenter for filtered data and showing a
 * filter bar, inflated lazily from a ViewStub, that pushes the list down while any filter is
 * active. setCanRefresh lets the host switch pull-down on or off without touching pull-up.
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
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.VoiceActorActivity;
import cn.v6.voicechat.adapter.VoiceRecommendAdapter;
import cn.v6.voicechat.bean.VoiceFilterShowBean;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.listener.AdapterItemClickListener;
import cn.v6.voicechat.presenter.VoiceRemmendPresenter;
import cn.v6.voicechat.widget.BlankView;
import cn.v6.voicechat.widget.NetErrorView;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

public class VoiceChatRecommendFragment extends BaseFragment implements VoiceRemmendPresenter.VoiceRemmendViewable {
    private RelativeLayout progressBar;
    // 推荐
    SixRoomPullToRefreshRecyclerView recommendList;
    /**
     * Created and attached in onActivityCreated, so updateType and the callbacks need the
     * fragment's view to exist first.
     */
    VoiceRemmendPresenter presenter;
    private VoiceRecommendAdapter adapter;
    /**
     * Called directly from the scroll, pull and retry listeners, so it must be set before the view
     * is created.
     */
    OnScrolledListener scrollListener;
    /**
     * Used only when the clear control on the filter bar is tapped.
     */
    OnFilterListener filterListener;
    private BlankView blankView;
    private NetErrorView netErrorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voice_chat_recommend, container, false);
    }

    /**
     * Toggles only the start (pull-down) direction and keeps the end direction. With canRefresh
     * false, BOTH becomes PULL_FROM_END and PULL_FROM_START becomes DISABLED; with true, the
     * reverse happens. A mode that already matches the request is left alone. Before
     * onActivityCreated the list is null and nothing happens.
     */
    public void setCanRefresh(boolean canRefresh) {
        if (recommendList == null) {
            return;
        }
        PullToRefreshBase.Mode mode = recommendList.getMode();
        if (!canRefresh) {
            if (mode == PullToRefreshBase.Mode.BOTH) {
                recommendList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                recommendList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                recommendList.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (mode == PullToRefreshBase.Mode.DISABLED) {
                recommendList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    public static VoiceChatRecommendFragment newInstance() {
        return new VoiceChatRecommendFragment();
    }

    public void setFragmentRefreshListener(OnScrolledListener listener) {
        scrollListener = listener;
    }

    public void setFilterListener(OnFilterListener listener) {
        filterListener = listener;
    }

    @Override
    public void onPause() {
        // Calls the adapter's boolean overload before super.onPause.
        adapter.notifyDataSetChanged(true);
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = (RelativeLayout) getView().findViewById(R.id.rl_progressBar);
        // Found by its tag "voice_recommend", not by an id.
        recommendList = (SixRoomPullToRefreshRecyclerView) getView().findViewWithTag("voice_recommend");
        // Starts with pull-down only; setCanRefresh may change this later.
        recommendList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        final RecyclerView recyclerView = recommendList.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is attached before the adapter reads presenter.getData() and before the first
        // request. onDestroy detaches it.
        presenter= new VoiceRemmendPresenter();
        presenter.attachView(this);
        // The adapter is built over the presenter's data list; showRecommendView and the other
        // callbacks only ask it to redraw.
        adapter = new VoiceRecommendAdapter(getContext(), presenter.getData());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top of the first visible child. A value of 0 means the list is at the top, as an
                // empty list (a filter nobody matches) is.
                View first = recyclerView.getChildAt(0);
                int scrollY = first == null ? 0 : (int) first.getY();
                scrollListener.onScrolledToTop(scrollY == 0);
            }
        });
        // The divider colour comes from resources. The second argument is passed as 1.
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.list_selector_divider), 1));
        blankView = (BlankView) getView().findViewById(R.id.recommend_blankView);
        blankView.setHintBackground(R.drawable.voice_common_null).setHintContent(getResources().getString(R.string.voice_home_recommend_empty_hint));
        netErrorView = (NetErrorView) getView().findViewById(R.id.recommend_neterror);
        // With auto load-more on, the footer listener below fires when the last item becomes
        // visible.
        recommendList.setAutoLoadMoreEnabled(true);
        recommendList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down does not reload here. The host gets onFragmentRefresh and decides
                // what to do.
                scrollListener.onFragmentRefresh();
            }
        });
        recommendList.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onLastItemVisible() {
                // Asks the presenter for the next page. Its answer arrives through
                // showRecommendView, setViewAtLast or showError.
                presenter.loadMoreData(getActivity());
            }
        });
        recommendList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // All three header labels are set to empty strings on every pull event, so the
                // refresh header never shows text.
                recommendList.getLoadingLayoutProxy().setPullLabel("");
                recommendList.getLoadingLayoutProxy().setReleaseLabel("");
                recommendList.getLoadingLayoutProxy().setRefreshingLabel("");
            }
        });
        adapter.setItemClickListener(new AdapterItemClickListener() {

            @Override
            public void onItemClick(Object item, int position) {
                if (item instanceof VoiceRecommendBean) {
                    VoiceRecommendBean bean = (VoiceRecommendBean) item;
                    VoiceActorActivity.startSelf(getContext(), bean.getSid());
                }
            }
        });
        // The retry goes to the host in the same way as a pull-down.
        netErrorView.setOnNetClickListener(new NetErrorView.OnNetClickListener() {
            @Override
            public void onNetClick() {
                scrollListener.onFragmentRefresh();
            }
        });
        // First page request, made once the presenter is attached and the adapter is bound.
        presenter.refreshData(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view that was attached in onActivityCreated.
        presenter.detachView();
    }

    /**
     * Null until the first updateType call. It also marks whether the stub has been inflated,
     * because a ViewStub can be inflated only once.
     */
    ViewStub filterStub;
    private TextView sexText;
    private TextView skillText;
    private TextView tagText;
    private TextView clearText;

    /**
     * Sends the new gender, skill sid, tag and city to the presenter first, then updates the
     * filter bar. It reads getView, so it must run after the fragment's view is created.
     */
    public void updateType(VoiceFilterShowBean bean) {
        presenter.changTypeWithRefreshData(getActivity(), bean.getGender(), bean.getSid(), bean.getTagId(), bean.getCity());
        if (filterStub == null) {
            filterStub = (ViewStub) getView().findViewById(R.id.viewstub_recommend_filter);
            // After inflation, setVisibility on the stub is passed on to the inflated view, so
            // later code toggles the bar through filterStub.
            View inflatedView = filterStub.inflate();
            sexText = (TextView) inflatedView.findViewById(R.id.tv_recommend_filter_sex);
            skillText = (TextView) inflatedView.findViewById(R.id.tv_recommend_filter_skill);
            tagText = (TextView) inflatedView.findViewById(R.id.tv_recommend_filter_tag);
            clearText = (TextView) inflatedView.findViewById(R.id.tv_recommend_filter_clear);
            clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host is told to clear its filter, the bar is hidden and the list's top
                    // margin is removed. No new request is made here.
                    filterListener.onCleanFilter();
                    filterStub.setVisibility(View.GONE);
                    setFilterMargin(false);
                }
            });
        }
        // The three ids joined together are empty only when all three are empty. City is not part
        // of this check, so a filter that sets only a city hides the bar while still being sent to
        // the presenter.
        if (TextUtils.isEmpty(bean.getGender() + bean.getSid() + bean.getTagId())) {
            filterStub.setVisibility(View.GONE);
            setFilterMargin(false);
        } else {
            filterStub.setVisibility(View.VISIBLE);
            // Each chip is shown only when its id is non-empty, and its label comes from the
            // matching *Text getter.
            if (!TextUtils.isEmpty(bean.getGender())) {
                sexText.setVisibility(View.VISIBLE);
                sexText.setText(bean.getGenderText());
            } else {
                sexText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getSid())) {
                skillText.setVisibility(View.VISIBLE);
                skillText.setText(bean.getSidText());
            } else {
                skillText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getTagId())) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(bean.getTagIdText());
            } else {
                tagText.setVisibility(View.GONE);
            }
            // The margin is applied after the chips are set, so the list sits below a bar with at
            // least one visible chip.
            setFilterMargin(true);
        }
    }

    /**
     * Taken from the list on the first setFilterMargin call and reused afterwards.
     */
    private ViewGroup.MarginLayoutParams layoutParams;

    /**
     * The left margin is 10dp in both cases. The top margin is 33dp while the filter bar is
     * showing, to leave room for it, and 0 otherwise. dip2px turns the dp values into pixels.
     */
    final void setFilterMargin(boolean haveFilter) {
        if (layoutParams == null) {
            layoutParams = (ViewGroup.MarginLayoutParams) recommendList.getLayoutParams();
        }
        if (haveFilter) {
            layoutParams.setMargins(DensityUtil.dip2px(10.0F), DensityUtil.dip2px(33.0F), 0, 0);
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(10.0F), 0, 0, 0);
        }
    }

    @Override
    public void showRecommendView(boolean isRefresh) {
        // Resets the footer's load state before the redraw, so a later last-item event can load
        // again. isRefresh is passed on to the adapter.
        recommendList.onLoadReset();
        adapter.notifyDataSetChanged(isRefresh);
    }

    @Override
    public void showError(String errorCode, String msg) {
        // Both error forms only put the footer into its error state; neither shows a message.
        recommendList.onLoadError();
    }

    @Override
    public void showError(int errorCode) {
        recommendList.onLoadError();
    }

    @Override
    public void setViewAtLast() {
        // Called when the presenter reports no further pages. It ends the footer and shows a
        // last-page toast.
        recommendList.onLoadEnd();
        ToastUtils.showToast("已经到最后一页");
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Also ends any pull-to-refresh animation, because hideLoading is the presenter's common
        // end-of-request call.
        recommendList.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showEmptyView() {
        // Redraws the adapter, shows the blank view and ends the pull animation, in that order.
        adapter.notifyDataSetChanged(true);
        blankView.setVisibility(View.VISIBLE);
        recommendList.onRefreshComplete();
    }

    @Override
    public void hideEmptyView() {
        blankView.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        // Same order as showEmptyView, but shows the net-error view, whose retry goes to the host.
        adapter.notifyDataSetChanged(true);
        netErrorView.setVisibility(View.VISIBLE);
        recommendList.onRefreshComplete();
    }

    @Override
    public void hideNetErrorView() {
        netErrorView.setVisibility(View.GONE);
    }

    public interface OnFilterListener {
        void onCleanFilter();
    }

    /**
     * Also used by the rank fragment. onScrolledToTop reports whether the list's first child is at
     * y = 0.
     */
    public interface OnScrolledListener {
        void onFragmentRefresh();

        void onScrolledToTop(boolean isTop);
    }
}
