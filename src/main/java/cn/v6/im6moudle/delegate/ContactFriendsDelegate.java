/*
 * Binds one friend, meaning an item whose getType() is 0, into the shared item_contact_friends row
 * and adds presence state on top of the common avatar, name, room number and star badge. A live
 * friend shows the live icon, and any other friend shows the online dot only when getIsOnline() is
 * "1". A tap on the avatar opens the friend's room directly when they are live and otherwise falls
 * back to the same click callback as the row. Delete taps go to the ItemLayoutListener as the
 * friend-removal action.
 */
package cn.v6.im6moudle.delegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

/**
 * 我的好友
 */
public class ContactFriendsDelegate extends ContactBaseDelegate<ContactBean.ContactUserBean> {
    /**
     * May be null, in which case click and delete taps are tracked but not forwarded.
     */
    public ContactBaseFragment.ItemLayoutListener itemListener;

    public ContactFriendsDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_friends;
    }

    @Override
    public boolean isForViewType(ContactBean.ContactUserBean item, int position) {
        // Type 0 marks friends, and the focus and blacklist delegates handle types 1 and 2.
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, ContactBean.ContactUserBean item, final int position) {
        V6ImageView headImg = holder.getView(R.id.item_user_head);
        headImg.setImageURI(item.getPicuser());
        if (!TextUtils.isEmpty(item.getRemark())) {
            ((TextView) holder.getView(R.id.user_name)).setText(item.getRemark());
        } else {
            ((TextView) holder.getView(R.id.user_name)).setText(item.getAlias());
        }
        String idSplice = String.format("(%s)", item.getRid());
        ((TextView) holder.getView(R.id.user_room_num)).setText(idSplice);

        // Its visibility is decided further down, together with the live indicator.
        ImageView imgOnLine = holder.getView(R.id.img_user_online);
        // getWealthrank must be an integer string, otherwise Integer.parseInt throws
        // NumberFormatException.
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(item.getWealthrank()));
        ((ImageView) holder.getView(R.id.img_anchor_level)).setImageResource(starLevel);

        // The CP number and its separate label view are shown or hidden together, and the number
        // is passed through numConvert before display.
        if (!TextUtils.isEmpty(item.getfValue())) {
            ((TextView) holder.getView(R.id.tv_cp_num)).setText(StringUtils.numConvert(item.getfValue()));
            ((TextView) holder.getView(R.id.tv_cp_num)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_cp_str)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_cp_num)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_cp_str)).setVisibility(View.GONE);

        }

        RelativeLayout rlItem = holder.getView(R.id.view_swipe);
        TextView tvItemDelete = holder.getView(R.id.tv_del);
        tvItemDelete.setText(R.string.text_delete_friend);
        // The row and the delete button each capture the bound position for their callback.
        rlItem.setOnClickListener(v -> onHeadClick(position, v));
        tvItemDelete.setOnClickListener(v -> onDeleteClick(position, v));

        ImageView iv_islive = holder.getView(R.id.iv_islive);


        // Live status takes precedence, so a live friend never shows the online dot even when
        // online.
        if (1 == item.getIsLive()) {
            iv_islive.setVisibility(View.VISIBLE);
            imgOnLine.setVisibility(View.GONE);
        } else {
            iv_islive.setVisibility(View.GONE);
            // The string literal is compared first, so a null online flag counts as offline.
            if ("1".equals(item.getIsOnline())) {
                imgOnLine.setVisibility(View.VISIBLE);
            } else {
                imgOnLine.setVisibility(View.GONE);
            }
        }

        // The avatar gets its own handler so that a tap on it can jump into a live room instead of
        // opening the contact.
        headImg.setOnClickListener(v -> onLiveClick(item, position, v));
    }

    private void onLiveClick(ContactBean.ContactUserBean item, final int position, View v) {
        Tracker.onClick(v);
        // ImClickHead is recorded for every avatar tap, and ImGoRoom is recorded in addition only
        // when a room is opened.
        StatiscProxy.setEventTrackOfIMClickEvent("ImClickHead");
        if (1 == item.getIsLive()) {
            StatiscProxy.setEventTrackOfIMClickEvent("ImGoRoom");
            // The delegate's context must be an Activity here, otherwise the cast throws
            // ClassCastException.
            IntentUtils.gotoRoomForOutsideRoom((Activity) context, IntentUtils.generateSimpleRoomBean(
                    item.getUid(),
                    item.getRid()));
        } else {
            // A friend who is not live is handled like a row tap.
            if (itemListener != null) {
                itemListener.click(position);
            }
        }
    }

    private void onDeleteClick(int position, View v) {
        Tracker.onClick(v);
        if (itemListener != null) {
            itemListener.delete(position);
        }
    }

    private void onHeadClick(final int position, View v) {
        Tracker.onClick(v);
        if (itemListener != null) {
            itemListener.click(position);
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View view) {
    }
}
