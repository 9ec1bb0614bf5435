/*
 * Shows a chat group's settings screen and sets most rows by the viewer's role, which subclasses
 * supply through the isCreator, isFansCreator, isManager and isJoined hooks. onCreateContent
 * copies the fragment arguments into public fields, finds the views and shows or hides them, wires
 * click and switch listeners, asks IM6GroupInfoPresenter for members, and fills the views from the
 * copied arguments. Member results come back through setMemberData, which rebuilds the lists
 * behind the member grid and the admin row and then notifies both adapters. Switch changes go to
 * the presenter, the top-chat view model or the fans-group setting manager. Group, member or
 * notice events on EventManager start a fresh member fetch.
 */
package cn.v6.im6moudle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.activity.IMGameListActivity;
import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.delegate.GroupInfoAnchorDelegate;
import cn.v6.im6moudle.delegate.GroupInfoInvitationDelegate;
import cn.v6.im6moudle.delegate.GroupInfoMemberDelegate;
import cn.v6.im6moudle.delegate.GroupInfoMoreDelegate;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.dialog.IM6ConvertFansGroupDialog;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.manager.IMFansGroupSettingManager;
import cn.v6.im6moudle.presenter.IM6GroupInfoPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupInfoIView;
import cn.v6.im6moudle.request.DefaultGameRequest;
import cn.v6.im6moudle.viewmodel.IMTopChatViewModel;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;
import cn.v6.garnetro.v6library.v6router.service.CommonWebViewService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base fragment for group info that needs to distinguish creator vs member.
 * Subclass and implement isCreator() to override the creator flag.
 */
public abstract class IMGroupInfoBaseFragment extends BaseFragment implements View.OnClickListener, IM6GroupInfoIView {

    /**
     * 群id.
     */
    public String groupId;
    /**
     * 创建者id.
     */
    public String creatorUid;
    /**
     * 群名称.
     */
    public String groupName;
    /**
     * 群头像.
     */
    public String groupHeadUrl;
    /**
     * 置顶.
     */
    public String topChatState = "0";
    /**
     * 全员禁言.
     */
    public String muteState;
    /**
     * 最大成员数.
     */
    public String maxMemberNum = "50";

    /**
     * 成员数.
     */
    public String memberCountText;
    /**
     * 超过200人.
     */
    public boolean userCountOver200;

    /**
     * Manager-only visibility: VISIBLE when hasManageRight holds, otherwise GONE. Besides the mute
     * rows, updateNoticeVisibility also uses it for the notice arrows.
     */
    public final int muteVisibility() {
        return hasManageRight() ? View.VISIBLE : View.GONE;
    }

    /**
     * True when any of the three role hooks is true. With the base defaults all three are false,
     * so a subclass that overrides none of them gets no manage rights. This decides access to the
     * announcement page, the mute rows, the member cut-off of 10 versus 11, and the extra
     * invitation cell.
     */
    public final boolean hasManageRight() {
        return isCreator() || isFansCreator() || isManager();
    }

    public V6ImageView mGroupHeadTopView, mGroupHeadSiv;
    public TextView topGroupName, topGroupId, topMemberCount, groupInfoName;
    public V6ImageView ownerImage;
    public TextView ownerName, ownerId;
    public ImageView anchorLevelIcon;
    public V6ImageView wealthLevelIcon;
    /**
     * Owner profile strings read from the arguments. setData shows each one only when it is
     * non-empty, and there creatorAnchorLevel is parsed as an int.
     */
    public String creatorHeadUrl, creatorName, creatorRid, creatorAnchorLevel, creatorWealthLevel, creatorWealthPic;
    public String creatorNewWealthLevel, creatorNewWealthPic;
    public View adminLabelView;
    public RecyclerView adminRecycler;
    public MultiItemTypeAdapter<Object> adminAdapter;
    /**
     * List adminAdapter was built with. setMemberData clears and refills this same instance and
     * then notifies the adapter.
     */
    public List<Object> adminMembers = new ArrayList<>();
    public MultiItemTypeAdapter<Object> memberAdapter;

    /**
     * Mixed grid list. setMemberData puts GroupMemberInfoBean entries first, then the marker
     * string "more" and, for managers, "invitation".
     */
    public List<Object> members = new ArrayList<>();
    public TextView memberBarTitle;
    public ConstraintLayout noticeLayout;
    public TextView noticeContent, noticeEditor, noticeTime;
    public ImageView noticeContentArrow, noticeTitleArrow;
    public ConstraintLayout gameLayout;
    public FrameLayout gameContainer;
    public ImageView closeGameIcon;
    public V6ImageView gameImage;
    public TextView gameNameText;
    public ImageView adminArrow, adminTitleArrow;
    public TextView gameLabel, autoInviteLabel;
    public V6ImageView gameIcon;
    public TextView gameName;
    public Switch topChatSwitch, liveNoticeSwitch, miniVideoNoticeSwitch, reminderSwitch, muteSwitch;
    public TextView reminderDesc, shareLabel, joinLimitLabel, applyJoinLabel;
    public Button convertFansButton, operationButton;
    /**
     * Created by initData only when groupId is non-empty and stays null otherwise, so every caller
     * here checks it before use.
     */
    public IM6GroupInfoPresenter groupPresenter;
    public IMTopChatViewModel topChatViewModel;
    /**
     * Built on first use by setFansGroupAttribute and reused for later switch changes.
     */
    public IMFansGroupSettingManager fansGroupSettingManager;

    /**
     * 加群限制.
     */
    public String joinLimitState;

    /**
     * Root view inflated in onCreateContent. initView and bindClickListeners search it, so it must
     * be set before either runs.
     */
    public View view;

    public UserInfoDialogBridging userInfoDialog;

