/*
 * Binds waiting and battle entries of the PK list, reusing the all-users row layout with the
 * wealth icon hidden. Each row shows name, avatar, an age tag styled by sex, city and grade, plus
 * one action button. The button's text, style and handler come from the bean's inviteId and
 * status. All three handlers pass through isClickAllowed, which shares one lastClickTime across
 * every row of this delegate instance.
 */
package cn.v6.multivideo.delegate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiPkBean;
import cn.v6.multivideo.bean.MultiPkItemType;
import cn.v6.multivideo.bean.MultiPkListInfo;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.ContextHolder;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 *
 * Pk等待pk列表
 *
 */
public class MultiLovePkDelegate implements ItemViewDelegate<MultiPkListInfo> {

    /**
     * Each method takes the id that its button's handler reads from the bean: uid to invite,
     * inviteId to accept, and roundId with a second string to close.
     */
    public interface OnClickButtonListener{
        void applyTeamPk(String uid);
        void agreeTeamPk(String inviteId);
        void closeTeamPk(String roundId,String roomId);
    }

    public OnClickButtonListener listener;
    /**
     * A single timestamp per delegate, so a tap on any row blocks taps on every row for the next
     * second.
     */
    public long lastClickTime = 0;

    public MultiLovePkDelegate(OnClickButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public int getItemViewLayoutId() {
        // Same layout as MultiAllUserDelegate; convert hides the wealth view this list does not
        // use.
        return R.layout.multi_item_all_user;
    }

    @Override
    public boolean isForViewType(MultiPkListInfo listInfo, int position) {
        // Only wait and battle entries come here; the two title types go to
        // MultiLovePkItemTitleDelegate.
        return MultiPkItemType.ITEM_WAIT == listInfo.getType() || MultiPkItemType.ITEM_BATTLE == listInfo.getType();
    }

    @Override
    public void convert(ViewHolder holder, MultiPkListInfo listInfo, int position) {

        if (listInfo == null){
            return;
        }

        MultiPkBean multiPkBean = listInfo.getItemBean();
        /// 昵称
        TextView tvName = (TextView) holder.getView(R.id.tv_guest_name);
        /// 年龄
        TextView tvAge = (TextView) holder.getView(R.id.tv_user_age);
        /// pk 描述
        TextView tvPkDesc = (TextView) holder.getView(R.id.tv_game_pk_desc);

        /// 昵称
        ViewDataUtils.setDataTextView(tvName, multiPkBean.getAlias());
        /// 头像
        V6ImageView ivHeader = (V6ImageView) holder.getView(R.id.iv_guest_header);
        ViewDataUtils.setDataSimpleDrawView(ivHeader, multiPkBean.getPicuser());
        /// 用户地址
        TextView tvLocation = (TextView) holder.getView(R.id.tv_user_location);
        /// 战队加入
        TextView btnTeam = (TextView) holder.getView(R.id.bt_add_friend);
        /// 等级
        V6ImageView userGrade = (V6ImageView) holder.getView(R.id.iv_guest_grade);
        /// 财富等级，不显示
        View ivWealth = holder.getView(R.id.iv_user_wealth);
        // Hidden on every bind, since this layout is shared with lists that do show the wealth
        // level.
        ivWealth.setVisibility(View.GONE);

        /// 年龄
        Drawable drawable;
        // Sex "2" takes the girl icon with the ff68bb 8dp shape; any other value takes the boy
        // icon with the 648df7 8dp shape.
        if ("2".equals(multiPkBean.getSex())) {
            // 女
            drawable = loadDrawable(R.drawable.multi_love_girl);
            tvAge.setBackground(loadDrawable(R.drawable.multi_shape_ff68bb_8dp));
        } else {
            // 男
            drawable = loadDrawable(R.drawable.multi_love_boy);
            tvAge.setBackground(loadDrawable(R.drawable.multi_shape_648df7_8dp));
        }
        // Bounds must be set before setCompoundDrawables, or the icon is drawn with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAge.setCompoundDrawables(drawable, null, null, null);
        tvAge.setText(TextUtils.isEmpty(multiPkBean.getAge()) ? "0" : multiPkBean.getAge());

        // The city is always shown. The PK description is hidden by default and shown again only
        // in the close branch, which clears text left over from a recycled row.
        tvLocation.setVisibility(View.VISIBLE);
        tvLocation.setText(multiPkBean.getCity());
        tvPkDesc.setVisibility(View.GONE);

        /// 用户等级
        if (!TextUtils.isEmpty(multiPkBean.getGrade())){
            userGrade.setVisibility(View.VISIBLE);
            userGrade.setImageURI(multiPkBean.getGrade());
        }
        else {
            userGrade.setVisibility(View.GONE);
        }

        // Button states: no inviteId with status "0" invites; no inviteId with any other status
        // shows "已邀请" and does nothing; an inviteId with status "1" accepts; an inviteId with any
        // other status shows statusInfo and offers "关闭PK".
        if (TextUtils.isEmpty(multiPkBean.getInviteId())) {
            /// 说明没有发起待人pk入队请求，这里展示 邀请入队
            if ("0".equals(multiPkBean.getStatus())){
                btnTeam.setText("邀请团战");
                btnTeam.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnTeam.setTextColor(Color.WHITE);
                btnTeam.setBackground(loadDrawable(R.drawable.multi_item_pk_ff795d_f41d87));
                btnTeam.setOnClickListener(v -> onApplyClick(multiPkBean, v));
            }
            else {
                btnTeam.setText("已邀请");
                btnTeam.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnTeam.setTextColor(Color.parseColor("#FF3260"));
                btnTeam.setBackground(loadDrawable(R.color.transparent));
                // Clearing the handler removes one set by an earlier bind of this recycled row.
                btnTeam.setOnClickListener(null);
            }
        } else {
            /// 说明对方已经邀请或者接收，这里根据状态显示 接收 或 关闭PK
            if ("1".equals(multiPkBean.getStatus())){
                btnTeam.setText("接受");
                btnTeam.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnTeam.setTextColor(Color.WHITE);
                btnTeam.setBackground(loadDrawable(R.drawable.multi_item_pk_ff795d_f41d87));
                btnTeam.setOnClickListener(v -> onAgreeClick(multiPkBean, v));
            }
            else {
                tvPkDesc.setVisibility(View.VISIBLE);
                tvPkDesc.setText(multiPkBean.getStatusInfo());
                btnTeam.setText("关闭PK");
                btnTeam.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnTeam.setTextColor(Color.parseColor("#FF3260"));
                btnTeam.setBackground(loadDrawable(R.drawable.multi_item_pk_ff795d_f41d87_stroke));
                btnTeam.setOnClickListener(v -> onCloseClick(multiPkBean, v));
            }
        }
    }

    /**
     * 请求pk发起入队
     */
    private void onApplyClick(MultiPkBean multiPkBean, View v) {
        // Tracking runs before the throttle, so taps that are refused are still recorded.
        Tracker.onClick(v);
        if (listener != null) {
            if (isClickAllowed()){
                listener.applyTeamPk(multiPkBean.getUid());
            }
        }
    }

    /**
     * 请求接受入队权限
     */
    private void onAgreeClick(MultiPkBean multiPkBean, View v){
        Tracker.onClick(v);
        if (listener != null) {
            if (isClickAllowed()){
                listener.agreeTeamPk(multiPkBean.getInviteId());
            }
        }
    }

    /**
     * 关闭入队
     */
    private void onCloseClick(MultiPkBean multiPkBean, View v){
        Tracker.onClick(v);
        if (listener != null) {
            if (isClickAllowed()){
                // The second argument is the bean's statusInfo, the same text shown in the
                // description view in this state.
                listener.closeTeamPk(multiPkBean.getRoundId(), multiPkBean.getStatusInfo());
            }
        }
    }

    /**
     * Resources are resolved through the application-wide ContextHolder, so the delegate needs no
     * Context of its own.
     */
    public final Drawable loadDrawable(int resId){
        return ContextHolder.getContext().getResources().getDrawable(resId);
    }

    /**
     * 判断是否可以点击
     */
    public final boolean isClickAllowed(){
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000){
            /// 可以点击
            lastClickTime = currentTime;
            return true;
        }

        /// 无法点击
        return false;
    }
}
