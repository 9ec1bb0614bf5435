package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupNoticeBean;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.dialog.GroupNoticeTipsDialog;
import cn.v6.im6moudle.dialog.IM6CommonBottomDialog;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.presenter.IMGroupNoticePresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupNoticeIView;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/im6/im_6_group_notice_activity")
public class IM6GroupNoticeActivity extends IMNewMessageDialogBaseActivity implements IM6GroupNoticeIView {
    public PullToRefreshRecyclerView refreshView;
    public IMGroupNoticePresenter presenter;
    public SimpleItemTypeAdapter<GroupNoticeBean.GroupNoticeInfoBean> noticeAdapter;
    public List<GroupNoticeBean.GroupNoticeInfoBean> noticeList = new ArrayList<>();
    public Activity hostActivity;
    public List<String> moreOptions;
    public EventObserver eventObserver;
    public UserInfoDialogBridging userInfoBridging;
    public boolean mIsLoading = false;
    /**
     * Stays -1 until initData runs. setNoticeData replaces the list only when this is 1 and
     * appends otherwise, so it must already be 1 when a first-page response arrives.
     */
    public int mPage = -1;
    /**
     * Row that the last agree or more-menu action targeted. removeItem drops this row when the
     * presenter reports success.
     */
    public int selectedIndex;
    /**
     * Upper bound for pull-up paging. While it keeps its initial -1, every page number fails the
     * check and no further page is requested.
     */
    public int totalPages = -1;

    /**
     * Loads page 1. Also reruns on blacklist and group unread events, so it rebuilds the menu
     * options each time.
     */
    public void initData() {
        moreOptions = Arrays.asList(getResources().getStringArray(R.array.group_notice_more_array));
        mPage = 1;
        if (null != presenter) {
            presenter.getNoticeData();
        }
    }

    public final void initView() {
        refreshView = findViewById(R.id.rv_group_notice);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (noticeAdapter == null) {
            (noticeAdapter = new SimpleItemTypeAdapter<GroupNoticeBean.GroupNoticeInfoBean>(hostActivity, R.layout.item_group_notice, noticeList) {
                @Override
                public void convert(ViewHolder holder, GroupNoticeBean.GroupNoticeInfoBean bean, int position) {
                    V6ImageView head = holder.getView(R.id.siv_user_head);
                    head.setImageURI(bean.getPicuser());

                    TextView name = holder.getView(R.id.tv_user_name);
                    name.setText(bean.getAlias());

                    TextView roomNum = holder.getView(R.id.tv_user_room_num);
                    String text = String.format("（%s）", bean.getRid());
                    roomNum.setText(text);

                    ImageView anchorLevel = holder.getView(R.id.iv_anchor_level);
                    int wealthLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
                    anchorLevel.setImageResource(wealthLevel);

                    V6ImageView wealthLevelIv = holder.getView(R.id.iv_wealth_level);
                    UserLevelWrapBean userLevelWrapBean = new UserLevelWrapBean(bean.getUid(), bean.getCoin6rank(), bean.getCoin6pic(), bean.getNewCoin6rank(), bean.getNewCoin6pic(), false);
                    UserLevelDisplay.Companion.displayWealthRankAutoSize(wealthLevelIv, userLevelWrapBean);

                    // Rows with an empty type keep whatever description text the view already
                    // holds.
                    if (!TextUtils.isEmpty(bean.getType())) {
                        TextView noticeDesc = holder.getView(R.id.tv_group_notice_desc);
                        noticeDesc.setText(buildNoticeDesc(bean.getType(), bean.getGName(), bean.getAlias(), bean.getIsFansGroup().equals("1")));
                    }

                    if (!TextUtils.isEmpty(bean.getNoticeTm())) {
                        holder.setText(R.id.tv_group_notice_time, TimeUtils.getImInterval(CharacterUtils.convertToLong(bean.getNoticeTm())));
                    }

                    holder.getView(R.id.iv_group_notice_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            showMoreDialog(position);
                        }
                    });

                    Button operation = holder.getView(R.id.btn_group_notice_operationtion);
                    operation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            agreeNoticeAt(position);
                        }
                    });
                    operation.setText(getOperationTextRes(bean.getType()));

