/*
 * Shows a group's owner and admins and lets the group creator remove admins. onCreate reads the
 * creator flag and group id from the intent, then builds the presenter, title bar and list,
 * requests member data, and registers for GroupNoticeEvent. The presenter answers through
 * setMemberData, which keeps only the owner and the admins. The creator's right title button
 * toggles remove mode. In remove mode, tapping a row toggles that uid in the shared
 * OperationUidManager singleton. A second tap on the right button asks for confirmation and then
 * calls removeAdmin. Success broadcasts "adminReduce", which this screen's own observer receives
 * to reload the list.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.IM6GroupAdminMemberAdapter;
import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.im6moudle.presenter.IM6GroupMemberPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupMemberIView;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 管理员列表
 */
@Route(path = "/im6/im_6_group_admin_member_activity")
public class IM6GroupAdminMemberActivity extends IMNewMessageDialogBaseActivity implements IM6GroupMemberIView {
    public Activity hostActivity;
    public RecyclerView memberRecyclerView;
    /**
     * Holds the owner first, then the admins. The adapter is given this same list instance, so it
     * is cleared and refilled in place and notifyDataSetChanged shows the new contents.
     */
    public List<GroupMemberInfoBean> memberList = new ArrayList<>();
    public EventObserver eventObserver;
    public IM6GroupAdminMemberAdapter adminAdapter;
    /**
     * Only the creator can switch this on. It drives the title-button labels and the adapter's
     * remove handling.
     */
    public boolean inRemoveMode = false;
    /**
     * Copied from OperationUidManager after each row click. This value is what removeAdmin
     * receives.
     */
    public String selectedUid;
    public IM6GroupMemberPresenter memberPresenter;
    public String groupId;
    public boolean isCreator = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both intent values must be read before initTitleBar, because the right button's presence
        // and text depend on isCreator.
        isCreator = getIntent().getBooleanExtra("key_group_is_creator", false);
        groupId = getIntent().getStringExtra("key_group_gid");
        setContentView(R.layout.activity_im6_group_admin_member);
        this.hostActivity = this;
        memberPresenter = new IM6GroupMemberPresenter(this);
        initTitleBar();
        initView();
        initData();
        registerEventObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (memberPresenter != null) {
            memberPresenter.onDestroy();
        }
        // Detaches from the shared EventManager so that later events no longer reach this
        // destroyed screen.
        unregisterEventObserver();
    }

    public final void initTitleBar() {
        Drawable backIcon = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        // The left listener leaves remove mode instead of finishing while remove mode is on. Only
        // the creator gets a right listener. Outside remove mode it enters remove mode. Inside
        // remove mode it starts the removal.
        initDefaultTitleBar(getLeftButtonText(), backIcon, getRightButtonText(), null,"管理员列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (inRemoveMode) {
                    inRemoveMode = false;
                    refreshAdapterAndTitle(backIcon);
                } else {
                    finish();
                }
            }
        }, isCreator ? new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (inRemoveMode) {
                    onRemoveAdminClick();
                } else {
                    inRemoveMode = true;
                    refreshAdapterAndTitle(backIcon);
                }
            }

        }: null);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
        setTitlteBarDivVisible(false);
    }

    public final String getLeftButtonText() {
        // "取消" is shown only while the creator is in remove mode. Otherwise null leaves just the
        // back icon.
        if (isCreator && inRemoveMode) {
            return "取消";
        }
        return null;
    }

    public final String getRightButtonText() {
        if (isCreator) {
            // For a creator, the right button reads "管理" normally and "移除" in remove mode. For
            // anyone else it returns null, so no right text appears.
            return inRemoveMode ? "移除" : "管理";
        }
        return null;
    }

    public final void initView() {
        memberRecyclerView = findViewById(R.id.rv_group_membar);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initData() {
        // Prepares the shared selection manager before each fetch. initData also runs after a
        // member is removed and on admin-change events.
        OperationUidManager.getInstance().init();
        if (memberPresenter != null) {
            memberPresenter.getGroupInfoMemberData(groupId);
        }
    }

    public final void refreshAdapterAndTitle(Drawable backIcon) {
        updateTitleBarButtons(backIcon);
        if (adminAdapter != null) {
            adminAdapter.setHandleRemove(inRemoveMode);
            adminAdapter.notifyDataSetChanged();
        }
    }
    public final void updateTitleBarButtons(Drawable backIcon) {
        setTitleBarRight(getRightButtonText(), null);
        // In remove mode the back icon is dropped and the left side shows only "取消". Leaving
        // remove mode restores the icon.
        setTitleBarLeft(getLeftButtonText(), (isCreator && inRemoveMode) ? null : backIcon);
    }
    @Override
    public void addAdminSuccess() {

    }

    @Override
    public void removeAdminSuccess() {
        // The "adminReduce" tag is also caught by this screen's observer, which calls initData, so
        // the list reloads after an admin is removed.
        EventManager.getDefault().nodifyObservers(new GroupNoticeEvent(), "adminReduce");
    }

    @Override
    public void removeMemberSuccess() {
        // Reloads this list and broadcasts a GroupMemberEvent with an empty tag.
        initData();
        EventManager.getDefault().nodifyObservers(new GroupMemberEvent(), "");
    }

    public final void registerEventObserver() {
        // Reuses the existing observer, so calling this again attaches the same instance rather
        // than a new one.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    if (event instanceof GroupNoticeEvent) {
                        // Only the admin add and reduce tags trigger a reload. Other
                        // GroupNoticeEvent tags are ignored.
                        if ("adminAdd".equals(tag) || "adminReduce".equals(tag)) {
                            initData();
                        }
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
    }

    @Override
    public void setMemberData(GroupMemberBean bean) {
        if (bean == null) {
            return;
        }
        // When the bean's list is null, memberList keeps its old contents, but the adapter is
        // still created or refreshed below.
        if (bean.getList() != null) {
            memberList.clear();
            // 群主
            for (GroupMemberInfoBean member : bean.getList()) {
                // Type "1" is the owner, and the break keeps at most one. Type "2" rows follow in
                // their original order. For example, [admin, owner, admin] becomes [owner, admin,
                // admin].
                if ("1".equals(member.getUtype())) {
                    memberList.add(member);
                    break;
                }
            }
            // 管理员
            for (GroupMemberInfoBean member : bean.getList()) {
                if ("2".equals(member.getUtype())) {
                    memberList.add(member);
                }
            }
        }
        // The first response creates the adapter and attaches it. Later responses only notify it,
        // since it already holds memberList.
        if (adminAdapter == null) {
            adminAdapter = new IM6GroupAdminMemberAdapter(this, groupId, isCreator);
            adminAdapter.setMemberInfoBeans(memberList);
            adminAdapter.setListener(new IM6GroupAdminMemberAdapter.OnClickListener() {
                @Override
                public void clickItem(String uid, int position) {
                    onUserItemClick(uid);
                    // Redraws the tapped row so that its new selection state is shown.
                    adminAdapter.notifyItemChanged(position);
                }
            });
            memberRecyclerView.setAdapter(adminAdapter);
        } else {
            adminAdapter.notifyDataSetChanged();
        }
    }

    public final void onUserItemClick(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Tapping an already selected uid deselects it. Tapping any other uid selects it.
        if (OperationUidManager.getInstance().isSelect(uid)) {
            OperationUidManager.getInstance().unselectUser(uid);
        } else {
            OperationUidManager.getInstance().selectUser(uid);
        }
        selectedUid = OperationUidManager.getInstance().getSelectUid();
    }

    public final void unregisterEventObserver() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }

    public final void onRemoveAdminClick() {
        // With nothing selected, a toast is shown and no dialog opens.
        if (OperationUidManager.getInstance().getSelectUidCount() == 0) {
            ToastUtils.showToast("请选择您要移除的管理员");
            return;
        }
        GroupAskDialog groupAskDialog = new GroupAskDialog(hostActivity, "您确认要移除该成员的管理员身份?", "确定移除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (memberPresenter != null) {
                    // Sends selectedUid, the value last read from the manager, together with this
                    // screen's group id.
                    memberPresenter.removeAdmin(hostActivity, groupId, selectedUid);
                }
            }
        });
        groupAskDialog.show();
    }

}
