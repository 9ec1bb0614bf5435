/*
 * A bottom-sheet dialog fragment for a user info card: it shows one of three action panels, a
 * room-permission panel, a privilege panel with a despise-image list, or an IM group-settings
 * panel. Which panel appears, and which fields are read, is set by the showType argument, which is
 * read in afterViewCreated. That method then binds views, resolves the room owner id and wires
 * listeners, in that order. Clicks call UserManagerViewModel actions, send an info-card statistics
 * event, and usually post a DismissDialogEvent on V6RxBus. The two observed LiveData results and a
 * tagged BottomManagerEvent close the dialog or update its mute text.
 */
package cn.v6.infocard.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.infocard.R;
import cn.v6.infocard.base.BaseUserInfoDialog;
import cn.v6.infocard.databinding.DialogBottomManagerLayoutBinding;
import cn.v6.infocard.entity.RightCustomBean;
import cn.v6.infocard.entity.UserInfoCardContent;
import cn.v6.infocard.event.BottomManagerEvent;
import cn.v6.infocard.event.DismissDialogEvent;
import cn.v6.infocard.viewmodel.UserManagerViewModel;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.volcanoengine.event.CommonStatisticEvents;
import cn.v6.im6moudle.dialog.GroupAskDialog;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.adapter.DespiseImageAdapter;
import com.v6.room.bean.DespiseImageBean;
import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment arguments are the only input; the binding, mViewModel, mUserInfoBean, ruid, roomInfo
 * and dismissSafe used below are inherited from BaseUserInfoDialog, since they are not declared
 * here.
 */
public class BottomManagerDialog extends BaseUserInfoDialog<DialogBottomManagerLayoutBinding, UserManagerViewModel> implements DespiseImageAdapter.ImageClickListener, View.OnClickListener {
    public static final String DATA_LIST = "DATA_LIST";
    public static final String UID = "UID";
    public static final String SHOW_TYPE = "showType";
    public static final int SHOW_PERMISSION = 0;
    public static final int SHOW_PRIVILEGE = 1;
    public static final int SHOW_IM_SETTING = 2;
    /**
     * Unlike the keys above it, this key is a mutable static, so reassigning it changes the key
     * that newInstance writes and that afterViewCreated reads for every instance.
     */
    public static String ridKey = "RID";
    public View rootLayout;
    public View privilegeLayout;
    public View despiseImageLayout;
    public View permissionLayout;
    public View kickDurationLayout;
    public ViewStub superPrivilegeStub;
    public TextView muteView;
    public View kickTwoHoursView;
    public View kickOneMonthView;
    public TextView upgradeAdminView;
    public TextView upgradeManagerView;
    public TextView despiseView;
    public TextView popupView;
    public View closeIpView;
    public View cancelView;
    public View imSettingLayout;
    public TextView groupMuteView;
    public TextView groupMoveView;
    /**
     * Flipped by the IM mute observer after each result, so it must match the server state at
     * creation or the button label and the toggle request are inverted from then on.
     */
    public boolean groupMuteState;
    public int showType;
    /**
     * Raw list from the DATA_LIST argument, handed unchanged to DespiseImageAdapter; it is only
     * filled for SHOW_PRIVILEGE.
     */
    public List despiseList;
    public String uid;
    public String rid;
    public RightCustomBean rightBean;
    /**
     * Bit mask from RightCustomBean.getOwnRight(); updateRightsVisibility decodes bits 1, 2, 4, 8,
     * 0x10, 0x20 and 0x40.
     */
    public int rights;
    /**
     * Derived from the rights bits rather than from arguments, so it is only meaningful after
     * updateRightsVisibility has run.
     */
    public boolean isManager;
    public boolean isAdmin;
    public boolean isGroup;
    public String groupId;
    /**
     * Set only for SHOW_PERMISSION; in other modes it stays false, which also drives the label of
     * the super-privilege mute button.
     */
    public boolean muteState;
    /**
     * Tag that filters BottomManagerEvent on V6RxBus; only events posted under this exact tag
     * reach onBottomManagerEvent.
     */
    public String busTag = "BottomManagerDialog";

