/*
 * Binds a group chat into the item_contact_group row, showing its picture, name and parenthesised
 * group id. Groups whose fans flag is "1" get a head frame and a fans icon, and all others get the
 * special-message icon with no frame. When the delegate is built with INVITE_TYPE, it also shows
 * the user's role in the group and narrows the name to make room for that role. A tap anywhere on
 * the row reports the bound position to the ItemLayoutListener.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

/**
 * 群聊
 */
public class ContactGroupDelegate extends ContactBaseDelegate<GroupInfoBean> {


    public ContactBaseFragment.ItemLayoutListener itemListener;
    /**
     * Stays 0 when the two-argument constructor is used, so the role label is only filled in for
     * INVITE_TYPE.
     */
    public int type;
    /**
     * Mode value passed to the three-argument constructor to show the role label on each row.
     */
    public static final int INVITE_TYPE = 1;

    public ContactGroupDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    public ContactGroupDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemListener, int type) {
        super(context);
        this.type = type;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_group;
    }

    @Override
    public boolean isForViewType(GroupInfoBean item, int position) {
        // Accepts every item, so this delegate draws every row of any adapter it is registered in.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, GroupInfoBean item, final int position) {
        V6ImageView headImg = holder.getView(R.id.sdv_group_head);
        headImg.setImageURI(item.getGPic());
        boolean isFansGroup = false;
        // Only the exact string "1" counts as a fans group, and a null or empty flag is treated as
        // a regular group.
        if (!TextUtils.isEmpty(item.getIsFansGroup()) && item.getIsFansGroup().equals("1")) {
            isFansGroup = true;
        }
        // The frame is toggled in both directions, and the icon is set in both cases, so a
        // recycled row never keeps the previous group's state.
        holder.getView(R.id.iv_group_head_frame).setVisibility(isFansGroup ? View.VISIBLE : View.GONE);
        ((ImageView) (holder.getView(R.id.iv_fans_group_icon))).setImageResource(isFansGroup ? R.drawable.fans_group_icon : R.drawable.im_group_special_message_icon);
        TextView tvName = holder.getView(R.id.tv_group_name);
        if (type == INVITE_TYPE) {
            TextView tvIdentity = holder.getView(R.id.tv_user_identity);
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setText(getRoleText(item.getUtype()));
            // Limits the name to 130 dp, converted to pixels, so that it leaves room for the role
            // label beside it.
            tvName.setMaxWidth(DensityUtil.dip2px(130));
        }
        tvName.setText(item.getGName());
        // For example, gid "800" is shown as "(800)".
        String idSplice = String.format("(%s)", item.getGid());
        ((TextView) holder.getView(R.id.tv_group_id)).setText(idSplice);
        holder.getView(R.id.layout_contact_group_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener != null) {
                    itemListener.click(position);
                }
            }
        });
    }

    /**
     * Maps the role codes "1", "2" and "3" to the group owner, administrator and member labels,
     * and any other code to an empty string; role must be non-null because equals is called on it.
     */
    public final String getRoleText(String role) {
        if (role.equals("1")) {
            return "群主";
        } else if (role.equals("2")) {
            return "管理员";
        } else if (role.equals("3")) {
            return "成员";
        }
        return "";
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View view) {
    }
}
