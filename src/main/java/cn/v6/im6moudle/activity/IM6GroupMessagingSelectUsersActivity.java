/*
 * Lets the user pick message recipients from grouped contact lists and then opens the
 * group-messaging send screen. The view model's getBottomMenuList result arrives in
 * handleListResult. That handler stores the total and remaining send counts, builds five
 * expandable sections from server lists and from locally held friend and mutual-follow maps, and
 * installs a fresh adapter. The adapter reports selection changes through onUserSelected, which
 * enables the next button. On next, collectSelectedUsers gathers the ticked users without
 * repeating a uid. The count is checked against a 500 cap, a confirmation dialog shows the quota,
 * and the users and ids are routed to the send screen before this screen closes.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.GroupMessagingSelectUsersAdapter;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingGroupBean;
import cn.v6.im6moudle.bean.GroupMessagingListBean;
import cn.v6.im6moudle.bean.IMGroupMessagingListResult;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.viewmodel.IMGroupMessagingListViewModel;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import brivatia.expandablerecyclerview.bean.GroupItem;
import brivatia.expandablerecyclerview.bean.RecyclerViewData;
import brivatia.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/im6/im_6_group_messaging_select_users")
public class IM6GroupMessagingSelectUsersActivity extends IMNewMessageDialogBaseActivity implements OnRecyclerViewListener.OnItemClickListener, OnRecyclerViewListener.OnItemLongClickListener, GroupMessagingSelectUsersAdapter.UserSelectedListener {

    public RecyclerView selectedUserList;
    public TextView nextButton;

    public GroupMessagingSelectUsersAdapter adapter;

    /**
     * One entry per section; each holds a group header bean and that section's user beans.
     */
    public List<RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>> groupDataList = new ArrayList<>();

    /**
     * Rebuilt on every collectSelectedUsers call and handed to the send screen as the recipient id
     * list.
     */
    public ArrayList<String> selectedUserIds = new ArrayList<>();

    /**
     * Both counts stay 0 until a result with data arrives; they fill the quota text in the
     * next-button dialog.
     */
    public int totalCount = 0;

    public int availableCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_messaging_select_users);
        initTitleBar();
        initView();
        initListener();
        initViewModel();
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                "选择收信人",
                this::onBackClick,
                null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    public final void initView() {
        selectedUserList = (RecyclerView) findViewById(R.id.rv_selected_user_list);
        nextButton = (TextView) findViewById(R.id.tv_next);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selectedUserList.setLayoutManager(linearLayoutManager);
    }

    public final void initListener() {
        nextButton.setOnClickListener(this::onNextClick);
    }

    public final void initViewModel() {
        // The view model is held locally because only its LiveData is needed after the request is
        // started.
        IMGroupMessagingListViewModel viewModel = new ViewModelProvider(this).get(IMGroupMessagingListViewModel.class);
        viewModel.liveData.observe(this, this::handleListResult);
        viewModel.getBottomMenuList();
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onNextClick(View v) {
        Tracker.onClick(v);
        // Collecting also refreshes selectedUserIds, which the positive button below sends on.
        ArrayList<ContactBean.ContactUserBean> users = collectSelectedUsers();
        // The cap counts distinct selected uids. For example, 501 distinct users stop here with a
        // toast and no dialog.
        if(users.size() > 500) {
            ToastUtils.showToast(getResources().getString(R.string.group_messaging_user_limit_count));
        } else {
            DialogUtils.createNotificationDialogNoTitle(this,
                    getResources().getString(R.string.group_messaging_send_count_limit, totalCount, availableCount),
                    getResources().getString(R.string.cancel),
                    availableCount == 0 ? getResources().getString(R.string.be_sure) : getResources().getString(R.string.group_messaging_title),
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int indext) {
                            if(availableCount > 0) {
                                // The route and extra keys match what IM6GroupMessagingActivity
                                // reads in initData. The marker rows are added there, so only real
                                // users are passed here.
                                ARouter.getInstance().build("/im6/im_6_group_messaging_send").withInt("key_group_messaging_total_count", totalCount)
                                        .withSerializable("key_group_messaging_users_list", users)
                                        .withStringArrayList("key_group_messaging_usersid_list", selectedUserIds)
                                        .navigation(IM6GroupMessagingSelectUsersActivity.this);
                                // This screen is finished once navigation starts, so going back
                                // from the send screen does not return here.
                                IM6GroupMessagingSelectUsersActivity.this.finish();
                            }
                        }

                        @Override
                        public void negative(int indext) {

                        }
                    }).show();
        }
    }

    /**
     * A null result, or one without data, leaves the current sections and adapter untouched.
     */
    private void handleListResult(IMGroupMessagingListResult.ContentBean result) {
        if(result != null) {
            if(result.isHasData()) {
                totalCount = result.getTotalNum();
                // Remaining sends, e.g. total 10 with 3 already sent gives 7.
                availableCount = totalCount - result.getCurSendNum();
                groupDataList.clear();
                GroupMessagingGroupBean allUserGroup = new GroupMessagingGroupBean();
                allUserGroup.setTitleName("我的守护");
                GroupMessagingGroupBean adminGroup = new GroupMessagingGroupBean();
                adminGroup.setTitleName("我的房间管理");
                GroupMessagingGroupBean fansGroup = new GroupMessagingGroupBean();
                fansGroup.setTitleName("我的粉丝团成员");
                GroupMessagingGroupBean friendsGroup = new GroupMessagingGroupBean();
                friendsGroup.setTitleName("我的好友");
                List<ContactBean.ContactUserBean> friends = getFriendUsers();
                GroupMessagingGroupBean followsGroup = new GroupMessagingGroupBean();
                followsGroup.setTitleName("我的互粉");
                List<ContactBean.ContactUserBean> follows = getMutualFollowUsers();
                // Tracks whether a non-empty section has been added yet. Only the first non-empty
                // section is built with the third argument set to true; every later section gets
                // false.
                boolean before = false;
                RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean> recyclerViewData;
                GroupMessagingListBean groupMessagingListBean = new GroupMessagingListBean();
                groupMessagingListBean.setType(1); // 有数据
                if(result.getAngelList() != null && result.getAngelList().size() > 0) {
                    before = true;
                    allUserGroup.setGroupUserCount(result.getAngelList().size());
                    // If this first list is non-empty it is the first section, so the current
                    // value of before (true) is passed directly.
                    recyclerViewData = new RecyclerViewData<>(allUserGroup, result.getAngelList(), before);
                    groupDataList.add(recyclerViewData);
                }
                if(result.getRoomAdminList() != null && result.getRoomAdminList().size() > 0) {
                    adminGroup.setGroupUserCount(result.getRoomAdminList().size());
                    // !before is true here only when no earlier section was added.
                    recyclerViewData = new RecyclerViewData<>(adminGroup, result.getRoomAdminList(), !before);
                    groupDataList.add(recyclerViewData);
                    if(!before) {
                        before = true;
                    }
                }
                if(result.getFansList() != null && result.getFansList().size() > 0) {
                    fansGroup.setGroupUserCount(result.getFansList().size());
                    recyclerViewData = new RecyclerViewData<>(fansGroup, result.getFansList(), !before);
                    groupDataList.add(recyclerViewData);
                    if(!before) {
                        before = true;
                    }
                }
                // Friends and mutual follows come from local maps rather than the result, and
                // their selection flags have already been reset.
                if(friends.size() > 0) {
                    friendsGroup.setGroupUserCount(friends.size());
                    recyclerViewData = new RecyclerViewData<>(friendsGroup, friends, !before);
                    groupDataList.add(recyclerViewData);
                    if(!before) {
                        before = true;
                    }
                }
                if(follows.size() > 0) {
                    followsGroup.setGroupUserCount(follows.size());
                    recyclerViewData = new RecyclerViewData<>(followsGroup, follows, !before);
                    groupDataList.add(recyclerViewData);
                }
                // Any section whose count still reads 0 is appended here with an empty child list,
                // after all filled sections and in the same fixed order. For example, with only
                // admins and friends filled, the order is admins (true), friends, then the empty
                // guard, fans and mutual-follow sections.
                if(allUserGroup.getGroupUserCount() == 0) {
                    recyclerViewData = new RecyclerViewData<>(allUserGroup, new ArrayList<>(), false);
                    groupDataList.add(recyclerViewData);
                }
                if(adminGroup.getGroupUserCount() == 0) {
                    recyclerViewData = new RecyclerViewData<>(adminGroup, new ArrayList<>(), false);
                    groupDataList.add(recyclerViewData);
                }
                if(fansGroup.getGroupUserCount() == 0) {
                    recyclerViewData = new RecyclerViewData<>(fansGroup, new ArrayList<>(), false);
                    groupDataList.add(recyclerViewData);
                }
                if(friendsGroup.getGroupUserCount() == 0) {
                    recyclerViewData = new RecyclerViewData<>(friendsGroup, new ArrayList<>(), false);
                    groupDataList.add(recyclerViewData);
                }
                if(followsGroup.getGroupUserCount() == 0) {
                    recyclerViewData = new RecyclerViewData<>(followsGroup, new ArrayList<>(), false);
                    groupDataList.add(recyclerViewData);
                }
                // A new adapter is built for each result over the rebuilt groupDataList, with this
                // activity as selection, click and long-click listener.
                adapter = new GroupMessagingSelectUsersAdapter(this, groupDataList, this);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemLongClickListener(this);
                selectedUserList.setAdapter(adapter);
            }
        }
    }

    /**
     * Walks every child of every section and keeps each selected user once, by uid. A user ticked
     * in both the friends and the mutual-follow sections is added only the first time it is met.
     */
    public final ArrayList<ContactBean.ContactUserBean> collectSelectedUsers() {
        selectedUserIds.clear();
        ArrayList<ContactBean.ContactUserBean> selectedUsers = new ArrayList<>();
        for(int i=0; i<groupDataList.size(); i++) {
            for(int j=0; j<groupDataList.get(i).getGroupItem().getChildDatas().size(); j++) {
                ContactBean.ContactUserBean child = groupDataList.get(i).getGroupItem().getChildDatas().get(j);
                if(child.isSelected() && !selectedUserIds.contains(child.getUid())) {
                    selectedUsers.add(child);
                    selectedUserIds.add(child.getUid());
                }
            }
        }
        return selectedUsers;
    }

    /**
     * Copies the manager's friend beans into a new list and clears each bean's selected flag, so
     * every friend starts unticked in this screen.
     */
    public final List<ContactBean.ContactUserBean> getFriendUsers() {
        Map<String, ContactBean.ContactUserBean> contactFriendsBeanMap = UserRelationshipManager.getInstance().getContactFriendsBeanMap();
        List<ContactBean.ContactUserBean> listFriends = new ArrayList<>(contactFriendsBeanMap.values());
        for(int i=0; i<listFriends.size(); i++) {
            listFriends.get(i).setSelected(false);
        }
        return listFriends;
    }

    /**
     * Same as getFriendUsers but reads the manager's focus map, which fills the mutual-follow
     * section.
     */
    public final List<ContactBean.ContactUserBean> getMutualFollowUsers() {
        Map<String, ContactBean.ContactUserBean> contactFocusBeanMap = UserRelationshipManager.getInstance().getContactFocusBeanMap();
        List<ContactBean.ContactUserBean> listFriends = new ArrayList<>(contactFocusBeanMap.values());
        for(int i=0; i<listFriends.size(); i++) {
            listFriends.get(i).setSelected(false);
        }
        return listFriends;
    }

    @Override
    public void onChildItemClick(int type, int groupPosition, int childPosition, View view) {

    }

    @Override
    public void onChildItemLongClick(int type, int groupPosition, int childPosition, View view) {

    }

    /**
     * Swaps the header arrow image by the group's isExpand flag: a down arrow when it reads
     * expanded, an up arrow otherwise. The view passed in must contain iv_expend_arrow.
     */
    @Override
    public void onGroupItemClick(int type, int position, View view) {
        GroupItem flag = groupDataList.get(position).getGroupItem();
        ImageView groupExpend = (ImageView) view.findViewById(R.id.iv_expend_arrow);
        if(flag.isExpand()) {
            groupExpend.setImageResource(R.drawable.down_arrow_icon);
        } else {
            groupExpend.setImageResource(R.drawable.up_arrow_icon);
        }
    }

    @Override
    public void onGroupItemLongClick(int type, int position, View view) {

    }

    /**
     * The adapter decides the status, so the next button is enabled or disabled only through this
     * callback.
     */
    @Override
    public void onUserSelected(boolean status) {
        nextButton.setEnabled(status);
    }
}