    /**
     * Factory for SHOW_PRIVILEGE: stores uid, rid under ridKey and the despise list under
     * DATA_LIST, which is the set of keys that case reads.
     */
    public static BottomManagerDialog newInstance(int showType, String uid, String rid, Serializable response,
                                                  UserInfoCardContent bean) {
        BottomManagerDialog dialog = new BottomManagerDialog();
        Bundle args = new Bundle();
        args.putInt(SHOW_TYPE, showType);
        args.putString(UID, uid);
        args.putString(ridKey, rid);
        args.putSerializable(DATA_LIST, response);
        args.putParcelable("userInfo", bean);
        dialog.setArguments(args);
        return dialog;
    }
    /**
     * Factory for SHOW_PERMISSION: everything except showType and the user info comes from the
     * RIGHT_BEAN parcelable, which is the only key that case reads.
     */
    public static BottomManagerDialog newInstance(int showType,
                                                  RightCustomBean rightBean, UserInfoCardContent bean) {
        BottomManagerDialog dialog = new BottomManagerDialog();
        Bundle args = new Bundle();
        args.putInt(SHOW_TYPE, showType);
        args.putParcelable("RIGHT_BEAN", rightBean);
        args.putParcelable("userInfo", bean);

        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Factory for SHOW_IM_SETTING; afterViewCreated reads uid, GID and the mute state only when
     * isGroup is true, so with false those fields keep their defaults.
     */
    public static BottomManagerDialog newInstance(int showType, boolean isGroup, String uid, String groupId,
                                                  boolean mutedState, UserInfoCardContent userInfoCardContent) {
        BottomManagerDialog dialog = new BottomManagerDialog();
        Bundle args = new Bundle();
        args.putInt(SHOW_TYPE, showType);
        args.putBoolean("IS_GROUP", isGroup);
        args.putString(UID, uid);
        args.putString("GID", groupId);
        args.putBoolean("GROUP_MUTE_STATE", mutedState);
        args.putParcelable("userInfo", userInfoCardContent);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void afterViewCreated() {
        // Without arguments nothing is bound, not even views or listeners, so the dialog shows the
        // layout with no panel chosen and no click handling.
        if (getArguments() == null) {
            return;
        }
        showType = getArguments().getInt(SHOW_TYPE);
        mUserInfoBean = getArguments().getParcelable("userInfo");
        // The case must match the factory that was used: a showType that disagrees with the stored
        // keys leaves uid, rid and the related fields null or false.
        switch (showType) {
            case SHOW_PERMISSION:
                rightBean = getArguments().getParcelable("RIGHT_BEAN");
                if (rightBean != null) {
                    rights = rightBean.getOwnRight();
                    uid = rightBean.getUid();
                    rid = rightBean.getRid();
                    muteState = rightBean.isMuteState();
                }
                break;
            case SHOW_PRIVILEGE:
                despiseList = (List) getArguments().getSerializable(DATA_LIST);
                uid = getArguments().getString(UID);
                rid = getArguments().getString(ridKey);
                break;
            case SHOW_IM_SETTING:
                isGroup = getArguments().getBoolean("IS_GROUP", false);
                if (isGroup) {
                    groupId = getArguments().getString("GID");
                    uid = getArguments().getString(UID);
                    groupMuteState = getArguments().getBoolean("GROUP_MUTE_STATE", false);
                }
                break;
            default:
                break;
        }
        // Order matters: initView assigns the view fields that initListener and the panel methods
        // use, and resolveRoomRuid sets ruid before initSuperPrivilegeViews checks it.
        initView();
        initViewModel();
        resolveRoomRuid();
        initSuperPrivilegeViews();
        initListener();
    }

    /**
     * Left empty, so this dialog does not fetch user info; it relies on the parcelable passed in
     * through its arguments.
     */
    @Override
    public void getUserInfo() {

    }

    private void initListener() {
        upgradeManagerView.setOnClickListener(this);
        upgradeAdminView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        popupView.setOnClickListener(this);
        closeIpView.setOnClickListener(this);
        groupMuteView.setOnClickListener(this);
        despiseView.setOnClickListener(this);
        kickTwoHoursView.setOnClickListener(this);
        kickOneMonthView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        groupMoveView.setOnClickListener(this);
    }

    /**
     * Every view is looked up through the root by id instead of through binding fields; the stub
     * lookup returns the ViewStub only until it is inflated.
     */
    private void initView() {
        rootLayout = binding.getRoot().findViewById(R.id.rl_root);
        privilegeLayout = binding.getRoot().findViewById(R.id.privilege_layout);
        superPrivilegeStub = binding.getRoot().findViewById(R.id.viewStub);
        despiseImageLayout = binding.getRoot().findViewById(R.id.despise_image_layout);
        permissionLayout = binding.getRoot().findViewById(R.id.permission_layout);
        imSettingLayout = binding.getRoot().findViewById(R.id.im_setting_layout);
        kickDurationLayout = binding.getRoot().findViewById(R.id.kick_duration);
        kickTwoHoursView = binding.getRoot().findViewById(R.id.tv_kick_duration_two_hours);
        kickOneMonthView = binding.getRoot().findViewById(R.id.tv_kick_duration_one_month);
        muteView = binding.getRoot().findViewById(R.id.tv_mute);
        upgradeAdminView = binding.getRoot().findViewById(R.id.tv_upgrade_admin);
        upgradeManagerView = binding.getRoot().findViewById(R.id.tv_upgrade_manager);
        popupView = binding.getRoot().findViewById(R.id.tv_popup);
        closeIpView = binding.getRoot().findViewById(R.id.tv_close_ip);
        cancelView = binding.getRoot().findViewById(R.id.tv_cancel);
        despiseView = binding.getRoot().findViewById(R.id.tv_despise);
        groupMuteView = binding.getRoot().findViewById(R.id.tv_group_setting_mute);
        groupMoveView = binding.getRoot().findViewById(R.id.tv_group_setting_move);
        // An unknown showType falls through with no panel method called, so the visibility set in
        // the layout file is kept.
        switch (showType) {
            case SHOW_PERMISSION:
                showPermissionPanel();
                break;
            case SHOW_PRIVILEGE:
                showPrivilegePanel();
                break;
            case SHOW_IM_SETTING:
                showImSettingPanel();
                break;
        }
    }

    @Override
    public void addObserver() {
        // Any emission, even one with an empty message, flips groupMuteState; a false then true
        // result sequence leaves the local state toggled twice.
        mViewModel.getImMuteLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showToast(result);
                }
                groupMuteState = !groupMuteState;
                updateGroupMuteText(groupMuteState);
            }
        });
        // Removing a member ends with the dialog closing whether or not a message is shown.
        mViewModel.getImRemoveMemberLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showToast(result);
                }
                dismissSafe();
            }
        });

        // The subscription is tied to this dialog's lifecycle through bindLifecycle, and events
        // are handled on the main thread because dismissing touches the UI.
        V6RxBus.INSTANCE
                .toObservable(busTag, BottomManagerEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onBottomManagerEvent);
    }


    /**
     * updateRightsVisibility must come before the two flush calls because it is what sets
     * isManager and isAdmin from the rights bits.
     */
    public final void showPermissionPanel() {
        permissionLayout.setVisibility(View.VISIBLE);
        privilegeLayout.setVisibility(View.GONE);
        despiseImageLayout.setVisibility(View.GONE);
        imSettingLayout.setVisibility(View.GONE);
        kickDurationLayout.setVisibility(View.GONE);
        updateRightsVisibility();
        flushManagerState(isManager);
        flushAdminState(isAdmin);
        updateMuteText(muteState);
    }

    public final void showPrivilegePanel() {
        privilegeLayout.setVisibility(View.VISIBLE);
        despiseImageLayout.setVisibility(View.GONE);
        permissionLayout.setVisibility(View.GONE);
        imSettingLayout.setVisibility(View.GONE);
        kickDurationLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the permission, privilege and IM layouts but leaves despiseImageLayout unchanged.
     */
    public final void showKickDurationPanel() {
        kickDurationLayout.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);
        privilegeLayout.setVisibility(View.GONE);
        imSettingLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter is built before the layout is shown; the statistic is sent every time this panel
     * is opened.
     */
    public final void showDespisePanel() {
        setupDespiseList();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("despise"));
        privilegeLayout.setVisibility(View.GONE);
        despiseImageLayout.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);
        imSettingLayout.setVisibility(View.GONE);
    }

    public final void showImSettingPanel() {
        permissionLayout.setVisibility(View.GONE);
        privilegeLayout.setVisibility(View.GONE);
        despiseImageLayout.setVisibility(View.GONE);
        imSettingLayout.setVisibility(View.VISIBLE);
        kickDurationLayout.setVisibility(View.GONE);
        updateGroupMuteText(groupMuteState);
    }

    /**
     * A new LinearLayoutManager and adapter are created on each call, replacing any previous ones;
     * this is passed as the ImageClickListener so taps go to onImageClick.
     */
    public final void setupDespiseList() {
        RecyclerView recyclerView = despiseImageLayout.findViewById(R.id.rv_despise_image);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DespiseImageAdapter adapter = new DespiseImageAdapter(getContext(), despiseList, this);
        recyclerView.setAdapter(adapter);
    }

    public final void hideDespisePanel() {
        if (despiseImageLayout != null) {
            despiseImageLayout.setVisibility(View.GONE);
        }
    }

    public final void onBottomManagerEvent(BottomManagerEvent event) {
        dismissSafe();
    }

    /**
     * The DismissDialogEvent is posted before the confirm dialog appears; GroupAskDialog is built
     * on requireActivity(), which throws if this fragment is no longer attached.
     */
    public final void showRemoveMemberDialog() {
        V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        new GroupAskDialog(requireActivity(),
                getString(R.string.are_you_sure_to_remove_member),
                getString(R.string.cancel),
                getString(R.string.sure_remove),
                this::onCancelClick,
                this::onRemoveMemberClick)
                .show();
    }

    /**
     * Cancelling the confirmation closes this dialog without any request.
     */
    public final void onCancelClick(View view) {
        Tracker.onClick(view);
        dismissSafe();
    }

    /**
     * Only starts the request; the dialog closes in the ImRemoveMember observer once the view
     * model reports back.
     */
    public final void onRemoveMemberClick(View view) {
        Tracker.onClick(view);
        mViewModel.removeMember(uid, groupId);
    }

    /**
     * Makes the window full width, content height and anchored to the bottom; it stops early when
     * the dialog has no window.
     */
    @Override
    public void setLayout() {
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * True shows the upgrade_total_manager text; isManager comes from bit 4, and bit 8 clears it.
     */
    public void flushManagerState(boolean isManager) {
        if (isManager) {
            upgradeManagerView.setText(getString(R.string.upgrade_total_manager));
        } else {
            upgradeManagerView.setText(getString(R.string.cancel_total_manager));
        }
    }

    /**
     * True shows the upgrade_manager text; isAdmin comes from bit 1, and bit 2 clears it.
     */
    public void flushAdminState(boolean isAdmin) {
        if (isAdmin) {
            upgradeAdminView.setText(getString(R.string.upgrade_manager));
        } else {
            upgradeAdminView.setText(getString(R.string.cancel_manager));
        }
    }


    /**
     * Every click is reported to Tracker first; the branches then compare the view id, including
     * the two super-privilege ids that exist only once the stub has been inflated.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissSafe();
        } else if (id == R.id.tv_kick_duration_two_hours) {
            onKickOutTwoHours();
        } else if (id == R.id.tv_kick_duration_one_month) {
            onKickOutOneMonth();
        } else if (id == R.id.tv_despise) {
            showDespisePanel();
        } else if (id == R.id.tv_upgrade_admin) {
            // When not logged in, the method returns before any request, statistic or dismiss
            // event; the same guard is used for the manager, mute and close-IP buttons.
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // The request follows the same flag used for the label: isAdmin true calls addAdmin,
            // false calls revokeAdmin.
            if (isAdmin) {
                mViewModel.addAdmin(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("add_admin"));
            } else {
                mViewModel.revokeAdmin(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("remove_admin"));
            }
            V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        } else if (id == R.id.tv_upgrade_manager) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            if (isManager) {
                mViewModel.addManager(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("add_manager"));
            } else {
                mViewModel.revokeManager(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("remove_manager"));
            }
            V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        } else if (id == R.id.tv_mute) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // muteState true sends enableSpeak and false sends disableSpeak, matching the
            // cancel_mute and mute labels set by updateMuteText.
            if (muteState) {
                mViewModel.enableSpeak(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("enable_speak"));
            } else {
                mViewModel.disableSpeak(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("disable_speak"));
            }
            V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        } else if (id == R.id.tv_popup) {
            // Opens a second panel instead of acting; the real request is made by one of the two
            // duration buttons.
            showKickDurationPanel();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("kick"));
        } else if (id == R.id.tv_close_ip) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // Uses the inherited ruid rather than rid; 24 * 60 * 60L = 86400, the number of
            // seconds in a day.
            mViewModel.closeIP24Hour(uid, ruid, 24 * 60 * 60L);
            V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("close_ip"));
            V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        } else if (id == R.id.tv_super_mute) {
            // Unlike the regular mute branch, this one has no login check and uses the same
            // muteState flag.
            if (muteState) {
                mViewModel.enableSpeakOfSuperRich(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("priv_enable_speak"));
            } else {
                mViewModel.disableSpeakOfSuperRich(uid, rid);
                V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("priv_disable_speak"));
            }
            V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        } else if (id == R.id.tv_super_kick) {
            mViewModel.kickOutRoomOfSuperRich(uid, rid);
            V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("priv_kick_user"));
            V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        } else if (id == R.id.tv_group_setting_mute) {
            // Only sends the request; the label and groupMuteState change later, in the ImMute
            // observer.
            toggleGroupMute();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("im_group_mute"));
        } else if (id == R.id.tv_group_setting_move) {
            showRemoveMemberDialog();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("im_remove_from_group"));
        }

    }

    /**
     * Sends the chosen image type for uid, hides the list, posts the shared dismiss event and also
     * closes this dialog directly.
     */
    @Override
    public void onImageClick(DespiseImageBean bean) {
        mViewModel.sendDespise(uid, bean.getStype());
        hideDespisePanel();
        V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
        dismissSafe();
    }

    /**
     * The login check guards only the request; the statistic and the dismiss event are sent even
     * when it fails. 60 * 60 * 2L = 7200, which is two hours if counted in seconds.
     */
    public void onKickOutTwoHours() {
        if (UserInfoUtils.isLoginWithTips()) {
            mViewModel.kickOutRoom(uid, rid, 60 * 60 * 2L);
        }
        V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("kick_two_hour"));
        V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
    }

    public void onKickOutOneMonth() {
        if (UserInfoUtils.isLoginWithTips()) {
            // 60 * 60 * 24 * 30L = 2592000, thirty days if counted in seconds; the long suffix
            // keeps the product in long arithmetic.
            mViewModel.kickOutRoom(uid, rid, 60 * 60 * 24 * 30L);
        }
        V6StatisticProxy.Companion.sendV6StatisticsEvent(CommonStatisticEvents.Companion.infoCardClick("kick_one_month"));
        V6RxBus.INSTANCE.postEvent(new DismissDialogEvent());
    }

    /**
     * For a user whose option has isSupMystery == 1, the manager, admin, mute and close-IP buttons
     * are hidden and the bits are not read, so isManager and isAdmin keep their defaults.
     */
    public final void updateRightsVisibility() {
        if (mUserInfoBean != null && mUserInfoBean.getOption() != null && mUserInfoBean.getOption().getIsSupMystery() == 1) {
            //隐身用户
            upgradeManagerView.setVisibility(View.GONE);
            upgradeAdminView.setVisibility(View.GONE);
            muteView.setVisibility(View.GONE);
            closeIpView.setVisibility(View.GONE);
            return;
        }
        boolean showTotalManager = false;
        // If both 4 and 8 are set, the later check wins: rights = 12 shows the button with
        // isManager false.
        if ((rights & 4) > 0) {
            // 设置超级管理员
            isManager = true;
            showTotalManager = true;
        }
        if ((rights & 8) > 0) {
            // 取消超级管理员
            isManager = false;
            showTotalManager = true;
        }
        upgradeManagerView.setVisibility(showTotalManager ? View.VISIBLE : View.GONE);

        boolean showUpgradeManager = false;
        // Same pattern for admin: rights = 1 gives isAdmin true, rights = 3 shows the button with
        // isAdmin false.
        if ((rights & 1) > 0) {
            // 设置管理员
            isAdmin = true;
            showUpgradeManager = true;
        }
        if ((rights & 2) > 0) {
            // 取消管理员
            isAdmin = false;
            showUpgradeManager = true;
        }
        upgradeAdminView.setVisibility(showUpgradeManager ? View.VISIBLE : View.GONE);

        boolean showMute = false;
        // Either mute bit shows the button; its label comes from muteState, not from which bit is
        // set.
        if ((rights & 0x10) > 0) {
            showMute = true;
        }
        if ((rights & 0x20) > 0) {
            showMute = true;
        }
        muteView.setVisibility(showMute ? View.VISIBLE : View.GONE);

        // 房间封IP和踢人应该都有这个权限

        boolean showClosePopup = false;
        // One bit, 0x40, controls both the kick button and the close-IP button; rights = 0x40
        // shows both.
        if (((rights & 0x40) > 0)) {
            showClosePopup = true;
        }
        popupView.setVisibility(showClosePopup ? View.VISIBLE : View.GONE);
        closeIpView.setVisibility(showClosePopup ? View.VISIBLE : View.GONE);
    }

    /**
     * Called once from afterViewCreated; the stub can be inflated only once, and a second call
     * would hit the already replaced stub.
     */
    public final void initSuperPrivilegeViews() {
        // Skips the panel when ruid is unknown or when the target uid equals ruid.
        if (TextUtils.isEmpty(ruid) || ruid.equals(uid)) {
            return;
        }
        boolean hasSuperBannedPermission = hasSuperBannedPermission();
        // Returns when neither super permission is present, so the stub stays uninflated and takes
        // no space.
        if ((!hasSuperBannedPermission && !hasSuperKickOtherPermission()) || superPrivilegeStub == null) {
            return;
        }
        View superPrivilegeView = superPrivilegeStub.inflate();
        if (superPrivilegeView == null) {
            return;
        }
        TextView superMuteView = superPrivilegeView.findViewById(R.id.tv_super_mute);
        TextView superKickView = superPrivilegeView.findViewById(R.id.tv_super_kick);

        if (hasSuperBannedPermission) {
            // The label follows muteState, which is only read from arguments in permission mode.
            superMuteView.setText(getString(muteState ? R.string.privilege_not_mute : R.string.privilege_mute));
            superMuteView.setOnClickListener(this);
            superMuteView.setVisibility(View.VISIBLE);
        } else {
            superMuteView.setVisibility(View.GONE);
        }
        if (hasSuperKickOtherPermission()) {
            superKickView.setOnClickListener(this);
            superKickView.setVisibility(View.VISIBLE);
        } else {
            superKickView.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the mute string and false the cancel_mute string, the reverse of updateMuteText's
     * mapping for its flag.
     */
    public final void updateGroupMuteText(boolean isRefreshGroupMuted) {
        groupMuteView.setText(getString(
                isRefreshGroupMuted ? R.string.mute : R.string.cancel_mute));
    }

    public final void updateMuteText(boolean mutedState) {
        if (mutedState) {
            muteView.setText(getString(R.string.cancel_mute));
        } else {
            muteView.setText(getString(R.string.mute));
        }
    }


    /**
     * roomInfo is assigned even when the LiveData value is null, while ruid is only set from a
     * non-null room info.
     */
    public final void resolveRoomRuid() {
        if (roomBusinessViewModel != null && roomBusinessViewModel.getWrapRoomInfo() != null) {
            WrapRoomInfo wrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
            roomInfo = wrapRoomInfo;
            if (wrapRoomInfo == null) {
                return;
            }
            ruid = wrapRoomInfo.getRoominfoBean().getId();
        }
    }

    /**
     * Sends "1" when groupMuteState is true and "2" otherwise; the observer flips the state once a
     * result arrives.
     */
    public final void toggleGroupMute() {
        mViewModel.imMute(uid, groupId, groupMuteState ? "1" : "2");
    }
}
