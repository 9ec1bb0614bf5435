/*
 * Searches voice actors by keyword and lists the results in a list that pages when pulled up. A
 * search reads the edit box, stores the text in keyword and hands it to VoiceActorSearchPresenter.
 * Pulling up at the end of the list asks the presenter for more results with the same stored
 * keyword. The presenter answers through the viewable callbacks, which replace or extend
 * voiceActors (the list shared with VoiceRankAdapter) and switch the blank, network-error and
 * progress views. The loading flag is set before every request and cleared in each callback, so
 * only one request runs at a time.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceRankAdapter;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.listener.AdapterItemClickListener;
import cn.v6.voicechat.mvp.interfaces.VoiceActorSearchViewable;
import cn.v6.voicechat.presenter.VoiceActorSearchPresenter;
import cn.v6.voicechat.widget.BlankView;
import cn.v6.voicechat.widget.NetErrorView;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VoiceActorSearchActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterItemClickListener, VoiceActorSearchViewable, NetErrorView.OnNetClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    private NetErrorView netErrorView;
    private BlankView blankView;
    TextView cancelView;
    EditText searchEditText;
    ImageView clearView;
    private PullToRefreshRecyclerView recyclerView;
    private View progressBar;
    /**
     * Text of the last accepted search. Load-more reuses it, so edits made in the box after a
     * search do not change which keyword further pages are fetched for.
     */
    String keyword;
    /**
     * True from the moment a search or load-more request is sent until refreshVoiceActor,
     * loadMoreVoiceActor, showHandleErrorInfo or showError runs. While it is set, performSearch
     * shows a toast and pull-up sends nothing.
     */
    boolean loading;
    /**
     * Decides in onClick whether the cancel button runs a search (true) or closes the screen
     * (false).
     */
    boolean searchMode = false;
    boolean isReady = true;
    /**
     * The same list instance the adapter shows. Callbacks change it in place and then notify the
     * adapter, and onItemClick indexes it with the adapter position.
     */
    private List<VoiceRecommendBean> voiceActors = new ArrayList<>();
    private VoiceRankAdapter adapter;
    private VoiceActorSearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_seach);
        netErrorView = (NetErrorView) findViewById(R.id.mNetErrorView);
        blankView = (BlankView) findViewById(R.id.mBlankView);
        blankView.setHintBackground(R.drawable.voice_empty)
                .setHintContent(getResources().getString(R.string.voice_search_empty_hint));
        clearView = (ImageView) findViewById(R.id.search_clear);
        searchEditText = (EditText) findViewById(R.id.search_editText_content);
        cancelView = (TextView) findViewById(R.id.title_serach_cancle);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.search_recyclerView);
        progressBar = findViewById(R.id.rl_progressBar);
        progressBar.setVisibility(View.GONE);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        // Delayed by 500 ms, so it runs after onCreate has returned rather than inside it.
        searchEditText.postDelayed(new KeyboardShowRunnable(this), 500);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        cancelView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        netErrorView.setOnNetClickListener(this);
        // Only pull-up (load more) is offered; onPullDownToRefresh is empty.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnRefreshListener(this);
        RecyclerView innerRecyclerView = recyclerView.getRefreshableView();
        innerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        innerRecyclerView.addItemDecoration(new DividerDecoration(0xffdcdcdc, DensityUtil.dip2px(0.5f), 0, 0));
        adapter = new VoiceRankAdapter(this, voiceActors);
        adapter.setItemClickListener(this);
        innerRecyclerView.setAdapter(adapter);
        presenter = new VoiceActorSearchPresenter(this);
    }
    /*======================SEARCH========================*/

    /**
     * 开始搜索
     */
    final void performSearch() {
        //关闭键盘
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any checks, so it closes even when the search is then
        // refused.
        im.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        //隐藏空视图
        showEmptyView(false);
        if (loading) {
            ToastUtils.showToast(R.string.SearchingNowPleaseWait);
            return;
        }
        // The keyword is captured only after the loading check, so a refused search leaves the
        // previous keyword for load-more.
        keyword = searchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(R.string.TipsNoKeyWord);
        } else {
            loading = true;
            showLoading();
            //搜索模式
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            presenter.actorSearch(keyword);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VoiceActorSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示键盘
     */
    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.notifyDataSetChanged(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Ignored while a request is in flight. Otherwise the presenter is asked for the next page
        // of the stored keyword, not of the current box text.
        if (!loading) {
            loading = true;
            presenter.loadMoreActor(keyword);
        }
    }

    /*======================VIEWABLE========================*/
    @Override
    public void refreshVoiceActor(List<VoiceRecommendBean> beans) {
        // Replaces the whole list with a first page of results. Null or empty input clears the
        // rows and shows the blank view, with pull-up left disabled. Otherwise the rows are
        // swapped in.
        loading = false;
        dismissLoading();
        hideNetErrorView();
        //无数据视图管理
        if (beans == null || beans.size() == 0) {
            showEmptyView(true);
            //清空并通知
            voiceActors.clear();
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView(false);
            voiceActors.clear();
            voiceActors.addAll(beans);
            adapter.notifyDataSetChanged();
            // Must follow showEmptyView(false), which has just set the mode to DISABLED. Without
            // this line a non-empty result could not be paged.
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void loadMoreVoiceActor(List<VoiceRecommendBean> beans) {
        // Appends a further page. A null or empty page means the end: the refresh spinner stops
        // and pull-up is disabled so no further requests go out. The blank view stays hidden
        // because rows are still shown, and the "no more data" toast appears.
        loading = false;
        hideNetErrorView();
        //有数据则更新，无数据则提示列表已至最后一条
        if (beans == null || beans.size() == 0) {
            recyclerView.onRefreshComplete();
            recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            showEmptyView(false);
            showViewAtLast();
        } else {
            recyclerView.onRefreshComplete();
            voiceActors.addAll(beans);
            adapter.notifyDataSetChanged();
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void showHandleErrorInfo(String flag, String content) {
        loading = false;
        dismissLoading();
        hideNetErrorView();
        // A server-reported failure hides the network-error view and hands the flag and message to
        // HandleErrorUtils together with this activity.
        HandleErrorUtils.handleVoiceErrorResult(flag, content, this);
    }

    @Override
    public void showError(int retCode) {
        loading = false;
        dismissLoading();
        // showNetErrorView disables pull-up. Tapping that view calls onNetClick, which searches
        // again.
        showNetErrorView();
        HandleErrorUtils.showErrorToast(retCode);
    }

    @Override
    public void showViewAtLast() {
        ToastUtils.showToast("没有更多数据了");
    }

    /**
     * 无数据视图处理
     */
    @Override
    public void showEmptyView(boolean show) {
        // Disables pull-up whether the blank view is being shown or hidden. Callers that want
        // paging must set the mode again afterwards.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        blankView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetErrorView() {
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (!netErrorView.isShown())
            netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetErrorView() {
        if (netErrorView.isShown())
            netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /*======================CLICK========================*/
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_serach_cancle) {
            if (searchMode) {
                performSearch();
            } else {
                finish();
            }
        } else if (id == R.id.search_clear) {
            // Clearing the text, then refocusing the box and showing the keyboard, lets the user
            // type a new keyword at once.
            searchEditText.setText("");
            searchEditText.requestFocus();
            showKeyboard();
        }
    }

    /*======================CELL========================*/
    @Override
    public void onItemClick(Object object, int position) {
        // The position comes from the adapter built over voiceActors, so it indexes the same list.
        // The sid of that row is passed to VoiceActorActivity.startSelf.
        VoiceActorActivity.startSelf(this, voiceActors.get(position).getSid());
    }

    @Override
    public void onNetClick() {
        // A retry from the network-error view reads the edit box again rather than reusing the
        // stored keyword.
        performSearch();
    }
}
