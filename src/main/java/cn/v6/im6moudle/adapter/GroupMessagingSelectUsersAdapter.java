/*
 * Drives an expandable list for picking group-messaging recipients. Group headers show a title,
 * member count, arrow and select-all toggle. Child rows show a contact with a select toggle, room
 * id, avatar and level badges. Selection state lives on the beans: each child bean's selected
 * flag, and each group bean's select count and select-all flag. Clicks on a child or a header
 * update these beans, refresh the list when a group's all-selected state changes, and report
 * through UserSelectedListener whether any user is selected.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingGroupBean;
import cn.v6.im6moudle.holder.GroupMessagingSelectUsersViewHolder;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageLoader;
import com.example.im6moudle.R;

import brivatia.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

public class GroupMessagingSelectUsersAdapter extends ExpandableBaseRecycleViewAdapter<GroupMessagingGroupBean, ContactBean.ContactUserBean, GroupMessagingSelectUsersViewHolder> {

    public Context context;

    public LayoutInflater inflater;
    public UserSelectedListener listener;
    /**
     * This is the same list handed to the superclass, so the group positions passed to the bind
     * methods index straight into it.
     */
    public List<RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>> groupDataList;

    public interface UserSelectedListener {
        void onUserSelected(boolean selected);
    }

    public GroupMessagingSelectUsersAdapter(Context context, List<RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>> recycleDatas, UserSelectedListener listener) {
        super(context, recycleDatas);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupDataList = recycleDatas;
        this.listener = listener;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return inflater.inflate(R.layout.group_messaging_select_users_item_user, parent, false);
    }

    @Override
    public boolean canExpandAll() {
        return false;
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return inflater.inflate(R.layout.group_messaging_select_users_title_item_layout, parent, false);
    }

    @Override
    public GroupMessagingSelectUsersViewHolder createRealViewHolder(Context context, View view, int viewType) {
        return new GroupMessagingSelectUsersViewHolder(context, view, viewType);
    }

    @Override
    public void onBindChildpHolder(GroupMessagingSelectUsersViewHolder holder, int groupPosition, int position,
                                   int viewType, ContactBean.ContactUserBean bean) {
        holder.tvName.setText(bean.getAlias());
        GroupMessagingGroupBean groupBean = groupDataList.get(groupPosition).getGroupData();
        // "Last child" is decided by the group's user count, not the child list. With a count of
        // 5, position 4 shows the block divider and hides the line divider.
        boolean isLastChild = position == groupBean.getGroupUserCount() - 1;
        holder.bottomDivider.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        holder.bottomDividerLine.setVisibility(isLastChild ? View.GONE : View.VISIBLE);

        holder.mUserSelectView.setSelected(bean.isSelected());
        // The click listener captures this bean and holder, so it is re-set on every bind to
        // follow recycled rows.
        holder.mUserSelectClickView.setOnClickListener(v -> onUserItemClicked(bean, holder, groupBean, v));

        // 房间号
        String roomIdText = context.getResources().getString(R.string.im_search_room_id, bean.getRid());
        holder.tvRoomNum.setText(roomIdText);

        // 头像
        V6ImageLoader.getInstance().displayFromUrl(holder.mUserHead, bean.getPicuser());

        // 财富徽章
        int starLevel = Integer.parseInt(bean.getWealthrank());
        // The wealth rank string is parsed to an int just above, so a non-numeric value throws
        // NumberFormatException during binding.
        int starLevelResId = StarLevelImageUtils.getStarLevelImageResource(starLevel);
        holder.mAnchorLevelView.setImageResource(starLevelResId);
        UserLevelWrapBean userLevelBean = new UserLevelWrapBean(bean.getUid(), bean.getCoin6rank(), bean.getCoin6pic(), bean.getNewCoin6rank(), bean.getNewCoin6pic(), false);
        UserLevelDisplay.Companion.displayWealthRankAutoSize(holder.mUserWealthLevelView, userLevelBean);

    }

    private void onUserItemClicked(ContactBean.ContactUserBean bean, GroupMessagingSelectUsersViewHolder holder, GroupMessagingGroupBean groupBean, View view) {
        Tracker.onClick(view);
        bean.setSelected(!bean.isSelected());
        holder.mUserSelectView.setSelected(bean.isSelected());
        // Passes +1 when selecting and -1 when deselecting; the checks below read
        // getSelectUserCount after this call.
        groupBean.setSelectCount(bean.isSelected() ? 1 : -1);
        boolean isSelectLastIsUnSelectedOne = groupBean.getSelectUserCount() == groupBean.getGroupUserCount() - 1;
        boolean isSelectFinished = groupBean.getSelectUserCount() == groupBean.getGroupUserCount();
        // The whole list is redrawn only when the group crosses its all-selected boundary, so the
        // header toggle stays correct. With 3 members, selecting the third gives 3 == 3, and
        // deselecting one of three gives 2 == 3 - 1.
        if ((!bean.isSelected() && isSelectLastIsUnSelectedOne) || (bean.isSelected() && isSelectFinished)) {

            notifyRecyclerViewData();
        }
        // A selection always reports true. A deselection clears the group's select-all flag and
        // recomputes across all groups, because other groups may still hold selections.
        if (bean.isSelected()) {
            if (isSelectFinished) {
                groupBean.setChildeSelectAll(true);
            }
            listener.onUserSelected(true);
        } else {
            groupBean.setChildeSelectAll(false);
            updateSelectAllState();
        }
    }

    @Override
    public void onBindGroupHolder(GroupMessagingSelectUsersViewHolder holder, int groupPosition, int viewType, GroupMessagingGroupBean bean) {
        String titleNameStr = bean.getTitleName() + "  " + context.getResources().getString(R.string.group_chat_title, "" + bean.getGroupUserCount());
        holder.tvTitle.setText(titleNameStr);
        // The arrow points up for an expanded group and down for a collapsed one.
        int direction = groupDataList.get(groupPosition).getGroupItem().isExpand() ? R.drawable.up_arrow_icon : R.drawable.down_arrow_icon;
        holder.ivArrow.setImageResource(direction);
        holder.ivArrow.setVisibility(bean.getGroupUserCount() > 0 ? View.VISIBLE : View.GONE);
        // The header toggle shows as selected only for a non-empty group whose members are all
        // selected, and it is disabled when the group is empty.
        holder.mGroupUserSelectView.setSelected(bean.getGroupUserCount() > 0 && bean.getSelectUserCount() == bean.getGroupUserCount());
        holder.mGroupUserSelectView.setEnabled(bean.getGroupUserCount() > 0);
        holder.mGroupUserSelectClickView.setOnClickListener(v -> onGroupItemClicked(bean, groupPosition, v));
    }

    /**
     * Flips the group's select-all flag and copies the new value onto every child bean of that
     * group, then redraws the list.
     */
    private void onGroupItemClicked(GroupMessagingGroupBean bean, int groupPosition, View v) {
        Tracker.onClick(v);
        bean.setGroupSelectAll(!bean.isSelectAll());
        for (int i = 0; i < groupDataList.get(groupPosition).getGroupItem().getChildDatas().size(); i++) {
            groupDataList.get(groupPosition).getGroupItem().getChildDatas().get(i).setSelected(bean.isSelectAll());

        }
        notifyRecyclerViewData();
        // Selecting a whole group always reports true; clearing it recomputes the total across all
        // groups.
        if (bean.isSelectAll()) {
            listener.onUserSelected(true);
        } else {
            updateSelectAllState();
        }

    }

    /**
     * Sums the select counts of every group and reports true when the total is above zero. For
     * example, counts 0 and 2 give 2, so true; with no groups the total is 0, so false.
     */
    public final void updateSelectAllState() {
        int canSendCount = 0;
        for (int i = 0; i < groupDataList.size(); i++) {
            canSendCount += groupDataList.get(i).getGroupData().getSelectUserCount();
        }
        listener.onUserSelected(canSendCount > 0);
    }
}
