/*
 * Binds one followed contact, meaning an item whose getType() is 1, into the same
 * item_contact_friends row used for friends and the blacklist. convert fills in the avatar, name,
 * parenthesised room number, star and wealth badges, and a CP value that is formatted through a
 * string resource and hidden when absent. The swipe action is relabelled as cancelling the follow.
 * Row taps and action taps are passed to the ItemLayoutListener with the position the row was
 * bound at.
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
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

/**
 * 关注
 */
public class ContactFocusDelegate extends ContactBaseDelegate<ContactBean.ContactUserBean> {

    /**
     * Supplied by the owning fragment; a null listener means taps are only tracked.
     */
    public ContactBaseFragment.ItemLayoutListener itemListener;

    public ContactFocusDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_friends;
    }

    @Override
    public boolean isForViewType(ContactBean.ContactUserBean item, int position) {
        // Only type 1 items are drawn here, and the other contact delegates claim types 0 and 2.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ContactBean.ContactUserBean item, final int position) {
        V6ImageView headImg = holder.getView(R.id.item_user_head);
        headImg.setImageURI(item.getPicuser());
        // The remark wins over the alias whenever the remark is non-empty.
        if (!TextUtils.isEmpty(item.getRemark())) {
            ((TextView) holder.getView(R.id.user_name)).setText(item.getRemark());
        } else {
            ((TextView) holder.getView(R.id.user_name)).setText(item.getAlias());
        }
        // For example, rid "12345" becomes "(12345)".
        String idSplice = String.format("(%s)", item.getRid());
        ((TextView) holder.getView(R.id.user_room_num)).setText(idSplice);
        // The wealth rank string must parse as an integer, or Integer.parseInt throws
        // NumberFormatException while the row binds.
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(item.getWealthrank()));
        ((ImageView) holder.getView(R.id.img_anchor_level)).setImageResource(starLevel);
        V6ImageView wealthImg = holder.getView(R.id.img_wealth_level);
        // The wealth badge is built from the uid and both the old and new coin6 rank and picture
        // fields, and UserLevelDisplay picks the image and sizes the view.
        UserLevelWrapBean userLevelDisplay = new UserLevelWrapBean(item.getUid(), item.getCoin6rank(), item.getCoin6pic(), item.getNewCoin6rank(), item.getNewCoin6pic(), false);
        UserLevelDisplay.Companion.displayWealthRankAutoSize(wealthImg, userLevelDisplay);

        // The CP label and number come from one format string, e.g. the converted value from
        // numConvert goes into contact_cp_value. The view is hidden when no value is present.
        if (!TextUtils.isEmpty(item.getfValue())) {
            ((TextView) holder.getView(R.id.tv_cp_num)).setText(context.getResources().getString(R.string.contact_cp_value, StringUtils.numConvert(item.getfValue())));
            ((TextView) holder.getView(R.id.tv_cp_num)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.tv_cp_num)).setVisibility(View.GONE);
        }

        RelativeLayout rlItem = holder.getView(R.id.view_swipe);
        TextView tvItemDelete = holder.getView(R.id.tv_del);
        // Relabels the shared delete button for this tab, so delete(position) here stands for
        // cancelling the follow.
        tvItemDelete.setText(R.string.text_cancel_focus);
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reports the position captured when this row was bound, not a value looked up at
                // tap time.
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