    /**
     * Single observer created once in registerEvent, so unregisterEvent can detach the same object
     * from all three event types.
     */
    public EventObserver eventObserver;
    public CommonWebViewService webViewService;
    public Group gameGroup;
    /**
     * Replaced by the list from the arguments before initView runs, and anchorAdapter is built
     * from whatever list is held at that moment. The item click reads rooms by position from this
     * field.
     */
    public ArrayList<GroupInfoBean.AnchorRoom> anchorRooms = new ArrayList<>();
    public GroupInfoMoreDelegate moreDelegate;
    /**
     * Handed to the game list screen by openGameList. selectedGame is the current choice, and
     * updateSelectedGame replaces it.
     */
    public ArrayList<GroupInitBean.Game> gameList;
    public GroupInitBean.Game selectedGame;
    public MultiItemTypeAdapter anchorAdapter;
    /**
     * Read by updateNoticeVisibility to choose the collapsed or full notice row, and by setData to
     * fill it.
     */
    public GroupInfoBean.NoticeInfo noticeInfo;
    /**
     * Starts from the arguments and is replaced on each IM6ChangeAnchorInfoEvent.
     * openFansGroupSetting only navigates while it is non-null.
     */
    public AnchorGroupInfoBean anchorGroupInfo;

    /**
     * Viewer's role code. It is forwarded to the announcement page, the more-members delegate and
     * the user info dialog.
     */
    public abstract String getUtype();

    /**
     * Role hooks for subclasses. Every one defaults to false except isJoined. initView reads them,
     * so an override must give its answer before onCreateContent reaches initView.
     */
    public boolean isCreator() {
        return false;
    }

    public boolean isFansCreator() {
        return false;
    }

    public boolean isManager() {
        return false;
    }

    /**
     * Defaults to true, so without an override the viewer counts as a member and the apply-to-join
     * label stays hidden.
     */
    public boolean isJoined() {
        return true;
    }

    /**
     * Flag read from the arguments. openFansGroupSetting passes the same field as the setting
     * page's disable flag.
     */
    public boolean isUserCountOver200() {
        return userCountOver200;
    }


    /**
     * Turns a role check into VISIBLE or GONE so initView can pass the result straight to
     * setVisibility.
     */
    public final int creatorVisibility() {
        boolean isGroupCreator = isCreator();
        return isGroupCreator ? View.VISIBLE : View.GONE;
    }

    public final int fansCreatorVisibility() {
        boolean isFansGroupCreator = isFansCreator();
        return isFansGroupCreator ? View.VISIBLE : View.GONE;
    }

    public final int joinedVisibility() {
        return isJoined() ? View.VISIBLE : View.GONE;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects ARouter-annotated fields of this fragment and its subclasses before the content
        // view is built.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_info, container, false);
        // Each value below comes from the arguments. Bundle.getString returns null for a missing
        // key, so an absent key replaces defaults such as topChatState "0" and maxMemberNum "50"
        // with null.
        Bundle bundle = getArguments();
        groupId = bundle.getString("key_group_gid");
        creatorUid = bundle.getString("key_group_creator_uid");
        groupName = bundle.getString("key_group_gName");

        anchorGroupInfo = (AnchorGroupInfoBean) bundle.getSerializable("key_fans_group_setting_info");
        noticeInfo = (GroupInfoBean.NoticeInfo) bundle.getSerializable("key_group_notice_info");
        anchorRooms = (ArrayList<GroupInfoBean.AnchorRoom>) bundle.getSerializable("key_group_anchor_list");

        groupHeadUrl = bundle.getString("key_group_head_url");
        topChatState = bundle.getString("key_group_top");
        muteState = bundle.getString("key_group_mute");
        maxMemberNum = bundle.getString("key_group_max_num");
        memberCountText = bundle.getString("key_group_member_count");
        userCountOver200 = bundle.getBoolean("key_group_user_count_200");

        creatorHeadUrl = bundle.getString("key_group_creator_head_url");
        creatorName = bundle.getString("key_group_creator_name");
        creatorRid = bundle.getString("key_group_creator_rid");
        creatorAnchorLevel = bundle.getString("key_group_creator_anchor_level");
        creatorWealthLevel = bundle.getString("key_group_creator_wealth_level");
        creatorWealthPic = bundle.getString("key_group_creator_wealth_coin6pic");
        creatorNewWealthLevel = bundle.getString("key_group_creator_new_wealth_level");
        creatorNewWealthPic = bundle.getString("key_group_creator_new_wealth_coin6pic");

        // Forwarded unchanged under the same key name when openJoinVerifyRule opens the
        // verify-rule page.
        joinLimitState = bundle.getString("key_jion_group_limit_state");

        gameList = bundle.getParcelableArrayList("key_game_list");
        selectedGame = (GroupInitBean.Game) bundle.getParcelable("key_game");
        // Order matters. initView finds the views that bindClickListeners and bindSwitchListeners
        // use, and its own setChecked calls run before any switch listener exists, so they send
        // nothing. setData runs after binding, so its setChecked calls on the top-chat and
        // reminder switches reach the handlers and depend on their isPressed checks.
        initView();
        bindClickListeners();
        bindSwitchListeners();
        // Needs groupId from the arguments. Creates the presenter and asks for members, whose
        // reply arrives later in setMemberData.
        initData();
        initViewModel();
        registerEvent();
        setData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches only the EventManager observer. The RxBus subscription from registerEvent is
        // bound to the fragment lifecycle and is not handled here.
        unregisterEvent();
    }

    public final void initViewModel() {
        // The view model is scoped to this fragment, and every value posted to its liveData goes
        // through showHttpToast.
        topChatViewModel = new ViewModelProvider(this).get(IMTopChatViewModel.class);
        topChatViewModel.liveData.observe(this, IMGroupInfoBaseFragment::showHttpToast);
    }

    /**
     * Shows the response content as a toast only when the data and its content are both non-empty,
     * and shows nothing otherwise.
     */
    public static void showHttpToast(HttpContentBean data) {
        if (data != null && !TextUtils.isEmpty((CharSequence) data.getContent())) {
            ToastUtils.showToast((String) data.getContent());
        }
    }

