/*
 * Shows a group chat's profile screen by loading the group's info for the id passed in the
 * launching Intent and swapping in one of several fragments chosen by the user's role in the
 * group. onCreate reads the Intent extras, builds the title bar, asks the presenter for data and
 * registers for group events. The loaded bean arrives in setGroupInfoData, which copies it into
 * public fields and calls showFragment. createGroupInfoFragment then packs those fields into the
 * new fragment's arguments. Group info, member and notice events each trigger a fresh load and
 * fragment swap, and onDestroy releases the presenter and the event observer.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.fragment.IMGroupInfoBaseFragment;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeFansOwner;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeManager;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeNormal;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeOwner;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeUnJoined;
import cn.v6.im6moudle.popupwindow.GroupInfoReportPopupWindow;
import cn.v6.im6moudle.presenter.IM6GroupInitialPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupInitialIView;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

/**
 * 根据utype区分显示群信息
 */
@Route(path = "/im6/im_6_group_info_activity")
public class IM6GroupInfoActivity extends IMNewMessageDialogBaseActivity implements IM6GroupInitialIView {

    /**
     * Kept as this activity so the report popup in onMoreClicked gets it as its host.
     */
    public Activity hostActivity;
    public IM6GroupInitialPresenter presenter;
    public boolean isCreator = false;
    public String groupId;
    public String creatorUid;
    public String muteStatus;
    public String groupHeadUrl;
    public String groupName;
    /**
     * Default group size shown until setGroupInfoData overwrites it with the server value.
     */
    public String maxNum = "50";
    public String isTop = "0";
    public String memberCount;
    public String creatorHeadUrl;
    public String creatorName;
    public String creatorRid;
    public String creatorAnchorLevel;
    public String creatorWealthLevel;
    public String creatorWealthCoin6pic;
    public String creatorNewWealthLevel;
    public String creatorNewWealthCoin6pic;
    /**
     * Replaced in onCreate by the Intent extra and again by each loaded bean, so the fragment
     * choice follows the latest server value.
     */
    public String utype = "0";
    public GroupInfoBean.NoticeInfo noticeInfo;
    public ArrayList<GroupInfoBean.AnchorRoom> anchorMemberList;
    public String joinLimitState;
    /**
     * Holds the most recently created role fragment so onActivityResult can forward results to it;
     * it stays null until the first data load completes.
     */
    public IMGroupInfoBaseFragment fragment;
    public EventObserver groupInfoObserver;
    public boolean isFansGroup = false;
    public ArrayList<GroupInitBean.Game> gameList;
    public GroupInitBean.Game game;
    public boolean isUserCount200;
    public AnchorGroupInfoBean fansGroupSettingInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // All extras are read before any view or presenter work, because initTitleBar and initData
        // depend on isCreator and groupId.
        isCreator = getIntent().getBooleanExtra("key_group_is_creator", false);
        groupId = getIntent().getStringExtra("key_group_gid");
        creatorUid = getIntent().getStringExtra("key_group_creator_uid");
        muteStatus = getIntent().getStringExtra("key_group_mute");
        utype = getIntent().getStringExtra("key_group_utype");
        isFansGroup = getIntent().getBooleanExtra("key_group_gtype", false);
        isUserCount200 = getIntent().getBooleanExtra("key_group_user_count_200", false);
        fansGroupSettingInfo = (AnchorGroupInfoBean) getIntent().getSerializableExtra("key_fans_group_setting_info");
        gameList = getIntent().getParcelableArrayListExtra("key_game_list");
        game = getIntent().getParcelableExtra("key_game");

        setContentView(R.layout.activity_im6_group_info);

        hostActivity = this;
        // The presenter gets this activity as its IM6GroupInitialIView, and loaded data is handled
        // in the setGroupInfoData callback.
        presenter = new IM6GroupInitialPresenter(this);

