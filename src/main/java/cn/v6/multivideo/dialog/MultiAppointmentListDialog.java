/*
 * Shows a bottom dialog that lists appointment invitations and fetches them page by page from the
 * server through MultiAppointmentListRequest. Showing the dialog or pulling to refresh resets the
 * page to 1, and that response replaces the adapter data. Scrolling triggers onLoadMore, which
 * requests the next page while page is below pageTotal, and that response is appended. Every
 * response path calls stopRefreshing, which clears both the swipe spinner and the scroll
 * listener's loading flag. Tapping agree on an item forwards its uid to the outer listener and
 * then dismisses the dialog.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAppointmentListBean;
import cn.v6.multivideo.request.MultiAppointmentListRequest;
import cn.v6.multivideo.ui.adapter.MultiAppointmentListAdapter;
import cn.v6.multivideo.view.MultiSwipeRefreshLayout;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * @Description: 邀约列表弹窗，支持下拉刷新和分页加载
 */
public class MultiAppointmentListDialog extends AutoDismissDialog implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public MultiAppointmentListAdapter adapter;
    public MultiAppointmentListRequest request;
    /**
     * One-based number of the last page requested. onSucceed reads the requested page argument,
     * not this field, to decide whether to replace the list or append to it.
     */
    public int page;
    /**
     * Total page count from the latest successful response; it is 0 when the server value cannot
     * be parsed, which stops any further paging.
     */
    public int pageTotal;
    public MultiSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerOnScrollListener scrollListener;
    public ClickAgreeListener mListener;

    public MultiAppointmentListDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_multi_appointment);
        setCanceledOnTouchOutside(true);
        request = new MultiAppointmentListRequest();
        adapter = new MultiAppointmentListAdapter(context);
        adapter.setClickListener(new MultiAppointmentListAdapter.ClickAgreeListener() {
            @Override
            public void onClickAgree(String uid) {
                if (mListener != null) {
                    mListener.onClickAgree(uid);
                }
                dismiss();
            }
        });
        swipeRefreshLayout = findViewById(R.id.multi_swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // The listener is built only if none was assigned, so a listener set on this public field
        // before onCreate is kept.
        if (scrollListener == null) {
            scrollListener = new RecyclerOnScrollListener(mLinearLayoutManager) {
                @Override
                public void onLoadMore() {
                    // Skips the call while a page request is still pending, so fast scrolling
                    // cannot start two loads of the same next page.
                    if (scrollListener.isLoading()) {
                        return;
                    }
                    // For example, with pageTotal 3 and page 3 nothing is requested; with
                    // pageTotal 0 from a failed parse, paging never starts.
                    if (page >= pageTotal) {
                        return;
                    }
                    // Sets the loading flag, which stopRefreshing clears through loadingComplete
                    // once any response or error arrives.
                    scrollListener.loadingStart();
                    // The pre-increment moves the field to the page in flight before the request.
                    requestPage(++page);
                }
            };
        }

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public void setClickListener(ClickAgreeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Resetting the field to 1 makes later onLoadMore calls continue from page 2.
        requestPage(this.page = 1);
    }

    @Override
    public void show() {
        super.show();
        // 弹窗出现在底部
        getWindow().setGravity(Gravity.BOTTOM);
        // 将属性设置给窗体
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(); //宽度按屏幕大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度按子布局大小
        getWindow().setAttributes(lp);
        // This runs after super.show(), because the first show runs onCreate, and request and the
        // views must exist before requestPage uses them.
        requestPage(this.page = 1);
    }

    /**
     * The page argument is final and captured by the callback, so onSucceed branches on the page
     * that was actually requested even if the field changes before the response arrives.
     */
    public final void requestPage(final int page) {
        request.getListData(String.valueOf(page), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiAppointmentListBean>() {
            @Override
            public void onSucceed(MultiAppointmentListBean data) {
                stopRefreshing();
                // pageTotal is refreshed from every successful response, including appended pages.
                pageTotal = parseInteger(data.getPage_total());
                if (page == 1) {
                    if (data.getList() != null && data.getList().size() > 0) {
                        adapter.setData(data.getList());
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or null first page hides the whole list container.
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty later page leaves the list unchanged.
                    if (data.getList() != null && data.getList().size() > 0) {
                        adapter.addData(data.getList());
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                // Errors only clear the indicators; the list is left as it was.
                stopRefreshing();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                stopRefreshing();
            }
        }));
    }

    public final int parseInteger(String page_total) {
        try {
            // A null or non-numeric value makes Integer.valueOf throw, and the catch returns 0:
            // "5" gives 5, "abc" gives 0.
            return Integer.valueOf(page_total);
        } catch (Exception e) {
            return 0;
        }
    }

    public final void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (scrollListener != null) {
            scrollListener.loadingComplete();
        }
    }

    public interface ClickAgreeListener {
        void onClickAgree(String uid);
    }
}
