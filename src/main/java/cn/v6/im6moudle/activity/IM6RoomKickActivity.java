/*
 * Shows a paged list of users kicked from a room, with pull-to-refresh in both directions, and
 * lets each one be un-kicked. page holds the last requested 1-based page. getData fetches one page
 * through ContactListRequest, and setDatas clears the list for page 1 and appends for later pages.
 * totalCount, taken from the response total, limits how far pull-up paging goes, and isLoading
 * blocks overlapping pulls. An item's button opens ContactOperatorDialog with CANCEL_KICK.
 * cancelKickUser sends the removal under a progress dialog and reloads from page 1 when it
 * succeeds.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IM6RoomKickActivity extends IMNewMessageDialogBaseActivity {
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> adapter;
    /**
     * The same list instance is handed to the adapter; setDatas changes it in place so the adapter
     * sees the new rows after notifyDataSetChanged.
     */
    private List<ContactBean.ContactUserBean> kickUserList = new ArrayList<>();
    private TextView emptyTextView;
    /**
     * Stays -1 until onRefreshFirst sets it to 1; loadNextPage raises it and the error handlers
     * lower it again.
     */
    public int page = -1;
    /**
     * Stays -1 until a total arrives, and is compared directly with the page number, so while it
     * is -1 loadNextPage never sends a request; with total "3", pull-up fetches pages 2 and 3,
     * then stops at 4.
     */
    private int totalCount = -1;
    public boolean isLoading = false;
    private PullToRefreshRecyclerView refreshView;
    public BaseFragmentActivity mActivity;
    protected ImprovedProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_room_kick);
        mActivity = this;
        onRefreshFirst();
        initTitleBar();
        initView();
    }

    /**
     * 设置显示.
     */
    private void setEmptyVisible(boolean isShow) {
        if (emptyTextView != null) {
            emptyTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(
                R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.text_room_kick_user), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        finish();
                    }
                }, null);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
    }

    private void getData(String page) {
        setEmptyVisible(false);
        ContactListRequest contactListRequest = new ContactListRequest();
        isLoading = true;
        contactListRequest.getRoomKickUserList(page, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<ContactBean>() {

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                isLoading = false;
                // Undoes the increment from loadNextPage when a later page fails, so the next
                // pull-up retries that page; e.g. a failed page 3 sets page back to 2, and page 1
                // is never lowered.
                if (!"1".equals(page) && IM6RoomKickActivity.this.page > 1) {
                    IM6RoomKickActivity.this.page--;
                }
                refreshView.onRefreshComplete();
            }

            @Override
            public void onSucceed(ContactBean contactBean) {
                List<ContactBean.ContactUserBean> list = contactBean.getList();
                if (!TextUtils.isEmpty(contactBean.getTotal())) {
                    try {
                        // An unparsable total is logged and the previous totalCount is kept.
                        totalCount = Integer.valueOf(contactBean.getTotal());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // isLoading is cleared only after setDatas has merged the page.
                setDatas(list);
                isLoading = false;
            }

            @Override
            public void error(Throwable e) {
                isLoading = false;
                if (!"1".equals(page) && IM6RoomKickActivity.this.page > 1) {
                    IM6RoomKickActivity.this.page--;
                }
                refreshView.onRefreshComplete();
            }
        }));
    }

    private void loadNextPage() {
        refreshView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
        // Increments before the check, and page stays raised when nothing is fetched; with
        // totalCount 2 and page 2, page becomes 3, no request is sent, and only the pull indicator
        // is cleared.
        page++;
        if (page <= totalCount) {
            getData(String.valueOf(page));
        } else {
            refreshView.onRefreshComplete();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initLoadingDialog() {
        if (loadingDialog == null) {
            // Created lazily once and reused by later showLoadingDialog calls.
            loadingDialog = new ImprovedProgressDialog(mActivity, "");
        }
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView mRecyclerView = refreshView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyTextView = (TextView) findViewById(R.id.text_empty);
        if (kickUserList != null) {
            // The list is normally still empty here, so the placeholder shows until setDatas runs.
            emptyTextView.setVisibility(kickUserList.size() > 0 ? View.GONE : View.VISIBLE);
        }
        adapter = new SimpleItemTypeAdapter<ContactBean.ContactUserBean>(this, R.layout.item_im_room_kick, kickUserList) {
            @Override
            public void convert(ViewHolder holder, final ContactBean.ContactUserBean user, int position) {
                if (user == null)
                    return;
                V6ImageView icon = (V6ImageView) holder.getView(R.id.sdv_avatar);
                if (!TextUtils.isEmpty(user.getPicuser())) {
                    icon.setImageURI(Uri.parse(user.getPicuser()));
                }
                String alias = user.getAlias();
                String remark = user.getRemark();
                // With a remark, alias and remark are each cut to 5 characters plus "..." and
                // joined as "alias (remark)"; e.g. alias "abcdefgh" and remark "xy" give "abcde...
                // (xy)". Without a remark the alias is cut at 10.
                if (!TextUtils.isEmpty(remark)) {
                    if (alias.length() > 5) {
                        alias = alias.substring(0, 5) + "...";
                    }
                    if (remark.length() > 5) {
                        remark = remark.substring(0, 5) + "...";
                    }
                    alias = alias + " (" + remark + ")";
                    holder.setText(R.id.tv_alias, alias);
                } else {
                    if (alias.length() > 10) {
                        alias = alias.substring(0, 10) + "...";
                    }
                    holder.setText(R.id.tv_alias, alias);
                }
                holder.setText(R.id.tv_rid, user.getRid());

                // The wealth rank string is parsed as an int to choose the star-level image.
                int wrank = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(user.getWealthrank()));
                ((ImageView) holder.getView(R.id.iv_wealth_rank)).setImageResource(wrank);

                // The second badge is built from the coin6 rank and picture fields and drawn by
                // UserLevelDisplay.
                UserLevelWrapBean leveBean = new UserLevelWrapBean(user.getUid(),
                        user.getCoin6rank(),
                        user.getCoin6pic(),
                        user.getNewCoin6rank(),
                        user.getNewCoin6pic(),
                        false);
                UserLevelDisplay.Companion.displayWealthRankAutoSize((V6ImageView) holder.getView(R.id.iv_coin6_rank), leveBean);

                TextView tv_del = holder.getView(R.id.tv_del);
                tv_del.setText(R.string.text_out);
                tv_del.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        new ContactOperatorDialog(user, IM6RoomKickActivity.this, ContactOperatorDialog.Action.CANCEL_KICK).show();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Both pulls are ignored while a request is in flight, so pages are not requested
                // twice.
                if (!isLoading)
                    onRefreshFirst();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isLoading)
                    loadNextPage();
            }
        });
    }

    public void onRefreshFirst() {
        page = 1;
        getData("1");
    }

    public void setDatas(List<ContactBean.ContactUserBean> list) {
        // Stops the pull indicator first; clearing only for page 1 makes a reload replace the rows
        // and later pages append to them.
        refreshView.onRefreshComplete();
        if (this.kickUserList == null) {
            this.kickUserList = new ArrayList<ContactBean.ContactUserBean>();
        }
        if (page == 1) {
            this.kickUserList.clear();
        }
        if (list != null && list.size() > 0) {
            this.kickUserList.addAll(list);
        }
        setEmptyVisible(kickUserList.isEmpty());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoadingDialog(int resId) {
        initLoadingDialog();
        // Shows the dialog only if it is not already visible, then sets its message from the
        // resource id.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(resId));
        }
    }

    public void cancelKickUser(String uid) {
        ContactListRequest contactListRequest = new ContactListRequest();
        showLoadingDialog(R.string.dialog_loading_text);
        // The uid is passed after the callback; errors only dismiss the progress dialog and leave
        // the list as it was.
        contactListRequest.delRoomKickUser(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSucceed(String s) {
                // A successful removal reloads from page 1 so the un-kicked user leaves the list.
                onRefreshFirst();
                hideLoadingDialog();
            }

            @Override
            public void error(Throwable e) {
                hideLoadingDialog();
            }
        }), uid);
    }

}
