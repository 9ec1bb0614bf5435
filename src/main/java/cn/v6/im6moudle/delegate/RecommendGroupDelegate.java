/*
 * Binds one recommended-group row from a RecommendGroupBean. It shows the group avatar and name, a
 * fans-group frame and icon, and the owner's alias, rid and wealth star badge. It also shows the
 * member count and tags for welfare, activity level, follow and new anchor. A click on the row
 * root is handed to the listener along with the row position. It claims every item it is offered,
 * so it fits a list whose items are all recommended groups.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.bean.RecommendGroupBean;
import cn.v6.im6moudle.fragment.AddGroupBaseFragment;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

public class RecommendGroupDelegate extends ContactBaseDelegate<RecommendGroupBean> {
    public AddGroupBaseFragment.ItemLayoutListener itemListener;

    public RecommendGroupDelegate(Context context, AddGroupBaseFragment.ItemLayoutListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recommend_group;
    }

    @Override
    public boolean isForViewType(RecommendGroupBean item, int position) {
        // Returns true for every item and position, so any item that reaches this check is claimed
        // by this delegate.
        return true;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }


    @Override
    public void convert(ViewHolder holder, RecommendGroupBean data, int position) {
        V6ImageView sdvGroupHead = holder.getView(R.id.sdv_group_head);
        sdvGroupHead.setImageURI(data.getPicurl());
        // The fans-group state holds only when isFansGroup is exactly "1". For null, empty or any
        // other value, the head frame is hidden and the plain group icon is shown.
        boolean isFansGroupNum = !TextUtils.isEmpty(data.getIsFansGroup()) && data.getIsFansGroup().equals("1");
        holder.getView(R.id.iv_group_head_frame).setVisibility(isFansGroupNum ? View.VISIBLE : View.GONE);
        ImageView imageView = holder.getView(R.id.iv_fans_group_icon);
        imageView.setImageResource(isFansGroupNum ? R.drawable.fans_group_icon : R.drawable.im_group_special_message_icon);
        ((TextView) holder.getView(R.id.tv_group_name)).setText(data.getAlias());
        //群主财富等级标识
        ImageView imgAnchorLevel = holder.getView(R.id.img_anchor_level);
        // Without owner info, the owner text and level image are not touched, so a recycled row
        // keeps whatever the last bound row set there.
        if (data.getGroupAdminInfo() != null) {
            ((TextView) holder.getView(R.id.tv_group_owner_name_and_groupid)).setText("群主：" + data.getGroupAdminInfo().getAlias() + " (" + data.getGroupAdminInfo().getRid() + ")");
            // An empty wealthrank leaves the level image unchanged. Any other value must be a
            // decimal integer string, because it goes straight to Integer.parseInt.
            if (!TextUtils.isEmpty(data.getGroupAdminInfo().getWealthrank()))
                imgAnchorLevel.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(data.getGroupAdminInfo().getWealthrank())));
        }

        ((TextView) holder.getView(R.id.tv_group_member_count)).setText(data.getgNum() + "人");
        // The welfare tag shows only when isWelfare is "1".
        holder.getView(R.id.tv_welfare_frequency).setVisibility("1".equals(data.getIsWelfare()) ? View.VISIBLE : View.GONE);
        TextView tvVeryActive = holder.getView(R.id.tv_very_active);
        // The activity tag is hidden only for "0". Null or any other value keeps it visible.
        tvVeryActive.setVisibility("0".equals(data.getIsActive()) ? View.GONE : View.VISIBLE);
        // This default covers "1" and any unrecognised value. For example, "2" gives 非常活跃, while
        // "7" stays 一般活跃 and the tag stays visible.
        String activeText = "一般活跃";
        String isActive = data.getIsActive();
        if ("1".equals(isActive)) {
            activeText = "一般活跃";
        } else if ("2".equals(isActive)) {
            activeText = "非常活跃";
        } else if ("3".equals(isActive)) {
            activeText = "异常活跃";
        }
        tvVeryActive.setText(activeText);

        holder.getView(R.id.tv_i_follow).setVisibility(
                !TextUtils.isEmpty(data.getIsFollow()) && data.getIsFollow().equals("1") ?
                        View.VISIBLE :
                        View.GONE);
        holder.getView(R.id.tv_new_anchor).setVisibility(
                !TextUtils.isEmpty(data.getIsNewAnchor()) && data.getIsNewAnchor().equals("1") ?
                        View.VISIBLE :
                        View.GONE);

        holder.getView(R.id.layout_recommemd_group_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (itemListener != null) {
                    // The position captured at bind time is passed on, so the listener gets the
                    // index this row had when it was last bound.
                    itemListener.click(position);
                }
            }
        });
    }


}
