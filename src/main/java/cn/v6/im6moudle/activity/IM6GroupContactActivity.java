/*
 * Contact picker screen whose behaviour depends on an integer contact type read from the launching
 * intent. Type 1 creates a group and type 2 invites to an existing group through the presenter.
 * Type 3 opens a group share dialog, type 4 shares content to a friend, followed user or group,
 * and type 5 returns the picked uids as the activity result. Friend and followed lists, plus
 * groups in type 4, are copied from UserRelationshipManager in initData, shown in tabbed
 * RecyclerViews, and reloaded when relationship events arrive. Selection lives in the
 * OperationUidManager singleton, which toggleSelect mirrors into selectedTuids, while group info
 * and member uids arrive later through the view callbacks.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.bean.ShareType;
import cn.v6.im6moudle.bean.ShareTypeLiveRoom;
import cn.v6.im6moudle.bean.ShareTypeMiniVideo;
import cn.v6.im6moudle.delegate.ContactGroupDelegate;
import cn.v6.im6moudle.dialog.GroupShareDialog;
import cn.v6.im6moudle.dialog.ShareToImDialog;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.presenter.IM6GroupContactPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupContactIView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择联系人
 */
@Route(path = "/im6/im_6_group_contact_activity")
public class IM6GroupContactActivity extends IMNewMessageDialogBaseActivity implements IM6GroupContactIView {
    /**
     * Result code passed to setResult in onConfirmClick when fan-group mode returns its selection
     * to the caller.
     */
    public static final int SELECTED_TUID_RESULT_CODE = 10;

    private TextView friendTab;
    private RecyclerView friendRecycler;
    private TextView focusTab;
    private RecyclerView focusRecycler;
    private TextView groupTab;
    private RecyclerView groupRecycler;
    private Button confirmButton;

    // 选择联系人类型
    private int contactType;
    // 分享类型
    private ShareType shareType;
    // 群id
    private String groupId;
    // 好友
    public List<ContactBean.ContactUserBean> mMyFriendList = new CopyOnWriteArrayList<>();
    // 关注
    public List<ContactBean.ContactUserBean> mMyFocusList = new CopyOnWriteArrayList<>();
    // 我的群聊
    public List<GroupInfoBean> contactBeans = new CopyOnWriteArrayList<>();
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> friendAdapter; //朋友适配器
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> focusAdapter; //关注适配器
    private MultiItemTypeAdapter<GroupInfoBean> groupAdapter; //群聊适配器
    /**
     * A new presenter is built on each initData call; it answers through setGroupInfoData and
     * setGroupMemberData.
     */
    private IM6GroupContactPresenter presenter;

    /**
     * Created once and reused, so the three attach calls and the three detach calls in onDestroy
     * refer to the same instance.
     */
    private EventObserver eventObserver;

