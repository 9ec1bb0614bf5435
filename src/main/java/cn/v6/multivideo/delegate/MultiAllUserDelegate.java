/*
 * Binds one UserInfoBean row of the all-users list: name, avatar, popularity badge icon, wealth
 * level and an age tag styled by sex. A label or an add-friend button is chosen from the login uid
 * and the user's mic flag. Taps on the button and on the whole row go to the two separate methods
 * of OnClickButtonListener.
 */
package cn.v6.multivideo.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class MultiAllUserDelegate implements ItemViewDelegate<UserInfoBean> {

    public Context context;
    public OnClickButtonListener listener;

    public MultiAllUserDelegate(Context context, OnClickButtonListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_all_user;
    }

    @Override
    public boolean isForViewType(UserInfoBean userInfoBean, int position) {
        // Accepts every item, so each row in the list uses this layout.
        return true;
    }


    @Override
    public void convert(ViewHolder holder, UserInfoBean userInfoBean, int position) {

        // A null bean returns early and leaves the recycled row's views as they were.
        if (userInfoBean == null)
            return;

        /// 昵称
        TextView tvName = (TextView) holder.getView(R.id.tv_guest_name);
        /// 年龄
        TextView tvAge = (TextView) holder.getView(R.id.tv_user_age);
        /// 财富等级
        V6ImageView ivWealth = (V6ImageView) holder.getView(R.id.iv_user_wealth);
        /// 人气等级
        V6ImageView ivStarLevel = (V6ImageView) holder.getView(R.id.iv_user_star_level);
        /// 昵称
        ViewDataUtils.setDataTextView(tvName, userInfoBean.getUname());
        /// 头像
        V6ImageView ivHeader = (V6ImageView) holder.getView(R.id.iv_guest_header);
        ViewDataUtils.setDataSimpleDrawView(ivHeader, userInfoBean.getUserpic());
        /// 麦序
        TextView menuState = (TextView) holder.getView(R.id.bt_mic_status);
        /// 添加好友/关闭连麦
        TextView bt_add_friend = (TextView) holder.getView(R.id.bt_add_friend);

        /// 人气等级
        if (!TextUtils.isEmpty(userInfoBean.getBadge())) {
            // The badge string is split on "-", for example "3-7" into ["3", "7"], and the parts
            // go through the PropParseUtil lookups to find an icon.
            List<String> numList = Arrays.asList(userInfoBean.getBadge().split("\\-"));
            NetIcon netIcon = PropParseUtil.getNetIcon(PropParseUtil.getBadge(PropParseUtil.getFlashStarId(numList)));
            // When no icon is found the view is hidden, so a recycled row cannot show the previous
            // user's badge; every branch sets the visibility.
            if (netIcon != null) {
                ivStarLevel.setGifURI(Uri.parse(netIcon.getImageUrl()));
                ivStarLevel.setVisibility(View.VISIBLE);
            } else {
                ivStarLevel.setVisibility(View.GONE);
            }
        } else {
            ivStarLevel.setVisibility(View.GONE);
        }

        /// 财富等级
        UserLevelWrapBean levelWrapBean = new UserLevelWrapBean(
                userInfoBean.getUid(),
                String.valueOf(userInfoBean.getWealthLevel()),
                userInfoBean.getCoin6pic(),
                String.valueOf(userInfoBean.getWealthLevelV2()),
                userInfoBean.getNewCoin6pic(),
                false
        );
        UserLevelDisplay.Companion.displayWealthRankAutoSize(ivWealth, levelWrapBean);

        /// 年龄
        Drawable drawable;
        // Sex "2" selects the girl icon and the ff68bb background; any other value, null included,
        // selects the boy icon and the 648df7 background.
        if ("2".equals(userInfoBean.getSex())) {
            // 女
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_love_girl);
            tvAge.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_ff68bb_5dp));
        } else {
            // 男
            drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_love_boy);
            tvAge.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_648df7_5dp));
        }
        // setCompoundDrawables draws using the bounds already set on the drawable, so without
        // setBounds the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAge.setCompoundDrawables(drawable, null, null, null);
        // An empty or null age is shown as "0".
        tvAge.setText(TextUtils.isEmpty(userInfoBean.getAge()) ? "0" : userInfoBean.getAge());

        /// 是否上麦
        if (userInfoBean.getUid().equals(UserInfoUtils.getLoginUID())) {
            // 自己操作自己不显示按钮
            menuState.setText("我");
            menuState.setVisibility(View.VISIBLE);
            bt_add_friend.setVisibility(View.GONE);
        } else if ("1".equals(userInfoBean.getMicFlag())) {
            menuState.setText("排麦中");
            menuState.setVisibility(View.VISIBLE);
            bt_add_friend.setVisibility(View.GONE);
        } else if ("2".equals(userInfoBean.getMicFlag())) {
            menuState.setText("连麦中");
            menuState.setVisibility(View.VISIBLE);
            bt_add_friend.setVisibility(View.GONE);
        } else {
            menuState.setText("");
            menuState.setVisibility(View.GONE);
            bt_add_friend.setVisibility(View.VISIBLE);
        }

        // Both handlers are reattached on each bind to capture the current bean, and both check
        // the listener for null.
        bt_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(listener!=null){
                    listener.onClickButtonListener(userInfoBean);
                }
            }
        });
        // A tap anywhere on the row opens the item through onClickItem, separate from the button's
        // action.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(listener!=null){
                    listener.onClickItem(userInfoBean);
                }
            }
        });
    }

    public interface OnClickButtonListener{
        void onClickButtonListener(UserInfoBean userInfoBean);
        void onClickItem(UserInfoBean userInfoBean);
    }
}
