/*
 * Draws one group member on a group info screen, claiming only list items that are
 * GroupMemberInfoBean instances. layoutType picks between the plain member layout and the admin
 * member layout. convert sets the avatar and alias, and a tap on the avatar passes that member's
 * uid to the OnItemClickListener set through setOnItemClickListener.
 */
package cn.v6.im6moudle.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.im6moudle.bean.GroupMemberInfoBean;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 群组信息成员
 */

public class GroupInfoMemberDelegate implements ItemViewDelegate<Object> {
    public OnItemClickListener itemClickListener;
    /**
     * 0 selects item_group_info_member, and any other value selects item_group_info_admin_member;
     * the only constructor always sets it.
     */
    public int layoutType = 0;


    public GroupInfoMemberDelegate(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutType == 0 ? R.layout.item_group_info_member : R.layout.item_group_info_admin_member;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Matching is by runtime type, so other row types in the same Object list fall through to
        // other delegates.
        boolean isGroupInfoMemberBean = item instanceof GroupMemberInfoBean; //成员
        return isGroupInfoMemberBean;
    }

    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // A null or foreign object leaves the recycled row's views unchanged.
        if (object == null) {
            return;
        }

        GroupMemberInfoBean groupMemberBean = null;
        if (object instanceof GroupMemberInfoBean) {//成员
            groupMemberBean = (GroupMemberInfoBean) object;
        }
        if (groupMemberBean == null) {
            return;
        }

        V6ImageView headImg = holder.getView(R.id.siv_group_info_member_head);
        headImg.setImageURI(groupMemberBean.getPicuser());
        String uid = groupMemberBean.getUid();
        // The uid is captured at bind time, so each avatar reports the member it was bound to.
        headImg.setOnClickListener(v -> onHeadClick(uid, v));
        // An empty alias clears the text so that a recycled row does not show another member's
        // name.
        if (!TextUtils.isEmpty(groupMemberBean.getAlias())) {
            ((TextView) holder.getView(R.id.tv_group_info_member_name)).setText(groupMemberBean.getAlias());
        } else {
            ((TextView) holder.getView(R.id.tv_group_info_member_name)).setText("");
        }
    }

    private void onHeadClick(String uid, View v) {
        Tracker.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(uid);
        }
    }

    /**
     * Can be set or replaced at any time, because onHeadClick reads the field when the tap
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View view) {
    }
}