    // 已选中指示器
    private Drawable selectedIndicator;
    /**
     * Both indicators are built lazily, with fixed bounds, by their getters.
     */
    private Drawable unselectedIndicator;
    // 已选中用户id
    private String selectedTuids = "";
    // 标题栏右侧按钮文案
    private String confirmText = "";
    // 群信息
    private GroupInfoBean groupInfo;
    // 已在群内的成员uid
    private List<String> memberUids = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_contact);
        // The intent key is spelled vTpye and read as is; only the exact value "video" switches to
        // mini-video sharing, and anything else, including null, takes the contact-type path.
        final String vTpye = getIntent().getStringExtra("vTpye");
        if (TextUtils.isEmpty(vTpye) || !"video".equals(vTpye)) {
            // A missing contact type falls back to 1, the create-group flow.
            contactType = getIntent().getIntExtra("key_group_select_contact_type", 1);
            groupId = getIntent().getStringExtra("key_group_gid");
            shareType = (ShareType) getIntent().getSerializableExtra("key_share_selector");
            // In fan-group mode (type 5) the caller's preselected uid string is kept so initData
            // can hand it to OperationUidManager.
            if (isFanGroupMode()) selectedTuids = getIntent().getStringExtra("uid");
        } else {
            /** 短视频分享*/
            final String vid = getIntent().getStringExtra("vid");
            final String vName = getIntent().getStringExtra("vName");
            final String vPicture = getIntent().getStringExtra("vPicture");
            // Mini-video sharing reuses type 4, so it gets the group tab and the share dialogs,
            // with a ShareTypeMiniVideo built from the three extras.
            contactType = 4;
            shareType = new ShareTypeMiniVideo(vid, vName, vPicture);
        }
        // Order matters: initData fills the lists and the selection before initView builds
        // adapters and tab state from them, and initTitleBar reads contactType for the fan-group
        // confirm label.
        initData();
        initTitleBar();
        initView();
        registerEvents();
    }

    private void initData() {
        // The lists are cleared first because this method also reruns from the event observer;
        // without clearing, each event would duplicate every contact.
        mMyFriendList.clear();
        mMyFocusList.clear();
        contactBeans.clear();
        presenter = new IM6GroupContactPresenter(this);
        Map<String, ContactBean.ContactUserBean> contactBeanMap = UserRelationshipManager.getInstance().getContactFriendsBeanMap();
        if (contactBeanMap != null && !contactBeanMap.isEmpty()) {
            List<ContactBean.ContactUserBean> friendslist = new ArrayList<>();
            // Map values go in through a single addAll, so the CopyOnWriteArrayList copies its
            // backing array once rather than once per element.
            friendslist.addAll(contactBeanMap.values());
            mMyFriendList.addAll(friendslist);
        }
        Map<String, ContactBean.ContactUserBean> focusMap = UserRelationshipManager.getInstance().getContactFocusBeanMap();
        if (focusMap != null && !focusMap.isEmpty()) {
            List<ContactBean.ContactUserBean> focuslist = new ArrayList<>();
            focuslist.addAll(focusMap.values());
            mMyFocusList.addAll(focuslist);
        }
        // Groups are loaded only for type 4, the only type with a group tab.
        if (4 == contactType) {
            final Map<String, GroupInfoBean> contactGroupMap =
                    UserRelationshipManager.getInstance().getContactGroupBeanMap();
            contactBeans.clear();
            if (contactGroupMap != null) contactBeans.addAll(contactGroupMap.values());
        }
        // Runs before the preselection below, so the uids given to setSelectUid are applied after
        // it. On reruns from events, selectedTuids holds the latest toggled selection, so it is
        // handed back here as well.
        OperationUidManager.getInstance().init();
        /*
         * 粉丝群选人模式, 预先设置已选中的用户id
         * */
        if (isFanGroupMode() || !TextUtils.isEmpty(selectedTuids)) OperationUidManager.getInstance().setSelectUid(selectedTuids);
        // Type 1 builds a new group and has no groupId; every other type fetches group info, used
        // by the group share dialog, and members, used to lock existing members in type 2.
        if (1 != contactType && presenter != null) {
            presenter.getGroupInfoData(this, groupId, false);
            presenter.getGroupInfoMemberData(groupId);
        }
    }

    private void initView() {
        // Three tabs in type 4 get narrower 20dp side margins; the two-tab layout uses 50dp.
        if (4 != contactType) {
            LinearLayout layoutTab = findViewById(R.id.layout_tab);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutTab.getLayoutParams();
            lp.setMargins(DensityUtil.dip2px(50), 0, DensityUtil.dip2px(50), 0);
            layoutTab.setLayoutParams(lp);
        } else {
            LinearLayout layoutTab = findViewById(R.id.layout_tab);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutTab.getLayoutParams();
            lp.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), 0);
            layoutTab.setLayoutParams(lp);
        }
        friendTab = findViewById(R.id.tv_my_friend);
        friendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                updateTabState(0);
            }
        });
        friendRecycler = findViewById(R.id.rv_my_friend);
        final LinearLayoutManager friendLayoutManager = new LinearLayoutManager(mActivity);
        friendRecycler.setLayoutManager(friendLayoutManager);
        focusTab = findViewById(R.id.tv_my_focus);
        focusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                updateTabState(1);
            }
        });
        focusRecycler = findViewById(R.id.rv_my_focus);
        final LinearLayoutManager focusLayoutManager = new LinearLayoutManager(mActivity);
        focusRecycler.setLayoutManager(focusLayoutManager);
        // The group tab is made visible and wired only in type 4; otherwise groupTab and
        // groupRecycler stay null, which is why updateTabState and addItemDecorations check for
        // type 4 before touching them.
        if (4 == contactType) {
            groupTab = findViewById(R.id.tv_my_group);
            groupTab.setVisibility(View.VISIBLE);
            groupTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    updateTabState(2);
                }
            });
            groupRecycler = findViewById(R.id.rv_my_group);
            final LinearLayoutManager groupLayoutManager = new LinearLayoutManager(mActivity);
            groupRecycler.setLayoutManager(groupLayoutManager);
        }
        // Adapters are attached before decorations and before the first updateTabState call, both
        // of which work on the recyclers.
        initAdapters();
        addItemDecorations();
        confirmButton = findViewById(R.id.btn_group_confirm);
        updateConfirmButton();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The guard reads the count from OperationUidManager, not from selectedTuids.
                if (0 == OperationUidManager.getInstance().getSelectUidCount()) {
                    ToastUtils.showToast("请选择您要邀请的联系人");
                    return;
                }
                if (null != presenter) {
                    // Only types 1 and 2 act here, passing the uid string that toggleSelect keeps
                    // in sync.
                    if (1 == contactType) {
                        presenter.createGroup(mActivity, selectedTuids);
                    } else if (2 == contactType) {
                        presenter.inviteGroup(mActivity, groupId, selectedTuids);
                    }
                }
            }
        });
        /* 群信息分享、分享选择和粉丝群模式隐藏确认按钮 */
        if (3 == contactType || 4 == contactType || isFanGroupMode()) {
            // These modes act on a row tap or through the title-bar confirm instead.
            confirmButton.setVisibility(View.GONE);
        }
        // A live-room share flagged to select a group opens on the group tab (index 2); every
        // other case opens on friends (index 0).
        if (shareType instanceof ShareTypeLiveRoom && ((ShareTypeLiveRoom) shareType).isSelectGroup()) {
            updateTabState(2);
        } else {
            updateTabState(0);
        }
    }


    private void initAdapters() {
        // Each adapter wraps the field list itself, so when initData refills that list,
        // notifyDataSetChanged is enough to show the change.
        friendAdapter = createContactAdapter(this.mMyFriendList);
        friendAdapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        friendRecycler.setAdapter(friendAdapter);
        focusAdapter = createContactAdapter(this.mMyFocusList);
        focusAdapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        focusRecycler.setAdapter(focusAdapter);
        if (4 == contactType) {
            groupAdapter = new MultiItemTypeAdapter<>(this, contactBeans);
            final ContactGroupDelegate contactGroupDelegate = new ContactGroupDelegate(this, new ContactBaseFragment.ItemLayoutListener() {
                @Override
                public void click(int position) {
                    /*分享到所选群聊*/
                    final ShareToImDialog shareToImDialog = new ShareToImDialog(mActivity, shareType);
                    // position indexes contactBeans directly, the same list the group adapter was
                    // built on.
                    shareToImDialog.showDialog(contactBeans.get(position));
                }

                @Override
                public void delete(int position) {
                    //不需要实现
                }
            });
            // The share delegate is registered under item view type 3.
            groupAdapter.addItemViewDelegate(3, contactGroupDelegate);
            groupAdapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
            groupRecycler.setAdapter(groupAdapter);
        }
    }

    private void addItemDecorations() {
        int color = ContextCompat.getColor(ContextHolder.getContext(), R.color.c_f0f0f0);
        int height = DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px);
        // The divider inset is 76dp in type 3 and 106dp otherwise.
        int marginLeft = 3 == contactType ? 76 : 106;
        DividerDecoration dividerDecoration = new DividerDecoration(color, height, DensityUtil.dip2px(marginLeft), 0);
        // A divider is added only when the list has rows and the recycler has none yet, so
        // repeated calls from setGroupMemberData never stack dividers, and an empty list shows its
        // empty view without one. One decoration instance is shared by all recyclers.
        if (!mMyFriendList.isEmpty() && 0 == friendRecycler.getItemDecorationCount()) friendRecycler.addItemDecoration(dividerDecoration);
        if (!mMyFocusList.isEmpty() && 0 == focusRecycler.getItemDecorationCount()) focusRecycler.addItemDecoration(dividerDecoration);
        if (4 == contactType && !contactBeans.isEmpty() && 0 == groupRecycler.getItemDecorationCount())
            groupRecycler.addItemDecoration(dividerDecoration);
    }

    /**
     * 显示群组分享对话框
     */
    private void showGroupShareDialog(ContactBean.ContactUserBean bean) {
        // groupInfo is whatever setGroupInfoData last stored; it stays null until the presenter
        // answers.
        final GroupShareDialog groupShareDialog = new GroupShareDialog(mActivity);
        groupShareDialog.showDialog(bean, groupInfo);
    }

    private void registerEvents() {
        if (null == eventObserver) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object data, String masKey) {
                    // Any of the three events reloads every list through initData and refreshes
                    // each adapter that exists.
                    if (data instanceof FriendRelationChangedEvent || data instanceof FocusEvent || data instanceof GroupNoticeEvent) {
                        initData();
                        if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
                        if (focusAdapter != null) focusAdapter.notifyDataSetChanged();
                        if (groupAdapter != null) groupAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
        // Attached once per event class; unregisterEvents detaches the same three.
        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
    }

    private void unregisterEvents() {
        // Nothing to detach if registerEvents never ran.
        if (null == eventObserver) return;
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) presenter.onDestroy();
        unregisterEvents();
    }

    @Override
    public void setGroupInfoData(GroupInfoBean results) {
        groupInfo = results;
    }

    @Override
    public void setGroupMemberData(GroupMemberBean results) {
        // Member uids are needed only in invite mode, where they lock existing members; other
        // types skip collecting them but still refresh the rows.
        if (2 == contactType) {
            if (null != results) {
                // Cleared so that a repeated callback replaces the uids rather than appending to
                // them.
                memberUids.clear();
                // Uids are gathered from three member lists, each of which may be null and is then
                // skipped.
                if (null != results.getList()) {
                    for (GroupMemberInfoBean list : results.getList()) {
                        memberUids.add(list.getUid());
                    }
                }
                if (null != results.getNoInFansbadge()) {
                    for (GroupMemberInfoBean list : results.getNoInFansbadge()) {
                        memberUids.add(list.getUid());
                    }
                }
                if (null != results.getMsg15DayAgo()) {
                    for (GroupMemberInfoBean list : results.getMsg15DayAgo()) {
                        memberUids.add(list.getUid());
                    }
                }
            }
        }
        // Rows rebind to apply the member locks, and decorations are retried because the lists may
        // have filled after initView ran.
        if (friendAdapter != null) friendAdapter.notifyDataSetChanged();
        if (focusAdapter != null) focusAdapter.notifyDataSetChanged();
        addItemDecorations();
    }

    /**
     * 更新Tab状态
     */
    private void updateTabState(int selectIndex) {
        // Index 0 is friends, 1 is followed users and 2 is groups; the active tab gets 18sp text
        // and the selected indicator, the others 16sp and the unselected one.
        friendRecycler.setVisibility(0 == selectIndex ? View.VISIBLE : View.GONE);
        friendTab.setSelected(0 == selectIndex);
        friendTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0 == selectIndex ? 18 : 16);
        // setCompoundDrawables uses each drawable's own bounds, which the lazy getters set to
        // 12x3dp.
        friendTab.setCompoundDrawables(null, null, null, 0 == selectIndex ? getSelectedIndicator() : getUnselectedIndicator());
        focusRecycler.setVisibility(1 == selectIndex ? View.VISIBLE : View.GONE);
        focusTab.setSelected(1 == selectIndex);
        focusTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 == selectIndex ? 18 : 16);
        focusTab.setCompoundDrawables(null, null, null, 1 == selectIndex ? getSelectedIndicator() : getUnselectedIndicator());
        if (4 == this.contactType) {
            groupRecycler.setVisibility(2 == selectIndex ? View.VISIBLE : View.GONE);
            groupTab.setSelected(2 == selectIndex);
            groupTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2 == selectIndex ? 18 : 16);
            groupTab.setCompoundDrawables(null, null, null, 2 == selectIndex ? getSelectedIndicator() : getUnselectedIndicator());
        }
    }

    /**
     * 更新确认按钮状态
     */
    private void updateConfirmButton() {
        // Type 2 keeps a fixed label. Type 1 shows the count, so 3 picked uids format create_group
        // with 3. Other types leave the text unchanged, since their button is hidden.
        if (2 == contactType) {
            confirmButton.setText("立即邀请");
        } else if (1 == contactType) {
            if (0 == OperationUidManager.getInstance().getSelectUidCount()) {
                confirmButton.setText("立即创建");
            } else {
                confirmButton.setText(getString(R.string.create_group, OperationUidManager.getInstance().getSelectUidCount()));
            }
        }
    }

    /**
     * 切换选中状态
     */
    private void toggleSelect(String tUid) {
        // An empty uid is ignored.
        if (TextUtils.isEmpty(tUid)) return;
        if (OperationUidManager.getInstance().isSelect(tUid)) {
            OperationUidManager.getInstance().unselectUser(tUid);
        } else {
            OperationUidManager.getInstance().selectUser(tUid);
        }
        // selectedTuids is refreshed from the manager after every toggle; the confirm button, the
        // fan-group result and initData reruns all read it.
        selectedTuids = OperationUidManager.getInstance().getSelectUid();
        updateConfirmButton();
        // The button's selected look tracks whether anything is picked.
        confirmButton.setSelected(0 != OperationUidManager.getInstance().getSelectUidCount());
    }

    /**
     * 创建联系人适配器
     */
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> createContactAdapter(final List<ContactBean.ContactUserBean> users) {
        // Wraps the given list itself, so the adapter's contents follow later changes to that
        // field list.
        return new SimpleItemTypeAdapter<ContactBean.ContactUserBean>(this, R.layout.item_im_group_contact, users) {
            @Override
            public void convert(ViewHolder holder, final ContactBean.ContactUserBean userBean, final int position) {
                if (userBean == null) return;
                holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // position is the value captured at bind time; it is checked against the
                        // current list size because the list can change between binding and the
                        // tap.
                        final int pos = position;
                        if (pos < 0 || pos >= users.size()) return;
                        // Type 3 opens the group share dialog and type 4 shares straight to this
                        // user, while types 1, 2 and 5 toggle the selection.
                        if (3 == contactType) {
                            /*弹框分享群信息*/
                            showGroupShareDialog(userBean);
                        } else if (4 == contactType) {
                            /*分享给对应好友*/
                            final ShareToImDialog shareToImDialog = new ShareToImDialog(mActivity, shareType);
                            shareToImDialog.showDialog(userBean);
                        } else {
                            // canSelectUser returns true when the pick must be refused, so the row
                            // is left unchanged.
                            if (canSelectUser(userBean)) return;
                            toggleSelect(userBean.getUid());
                            // Rebinds only this row so its checkbox shows the new state.
                            notifyItemChanged(pos);
                        }
                    }
                });
                final ImageView ivSelectUser = (ImageView) holder.getView(R.id.iv_select_user);
                ivSelectUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        final int pos = position;
                        if (pos < 0 || pos >= users.size()) return;
                        // The checkbox does nothing in the share modes, where it is also hidden
                        // below.
                        if (3 == contactType || 4 == contactType)
                            return;
                        if (canSelectUser(userBean)) return;
                        toggleSelect(userBean.getUid());
                        notifyItemChanged(pos);
                    }
                });
                /*点击邀请入群，既有的用户不可选择*/
                if (2 == contactType) {
                    // In invite mode, existing members get a disabled checkbox and a visible flag;
                    // canSelectUser refuses them too, so row taps cannot select them either.
                    ivSelectUser.setEnabled(!memberUids.contains(userBean.getUid()));
                    holder.getView(R.id.tv_group_contact_flag).setVisibility(memberUids.contains(userBean.getUid()) ? View.VISIBLE : View.GONE);
                }
                // The selected state is read back from the manager on each bind, which keeps
                // recycled views in step with the selection.
                ivSelectUser.setSelected(OperationUidManager.getInstance().isSelect(userBean.getUid()));
                ivSelectUser.setVisibility((3 == contactType || 4 == contactType) ? View.GONE : View.VISIBLE);
                final V6ImageView sivUserHead = (V6ImageView) holder.getView(R.id.siv_user_head);
                sivUserHead.setImageURI(userBean.getPicuser());
                sivUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Tapping the avatar opens the user's personal page whatever the contact
                        // type.
                        IntentUtils.gotoPersonalActivity(mActivity, -1, userBean.getUid(), null, false, null);
                    }
                });
                final TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
                tvUserName.setText(userBean.getAlias());
                final TextView tvUserRoomNum = (TextView) holder.getView(R.id.tv_user_room_num);
                // The room id is wrapped in full-width parentheses, so rid 123 becomes （123）.
                final String rid = String.format("（%s）", userBean.getRid());
                tvUserRoomNum.setText(rid);
                // wealthrank must hold an integer string for parseInt.
                final int resourceId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(userBean.getWealthrank()));
                ((ImageView) holder.getView(R.id.iv_anchor_level)).setImageResource(resourceId);
                UserLevelWrapBean userLevelWrapBean = new UserLevelWrapBean(userBean.getUid(), userBean.getCoin6rank(), userBean.getCoin6pic(), userBean.getNewCoin6rank(), userBean.getNewCoin6pic(), false);
                UserLevelDisplay.Companion.displayWealthRankAutoSize((V6ImageView) holder.getView(R.id.iv_wealth_level), userLevelWrapBean);
            }
        };
    }

    /**
     * 获取用户选择状态，返回 true 表示不可选择
     */
    private boolean canSelectUser(ContactBean.ContactUserBean userBean) {
        // Checks run in order: existing members are refused first, then an already picked
        // non-member is allowed so it can be unpicked even at the cap.
        if (memberUids.contains(userBean.getUid())) {
            return true;
        }
        if (OperationUidManager.getInstance().isSelect(userBean.getUid())) {
            return false;
        }
        // With 50 picked outside fan-group mode, tapping a new user shows the toast and returns
        // true, while tapping one of the 50 already returned false above.
        if (!isFanGroupMode() && 50 <= OperationUidManager.getInstance().getSelectUidCount()) {
            ToastUtils.showToast("您只能创建50人的群聊");
            return true;
        }
        /*粉丝群最大限制*/
        if (isFanGroupMode() && 200 <= OperationUidManager.getInstance().getSelectUidCount()) {
            ToastUtils.showToast("您只能创建200人的主播粉丝群");
            return true;
        }
        return false;
    }

    /*判定粉丝群选人模式*/
    private boolean isFanGroupMode() {
        return 5 == contactType;
    }

    private Drawable getSelectedIndicator() {
        // Built on first use and cached; the bounds are needed because compound drawables are
        // drawn at their set bounds.
        if (selectedIndicator == null) {
            selectedIndicator = getResources().getDrawable(R.drawable.im_selector_create_group_indicator_item);
            selectedIndicator.setBounds(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(3));
        }
        return selectedIndicator;
    }

    private Drawable getUnselectedIndicator() {
        if (unselectedIndicator == null) {
            unselectedIndicator = getResources().getDrawable(R.drawable.im_selector_create_group_indicator_item_unselected);
            unselectedIndicator.setBounds(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(3));
        }
        return unselectedIndicator;
    }

    private void initTitleBar() {
        // Only fan-group mode gets a confirm label; the other types pass an empty string.
        if (isFanGroupMode()) confirmText = "确认";
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), confirmText,
                null, "选择联系人", v -> onBackClick(v), v -> onConfirmClick(v));
        final TextPaint paint = getTitleView().getPaint();
        // The title text is drawn with fake bold through its paint.
        paint.setFakeBoldText(true);
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onConfirmClick(View v) {
        Tracker.onClick(v);
        /*粉丝群选人模式下，通过 setResult 返回已选中的用户*/
        if (isFanGroupMode()) {
            final Intent intent = new Intent();
            // tuid carries the uid string kept in selectedTuids, and count is read from the
            // manager at the moment of confirming.
            intent.putExtra("tuid", selectedTuids);
            intent.putExtra("count", OperationUidManager.getInstance().getSelectUidCount());
            setResult(SELECTED_TUID_RESULT_CODE, intent);
            finish();
        }
    }

}
