/*
 * Lists the user's groups from the relationship manager's group map, filtered by a mode read from
 * the intent: 0 shows groups owned by the logged-in user, 1 (share or invite) shows every group
 * except fans groups owned by others, and 2 (share dynamic) shows every non-null group. onCreate
 * must read the extras first, because the mode picks both the delegate and the filter.
 * initListener must run before initView so the delegate gets a listener. initView must run before
 * setData, which notifies the adapter. Tapping a row opens a share, invite, fans-group conversion
 * or dynamic-share dialog, depending on the mode.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ConversationTitleBean;
import cn.v6.im6moudle.delegate.ContactGroupDelegate;
import cn.v6.im6moudle.dialog.GroupInviteDialog;
import cn.v6.im6moudle.dialog.GroupShareDialog;
import cn.v6.im6moudle.dialog.IM6ConvertFansGroupDialog;
import cn.v6.im6moudle.dialog.IM6ShareDynamicToFansGroupDialog;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Route(path = "/im6/im_my_group_list_activity")
public class IM6MyGroupListActivity extends IMNewMessageDialogBaseActivity {

    /**
     * The dynamic to share in mode 2, passed unchanged to the share-dynamic dialog.
     */
    public String shareDynamicId;

    //我的社群列表数据
    public List<GroupInfoBean> contactBeans = new CopyOnWriteArrayList<>();
    public MultiItemTypeAdapter<GroupInfoBean> adapter;
    public ContactBaseFragment.ItemLayoutListener itemLayoutListener;
    public int groupListType = 0; //0表示数据列表，1表示分享或邀请，2表示分享动态
    /**
     * The user being shared or invited in mode 1; when it is null, buildContactUser returns null
     * and a row tap in that mode does nothing.
     */
    public ConversationTitleBean shareUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_my_group_list);
        readIntentExtras();
        initTitleBar();
        initListener();
        initView();
        setData();
    }

    public final void readIntentExtras() {
        // Defaults to 0, the plain list of the user's own groups, when the extra is absent.
        groupListType = getIntent().getIntExtra("key_my_group_list", 0);
        shareDynamicId = getIntent().getStringExtra("key_share_dynamic_id");
        shareUserInfo = (ConversationTitleBean) getIntent().getSerializableExtra("key_invite_or_share_user_info");
    }

    public final void setData() {
        Map<String, GroupInfoBean> groupInfoBeans = UserRelationshipManager.getInstance().getContactGroupBeanMap();
        // Clearing first keeps the list from filling up with copies when setData runs again; with
        // a null map the list stays empty.
        contactBeans.clear();
        if (groupInfoBeans != null) {
            loadGroups(groupInfoBeans);
            adapter.notifyDataSetChanged();
        }
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                getResources().getString(R.string.my_group_list_title),
                this::onBackClick, null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    public final void initListener() {
        // The listener is created once and handed to the delegate, which routes row taps to
        // itemClick.
        if (itemLayoutListener == null) {
            itemLayoutListener = new ContactBaseFragment.ItemLayoutListener() {
                @Override
                public void click(int position) {
                    itemClick(position);
                }

                @Override
                public void delete(int position) {

                }
            };
        }
    }

    public final void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycleView_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(
                ContextHolder.getContext(), R.color.c_f0f0f0),
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px),
                DensityUtil.dip2px(76), 0));
        adapter = new MultiItemTypeAdapter<>(this, contactBeans);
        // Shown by the adapter when contactBeans is empty, for example when no group passes the
        // mode's filter.
        adapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        ContactGroupDelegate groupDelegate;
        // Only share or invite mode builds the delegate with the extra argument 1.
        if (isShareOrInviteMode()) {
            groupDelegate = new ContactGroupDelegate(this, itemLayoutListener, 1);
        } else {
            groupDelegate = new ContactGroupDelegate(this, itemLayoutListener);
        }
        //我的社群
        adapter.addItemViewDelegate(3, groupDelegate);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies the shared user's alias, avatar, rid, ranks and uid into the bean shape the share and
     * invite dialogs take.
     */
    public final ContactBean.ContactUserBean buildContactUser() {
        if (shareUserInfo != null) {
            ContactBean.ContactUserBean user = new ContactBean.ContactUserBean();
            user.setAlias(shareUserInfo.getAlias());
            user.setPicuser(shareUserInfo.getPicuser());
            user.setRid(shareUserInfo.getRid());
            user.setCoin6rank(shareUserInfo.getCoin6rank());
            user.setWealthrank(shareUserInfo.getWealthrank());
            user.setUid(shareUserInfo.getUid());
            return user;
        } else {
            return null;
        }
    }

    /**
     * 加载我的社群
     */
    public final void loadGroups(Map<String, GroupInfoBean> groupInfoBeanMap) {
        Iterator<Map.Entry<String, GroupInfoBean>> iterator = groupInfoBeanMap.entrySet().iterator();
        if (isShareOrInviteMode()) { //邀请或者分享的时候
            addGroupsExcludingOtherFans(iterator);
        } else if (isShareDynamicMode()) { //分享动态的时候
            addNonNullGroups(iterator);
        } else { //进入时
            addLoginUserGroups(iterator);
        }
    }

    public final void addLoginUserGroups(Iterator<Map.Entry<String, GroupInfoBean>> iterator) {
        while (iterator.hasNext()) {
            GroupInfoBean groupInfo = iterator.next().getValue();
            // Keeps a group only if its owner uid matches the logged-in uid.
            if (groupInfo.getUid().equals(UserInfoUtils.getLoginUID())) {
                contactBeans.add(groupInfo);
            }
        }
    }

    public final void addGroupsExcludingOtherFans(Iterator<Map.Entry<String, GroupInfoBean>> iterator) {
        while (iterator.hasNext()) {
            GroupInfoBean groupInfo = iterator.next().getValue();
            // A fans group ("1") owned by someone else is skipped; a non-fans group owned by
            // anyone, or the user's own fans group, is kept.
            if (!groupInfo.getIsFansGroup().equals("1") || groupInfo.getUid().equals(UserInfoUtils.getLoginUID())) {
                contactBeans.add(groupInfo);
            }
        }
    }

    public final void addNonNullGroups(Iterator<Map.Entry<String, GroupInfoBean>> iterator) {
        while (iterator.hasNext()) {
            GroupInfoBean groupInfo = iterator.next().getValue();
            // This is the only filter that checks for null entries, so mode 2 keeps every group
            // present in the map.
            if (groupInfo != null) {
                contactBeans.add(groupInfo);
            }
        }
    }

    public void itemClick(int position) {
        if (isShareOrInviteMode()) {
            // A utype of "3" opens the share dialog, "1" or "2" opens the invite dialog, and any
            // other value does nothing.
            String type = contactBeans.get(position).getUtype();
            ContactBean.ContactUserBean user = buildContactUser();
            if (user != null) {
                if (type.equals("3")) {
                    GroupShareDialog shareDialog = new GroupShareDialog(mActivity);
                    shareDialog.showDialog(user, contactBeans.get(position));
                } else if (type.equals("1") || type.equals("2")) {
                    GroupInviteDialog inviteDialog = new GroupInviteDialog(mActivity);
                    inviteDialog.showDialog(user, contactBeans.get(position));
                }
            }
        } else if (isShareDynamicMode()) {
            // The size check ignores a tap whose position is past the end of the list.
            if (contactBeans != null && contactBeans.size() > position) {
                showShareDynamicDialog(contactBeans.get(position).getGid(), contactBeans.get(position).getGName());
            }
        } else {
            if (contactBeans != null && contactBeans.size() > position) {
                //我的社群内容点击
                showConvertFansGroupDialog(contactBeans.get(position).getGid(), contactBeans.get(position).getGName());
            }
        }
    }

    public final boolean isShareOrInviteMode() {
        return groupListType == 1;
    }

    public final boolean isShareDynamicMode() {
        return groupListType == 2;
    }

    /**
     * 转换粉丝团
     */
    public final void showConvertFansGroupDialog(String gid, String gname) {
        new IM6ConvertFansGroupDialog(this, gid, gname).show();
    }

    /**
     * 分享动态到粉丝团
     */
    public final void showShareDynamicDialog(String gid, String gname) {
        new IM6ShareDynamicToFansGroupDialog(this, gid, shareDynamicId, gname).show();
    }

    /**
     * Passed as a method reference to the title bar's back button; it reports the click and closes
     * the screen.
     */
    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }
}