    /**
     * Each switch goes through a private handler that first reports the change to Tracker.
     */
    public final void bindSwitchListeners() {
        topChatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTopChatToggled(buttonView, isChecked);
        });
        liveNoticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onLiveMsgToggled(buttonView, isChecked);
        });
        miniVideoNoticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onMiniVideoMsgToggled(buttonView, isChecked);
        });
        reminderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onReminderToggled(buttonView, isChecked);
        });
        muteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onMuteToggled(buttonView, isChecked);
        });
    }


    private void onTopChatToggled(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        // isPressed filters out changes made in code, such as setData restoring the saved state,
        // so only a user's touch sends a top-chat request.
        if (!buttonView.isPressed()) {
            return;
        }
        setTopChat(isChecked);
    }

    private void onLiveMsgToggled(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        // Unlike the top-chat and reminder handlers, this one has no isPressed check, so any
        // checked change after binding sends "1" or "0". The initial state set in initView comes
        // before binding and sends nothing.
        setFansGroupAttribute("liveMsg", isChecked ? "1" : "0");
    }

    private void onMiniVideoMsgToggled(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        // Same pattern as the live notice switch, using the "miniVideoMsg" attribute key.
        setFansGroupAttribute("miniVideoMsg", isChecked ? "1" : "0");
    }

    private void onReminderToggled(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        if (!buttonView.isPressed()) {
            return;
        }
        // The description below updates right away, without waiting on the presenter, and it also
        // updates when the presenter is null.
        if (groupPresenter != null) {
            groupPresenter.setReminder(getActivity(), groupId, isChecked);
        }
        reminderDesc.setText(isChecked ? "接收消息但不提醒" : "接收消息并提醒");
    }

    private void onMuteToggled(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        if (groupPresenter != null) {
            // Mute is sent as "1" for on and "2" for off. The initial setChecked in initView comes
            // before binding, so only later changes reach this call.
            groupPresenter.groupMute(getActivity(), groupId, isChecked ? "1" : "2");
        }
    }

    private void onGroupEventReceived(Object data, String event) {
        // The event name is ignored. Any of the three payload types fetches members again through
        // initData, and other payloads do nothing.
        if (data instanceof GroupInfoEvent || data instanceof GroupMemberEvent || data instanceof GroupNoticeEvent) {
            initData();
        }
    }


    private void onAnchorInfoChanged(IM6ChangeAnchorInfoEvent event) throws Exception {
        // Keeps the latest fans-group settings for a later openFansGroupSetting. The switches on
        // screen are not checked again here.
        anchorGroupInfo = event.getmAchorGroupInfoBean();
    }

    /**
     * Callback for the dissolve dialog's confirm button. It does nothing if the presenter was
     * never created, as happens when groupId was empty.
     */
    private void confirmDissolve(View v) {
        Tracker.onClick(v);
        if (groupPresenter != null) {
            groupPresenter.dissolveGroup(getActivity(), groupId);
        }
    }

    /**
     * Callback for the quit dialog's confirm button, with the same null-presenter guard as
     * confirmDissolve.
     */
    private void confirmQuit(View v) {
        Tracker.onClick(v);
        if (groupPresenter != null) {
            groupPresenter.quitGroup(getActivity(), groupId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult", "走了onActivityResult");
        // Only the result code is checked, not the request code. Result 11 carries the chosen game
        // under key_game_select, and updateSelectedGame both shows it and sends it to the server.
        // A null intent is ignored.
        if (resultCode == 11) { // 从游戏列表页返回的code
            if (data != null) {
                updateSelectedGame((GroupInitBean.Game) data.getParcelableExtra("key_game_select"));
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id. The ids match the views that bindClickListeners gives this
        // fragment as listener.
        Tracker.onClick(view);
        if (view.getId() == R.id.tv_group_info_name_label) {
            openGroupNameEdit();
        } else if (view.getId() == R.id.tv_group_info_head_label) {
            onHeadClick();
        } else if (view.getId() == R.id.v_group_info_admin_label) {
            openAdminMemberPage();
        } else if (view.getId() == R.id.cl_group_notice) {
            openAnnouncement();
        } else if (view.getId() == R.id.cl_usually_play_games) {
            showGame(selectedGame);
        } else if (view.getId() == R.id.iv_close_game) {
            hideGame();
        } else if (view.getId() == R.id.tv_share_group_label) {
            openGroupContact();
        } else if (view.getId() == R.id.tv_join_group_limit) {
            openJoinVerifyRule();
        } else if (view.getId() == R.id.tv_group_game_label) {
            openGameList();
        } else if (view.getId() == R.id.tv_group_info_auto_invite_label) { //设置
            openFansGroupSetting();
        } else if (view.getId() == R.id.btn_group_info_convert_fans) { // 转换粉丝群
            showConvertFansDialog();
        } else if (view.getId() == R.id.btn_group_info_operation) { // 解散or退群
            onOperationClick();
        } else if (view.getId() == R.id.tv_apply_join_group) {
            applyJoinGroupChat();
        }
    }

    /**
     * Empty hook for subclasses. It is reached from the apply-to-join label, which initView shows
     * only to viewers who have not joined.
     */
    public void applyJoinGroupChat() {
    }

    /**
     * Ignores double taps and gives up without a dialog when groupId or groupName is empty.
     * groupName fills the confirmation text and groupId the request. Creators get the dissolve
     * dialog and everyone else the quit dialog.
     */
    public final void onOperationClick() {
        if (FastDoubleClickUtil.isFastDoubleClick()){
            return;
        }

        if (TextUtils.isEmpty(groupId)){
            return;
        }

        if (TextUtils.isEmpty(groupName)){
            return;
        }

        if (isCreator()) {
            showDissolveDialog();
        } else {
            showQuitDialog();
        }
    }

    /**
     * Runs from onCreateContent and again on every group event. The presenter is created the first
     * time and reused after that, and its reply lands in setMemberData.
     */
    public final void initData() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (groupPresenter == null) {
            groupPresenter = new IM6GroupInfoPresenter(this);
        }
        groupPresenter.getGroupInfoMemberData(groupId);
    }

    public final void unregisterEvent() {
        // Returns early if registerEvent never created the observer. Otherwise it detaches the
        // observer from the same three types registerEvent attached it to.
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);

    }


    public final void openAnnouncement() {
        // Only managers open the announcement page, and a tap from anyone else does nothing. This
        // matches updateNoticeVisibility, which hides the empty notice row from non-managers.
        if (!hasManageRight()) {
            return;
        }

        ARouter.getInstance()
                .build("/im6/im_group_announcement_activity")
                .withString("key_group_utype", getUtype())
                .withString("key_group_gid", groupId)
                .navigation(getActivity());
    }

    public final void openAdminMemberPage() {
        // Debounced and limited to joined viewers. The creator flag is passed along with the group
        // id.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!isJoined()) {
            return;
        }

        ARouter.getInstance()
                .build("/im6/im_6_group_admin_member_activity")
                .withBoolean("key_group_is_creator", isCreator())
                .withSerializable("key_group_gid", groupId)
                .navigation(getActivity());
    }


    public final void openGroupContact() {
        // Opens the contact page with select-contact type 3 and the group id, and does nothing
        // when groupId is empty.
        if (!TextUtils.isEmpty(groupId)) {
            ARouter.getInstance().build("/im6/im_6_group_contact_activity")
                    .withInt("key_group_select_contact_type", 3)
                    .withSerializable("key_group_gid", groupId)
                    .navigation(getActivity());
        }
    }

    public final void openFansGroupSetting() {
        // Needs both a group id and fans-group settings, from the arguments or a later
        // IM6ChangeAnchorInfoEvent. The page gets setting type 2 and uses the over-200 flag as its
        // disable value.
        if (!TextUtils.isEmpty(groupId) && anchorGroupInfo != null) {
            ARouter.getInstance()
                    .build("/im6/im_create_fans_group_setting_activity")
                    .withInt("key_fans_group_setting_type", 2)
                    .withString("gid", groupId)
                    .withBoolean("disable", userCountOver200)
                    .withSerializable("setting", anchorGroupInfo)
                    .navigation(getActivity());
        }
    }

    public final void openGroupNameEdit() {
        //跳转到修改群名页
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Creator only. The group id goes out as a CharSequence extra, while name and head URL go
        // out as strings.
        if (!isCreator()) {
            return;
        }
        ARouter.getInstance().build("/im6/im_6_group_name_activity")
                .withCharSequence("key_group_gid", groupId)
                .withString("key_group_gName", groupName)
                .withString("key_group_head_url", groupHeadUrl)
                .navigation(getActivity());
    }


    /**
     * Empty hook for subclasses. It is called from onHeadClick after the double-tap check.
     */
    public void showPhotoSelectionDialog() {
    }

    /**
     * Head row taps are debounced and then handed to the subclass's photo selection dialog.
     */
    public final void onHeadClick() {
        //弹出 更换头像dialog
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        showPhotoSelectionDialog();
    }


    public final void openJoinVerifyRule() {
        // Forwards the current join-limit state with the group id, and does nothing when groupId
        // is empty.
        if (!TextUtils.isEmpty(groupId)) {
            ARouter.getInstance().build("/im6/im_6_join_group_verify_rule_activity")
                    .withSerializable("key_group_gid", groupId)
                    .withSerializable("key_jion_group_limit_state", joinLimitState)
                    .navigation(getActivity());
        }
    }

    public final void openGameList() {
        // Puts the current game list and choice in a nested bundle under "bundle". The screen is
        // started from the host activity with request code 10, and onActivityResult expects result
        // code 11 carrying the choice.
        Intent intent = new Intent(getActivity(), IMGameListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_game_list", gameList);
        bundle.putParcelable("key_game", selectedGame);
        intent.putExtra("bundle", bundle);
        getActivity().startActivityForResult(intent, 10);
    }

    public final void showGame(GroupInitBean.Game game) {
        // A null game is only logged, and nothing is shown.
        if (game == null) {
            LogUtils.w("palygame", "showGame game is null");
            return;
        }

        LogUtils.d("=playgame", "showGame name: " + game.getName() + " url: " + game.getUrl());
        // 首次展示时创建游戏的WebView
        if (webViewService == null) {
            webViewService = ARouter.getInstance().navigation(CommonWebViewService.class);
            View webView = webViewService.getCommonWebView(getActivity());
            gameContainer.removeAllViews();
            gameContainer.addView(webView);
        }
        gameGroup.setVisibility(View.VISIBLE);
        webViewService.showUrl(game.getUrl());
    }


    public final void hideGame() {
        // Hides only the game group. The web view stays in gameContainer, so showGame can reuse
        // it.
        gameGroup.setVisibility(View.GONE);
    }


    public final void showUserInfo(String uid) {
        // Opens the user card for this group with the viewer's role code. Both grid delegates call
        // this with a uid.
        getUserInfoDialog().showInImGroup(uid, groupId, true, getUtype());
    }

    public UserInfoDialogBridging getUserInfoDialog() {
        // Created on first use with the child fragment manager and reused after that.
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialogBridging(getChildFragmentManager(), this, null);
        }

        return userInfoDialog;
    }

    /**
     * Role-based visibility is set only here and in setAdminSectionVisible, so the role hooks are
     * read once each time the view is created.
     */
    public final void initView() {
        //顶部信息
        mGroupHeadTopView = (V6ImageView) view.findViewById(R.id.iv_top_group_image);
        topGroupName = (TextView) view.findViewById(R.id.tv_top_group_name);
        topGroupId = (TextView) view.findViewById(R.id.tv_top_group_id);
        topMemberCount = (TextView) view.findViewById(R.id.tv_top_group_member_count);
        groupInfoName = (TextView) view.findViewById(R.id.tv_group_info_name);
        // Placeholder name that setData replaces when groupName is non-empty.
        groupInfoName.setText(R.string.group_info_default_name);
        ImageView groupInfoNameArrow = (ImageView) view.findViewById(R.id.iv_group_info_name_arrow);
        //创建者可见
        View groupInfoNameLabel = view.findViewById(R.id.tv_group_info_name_label);
        // Name row is for the creator only, since openGroupNameEdit also returns early for
        // everyone else.
        groupInfoNameLabel.setVisibility(creatorVisibility());
        groupInfoName.setVisibility(creatorVisibility());
        groupInfoNameArrow.setVisibility(creatorVisibility());
        //群头像siv
        mGroupHeadSiv = (V6ImageView) view.findViewById(R.id.siv_group_info_head);
        ImageView groupInfoHeadArrow = (ImageView) view.findViewById(R.id.iv_group_info_head_arrow);
        //创建者可见
        View groupInfoHeadLabel = view.findViewById(R.id.tv_group_info_head_label);
        groupInfoHeadLabel.setVisibility(creatorVisibility());
        mGroupHeadSiv.setVisibility(creatorVisibility());
        groupInfoHeadArrow.setVisibility(creatorVisibility());

        //群主信息，1-创建者角色隐藏
        ConstraintLayout groupOwnerView = (ConstraintLayout) view.findViewById(R.id.cl_group_owner_view);
        ownerImage = (V6ImageView) view.findViewById(R.id.iv_group_owner_image);
        ownerName = (TextView) view.findViewById(R.id.tv_group_owner_name);
        ownerId = (TextView) view.findViewById(R.id.tv_group_owner_id);
        anchorLevelIcon = (ImageView) view.findViewById(R.id.img_anchor_level);
        wealthLevelIcon = (V6ImageView) view.findViewById(R.id.img_wealth_level);
        // The owner card is hidden from the creator, who would otherwise see their own profile.
        groupOwnerView.setVisibility(isCreator() ? View.GONE : View.VISIBLE);

        //群管理员信息
        adminLabelView = view.findViewById(R.id.v_group_info_admin_label);
        adminArrow = (ImageView) view.findViewById(R.id.iv_group_info_admin_arrow);
        adminTitleArrow = (ImageView) view.findViewById(R.id.iv_group_info_admin_title_arrow);
        adminRecycler = (RecyclerView) view.findViewById(R.id.rv_group_info_admin_membar);
        // Starts with the admin section collapsed, and setMemberData opens it once admins are
        // found. The admin adapter is only built for joined viewers.
        setAdminSectionVisible(false);
        if (isJoined()) {
            initAdminList();
        }
        //群公告
        noticeLayout = (ConstraintLayout) view.findViewById(R.id.cl_group_notice);
        noticeContent = (TextView) view.findViewById(R.id.tv_group_notice_content);
        noticeEditor = (TextView) view.findViewById(R.id.tv_group_notice_edit_username_rid);
        noticeTime = (TextView) view.findViewById(R.id.tv_group_notice_edit_time);
        noticeContentArrow = (ImageView) view.findViewById(R.id.iv_group_notice_content_arrow);
        noticeTitleArrow = (ImageView) view.findViewById(R.id.iv_group_notice_title_arrow);
        // Needs noticeInfo, which the arguments have already filled.
        updateNoticeVisibility();
        //常用玩法
        gameLayout = (ConstraintLayout) view.findViewById(R.id.cl_usually_play_games);
        gameImage = (V6ImageView) view.findViewById(R.id.iv_usually_play_game_image);
        gameNameText = (TextView) view.findViewById(R.id.tv_usually_play_game_name);
        gameContainer = (FrameLayout) view.findViewById(R.id.fl_game_container);
        closeGameIcon = (ImageView) view.findViewById(R.id.iv_close_game);
        gameGroup = (Group) view.findViewById(R.id.group_game);
        // The game web area stays hidden until a tap on the played-game row calls showGame.
        gameGroup.setVisibility(View.GONE);
        //群主隐藏
        gameLayout.setVisibility(isCreator() ? View.GONE : View.VISIBLE);
        // Collapses the row when there is no complete game; setData later fills it when there is
        // one.
        resetGameSection();
        //常去直播间
        RecyclerView anchorList = (RecyclerView) view.findViewById(R.id.rv_group_usually_enter_rooms);
        // Built with anchorRooms as it stands after the arguments were read.
        initAnchorList(anchorList);
        //群成员
        memberBarTitle = (TextView) view.findViewById(R.id.tv_group_info_memebar);
        memberBarTitle.setVisibility(joinedVisibility());
        RecyclerView memberGrid = (RecyclerView) view.findViewById(R.id.rv_group_info_membar);
        memberGrid.setVisibility(joinedVisibility());
        initMemberGrid(memberGrid);
        //置顶群聊，粉丝群群主隐藏
        topChatSwitch = (Switch) view.findViewById(R.id.iv_top_group_switch);
        View topGroupLabel = view.findViewById(R.id.tv_top_group_label);
        // Top chat is hidden from fans-group creators and from viewers who have not joined.
        topGroupLabel.setVisibility(!isFansCreator() && isJoined() ? View.VISIBLE : View.GONE);
        topChatSwitch.setVisibility(!isFansCreator() && isJoined() ? View.VISIBLE : View.GONE);
        //分享群聊
        shareLabel = (TextView) view.findViewById(R.id.tv_share_group_label);
        shareLabel.setVisibility(joinedVisibility());
        View shareArrow = view.findViewById(R.id.iv_share_group_arrow);
        shareArrow.setVisibility(joinedVisibility());
        //加群限制>>，1-创建者角色可见
        joinLimitLabel = (TextView) view.findViewById(R.id.tv_join_group_limit);
        joinLimitLabel.setVisibility(creatorVisibility());
        View joinLimitArrow = view.findViewById(R.id.iv_join_group_limit_arrow);
        joinLimitArrow.setVisibility(creatorVisibility());
        //设置常用玩法，1-创建者角色可见
        gameLabel = (TextView) view.findViewById(R.id.tv_group_game_label);
        gameIcon = (V6ImageView) view.findViewById(R.id.group_game_icon);
        gameName = (TextView) view.findViewById(R.id.tv_group_game_name);
        gameLabel.setVisibility(creatorVisibility());
        gameIcon.setVisibility(creatorVisibility());
        gameName.setVisibility(creatorVisibility());
        View gameArrow = view.findViewById(R.id.iv_group_game_arrow);
        gameArrow.setVisibility(creatorVisibility());
        View gameDesc = view.findViewById(R.id.tv_group_game_desc);
        gameDesc.setVisibility(creatorVisibility());
        //自动邀请设置，粉丝群群主可见
        autoInviteLabel = (TextView) view.findViewById(R.id.tv_group_info_auto_invite_label);
        autoInviteLabel.setVisibility(fansCreatorVisibility());
        View autoInviteArrow = view.findViewById(R.id.iv_group_info_auto_invite_arrow);
        autoInviteArrow.setVisibility(fansCreatorVisibility());
        // 开播提醒开关，粉丝群群主可见
        liveNoticeSwitch = (Switch) view.findViewById(R.id.iv_group_info_live_notice_switch);
        View liveNoticeLabel = view.findViewById(R.id.tv_group_info_live_notice_label);
        liveNoticeLabel.setVisibility(fansCreatorVisibility());
        liveNoticeSwitch.setVisibility(fansCreatorVisibility());
        View liveNoticeDesc = view.findViewById(R.id.tv_group_info_live_notice_desc);
        liveNoticeDesc.setVisibility(fansCreatorVisibility());
        // Only a liveMsg value of exactly 1 turns the switch on, and missing settings leave it
        // off.
        boolean isLiveNoticeOn = anchorGroupInfo != null && anchorGroupInfo.getLiveMsg() == 1;
        liveNoticeSwitch.setChecked(isLiveNoticeOn);
        // 短视频提醒开关，粉丝群群主可见
        miniVideoNoticeSwitch = (Switch) view.findViewById(R.id.iv_group_info_small_video_notice_switch);
        View miniVideoNoticeLabel = view.findViewById(R.id.tv_group_info_small_video_notice_label);
        miniVideoNoticeLabel.setVisibility(fansCreatorVisibility());
        miniVideoNoticeSwitch.setVisibility(fansCreatorVisibility());
        View miniVideoNoticeDesc = view.findViewById(R.id.tv_group_info_small_video_notice_desc);
        miniVideoNoticeDesc.setVisibility(fansCreatorVisibility());
        boolean isMiniVideoNoticeOn = anchorGroupInfo != null && anchorGroupInfo.getMiniVideoMsg() == 1;
        miniVideoNoticeSwitch.setChecked(isMiniVideoNoticeOn);
        //消息免打扰
        reminderSwitch = (Switch) view.findViewById(R.id.iv_group_info_notice_switch);
        View reminderLabel = view.findViewById(R.id.tv_group_info_notice_label);
        reminderLabel.setVisibility(joinedVisibility());
        reminderSwitch.setVisibility(joinedVisibility());
        reminderDesc = (TextView) view.findViewById(R.id.tv_group_info_notice_desc);
        reminderDesc.setVisibility(joinedVisibility());
        //全员禁言
        muteSwitch = (Switch) view.findViewById(R.id.iv_group_info_mute_switch);
        View muteLabel = view.findViewById(R.id.tv_group_info_mute_label);
        muteLabel.setVisibility(muteVisibility());
        muteSwitch.setVisibility(muteVisibility());
        View muteDesc = view.findViewById(R.id.tv_group_info_mute_desc);
        muteDesc.setVisibility(muteVisibility());
        // Only "1" turns the switch on, matching the "1"/"2" values onMuteToggled sends.
        muteSwitch.setChecked("1".equals(muteState));
        //底部操作按钮
        convertFansButton = (Button) view.findViewById(R.id.btn_group_info_convert_fans);
        // Only the creator of a group that is not already a fans group can convert it.
        convertFansButton.setVisibility(isCreator() && !isFansCreator() ? View.VISIBLE : View.GONE);
        operationButton = (Button) view.findViewById(R.id.btn_group_info_operation);
        // The same button dissolves the group for the creator and leaves it for everyone else, as
        // onOperationClick decides.
        operationButton.setText(isCreator() ? R.string.group_info_dissolve : R.string.group_info_quit);
        operationButton.setVisibility(joinedVisibility());
        applyJoinLabel = (TextView) view.findViewById(R.id.tv_apply_join_group);
        // Visible exactly when the viewer has not joined, the opposite of the joined-only rows.
        applyJoinLabel.setVisibility(!isJoined() ? View.VISIBLE : View.GONE);
    }


    //群管理员
    public final void initAdminList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Admins scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adminRecycler.setLayoutManager(linearLayoutManager);
        // The adapter is created once and then reused if the view is created again.
        if (adminAdapter == null) {
            adminAdapter = new MultiItemTypeAdapter<>(getActivity(), adminMembers);
            // The admin row is built with 1 and the member grid with 0. This delegate's own
            // listener passes a uid to showUserInfo, while the adapter-level click below opens the
            // admin member page.
            GroupInfoMemberDelegate delegate = new GroupInfoMemberDelegate(1);
            delegate.setOnItemClickListener(uid -> {
                showUserInfo(uid);
            });
            adminAdapter.addItemViewDelegate(delegate);
            adminAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    openAdminMemberPage();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        adminRecycler.setAdapter(adminAdapter);
    }

    //常去直播间
    public final void initAnchorList(RecyclerView anchorList) {
        // Rooms scroll vertically.
        anchorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (anchorAdapter == null) {
            anchorAdapter = new MultiItemTypeAdapter<>(getActivity(), anchorRooms);
            GroupInfoAnchorDelegate itemViewDelegate = new GroupInfoAnchorDelegate();
            anchorAdapter.addItemViewDelegate(itemViewDelegate);
            anchorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Records "history_in_room" with the current page as the room entry source
                    // before leaving.
                    StatiscProxy.setInRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "history_in_room");
                    SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                    simpleRoomBean.setUid(anchorRooms.get(position).getUid());
                    // Casts the clicked view's context, so the host must be a BaseFragmentActivity
                    // or the cast throws.
                    IntentUtils.gotoRoomForOutsideRoom((BaseFragmentActivity) view.getContext(), simpleRoomBean);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        anchorList.setAdapter(anchorAdapter);
    }


    //群成员
    public final void initMemberGrid(RecyclerView memberGrid) {
        // Five columns. setMemberData fills at most 12 cells: 10 members plus "more" and
        // "invitation" for managers, or 11 members plus "more" for others. That gives three rows
        // at most.
        memberGrid.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        if (memberAdapter == null) {
            memberAdapter = new MultiItemTypeAdapter<>(getActivity(), members);
            GroupInfoMemberDelegate itemViewDelegate = new GroupInfoMemberDelegate(0);
            itemViewDelegate.setOnItemClickListener(uid -> {
                showUserInfo(uid);
            });
            memberAdapter.addItemViewDelegate(itemViewDelegate);
            // Kept in a field so setMemberData can refresh its utype on each reply.
            moreDelegate = new GroupInfoMoreDelegate(getActivity(), groupId, getUtype());
            memberAdapter.addItemViewDelegate(moreDelegate);
            GroupInfoInvitationDelegate invitationDelegate = new GroupInfoInvitationDelegate(getActivity(), groupId);
            memberAdapter.addItemViewDelegate(invitationDelegate);
        }
        memberGrid.setAdapter(memberAdapter);
    }

    public final void registerEvent() {
        if (eventObserver == null) {
            // Created only once, so repeated registration and the later detach use the same
            // object.
            eventObserver = (data, event) -> {
                onGroupEventReceived(data, event);
            };
        }
        // 收到群信息、成员、公告更新的事件后，重新拉取群成员数据
        EventManager.getDefault().attach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);

        // Scoped to getHolderId and bound to this fragment's lifecycle, so the subscription ends
        // with it and needs no manual disposal.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6ChangeAnchorInfoEvent.class)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtilsKt.bindLifecycle(this))
                        .subscribe((event) -> {
                            //更新粉丝群的信息
                            onAnchorInfoChanged(event);
                        });
    }

    public final void resetGameSection() {
        // Collapses when there is no game, or when the game lacks a name or picture. For example,
        // a game with a name but an empty picurl still shrinks the row to 44dp and hides the image
        // and name.
        if (selectedGame == null || TextUtils.isEmpty(selectedGame.getName()) || TextUtils.isEmpty(selectedGame.getPicurl())) {
            ViewGroup.LayoutParams layoutParams = gameLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(44.0F);
            gameLayout.setLayoutParams(layoutParams);

            gameImage.setVisibility(View.GONE);
            gameNameText.setVisibility(View.GONE);
        }
    }

    public final void bindClickListeners() {
        // These ids must match the branches in onClick. The switches are handled separately by
        // bindSwitchListeners.
        view.findViewById(R.id.tv_group_info_name_label).setOnClickListener(this);
        view.findViewById(R.id.tv_group_info_head_label).setOnClickListener(this);
        adminLabelView.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
        closeGameIcon.setOnClickListener(this);
        shareLabel.setOnClickListener(this);
        joinLimitLabel.setOnClickListener(this);
        gameLabel.setOnClickListener(this);
        autoInviteLabel.setOnClickListener(this);
        convertFansButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        applyJoinLabel.setOnClickListener(this);
    }

    public final void setAdminSectionVisible(boolean visible) {
        // Visible means the list and its side arrow show and the title arrow hides. Hidden means
        // the title arrow shows, but only for joined viewers.
        if (visible) {
            adminRecycler.setVisibility(View.VISIBLE);
            adminArrow.setVisibility(View.VISIBLE);
            adminTitleArrow.setVisibility(View.GONE);
        } else {
            adminRecycler.setVisibility(View.GONE);
            adminArrow.setVisibility(View.GONE);
            adminTitleArrow.setVisibility(joinedVisibility());
        }
    }

    /**
     * 更新选中的常用玩法，并提交到服务端.
     *
     * @param game
     */
    public final void updateSelectedGame(GroupInitBean.Game game) {
        // This local shadows the gameName field, so the field is reached through this.gameName
        // below.
        String gameName = "";
        String gameUrl;
        String gameIconUrl;
        if (game != null) {
            gameName = game.getName();
            gameIconUrl = game.getPicurl();
            // The value sent to setGame is the game's title. A null game clears the choice, blanks
            // the name and icon, and sends an empty string.
            gameUrl = game.getTitle();
            selectedGame = game;
        } else {
            selectedGame = null;
            gameIconUrl = "";
            gameUrl = "";
        }
        this.gameName.setText(gameName);
        gameIcon.setImageURI(gameIconUrl);
        // The name and icon change before the server replies, and none of the callbacks undo that
        // change.
        new DefaultGameRequest().setGame(groupId, gameUrl, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String string) {
                ToastUtils.showToast(string);
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorMsgToast(e, "setDefaultGame");
            }

            @Override
            public void handleErrorInfo(String code, String desc) {
                HandleErrorUtils.handleErrorResult(code, desc, IMGroupInfoBaseFragment.this.getActivity());
            }
        }));
    }


    public final void showDissolveDialog() {
        FragmentActivity activity = getActivity();
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(activity);
        // groupName is put into the confirmation text, so onOperationClick requires it to be
        // non-empty.
        String msg = String.format("您确认要解散%s群聊吗?", groupName);
        GroupAskDialog groupAskDialog = new GroupAskDialog(activity, msg, "确定解散", this::confirmDissolve);
        groupAskDialog.show();
    }

    public final void showQuitDialog() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        String msg = String.format("您确认要退出%s群聊吗?", groupName);
        GroupAskDialog groupAskDialog = new GroupAskDialog(activity, msg, "确定退出", this::confirmQuit);
        groupAskDialog.show();
    }


    public final void showConvertFansDialog() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // The convert dialog gets the group id and name, and its result does not return to this
        // fragment.
        new IM6ConvertFansGroupDialog(activity, groupId, groupName).show();
    }

    public final void setData() {
        // Each text or image below is set only when its source is non-empty, so otherwise the
        // layout defaults stay.
        if (!TextUtils.isEmpty(groupHeadUrl)) {
            mGroupHeadTopView.setImageURI(groupHeadUrl);
            mGroupHeadSiv.setImageURI(groupHeadUrl);
        }
        if (!TextUtils.isEmpty(groupName)) {
            topGroupName.setText(groupName);
            groupInfoName.setText(groupName);
        }
        if (!TextUtils.isEmpty(groupId)) {
            topGroupId.setText(getActivity().getString(R.string.group_info_quote_label, groupId));
        }
        if (!TextUtils.isEmpty(memberCountText)) {
            topMemberCount.setText(getActivity().getString(R.string.group_info_member_quote_label, memberCountText));
        }
        //群主信息，1-创建者角色隐藏
        if (!TextUtils.isEmpty(creatorHeadUrl)) {
            ownerImage.setImageURI(creatorHeadUrl);
        }
        if (!TextUtils.isEmpty(creatorName)) {
            ownerName.setText(creatorName);
        }
        if (!TextUtils.isEmpty(creatorRid)) {
            ownerId.setText(getActivity().getString(R.string.group_info_quote_label, creatorRid));
        }
        if (!TextUtils.isEmpty(creatorAnchorLevel)) {
            // The level string is parsed as an int to pick the star image.
            int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(creatorAnchorLevel));
            anchorLevelIcon.setImageResource(starLevelImageResource);
        }
        if (!TextUtils.isEmpty(creatorWealthLevel)) {
            // Wraps both the old and the new wealth level fields with the creator uid for the
            // wealth badge.
            final UserLevelWrapBean wrapBean = new UserLevelWrapBean(
                    creatorUid,
                    creatorWealthLevel,
                    creatorWealthPic,
                    creatorNewWealthLevel,
                    creatorNewWealthPic,
                    false);
            UserLevelDisplay.Companion.displayWealthRankAutoSize(wealthLevelIcon, wrapBean);
        }
        if (noticeInfo != null) {
            if (!TextUtils.isEmpty(noticeInfo.getMsg())) {
                noticeContent.setText(noticeInfo.getMsg());
            }
            if (!TextUtils.isEmpty(noticeInfo.getAlias())) {
                noticeEditor.setText(getActivity().getString(R.string.group_info_username_info_quote_label, noticeInfo.getAlias(), noticeInfo.getRid()));
            }
            if (!TextUtils.isEmpty(noticeInfo.getAddtm())) {
                noticeTime.setText(TimeUtils.getNoticeTime(noticeInfo.getAddtm()));
            }
        }
        if (selectedGame != null) {
            if (!TextUtils.isEmpty(selectedGame.getPicurl())) {
                gameImage.setImageURI(selectedGame.getPicurl());
            } else {
                // Without a picture the whole played-game row is hidden, even when the game has a
                // name.
                gameLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(selectedGame.getName())) {
                gameNameText.setText(selectedGame.getName());
            }
        }
        if (!TextUtils.isEmpty(maxMemberNum) && !TextUtils.isEmpty(memberCountText)) {
            // The member title needs both the current count and the maximum, for example "12" and
            // "50".
            memberBarTitle.setText(getActivity().getString(R.string.group_info_member_title_quote_label, memberCountText, maxMemberNum));
        }

        if (selectedGame != null) {
            if (!TextUtils.isEmpty(selectedGame.getPicurl())) {
                gameIcon.setImageURI(selectedGame.getPicurl());
            }
            if (!TextUtils.isEmpty(selectedGame.getName())) {
                gameName.setText(selectedGame.getName());
            }
        }
        //置顶群聊
        topChatSwitch.setChecked(topChatState.equals("1"));
        //消息免打扰
        boolean isSetting = SettingManager.getInstance().isGroupReminderSettingOn(groupId);
        reminderSwitch.setChecked(isSetting);
        reminderDesc.setText(isSetting ? "接收消息但不提醒" : "接收消息并提醒");
    }

    public final void setTopChat(boolean isSetting) {
        if (topChatViewModel != null) {
            // Skipped only when initViewModel has not run yet.
            topChatViewModel.topChat(isSetting, groupId);
        }
    }

    //群公告
    public final void updateNoticeVisibility() {
        // With no notice, or one missing an editor or time, the row collapses to 44dp with its
        // content hidden. Only managers see it then, along with its title arrow. Otherwise only
        // the content arrow depends on manage rights.
        if (noticeInfo == null || TextUtils.isEmpty(noticeInfo.getAlias()) || TextUtils.isEmpty(noticeInfo.getAddtm())) {
            noticeLayout.setVisibility(!hasManageRight() ? View.GONE : View.VISIBLE);
            noticeContent.setVisibility(View.GONE);
            noticeEditor.setVisibility(View.GONE);
            noticeTime.setVisibility(View.GONE);
            noticeContentArrow.setVisibility(View.GONE);
            noticeTitleArrow.setVisibility(muteVisibility());
            ViewGroup.LayoutParams layoutParams = noticeLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(44.0F);
            noticeLayout.setLayoutParams(layoutParams);
        } else {
            noticeContentArrow.setVisibility(muteVisibility());
        }
    }

    /**
     * Group id taken from the arguments.
     */
    public String getGid() {
        return groupId;
    }

    public String getGname() {
        return groupName;
    }

    @Override
    public void setGroupMuteStatus(String status) {
        if (muteSwitch == null) {
            return;
        }
        if (muteSwitch.isChecked()) {
            ToastUtils.showToast("您已经开启了全群禁言");
        } else {
            ToastUtils.showToast("您已经关闭了全群禁言");
        }
    }

    @Override
    public void setMemberData(GroupMemberBean data) {
        if (data == null) {
            return;
        }

        // Entries are joined in this order: getList, then getNoInFansbadge, then getMsg15DayAgo.
        // Null or empty parts are skipped.
        members.clear();
        List<GroupMemberInfoBean> all = new ArrayList<>();
        if (data.getList() != null && data.getList().size() > 0) {
            all.addAll(data.getList());
        }
        if (data.getNoInFansbadge() != null && data.getNoInFansbadge().size() > 0) {
            all.addAll(data.getNoInFansbadge());
        }

        if (data.getMsg15DayAgo() != null && data.getMsg15DayAgo().size() > 0) {
            all.addAll(data.getMsg15DayAgo());
        }
        // With 14 entries, a manager gets cnt 10: 10 members, then "more" and "invitation", 12
        // cells in all. A non-manager gets 11 members plus "more", also 12.
        int cnt = (hasManageRight() ? 10 : 11);
        if (all.size() >= cnt) {
            members.addAll(all.subList(0, cnt));
        } else {
            members.addAll(all);
        }
        members.add("more"); //更多字符串代表more
        if (hasManageRight()) {
            members.add("invitation"); //邀请code
        }
        if (moreDelegate != null) {
            moreDelegate.setUtype(getUtype());
        }

        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }

        // Admins are chosen from the whole joined list, not only the shown slice, by utype "2".
        adminMembers.clear();
        for (GroupMemberInfoBean info : all) {
            if ("2".equals(info.getUtype())) {
                adminMembers.add(info);
            }
        }
        // The admin section opens only when at least one admin is found.
        setAdminSectionVisible(adminMembers.size() > 0);
        if (adminAdapter != null) {
            adminAdapter.notifyDataSetChanged();
        }
    }

    public final void setFansGroupAttribute(String key, String value) {
        // Built on the first call with the settings held at that moment, using this fragment as
        // owner and lifecycle owner.
        if (fansGroupSettingManager == null) {
            fansGroupSettingManager = new IMFansGroupSettingManager.Builder().owner(this).lifecycleOwner(this).anchorGroupInfoBean(anchorGroupInfo).build();
        }
        // Sends one attribute, such as "liveMsg" or "miniVideoMsg", with "1" or "0".
        fansGroupSettingManager.switchFansGroupAttribute(groupId, key, value);
    }


}
