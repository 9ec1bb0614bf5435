/*
 * Draws the anchor room entry on a group info screen, claiming only list items that are
 * GroupInfoBean.AnchorRoom instances. convert shows the anchor's avatar, alias, room id, star
 * level and wealth badge. The star level comes from Integer.parseInt on getWealthrank, so that
 * value must be a decimal integer string. Objects that are null or of another type make convert
 * return before any view is touched.
 */
package cn.v6.im6moudle.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 群直播间
 */

public class GroupInfoAnchorDelegate implements ItemViewDelegate<Object> {
    /**
     * Set through setOnItemClickListener, and it receives a room id string through
     * OnItemClickListener.
     */
    public OnItemClickListener itemClickListener;


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_info_anchor;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Items in the same adapter are matched by runtime type, so several delegates can share
        // one Object list.
        return item instanceof GroupInfoBean.AnchorRoom;
    }

    public interface OnItemClickListener {
        void onItemClick(String rid);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // Returning early leaves the recycled views as they were for whatever item they last
        // showed.
        if (object == null) {
            return;
        }
        GroupInfoBean.AnchorRoom anchorRoom = null;
        if (object instanceof GroupInfoBean.AnchorRoom) {
            anchorRoom = (GroupInfoBean.AnchorRoom) object;
        }
        if (anchorRoom == null) {
            return;
        }
        //主播头像
        ((V6ImageView) holder.getView(R.id.iv_group_owner_image)).setImageURI(anchorRoom.getPicuser());
        String owner_name = anchorRoom.getAlias();
        String owner_id = anchorRoom.getRid();
        TextView ownerNameTv = holder.getView(R.id.tv_group_owner_name);
        // The name and room id are shown when non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(owner_name)) {//主播昵称
            ownerNameTv.setText(owner_name);
        } else {
            ownerNameTv.setText("");
        }
        TextView ownerIdTv = holder.getView(R.id.tv_group_owner_id);
        // Clearing the text on an empty value stops a recycled row from keeping another anchor's
        // room id.
        if (!TextUtils.isEmpty(owner_id)) {//房间id
            ownerIdTv.setText(owner_id);
        } else {
            ownerIdTv.setText("");
        }
        //主播用户等级
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(anchorRoom.getWealthrank()));
        ((ImageView) holder.getView(R.id.img_anchor_level)).setImageResource(starLevel);

        //财富等级
        V6ImageView wealthImg = holder.getView(R.id.img_wealth_level);
        // Builds the wealth badge from the uid and both the old and new coin6 rank and picture
        // fields, and UserLevelDisplay chooses and sizes the image.
        UserLevelWrapBean userLevelDisplay = new UserLevelWrapBean(anchorRoom.getUid(), anchorRoom.getCoin6rank(),
                anchorRoom.getCoin6pic(), anchorRoom.getNewCoin6rank(), anchorRoom.getNewCoin6pic(), false);
        UserLevelDisplay.Companion.displayWealthRankAutoSize(wealthImg, userLevelDisplay);

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View view) {
    }
}
