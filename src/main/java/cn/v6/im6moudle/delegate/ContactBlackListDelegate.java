/*
 * Binds one blacklisted contact into the shared item_contact_friends row layout for a multi-type
 * list adapter, taking only items whose getType() is 2. convert fills in the avatar, display name,
 * room number and the two level badges, then relabels the swipe action as cancelling the block.
 * Taps on the row and on that action go to the ItemLayoutListener with the bound position, so the
 * owning fragment decides what a click or a removal does.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

/**
 * 黑名单数据源
 */
public class ContactBlackListDelegate extends ContactBaseDelegate<ContactBean.ContactUserBean> {

    /**
     * Receives click and delete callbacks; when it is null, taps are only tracked and have no
     * other effect.
     */
    public ContactBaseFragment.ItemLayoutListener itemListener;

    public ContactBlackListDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_friends;
    }

    @Override
    public boolean isForViewType(ContactBean.ContactUserBean item, int position) {
        // Type 2 selects this delegate, while ContactFocusDelegate takes 1 and
        // ContactFriendsDelegate takes 0 from the same bean.
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, ContactBean.ContactUserBean item, final int position) {
        V6ImageView headImg = holder.getView(R.id.item_user_head);
        headImg.setImageURI(item.getPicuser());
        // A non-empty remark set for the contact takes priority over the alias.
        if (!TextUtils.isEmpty(item.getRemark())) {
            ((TextView) holder.getView(R.id.user_name)).setText(item.getRemark());
        } else {
            ((TextView) holder.getView(R.id.user_name)).setText(item.getAlias());
        }
        // Wraps the room id in parentheses, so rid "12345" is shown as "(12345)".
        String idSplice = String.format("(%s)", item.getRid());
        ((TextView) holder.getView(R.id.user_room_num)).setText(idSplice);
        // getWealthrank must hold a decimal integer string, otherwise Integer.parseInt throws
        // NumberFormatException during binding.
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(item.getWealthrank()));
        ((ImageView) holder.getView(R.id.img_anchor_level)).setImageResource(starLevel);

        V6ImageView wealthImg = holder.getView(R.id.img_wealth_level);
        UserLevelWrapBean userLevelDisplay = new UserLevelWrapBean(item.getUid(), item.getCoin6rank(), item.getCoin6pic(), item.getNewCoin6rank(), item.getNewCoin6pic(), false);
        UserLevelDisplay.Companion.displayWealthRankAutoSize(wealthImg, userLevelDisplay);

        RelativeLayout rlItem = holder.getView(R.id.view_swipe);
        TextView tvItemDelete = holder.getView(R.id.tv_del);
        // The shared layout's delete button is relabelled here so that the same swipe action reads
        // as cancelling the block.
        tvItemDelete.setText(R.string.text_cancel_black);
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener != null) {
                    itemListener.click(position);
                }
            }
        });


        tvItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener != null) {
                    itemListener.delete(position);
                }
            }
        });
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View view) {
    }
}
