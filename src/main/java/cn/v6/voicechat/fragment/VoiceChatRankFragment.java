/*
 * Shows a ranking list of voice actors for one period, "day", "week" or "month", picked with a
 * radio group. Data comes from VoiceHotPresenter, which is built with this fragment as its view
 * and answers through the VoiceHotViewable callbacks below. onActivityCreated wires the views and
 * listeners, then asks for the "day" list. Each change of the radio selection stores the new
 * period and asks again. Scroll position and net-error retries are not handled here: they are
 * passed to the listener given to setFragmentRefreshListener, which is called directly and so must
 * be set before the list can scroll or the retry view be tapped.
 */
package cn.v6.voicechat.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.VoiceActorActivity;
import cn.v6.voicechat.adapter.VoiceRankAdapter;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.listener.AdapterItemClickListener;
import cn.v6.voicechat.presenter.VoiceHotPresenter;
import cn.v6.voicechat.widget.BlankView;
import cn.v6.voicechat.widget.NetErrorView;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

public class VoiceChatRankFragment extends BaseFragment implements VoiceHotPresenter.VoiceHotViewable {
    private RelativeLayout progressBar;
    /**
     * Period key sent to the presenter. It starts as "day" to match the first request in
     * onActivityCreated, and the radio listener rewrites it.
     */
    String period = "day";
    private RadioGroup periodGroup;
    private BlankView blankView;
    private NetErrorView netErrorView;
    private VoiceRankAdapter hotAdapter;
    private RecyclerView hotRecyclerView;
    /**
     * Built at field initialisation, so the presenter exists before onActivityCreated reads
     * getInitData from it.
     */
    VoiceHotPresenter hotPresenter = new VoiceHotPresenter(this);
    /**
     * Gets the scroll-to-top state and retry requests. It reuses the listener type declared by the
     * recommend fragment, so one host can serve both lists.
     */
    VoiceChatRecommendFragment.OnScrolledListener refreshListener;
    /**
     * Radio buttons keyed by their own view id. They are filled in onActivityCreated.
     */
    SparseArray<RadioButton> radioButtons = new SparseArray<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; the container
        // only supplies layout params.
        return inflater.inflate(R.layout.fragment_voice_chat_rank, container, false);
    }

    public static VoiceChatRankFragment newInstance() {
        return new VoiceChatRankFragment();
    }

    public void setFragmentRefreshListener(VoiceChatRecommendFragment.OnScrolledListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView returned the inflated layout.
        hotRecyclerView = (RecyclerView) getView().findViewById(R.id.rlv_voice_rank);
        hotRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        hotRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the list the presenter returns here. Later callbacks pass no
        // data and only ask the adapter to redraw from that list.
        hotAdapter = new VoiceRankAdapter(getActivity(), hotPresenter.getInitData());
        hotRecyclerView.setAdapter(hotAdapter);
        hotRecyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.list_selector_divider), 1));
        periodGroup = (RadioGroup) getView().findViewById(R.id.rg_voice_rank);
        radioButtons.put(R.id.rb_today, (RadioButton) getView().findViewById(R.id.rb_today));
        radioButtons.put(R.id.rb_week, (RadioButton) getView().findViewById(R.id.rb_week));
        radioButtons.put(R.id.rb_month, (RadioButton) getView().findViewById(R.id.rb_month));

        progressBar = (RelativeLayout) getView().findViewById(R.id.progressbar_voice_rank);
        blankView = (BlankView) getView().findViewById(R.id.hot_blankView);
        blankView.setHintBackground(R.drawable.voice_common_null).setHintContent(getResources().getString(R.string.voice_home_recommend_empty_hint));
        netErrorView = (NetErrorView) getView().findViewById(R.id.hot_neterror);
        periodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id that is neither today nor week falls through to "month". Re-tapping the
                // button that is already checked fires no change, so it sends no request.
                if (R.id.rb_today == checkedId) {
                    period = "day";
                } else if (R.id.rb_week == checkedId) {
                    period = "week";
                } else {
                    period = "month";
                }
                hotPresenter.getOnlineData(period);
            }
        });


        hotAdapter.setItemClickListener(new AdapterItemClickListener() {

            @Override
            public void onItemClick(Object item, int position) {
                // The instanceof check skips items of other types. A match opens the actor page
                // for that bean's sid.
                if (item instanceof VoiceRecommendBean) {
                    VoiceRecommendBean bean = (VoiceRecommendBean) item;
                    VoiceActorActivity.startSelf(getContext(), bean.getSid());
                }
            }
        });

        netErrorView.setOnNetClickListener(new NetErrorView.OnNetClickListener() {
            @Override
            public void onNetClick() {
                // A retry goes to the host through refreshListener, not straight to the presenter.
                refreshListener.onFragmentRefresh();
            }
        });

        hotRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The y of the first attached child is 0 only at the top, and a list with no
                // children also counts as at the top. For example, after a 40 px scroll the first
                // child sits at y = -40, so false is reported.
                View firstChild = recyclerView.getChildAt(0);
                int scrollY = firstChild == null ? 0 : (int) firstChild.getY();
                refreshListener.onScrolledToTop(scrollY == 0);
            }
        });

        // First request, made with the default "day" period.
        hotPresenter.getOnlineData(period);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Calls the adapter's boolean overload of notifyDataSetChanged when the fragment pauses.
        hotAdapter.notifyDataSetChanged(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String errorCode, String msg) {
        // String error codes go to the voice error handler along with the activity; integer codes
        // below only show a toast.
        HandleErrorUtils.handleVoiceErrorResult(errorCode, msg, getActivity());
    }

    @Override
    public void showError(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void showEmptyView() {
        // The presenter controls the empty view directly. showLoading also hides it, so each new
        // request starts without it.
        blankView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        blankView.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetErrorView() {
        netErrorView.setVisibility(View.GONE);
    }


    @Override
    public void showHotView() {
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Starting a load also hides the empty and error views, so only the presenter's next
        // callback decides which one shows afterwards.
        progressBar.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Hides only the progress bar. The empty and error views are left to their own callbacks.
        progressBar.setVisibility(View.GONE);
    }
}