                    // The fans-group badge shows only on invitations (type "1") from a fans group.
                    holder.getView(R.id.iv_fans_group_flag).setVisibility(bean.getType().equals("1") && bean.getIsFansGroup().equals("1") ? View.VISIBLE : View.GONE);

                    holder.getView(R.id.cl_im_group_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            // Rows without a uid do not open a user card.
                            if (TextUtils.isEmpty(bean.getUid())) {
                                return;
                            }
                            showUserInfoDialog(bean.getUid());
                        }
                    });
                }
            }).setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        }
        // The adapter is created only once, so calling initView again reattaches the same adapter
        // and list.
        recyclerView.setAdapter(noticeAdapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> base) {
                // mIsLoading is set through loadStatus, so a pull during a request sends no second
                // request.
                if (!mIsLoading) {
                    if (presenter != null) {
                        presenter.getNoticeData();
                    }
                    mPage = 1;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> base) {
                if (!mIsLoading) {
                    // The page is advanced before the bound check. With totalPages 3 and mPage 3,
                    // mPage becomes 4, the check fails, and no request is sent.
                    mPage += 1;
                    if (mPage <= totalPages) {
                        if (null != presenter) {
                            presenter.loadMoreNoticeData(hostActivity, mPage);
                        }
                    } else {
                        // No response will arrive to stop the footer spinner, so the refresh is
                        // completed here.
                        refreshView.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * "1" builds the invitation text, and the fans-group wording adds the inviter alias before the
     * group name. "2" builds the application text. Any other type yields an empty string.
     */
    public final String buildNoticeDesc(String type, String gName, String alias, boolean isFansGroup) {
        String desc;
        switch (type) {
            case "1":
                if (isFansGroup) {
                    desc = getString(R.string.fans_group_notice_des_invitation, alias, gName);
                } else {
                    desc = getString(R.string.group_notice_des_invitation, gName);
                }
                break;
            case "2":
                desc = getString(R.string.group_notice_des_apply);
                break;
            default:
                desc = "";
                break;
        }
        return desc;
    }

    @Override
    public void loadStatus(boolean isRefreshing) {
        mIsLoading = isRefreshing;
    }

    /**
     * Returns 0 for any type other than "1" or "2".
     */
    public final int getOperationTextRes(String type) {
        int resId = 0;
        switch (type) {
            case "1":
                resId = R.string.group_notice_operation_invitation;
                break;
            case "2":
                resId = R.string.group_notice_operation_apply;
                break;
        }
        return resId;
    }

    /**
     * Created on first use so the fragment manager is read only after the activity exists.
     */
    public final UserInfoDialogBridging getUserInfoBridging() {
        if (null == userInfoBridging) {
            userInfoBridging = new UserInfoDialogBridging(getSupportFragmentManager(), this);
        }
        return userInfoBridging;
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "群通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (presenter != null) {
                    // The title-bar right action clears every notice. The three empty strings are
                    // passed as given.
                    presenter.clearAllNotice(hostActivity, "", "", "");
                }
            }
        });
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_notice);
        // The presenter, views and title bar all use this activity, so it is set before any of
        // them are built.
        hostActivity = this;
        presenter = new IMGroupNoticePresenter(this);
        initTitleBar();
        initView();
        initData();
        registerEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
        // Detaches the observers so events no longer reach this finished screen.
        unregisterEvents();
    }

    /**
     * @param position 下标
     */
    public final void agreeNoticeAt(int position) {
        // Stored before the bounds check, so selectedIndex can hold an out-of-range value.
        // removeItem checks the bound again for that reason.
        selectedIndex = position;
        if (position >= noticeList.size()) {
            return;
        }
        GroupNoticeBean.GroupNoticeInfoBean infoBean = noticeList.get(selectedIndex);
        if (infoBean == null) {
            return;
        }
        // A notice without a group id is not sent to the server.
        if (TextUtils.isEmpty(infoBean.getGid())) {
            return;
        }
        if (null != presenter) {
            presenter.agreeNotice(hostActivity, infoBean.getGid(), infoBean.getUid(), infoBean.getType());
        }
    }

    public final void registerEvents() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object msgData, String room_id) {
                    if (msgData instanceof BlacklistEvent) {
                        // Blacklisting someone from the more menu can change the notice list, so
                        // the list is reloaded from page 1.
                        initData();
                    }
                    // Only unread changes for the "GROUP" channel with a positive count trigger a
                    // reload. The unread mark for that conversation id is then cleared.
                    if (msgData instanceof UnReadCountEvent && "GROUP".equals(room_id)) {
                        UnReadCountEvent unreadCount = (UnReadCountEvent) msgData;
                        if (unreadCount.getUnReadCount() > 0) {
                            initData();
                            RongYunManager.getInstance().clearPrivateMessagesUnReadStatus("900000008");
                        }
                    }
                }
            };
        }
        // The observer is reused across calls, and both event types share it.
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
    }

    /**
     * 展示更多弹窗
     * type="2" 且 isAdmin="0" 时只保留第一个选项，否则展示全部选项
     *
     * @param position        item下标
     */
    public final void showMoreDialog(int position) {
        selectedIndex = position;
        if (position >= noticeList.size()) {
            return;
        }
        GroupNoticeBean.GroupNoticeInfoBean infoBean = noticeList.get(selectedIndex);
        if (infoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(infoBean.getGid())) {
            return;
        }
        // moreOptions is rebuilt for every tap because the choices depend on the row. subList
        // keeps the array order, so index 0 means refuse in both forms.
        if ("2".equals(infoBean.getType())) {
            if ("0".equals(infoBean.getIsAdmin())) {
                moreOptions = Arrays.asList(getResources().getStringArray(R.array.group_notice_more_array)).subList(0, 1);
            } else {
                moreOptions = Arrays.asList(getResources().getStringArray(R.array.group_notice_more_array));
            }
        } else {
            moreOptions = Arrays.asList(getResources().getStringArray(R.array.group_notice_more_array));
        }

        IM6CommonBottomDialog bottomDialog = new IM6CommonBottomDialog(hostActivity, new IM6CommonBottomDialog.OnIM6CommonBottomItemClickListener() {
            @Override
            public void onItemClick(View view, String text) {
                if (moreOptions == null || moreOptions.isEmpty()) {
                    return;
                }
                if (presenter == null) {
                    return;
                }
                // Options are matched by their displayed text, so the position of each string in
                // the array decides the action.
                int index = moreOptions.indexOf(text);
                switch (index) {
                    case 0:
                        presenter.refuseNotice(hostActivity, infoBean.getGid(), infoBean.getUid(), infoBean.getType());
                        break;
                    case 1:
                        ContactBean.ContactUserBean user = new ContactBean.ContactUserBean();
                        user.setUid(infoBean.getUid());
                        user.setRid(infoBean.getRid());
                        user.setAlias(infoBean.getAlias());
                        user.setPicuser(infoBean.getPicuser());
                        user.setRemark(infoBean.getRemark());
                        new ContactOperatorDialog(user, hostActivity, ContactOperatorDialog.Action.BLACK).show();
                        break;
                }
            }
        });
        bottomDialog.showDialog(moreOptions);
    }

    @Override
    public void removeItem() {
        if (noticeAdapter == null) {
            return;
        }
        // The list may have shrunk or been reloaded since the index was stored.
        if (selectedIndex >= noticeList.size()) {
            return;
        }
        noticeList.remove(selectedIndex);
        noticeAdapter.notifyItemRemoved(selectedIndex);
    }

    public final void unregisterEvents() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
    }

    @Override
    public void setNoticeData(GroupNoticeBean data) {
        // Runs first so the header or footer spinner stops even when the data is null or empty.
        refreshView.onRefreshComplete();
        // Page 1 replaces the current rows, and later pages append to them.
        if (1 == mPage) {
            noticeList.clear();
        }
        if (data != null && data.getList() != null) {
            noticeList.addAll(data.getList());
        }
        if (null != noticeAdapter) {
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showApplyFailDialog() {
        new GroupNoticeTipsDialog(hostActivity, "加入群聊失败", "该群聊已达到成员人数上限").show();
    }

    @Override
    public void showInvitationFailDialog() {
        new GroupNoticeTipsDialog(hostActivity, "此用户不能加入您的群聊", "该群聊已达到成员人数上限").show();
    }

    public void showUserInfoDialog(String userId) {
        getUserInfoBridging().showInImGroup(userId, "", true, "3");

    }
}
