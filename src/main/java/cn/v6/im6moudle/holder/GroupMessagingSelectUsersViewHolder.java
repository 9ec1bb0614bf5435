/*
 * Holds the views of one row in an expandable list for choosing the recipients of a group message.
 * The same holder serves group rows (a select-all control, a title and an expand arrow) and child
 * rows (one user's select control, avatar, alias, room number and level badges). The constructor
 * looks up every view once, so the binding code can set them directly. Any id missing from the
 * inflated layout leaves its field null, because findViewById returns null.
 */
package cn.v6.im6moudle.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import brivatia.expandablerecyclerview.holder.BaseViewHolder;

public class GroupMessagingSelectUsersViewHolder extends BaseViewHolder{

    /**
     * select all group friends
     *
     */
    public View mGroupUserSelectClickView;
    public ImageView mGroupUserSelectView;
    public TextView tvTitle;
    public ImageView ivArrow;

    public TextView tvName;
    public TextView tvRoomNum;

    public View bottomDivider;
    public View bottomDividerLine;

    /**
     * select a single user
     *
     */
    public View mUserSelectClickView;
    public ImageView mUserSelectView;
    public V6ImageView mUserHead;
    public ImageView mAnchorLevelView;
    public V6ImageView mUserWealthLevelView;

    /**
     * childViewType goes to the base holder, and every view lookup runs against the itemView
     * passed in here.
     */
    public GroupMessagingSelectUsersViewHolder(Context context, View itemView, int childViewType) {
        super(context, itemView, childViewType);

        // Group-row views: the tap area and icon that select every user in the group, the group
        // name, and the expand arrow.
        mGroupUserSelectClickView=itemView.findViewById(R.id.v_select_all_group_user_click);
        mGroupUserSelectView=itemView.findViewById(R.id.iv_select_all_group_user);
        tvTitle=itemView.findViewById(R.id.tv_user_group_type_name);
        ivArrow=itemView.findViewById(R.id.iv_expend_arrow);

        tvName=itemView.findViewById(R.id.tv_user_alias);
        tvRoomNum=itemView.findViewById(R.id.tv_user_room_num);

        // Two separate divider views are looked up, so the binding code can show either one
        // depending on the row's position.
        bottomDivider=itemView.findViewById(R.id.v_last_bttom_divider);
        bottomDividerLine=itemView.findViewById(R.id.v_user_bottom_divider);

        // Child-row views for one user: the tap area and check icon, the avatar, and the anchor
        // and wealth level badges.
        mUserSelectClickView=itemView.findViewById(R.id.v_select_user_click);
        mUserSelectView=itemView.findViewById(R.id.iv_select_user);
        mUserHead=itemView.findViewById(R.id.iv_user_head);
        mAnchorLevelView=itemView.findViewById(R.id.iv_anchor_level);
        mUserWealthLevelView=itemView.findViewById(R.id.iv_user_wealth_level);

    }

    /**
     * Returns the id of the container view that marks a group row, for the base holder to use.
     */
    @Override
    public int getGroupViewResId() {
        return R.id.item_group;
    }

    /**
     * Returns the id of the container view that marks a child row.
     */
    @Override
    public int getChildViewResId() {
        return R.id.item_child;
    }
}
