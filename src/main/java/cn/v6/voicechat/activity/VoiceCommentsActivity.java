/*
 * Shows all comments for one user in a list paged by pull-down refresh and pull-up load-more. The
 * user id comes from the USER_ID extra set by startSelf. With an empty id, onCreate sets up
 * nothing and no request is made. loadComments keeps the page counter and asks
 * VoiceCommentsPresenter for that page. The presenter answers through getVoiceComments with a
 * list, a ResponseBean or an Integer code. A list rebuilds the rows for page 1 or appends them for
 * later pages; the other two show the empty state and step the page back.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoiceCommentsAdapter;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceCommentsBean;
import cn.v6.voicechat.mvp.interfaces.VoiceCommentsViewable;
import cn.v6.voicechat.presenter.VoiceCommentsPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VoiceCommentsActivity extends BaseFragmentActivity implements VoiceCommentsViewable, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private String userId;
    private List<VoiceCommentsBean> comments = new ArrayList<>();
    private VoiceCommentsAdapter adapter;
    private VoiceCommentsPresenter voiceCommentsPresenter;
    /**
     * Page last requested, counted from 1. It is set to 1 on refresh, raised by one on load-more,
     * and lowered by one (never below 1) after a failed request.
     */
    private int page;

    public static void startSelf(Context context, String uid) {
        Intent intent = new Intent(context, VoiceCommentsActivity.class);
        intent.putExtra("USER_ID", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_comments);
        userId = getIntent().getStringExtra("USER_ID");
        // The views and presenter are only created when an id is present. With no id the pull
        // callbacks are never registered.
        if (!TextUtils.isEmpty(userId)) {
            VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.titleBar);
            VoiceTitleBar.init(titleBar, "全部评价");
            VoiceTitleBar.setLeftReturn(titleBar, this);
            pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshRecyclerView.setOnRefreshListener(this);
            RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new VoiceCommentsAdapter(this, comments);
            recyclerView.setAdapter(adapter);
            voiceCommentsPresenter = new VoiceCommentsPresenter();
            voiceCommentsPresenter.setVoiceCommentsViewable(this);
            loadComments(true);
        }
    }

    @Override
    public void getVoiceComments(Object data) {
        // Stops the pull spinner first, whatever kind of answer arrived.
        pullToRefreshRecyclerView.onRefreshComplete();
        if (data instanceof List) {
            // Start position for the insert notice. For example, with 20 rows and 10 new ones the
            // notice covers positions 20 to 29. Page 1 resets it to 0 after clearing.
            int sizeBeforeInsert = comments.size();
            // Unchecked cast: the list's elements are taken to be VoiceCommentsBean.
            List<VoiceCommentsBean> commentsBeans = (List<VoiceCommentsBean>) data;
            // First page. Earlier rows are dropped. An empty result shows the empty state,
            // otherwise the empty view is hidden before the new rows are added.
            if (page == 1) {
                comments.clear();
                adapter.notifyDataSetChanged();
                sizeBeforeInsert = 0;
                if (commentsBeans.size() == 0) {
                    showEmptyState();
                } else {
                    pullToRefreshRecyclerView.hideView(R.layout.voice_empty_layout);
                }
            } else {
                if (commentsBeans.size() == 0) {
                    ToastUtils.showToast(getString(R.string.voice_last_page));
                    // An empty later page means the end. Only pull-down stays enabled, so no
                    // further page is requested until a refresh sets the mode back to BOTH.
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            if (commentsBeans.size() != 0) {
                comments.addAll(commentsBeans);
                adapter.notifyItemRangeInserted(sizeBeforeInsert, commentsBeans.size());
            }
        } else if (data instanceof ResponseBean) {
            showEmptyState();
            // Rolls back the failed page so the next pull-up asks for it again. A failed page 3
            // leaves page at 2, and a failed page 1 stays at 1.
            page = Math.max(1, page - 1);
            ResponseBean responseBean = (ResponseBean) data;
            HandleErrorUtils.handleVoiceErrorResult(responseBean.getFlag(), responseBean.getContent(), this);
        } else if (data instanceof Integer) {
            int retCode = (Integer) data;
            HandleErrorUtils.showErrorToast(retCode);
            page = Math.max(1, page - 1);
            showEmptyState();
        }
    }

    private void showEmptyState() {
        // The empty layout is installed through the pull-to-refresh view, and its hint text is set
        // again on each call.
        View emptyView = pullToRefreshRecyclerView.setEmptyView(R.layout.voice_empty_layout);
        TextView emptyHint = (TextView) emptyView.findViewById(R.id.hint_content);
        emptyHint.setText("暂时没有评论");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadComments(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadComments(false);
    }

    private void loadComments(boolean refresh) {
        if (refresh) {
            page = 1;
            // Refresh restores BOTH, undoing the PULL_FROM_START set when the last page was
            // reached.
            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            page += 1;
        }

        voiceCommentsPresenter.getVoiceComments(userId, page);
    }
}