        initTitleBar();
        initData();
        registerEvents();
    }

    public final void initData() {
        // Without a group id nothing is requested, so no fragment is ever shown and the screen
        // keeps only its title bar.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (presenter != null) {
            presenter.getGroupInfoData(groupId);
        }
    }

    public final void initTitleBar() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.im_title_more);
        // Creators get no right icon and no click handler, so only non-creators can open the
        // report popup from the "more" button.
        initDefaultTitleBar(null, leftDrawable, null,
                isCreator ? null : rightDrawable,
                "群聊资料",
                v -> onBackClicked(v),
                isCreator ? null : v -> onMoreClicked(v));

        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.c_333333));
    }

    /**
     * 拿到群信息，根据utype设置ui
     */
    @Override
    public void setGroupInfoData(GroupInfoBean bean) {
        if (bean == null) {
            return;
        }

        utype = bean.getUtype();
        // An empty name from the server keeps the previous groupName instead of blanking it.
        if (!TextUtils.isEmpty(bean.getGName())) {
            groupName = bean.getGName();
        }
        groupHeadUrl = bean.getGPic();
        // Every field below is overwritten on each reload, so the fragment built next always
        // reflects the latest server state.
        maxNum = bean.getMaxNum();
        isTop = bean.getIsTop();

        memberCount = bean.getUserNum();
        creatorHeadUrl = bean.getPicuser();
        creatorName = bean.getAlias();
        creatorRid = bean.getRid();
        creatorAnchorLevel = bean.getWealthrank();
        creatorWealthLevel = bean.getCoin6rank();
        creatorWealthCoin6pic = bean.getCoin6pic();
        creatorNewWealthLevel = bean.getNewCoin6rank();
        creatorNewWealthCoin6pic = bean.getNewCoin6pic();
        noticeInfo = bean.getNoticeInfo();
        anchorMemberList = bean.getAnchorList();
        joinLimitState = bean.getApplyState();

        LogUtils.i("mGroupNoticeInfo", "activity mGroupNoticeInfo==" + noticeInfo);
        LogUtils.i("mAnchorMemberList", "activity mAnchorMemberList==" + anchorMemberList);
        LogUtils.i("muUserForbiddenState", "activity mApplyState==" + joinLimitState);
        LogUtils.i("muUserForbiddenState", "activity utype==" + utype);

        // Shows the fragment before refreshing the cache: showFragment only commits a transaction,
        // and the cache update uses the same groupId, groupName and picture as the fragment.
        showFragment();
        // Updates RongIM's cached group name and avatar so other RongIM screens show the values
        // just loaded.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, Uri.parse(bean.getGPic())));
    }

    public final void registerEvents() {
        if (groupInfoObserver == null) {
            // Created only once, so calling registerEvents again reuses the same observer, and
            // unregisterEvents detaches that exact instance.
            groupInfoObserver = (value, dataType) -> {
                onGroupEvent(value, dataType);
            };
        }
        // The same observer listens for all three event classes, and onGroupEvent treats them
        // alike.
        EventManager.getDefault().attach(groupInfoObserver, GroupInfoEvent.class);
        EventManager.getDefault().attach(groupInfoObserver, GroupMemberEvent.class);
        EventManager.getDefault().attach(groupInfoObserver, GroupNoticeEvent.class);

        // The RxBus subscription is tied to this activity's lifecycle through bindLifecycle, which
        // is why unregisterEvents only detaches the EventManager observers.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6ChangeAnchorInfoEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> onAnchorInfoChanged(event));
    }

    private void onGroupEvent(Object value, String dataType) {
        // Any of the three events causes a full reload, which ends in a new fragment replacing the
        // current one.
        if (value instanceof GroupInfoEvent || value instanceof GroupMemberEvent || value instanceof GroupNoticeEvent) {
            initData();
        }
    }

    private void onAnchorInfoChanged(IM6ChangeAnchorInfoEvent event) throws Exception {
        // Only stores the new setting info; the change reaches the UI when the next
        // createGroupInfoFragment call puts it into a fragment's arguments.
        this.fansGroupSettingInfo = event.getmAchorGroupInfoBean();
    }


    public final void showFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Replace rather than add, so each reload leaves exactly one role fragment in the
        // container.
        ft.replace(R.id.fl_fragment_container, createGroupInfoFragment());
        // Allowing state loss keeps a load that finishes after the activity has saved its state
        // from throwing, although that transaction may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 根据后台返回数据utype，判断显示使用哪个fragment
     * <p>
     * "0"==非群成员，"1"==群主，"2"==管理员 ,"3==普通群成员"
     */
    public final IMGroupInfoBaseFragment createGroupInfoFragment() {
        // Example: utype "1" with isFansGroup true gives IMGroupInfoFragmentTypeFansOwner, and "1"
        // with false gives IMGroupInfoFragmentTypeOwner. Any value other than "0" to "3" falls
        // through to the normal member page.
        switch (utype) {
            case "0"://非群成员
                fragment = new IMGroupInfoFragmentTypeUnJoined();
                break;

            case "1":// 群主
                //如果是非粉丝圈群，就展示群主页面，如果是粉丝圈群，就展示粉丝圈群主页面
                if(!isFansGroup){
                    fragment = new IMGroupInfoFragmentTypeOwner();
                }else{
                    fragment = new IMGroupInfoFragmentTypeFansOwner();
                }
                break;

            case "2":// 管理员
                fragment = new IMGroupInfoFragmentTypeManager();
                break;

            case "3":// 普通群成员
                fragment = new IMGroupInfoFragmentTypeNormal();
                break;

            default:
                fragment = new IMGroupInfoFragmentTypeNormal();
                break;
        }

        // Every fragment gets the same full set of arguments, whatever its role, so a fragment can
        // read any of these keys regardless of which page it is.
        Bundle bundle = new Bundle();
        bundle.putString("key_group_gid", groupId);
        bundle.putString("key_group_creator_uid", creatorUid);
        bundle.putString("key_group_gName", groupName);
        bundle.putString("key_group_mute", muteStatus);
        bundle.putString("key_group_top", isTop);
        bundle.putBoolean("key_group_user_count_200", isUserCount200);
        bundle.putSerializable("key_fans_group_setting_info", fansGroupSettingInfo);
        bundle.putString("key_group_head_url", groupHeadUrl);
        bundle.putString("key_group_max_num", maxNum);
        bundle.putString("key_group_member_count", memberCount);
        bundle.putString("key_group_creator_head_url", creatorHeadUrl);
        bundle.putString("key_group_creator_name", creatorName);
        bundle.putString("key_group_creator_rid", creatorRid);
        bundle.putString("key_group_creator_anchor_level", creatorAnchorLevel);
        bundle.putString("key_group_creator_wealth_level", creatorWealthLevel);
        bundle.putString("key_group_creator_wealth_coin6pic", creatorWealthCoin6pic);
        bundle.putString("key_group_creator_new_wealth_level", creatorNewWealthLevel);
        bundle.putString("key_group_creator_new_wealth_coin6pic", creatorNewWealthCoin6pic);
        bundle.putSerializable("key_group_notice_info", noticeInfo);
        // The game objects come straight from the launching Intent and are passed on unchanged,
        // since they are never reloaded.
        bundle.putParcelable("key_game", game);
        bundle.putSerializable("key_group_anchor_list", anchorMemberList);
        bundle.putParcelableArrayList("key_game_list", gameList);
        bundle.putString("key_jion_group_limit_state", joinLimitState);

        // The arguments are set before the fragment is returned and committed, as fragments must
        // receive them before being attached.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 将结果转发给当前fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on by hand to the fragment created most recently; any result that
        // arrives before the first load is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onBackClicked(View view) {
        // Reports the click to the ByteDance app-log tracker before acting on it, as onMoreClicked
        // also does.
        Tracker.onClick(view);
        finish();
    }

    private void onMoreClicked(View view) {
        Tracker.onClick(view);
        // A new popup is built on each tap with the current group id, so it does not keep state
        // between taps.
        GroupInfoReportPopupWindow reportPopupWindow = new GroupInfoReportPopupWindow(hostActivity, groupId);
        reportPopupWindow.show(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released after the activity teardown, and then the EventManager
        // observers are detached so the event manager no longer holds this activity.
        if (presenter != null) {
            presenter.onDestroy();
        }
        unregisterEvents();
    }

    public final void unregisterEvents() {
        // A null observer means registerEvents never ran, so there is nothing to detach.
        if (groupInfoObserver == null) {
            return;
        }
        EventManager.getDefault().detach(groupInfoObserver, GroupInfoEvent.class);
        EventManager.getDefault().detach(groupInfoObserver, GroupMemberEvent.class);
        EventManager.getDefault().detach(groupInfoObserver, GroupNoticeEvent.class);
    }

}
