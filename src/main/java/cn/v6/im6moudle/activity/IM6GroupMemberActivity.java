/*
 * Shows a group's member list. Owners and admins can pick members to remove; in add-admin mode
 * ordinary members can be picked for promotion; in mention mode one tap @s a member and closes the
 * page. onCreate reads the intent extras that set the mode and the caller's rights. initData
 * clears the shared OperationUidManager selection and asks the presenter for members, which arrive
 * in setMemberData. setMemberData rebuilds memberItems in place, appends the section blocks and
 * refreshes the adapter, whose convert method draws header or member rows and enables each
 * checkbox from the mode and the roles. Taps toggle uids in OperationUidManager, and the joined
 * selection string is what the remove and add-admin requests send.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.im6moudle.presenter.IM6GroupMemberPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupMemberIView;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.StyleUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表页面
 */
@Route(path = "/im6/im_6_group_member_activity")
public class IM6GroupMemberActivity extends IMNewMessageDialogBaseActivity implements IM6GroupMemberIView {
    // 是否有操作权限
    private boolean canManage = false;

    //添加管理员界面
    private boolean addAdminMode = false;
    // 群成员列表
    private List<GroupMemberInfoBean> memberItems = new ArrayList<>();
    // 数据适配器
    private SimpleItemTypeAdapter<GroupMemberInfoBean> memberAdapter;
    // 是否处于多选模式
    private boolean inSelectMode = false;
    // 群id
    private String groupId;

    // 当前用户在群内的身份类型
    private String groupUtype;

    private RecyclerView recyclerView;
    // 是否为@成员模式
    @Autowired(name = "key_group_is_mention")
    public boolean isMention = false;

    private Activity activity;

    private UserInfoDialogBridging userInfoBridging;
    private IM6GroupMemberPresenter presenter;
    /**
     * Joined uid string taken from OperationUidManager after every toggle; it is the value passed
     * to removeMember and addAdmin.
     */
    private String selectedUids;
    private DividerDecoration dividerDecoration;

    /**
     * Reset to 4 on each load and lowered by one per existing admin, so it holds how many admins
     * may still be added; the add-admin button label shows it.
     */
    private int remainingAdminSlots = 0;//还可以添加的管理员数量
    /**
     * Number of current admins, added to the selection count in onMemberClick to enforce the cap
     * of four.
     */
    private int existingAdminCount = 0;

    private TextView addAdminButton;
    /**
     * Created once and reused, so the detach in onDestroy removes the same instance that attach
     * registered.
     */
    private EventObserver noticeObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the title bar and list are built, so isMention is already set from
        // the intent when clicks are handled.
        ARouter.getInstance().inject(this);
        groupUtype = getIntent().getStringExtra("key_group_utype");
        // 只允许群主、群管理操作群成员
        canManage = "1".equals(groupUtype) || "2".equals(groupUtype);
        groupId = getIntent().getStringExtra("key_group_gid");
        // 添加群管理员界面
        addAdminMode = getIntent().getBooleanExtra("key_group_is_add_admin", false);

