/*
 * Shows the user's friends in a pull-to-refresh list loaded page by page from the server, and
 * sends an invitation for room rid to the friends selected in the adapter. onCreate sets up the
 * title bar, list and adapter, then loadPage(true) requests page 1. Pulling down reloads page 1,
 * and pulling up asks for the next page until pageIndex passes totalCount. handleFriendsResult
 * replaces or appends the adapter data and mirrors it in friendList to choose the empty view. The
 * title bar's "完成" button sends the selected IDs as JSON and closes the screen on success.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.IMInviteFriendsListAdapter;
import cn.v6.im6moudle.bean.IMInviteFriendsListBean;
import cn.v6.im6moudle.request.IMInviteFriendRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im6/invite_friends_activity")
public class IMInviteFriendsListActivity extends IMNewMessageDialogBaseActivity implements PullToRefreshBase.OnRefreshListener2{
	/**
	 * rid      房间rid
	 */
    @Autowired(name = "rid")
    public String rid;


    public RecyclerView recyclerView;
    /**
     * Mirrors the items handed to the adapter; only its size is read, to choose between the empty
     * view and the list.
     */
    public List<IMInviteFriendsListBean.ContactUserBean> friendList = new ArrayList<>();
    //界面相关控件
    public PullToRefreshRecyclerView refreshLayout;
    public TextView             emptyView;
    public MyLoadingProrgessBar loadingBar;


    public IMInviteFriendsListAdapter adapter;
    public IMInviteFriendRequest request;
    /**
     * pageIndex is the 1-based page last requested. totalCount is the page count from the latest
     * response, checked against pageIndex before loading more.
     */
    public int                         pageIndex;
    public int                         totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_invite_friends_list);

        initTitleBar();
        initView();

        initData();
    }

    public final void initTitleBar(){
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "完成", null, "发送给", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Taps in quick succession are dropped, so one tap sends one batch of
                        // invitations.
                        if(FastDoubleClickUtil.isFastDoubleClick()){
                            return;
                        }
                       sendInvitations();
                    }
                });
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
        setTitleForIMChart("发送给", "", "（我的好友）", 14);
    }

    public final void initView(){
        refreshLayout = findViewById(R.id.pb_refreshview);
        emptyView = findViewById(R.id.tv_no_content);
        loadingBar = findViewById(R.id.pb_loading);

        recyclerView = refreshLayout.getRefreshableView();
        adapter = new IMInviteFriendsListAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The activity itself receives the pull-down and pull-up callbacks below.
        refreshLayout.setOnRefreshListener(this);
    }


    public final void initData() {
        LogUtils.e("张三",  "rid:" +  rid );
        pageIndex = 1;
        // request must exist before loadPage, which uses it right away.
        request = new IMInviteFriendRequest();
        loadPage(true);
    }



    /**
     * 加载页面数据
     *
     * @param isFirst 是否加载第一页
     */
    public final void loadPage(boolean isFirst) {
        if (isFirst) {
            pageIndex = 1;
            requestFriends();
        } else {
            // For example, with totalCount 3 and page 3 loaded, a pull-up makes pageIndex 4, which
            // exceeds 3. No request is sent, and the end-of-list toast appears.
            pageIndex++;
            if (pageIndex <= totalCount) {
                requestFriends();
            } else {
                finishRefresh();
                // 没有更多啦
                showLastView();
            }

        }
    }

    /**
     * 结束刷新
     */
    public final void finishRefresh() {
        refreshLayout.onRefreshComplete();
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyView() {
        if (refreshLayout != null)
            refreshLayout.setVisibility(View.VISIBLE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示空布局
     */
    public void showEmptyView() {
        if (refreshLayout != null)
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置已经加载完了
     */
    public void showLastView() {
        // Leaves only pull-down refresh enabled; requestFriends switches back to BOTH on the next
        // request.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ToastUtils.showToast(getResources().getString(R.string.voice_no_more_data));
    }

    /**
     * 显示进度条
     */
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    public final void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }




    /**
     * 向选中的好友发送邀请
     *
     */
    public final void sendInvitations() {
        // 判断当前是否选择了好友
        if (adapter.getSelectIDs() == null || adapter.getSelectIDs().size() == 0) {
            ToastUtils.showToast("请至少选择一个好友");
            return;
        }

        // The selected IDs go out as one JSON string along with rid. Success closes the screen,
        // while failures only hide the progress bar and report the error.
        Gson gson = new Gson();
        if (adapter.getSelectIDs() != null) {
            // 显示进度条
            showLoading();
            // 调用接口
            request.sendMsgToFriends(rid, gson.toJson(adapter.getSelectIDs()), new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String data) {
                    ToastUtils.showToast("已发送邀请链接");
                    hideLoading();
                    finish();
                }

                @Override
                public void error(Throwable e) {
                    ToastUtils.showToast("发送失败");
                    hideLoading();
                }

                @Override
                public void handleErrorInfo(String code, String result) {
                    hideLoading();
                    HandleErrorUtils.handleErrorResult(code, result, IMInviteFriendsListActivity.this);
                }
            }));
        }

    }

    //请求好友列表
    public final void requestFriends() {
        // 允许上拉加载与下拉刷新
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

        // Loading in both directions is re-enabled just before each request, undoing the
        // PULL_FROM_START set by showLastView or showEmptyView.
        request.getSendFriendsList(pageIndex, new ObserverCancelableImpl<IMInviteFriendsListBean>(new RetrofitCallBack<IMInviteFriendsListBean>() {
            @Override
            public void onSucceed(IMInviteFriendsListBean data) {
                handleFriendsResult(data);
            }

            @Override
            public void error(Throwable e) {
                hideLoading();
                finishRefresh();
                // Rolls back the increment made by loadPage(false), so the next pull-up asks for
                // the same page again; page 1 is never decremented.
                if (pageIndex > 1) pageIndex--;
                ToastUtils.showToast("获取好友失败");
            }

            @Override
            public void handleErrorInfo(String code, String result) {
                hideLoading();
                finishRefresh();
                if (pageIndex > 1) pageIndex--;
                HandleErrorUtils.handleErrorResult(code, result, IMInviteFriendsListActivity.this);
            }
        }));

    }

    public final void handleFriendsResult(IMInviteFriendsListBean data) {
        hideLoading();
        finishRefresh();

        // A null response only ends the progress bar and the refresh; the list, totalCount and
        // pageIndex stay unchanged.
        if (data == null) {
            return;
        }


        // 获取总页数
        totalCount = data.getTotal();

        // Page 1 replaces the adapter data and friendList. Later pages append, and an empty later
        // page shows the end-of-list toast.
        if (pageIndex == 1) {
            friendList.clear();
            adapter.setData(data.getList());
            friendList.addAll(data.getList());
        } else {
            adapter.addData(data.getList());
            friendList.addAll(data.getList());
            if (data.getList().size() == 0) {
                showLastView();
            }
        }

        // The empty view is chosen from the accumulated list, so an empty later page does not hide
        // friends already shown.
        if (friendList.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadPage(false);
    }
}