        // The layout must be set before initTitleBar and initView, because both look up views from
        // it.
        setContentView(R.layout.activity_im6_group_member);
        activity = this;
        // The presenter must exist before initData, which skips the request when it is null.
        presenter = new IM6GroupMemberPresenter(this);
        initTitleBar();
        initView();
        initData();
        registerNoticeObserver();
    }

    private void registerNoticeObserver() {
        if (noticeObserver == null) {
            noticeObserver = (event, action) -> handleNoticeEvent(event, action);
        }
        EventManager.getDefault().attach(noticeObserver, GroupNoticeEvent.class);
    }

    private void handleNoticeEvent(Object event, String action) {
        if (event instanceof GroupNoticeEvent) {
            // Only member add and remove notices reload the list. Other actions, such as the
            // "adminAdd" posted by addAdminSuccess, are ignored here.
            if ("userAdd".equals(action) || "userReduce".equals(action)) {
                initData();
            }
        }
    }

    private void unregisterNoticeObserver() {
        // If registration never created the observer, there is nothing to detach.
        if (noticeObserver == null) {
            return;
        }
        EventManager.getDefault().detach(noticeObserver, GroupNoticeEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
        // Pairs the attach in onCreate, so group notices no longer reach this activity's observer
        // and trigger reloads after it is destroyed.
        unregisterNoticeObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result for request code 1002 arrives, the profile dialog reopens for the last
        // tapped member. If pendingMember is still null, showUserInfoDialog does nothing.
        if (requestCode == 1002) {
            showUserInfoDialog(pendingMember);
        }
    }

    private void initTitleBar() {
        Drawable drawableLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        // Normal mode starts outside selection, so the left text is null (back arrow only) and the
        // right text is "管理" for managers and null for everyone else.
        if (!addAdminMode) {
            String leftTitleText = getLeftTitleText();
            String rightTitleText = getRightTitleText();
            initDefaultTitleBar(
                    leftTitleText,
                    drawableLeft,
                    rightTitleText,
                    null,
                    "成员列表",
                    v -> onLeftTitleClick(drawableLeft, v),
                    //rightTitlelistener
                    canManage ? v -> onRightTitleClick(drawableLeft, v) : null
            );
            getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));


        } else {
            // Add-admin mode starts in selection mode so checkboxes show from the first bind; its
            // left button only closes the page.
            inSelectMode = true;
            initDefaultTitleBar(
                    null,
                    drawableLeft,
                    null,
                    null,
                    "添加管理员",
                    v -> onAddAdminCancelClick(v),
                    null
            );
        }

        getTitleView().getPaint().setFakeBoldText(true);
        setTitlteBarDivVisible(false);
    }

    private void onLeftTitleClick(Drawable drawableLeft, View v) {
        Tracker.onClick(v);
        // In selection mode the left button acts as cancel: it leaves selection and redraws the
        // title, list and divider. Otherwise it closes the page.
        if (inSelectMode) {
            inSelectMode = false;
            refreshView(drawableLeft);
        } else {
            finish();
        }
    }

    private void onRightTitleClick(Drawable drawableLeft, View v) {
        Tracker.onClick(v);
        // The first tap enters selection mode and turns this button into "移除"; the next tap asks
        // to confirm removal.
        if (inSelectMode) {
            showRemoveConfirmDialog();
        } else {
            inSelectMode = true;
            refreshView(drawableLeft);
        }
    }

    private void onAddAdminCancelClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void initView() {
        // The bottom add-admin bar is bound only in add-admin mode; addAdminButton stays null
        // otherwise, so updateAddAdminLabel is only reached from add-admin paths.
        if (addAdminMode) {
            findViewById(R.id.rl_group_bottom_add_admin).setVisibility(View.VISIBLE);
            addAdminButton = findViewById(R.id.tv_group_bottom_add_admin);
            addAdminButton.setOnClickListener(v -> onConfirmAddAdminClick(v));
        }
        recyclerView = findViewById(R.id.rv_group_membar);
        recyclerView.setLayoutManager(new LinearLayoutManager(IM6GroupMemberActivity.this));
        // The divider inset depends on inSelectMode, which initTitleBar has already set, so the
        // title bar must be built first.
        refreshDividerDecoration();
        if (null == memberAdapter) {
            // The adapter is built on the memberItems list itself. setMemberData therefore changes
            // that list in place and only needs to notify.
            memberAdapter = new SimpleItemTypeAdapter<GroupMemberInfoBean>(IM6GroupMemberActivity.this, R.layout.item_group_member, memberItems) {

                @Override
                public void convert(ViewHolder holder, GroupMemberInfoBean memberBean, int position) {
                    ConstraintLayout normalItem = (ConstraintLayout) holder.getView(R.id.v_normal_item);
                    TextView noActiveUserTitle = (TextView) holder.getView(R.id.no_active_user_title);

                    // Types 1 and 2 are the section header rows created by appendSectionHeaders;
                    // they show only their typeName text.
                    if (memberBean.getType() == 1 || memberBean.getType() == 2) {
                        normalItem.setVisibility(View.GONE);
                        noActiveUserTitle.setVisibility(View.VISIBLE);
                        noActiveUserTitle.setText(memberBean.getTypeName());

                    } else {
                        normalItem.setVisibility(View.VISIBLE);
                        noActiveUserTitle.setVisibility(View.GONE);

                        ImageView selectUserView = (ImageView) holder.getView(R.id.iv_select_user);
                        holder.getView(R.id.layout_root).setOnClickListener(v ->
                                onMemberClick(memberBean, selectUserView, position, v));


                        // 是否进入管理模式并且判断是否显示被选中状态
                        selectUserView.setVisibility(isInSelectMode() ? View.VISIBLE : View.GONE);
                        // 是否被选中取决于本地保存的选中id列表
                        selectUserView.setSelected(OperationUidManager.getInstance().isSelect(memberBean.getUid()));


                        // 头像
                        ((V6ImageView) holder.getView(R.id.siv_user_head)).setImageURI(memberBean.getPicuser());
                        ((V6ImageView) holder.getView(R.id.siv_user_head)).setOnClickListener(v -> onAvatarClick(memberBean, v));

                        ((TextView) holder.getView(R.id.tv_user_name)).setText(memberBean.getAlias());

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // Fallback when StyleUtil returns no styled span: the plain room id
                        // wrapped in full-width parentheses.
                        String roomId = String.format("（%s）", memberBean.getRid());
                        Spannable spannable = StyleUtil.generateRoomIdStyle(memberBean.getRid(), memberBean.getRoomIdEffect());
                        if (spannable != null) {
                            // The styled room id is preceded by two spaces instead of parentheses.
                            spannableStringBuilder.append("  ");
                            spannableStringBuilder.append(spannable);
                        } else {
                            spannableStringBuilder.append(roomId);
                        }
                        ((TextView) holder.getView(R.id.tv_user_room_num)).setText(spannableStringBuilder);

                        // 星级等级
                        int anchorLevelId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(memberBean.getWealthrank()));
                        ((ImageView) holder.getView(R.id.iv_anchor_level)).setImageResource(anchorLevelId);

                        //用户等级显示
                        UserLevelWrapBean userLevelWrapBean = new UserLevelWrapBean(memberBean.getUid(), memberBean.getCoin6rank(), memberBean.getCoin6pic(),
                                memberBean.getNewCoin6rank(), memberBean.getNewCoin6pic(), false);
                        UserLevelDisplay.Companion.displayWealthRankAutoSize((V6ImageView) holder.getView(R.id.iv_wealth_level), userLevelWrapBean);

                        // 当前登录用户自己的标志
                        TextView groupMemberFlagView = (TextView) holder.getView(R.id.tv_group_member_flag);

                        // 身份标志，群主、管理员
                        ImageView userIdentityView = (ImageView) holder.getView(R.id.tv_user_identity);

                        String userUtype = memberBean.getUtype();
                        boolean isSelf = TextUtils.equals(UserInfoUtils.getLoginUID(), memberBean.getUid());
                        // These selectability rules apply only to selection for removal. Example:
                        // an admin (groupUtype "2") viewing another admin's row gets a disabled
                        // checkbox, while the owner gets an enabled one.
                        if (!addAdminMode && isInSelectMode()) {
                            // 此处设置是否可选
                            if (isSelf) {// 自己不允许被选择
                                selectUserView.setEnabled(false);
                            } else if ("1".equals(userUtype)) {
                                // 群主不允许被选择
                                selectUserView.setEnabled(false);
                            } else if ("2".equals(userUtype)) {
                                // 群管理员只能被群主选择
                                selectUserView.setEnabled("1".equals(getGroupUtype()));
                            } else {
                                // 普通成员可以被选择
                                selectUserView.setEnabled(true);
                            }
                        } else {// 非多选模式下，仅添加管理员时可选
                            // Outside removal selection, the checkbox is enabled exactly when the
                            // page is in add-admin mode. In the plain list this leaves every row
                            // disabled, so taps there only record pendingMember.
                            selectUserView.setEnabled(isAddAdminMode());
                        }
                        if ("1".equals(userUtype)) {
                            userIdentityView.setVisibility(View.VISIBLE);
                            userIdentityView.setImageResource(R.drawable.im_group_member_identity_owner);
                        } else if ("2".equals(userUtype)) {
                            userIdentityView.setVisibility(View.VISIBLE);
                            userIdentityView.setImageResource(R.drawable.im_group_member_identity_admin);
                        } else {
                            userIdentityView.setVisibility(View.GONE);
                        }

                        groupMemberFlagView.setVisibility(isSelf ? View.VISIBLE : View.GONE);

                        // These flag getters must return non-null values, because equals is called
                        // on them directly.
                        holder.getView(R.id.iv_guard_flag).setVisibility(memberBean.getIsAngle().equals("1") ? View.VISIBLE : View.GONE);
                        holder.getView(R.id.iv_manager_flag).setVisibility(memberBean.getIsRoomAdmin().equals("1") ? View.VISIBLE : View.GONE);
                        holder.getView(R.id.iv_fans_flag).setVisibility(memberBean.getIsFans().equals("1") ? View.VISIBLE : View.GONE);
                    }
                }


                private void onMemberClick(GroupMemberInfoBean memberBean, final ImageView selectUserView, final int position, View v) {
                    Tracker.onClick(v);
                    // Mention mode skips all selection logic: the tapped member is mentioned and
                    // the page closes.
                    if (isMention) {
                        mentionMember(memberBean);
                    } else {
                        //群成员被点击
                        pendingMember = memberBean;
                        final String uid = memberBean.getUid();
                        if (TextUtils.isEmpty(uid)) {
                            return;
                        }
                        // A disabled checkbox blocks the toggle, which enforces the rules convert
                        // applied to this row.
                        if (!selectUserView.isEnabled()) {
                            return;
                        }
                        // The logged-in user's own row is never toggled.
                        if (!TextUtils.equals(UserInfoUtils.getLoginUID(), uid)) {
                            if (isAddAdminMode()) {//添加管理员模式
                                //禁止超过4个管理员
                                if (!OperationUidManager.getInstance().isSelect(uid) && (getExistingAdminCount() + OperationUidManager.getInstance().getSelectUidCount() + 1) > 4) {
                                    ToastUtils.showToast("您只能设置4位管理员");
                                    return;
                                }
                                toggleUserSelection(uid);
                                updateAddAdminLabel(OperationUidManager.getInstance().getSelectUidCount());
                                // Rebinding only this row redraws its checkbox state from
                                // OperationUidManager.
                                notifyItemChanged(position);
                            } else {
                                //管理模式下切换选中
                                toggleUserSelection(uid);
                                notifyItemChanged(position);
                            }
                        }
                    }
                }

                private void onAvatarClick(GroupMemberInfoBean memberBean, View v) {
                    Tracker.onClick(v);
                    showUserInfoDialog(memberBean);
                }

            };
            memberAdapter.setEmptyView(View.inflate(IM6GroupMemberActivity.this, R.layout.item_contact_empty, null));
        }
        recyclerView.setAdapter(memberAdapter);

    }

    private void onConfirmAddAdminClick(View v) {
        Tracker.onClick(v);
        // Ignores rapid repeat taps so a single add request is sent.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // With an empty selection only a toast shows; otherwise the cached selectedUids string is
        // sent.
        if (OperationUidManager.getInstance().getSelectUidCount() == 0) {
            ToastUtils.showToast("请选择您要添加的管理员");
        } else {
            //添加管理员
            presenter.addAdmin(activity, groupId, selectedUids);
        }
    }


    private void refreshDividerDecoration() {
        //分割符
        if (dividerDecoration != null) {
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new DividerDecoration(
                ContextCompat.getColor(ContextHolder.getContext(), R.color.c_f0f0f0),//颜色
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px),
                DensityUtil.dip2px(inSelectMode ? 106.0F : 76.0F),//增加复选框，所以往左偏移
                0
        );
        recyclerView.addItemDecoration(dividerDecoration);
    }


    // 最近一次点击的群成员
    private GroupMemberInfoBean pendingMember;

    private void showUserInfoDialog(GroupMemberInfoBean memberBean) {
        // Guards the case where no member has been tapped yet when a 1002 result arrives.
        if (memberBean == null) return;
        getUserInfoBridging().showInImGroup(memberBean.getUid(), groupId, true, groupUtype);
    }

    private UserInfoDialogBridging getUserInfoBridging() {
        // Created lazily on first use and reused for later dialogs.
        if (userInfoBridging == null) {
            userInfoBridging = new UserInfoDialogBridging(getSupportFragmentManager(), this);
        }
        return userInfoBridging;
    }

    private void showRemoveConfirmDialog() {
        // Blocks the confirm dialog when nothing is selected.
        if (OperationUidManager.getInstance().getSelectUidCount() == 0) {
            ToastUtils.showToast("请选择您要移除的成员");
            return;
        }
        new GroupAskDialog(activity, "您确认要将成员移除本群吗?", "确定移除", v -> onRemoveConfirmed(v)).show();
    }

    private void onRemoveConfirmed(View v) {
        Tracker.onClick(v);
        if (null != presenter) {
            presenter.removeMember(activity, groupId, selectedUids);
        }
    }

    // 左标题：多选模式下显示"取消"
    private String getLeftTitleText() {
        // Example: a manager in selection mode gets "取消". Anyone else gets null, so the back arrow
        // shows instead.
        return canManage && inSelectMode ? "取消" : null;
    }

    // 右标题："管理" / 多选模式下为"移除"
    private String getRightTitleText() {
        return canManage ? inSelectMode ? "移除" : "管理" : null;
    }

    // 是否为添加管理员模式
    private boolean isAddAdminMode() {
        return addAdminMode;
    }


    //设置数据
    @Override
    public void setMemberData(GroupMemberBean groupMemberBean) {
        // A null response leaves the current list as it is.
        if (groupMemberBean == null) {
            return;
        }
        // If the list is null, the adapter is still notified, but memberItems stays unchanged.
        if (groupMemberBean.getList() != null) {
            existingAdminCount = 0;
            memberItems.clear();
            remainingAdminSlots = 4;//还可以添加的管理员数量
            if (isAddAdminMode()) {//添加管理员
                // 只保留普通成员，并统计已有的管理员
                for (GroupMemberInfoBean item : groupMemberBean.getList()) {
                    // Only ordinary members (utype "3") are listed, each admin lowers the slots,
                    // and the owner is dropped. Example: 1 owner, 2 admins and 5 members leave 5
                    // rows, 2 slots and an admin count of 2.
                    if ("3".equals(item.getUtype())) {
                        memberItems.add(item);
                    } else if ("2".equals(item.getUtype())) {
                        remainingAdminSlots--;
                        existingAdminCount++;
                    }
                }
                appendSectionHeaders(groupMemberBean);
                // Shows zero picked, matching the selection that initData cleared before this
                // load.
                updateAddAdminLabel(0);
            } else {
                // Normal mode lists everyone, including the owner and admins.
                memberItems.addAll(groupMemberBean.getList());
                appendSectionHeaders(groupMemberBean);
            }
        }
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    private int getExistingAdminCount() {
        return existingAdminCount;
    }

    private String getGroupUtype() {
        return groupUtype;
    }


    private boolean isInSelectMode() {
        return inSelectMode;
    }


    /**
     * Each non-empty list is moved to the end of memberItems, behind a header row showing its
     * size. In add-admin mode only ordinary members are moved, without headers. A member in both lists ends
     * up only in the second block, because the second removeAll also takes it out of the first
     * block.
     */
    private void appendSectionHeaders(GroupMemberBean groupMemberBean) {
        List<GroupMemberInfoBean> noInFansbadgeList = groupMemberBean.getNoInFansbadge();
        List<GroupMemberInfoBean> msg15DayAgoList = groupMemberBean.getMsg15DayAgo();

        if (noInFansbadgeList != null && noInFansbadgeList.size() > 0) {
            // removeAll matches entries through GroupMemberInfoBean.equals, so only members that
            // compare equal leave the main block.
            memberItems.removeAll(noInFansbadgeList);
            if (!isAddAdminMode()) {
                GroupMemberInfoBean noInFansbadgeGroupMemberInfoBean = new GroupMemberInfoBean();
                noInFansbadgeGroupMemberInfoBean.setType(1);
                // The header text is the string resource formatted with the section's member
                // count.
                String result = getResources().getString(R.string.im_no_in_fansbadge_group_member_type_title, noInFansbadgeList.size());
                noInFansbadgeGroupMemberInfoBean.setTypeName(result);
                memberItems.add(noInFansbadgeGroupMemberInfoBean);
            }
            addSectionMembers(noInFansbadgeList);
        }

        if (msg15DayAgoList != null && msg15DayAgoList.size() > 0) {
            memberItems.removeAll(msg15DayAgoList);
            if (!isAddAdminMode()) {
                GroupMemberInfoBean noInFansbadgeGroupMemberInfoBean = new GroupMemberInfoBean();
                noInFansbadgeGroupMemberInfoBean.setType(2);
                String result = getResources().getString(R.string.im_msg_15days_ago_group_member_type_title, msg15DayAgoList.size());
                noInFansbadgeGroupMemberInfoBean.setTypeName(result);
                memberItems.add(noInFansbadgeGroupMemberInfoBean);
            }
            addSectionMembers(msg15DayAgoList);
        }
    }

    private void addSectionMembers(List<GroupMemberInfoBean> list) {
        for (GroupMemberInfoBean item : list) {
            // In add-admin mode a section contributes only utype "3" members, matching the filter
            // in setMemberData.
            if (!isAddAdminMode() || "3".equals(item.getUtype())) {
                memberItems.add(item);
            }
        }
    }


    /**
     * 切换成员的选中状态
     */
    private void toggleUserSelection(String uid) {
        // An empty uid never reaches OperationUidManager.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (OperationUidManager.getInstance().isSelect(uid)) {
            OperationUidManager.getInstance().unselectUser(uid);
        } else {
            OperationUidManager.getInstance().selectUser(uid);
        }
        // The cached string is refreshed after each toggle, so it always matches the selection
        // that the remove and add requests send.
        selectedUids = OperationUidManager.getInstance().getSelectUid();
    }


    /**
     * 更新标题、刷新列表
     */
    private void refreshView(Drawable drawableLeft) {
        // The title is redrawn first, then the rows rebind with the new checkbox visibility, then
        // the divider inset changes to match.
        refreshTitleBar(drawableLeft);
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        refreshDividerDecoration();
    }

    private void refreshTitleBar(Drawable drawableLeft) {
        String leftTitleText = getLeftTitleText();
        String rightTitleText = getRightTitleText();
        setTitleBarRight(rightTitleText, null);
        // When "取消" text is shown, the back arrow is hidden so the two do not appear together.
        setTitleBarLeft(leftTitleText, canManage && inSelectMode ? null : drawableLeft);
    }


    @Override
    public void removeMemberSuccess() {
        //移除后恢复成非多选状态
        inSelectMode = false;
        Drawable drawableLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        refreshTitleBar(drawableLeft);
        refreshDividerDecoration();
        initData();
        // Tells GroupMemberEvent observers that membership changed; the action string is empty.
        EventManager.getDefault().nodifyObservers(new GroupMemberEvent(), "");
    }

    @Override
    public void addAdminSuccess() {
        finish();
        // Posts "adminAdd" to group notice observers; this page's own handler ignores that action.
        EventManager.getDefault().nodifyObservers(new GroupNoticeEvent(), "adminAdd");
    }

    @Override
    public void removeAdminSuccess() {

    }

    public void initData() {
        // The selection lives in the shared OperationUidManager instance, so it is cleared before
        // each fetch to drop uids from the previous list.
        OperationUidManager.getInstance().init();
        if (null != presenter) {
            presenter.getGroupInfoMemberData(groupId);
        }
    }

    // @该成员并关闭页面
    private void mentionMember(GroupMemberInfoBean member) {
        UserInfo userInfo = new UserInfo(member.getUid(), member.getAlias(), Uri.parse(member.getPicuser()));
        // Hands the member's uid, alias and avatar to the mention manager, then closes the page.
        RongMentionManager.getInstance().mentionMember(userInfo);
        finish();
    }


    private void updateAddAdminLabel(int selectNum) {
        // The label is formatted with the picked count and the remaining slots, for example 1 and
        // 2. The background switches to the active shape once at least one member is picked.
        String countStr = getString(R.string.group_info_add_admin_label, selectNum, remainingAdminSlots);
        addAdminButton.setText(countStr);
        addAdminButton.setBackgroundResource(selectNum > 0 ? R.drawable.shape_im_group_add_admin : R.drawable.im_group_contact_btn);
    }
}
