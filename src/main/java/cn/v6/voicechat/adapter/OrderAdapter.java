/*
 * Shows voice-chat orders in a RecyclerView. Each row shows the other party's avatar, name,
 * gender, skill, start time and hours, the remark and the price, and for commented orders it adds
 * the comment text, tag chips and star icons. onBindViewHolder finds the viewer's role by
 * comparing the login sid with the order's tsid. It gets the left and right button set for that
 * role and status from OrderStatusUtil, then adjusts the set for statuses "7" and "10" using canOp
 * and canComment. Button clicks go to listener objects given the adapter, the final button bean
 * and the order. Row and avatar clicks reach orderListener through reflection in invokeListener.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.VoiceOrderActivity;
import cn.v6.voicechat.bean.OrderButtonShowBean;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.utils.OrderStatusUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    private Context context;
    private List<VoiceOrderBean> orders;
    /**
     * Used as the log tag for the remark logging in onBindViewHolder.
     */
    public static final String TAG = OrderAdapter.class.getSimpleName();
    public OrderAdapter(Context context, List<VoiceOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * This only swaps the list reference, so the caller must notify the adapter for the rows to
     * change.
     */
    public void updata(List<VoiceOrderBean> veryordes){
        this.orders = veryordes;
    }

    /**
     * Package-visible so that invokeListener, which is static, can read it through the adapter
     * reference. It must be set before a row or avatar is tapped, since invokeListener calls
     * methods on it.
     */
    OnOrderOperateClickListener orderListener;

    /**
     * 订单操作监听器
     */
    public interface OnOrderOperateClickListener {
        /**
         * 点击列表项
         *
         * @param bean
         */
        void onItemClickListener(VoiceOrderBean bean);

        /**
         * 点击头像 查看用户信息
         *
         * @param bean 点击项
         */
        void onClickHead(VoiceOrderBean bean);


        /**********************************用户操作方法************************************/

        /**
         * 用户下单
         *
         * @param bean
         */
        void placeOrder(VoiceOrderBean bean);

        /**
         * 用户评价
         *
         * @param bean
         */
        void orderComment(VoiceOrderBean bean);

        /**
         * 用户直接退款
         *
         * @param bean
         */
        void userUndoOrder(VoiceOrderBean bean);

        /**
         * 用户申请退款
         *
         * @param bean
         */
        void userApplyRefund(VoiceOrderBean bean);

        /**
         * 申诉详情
         *
         * @param bean
         */
        void orderAppealDetails(VoiceOrderBean bean);

        /**
         * 用户申诉
         *
         * @param bean
         */
        void userOrderAppeal(VoiceOrderBean bean);

        /********************************** 语音主播操作方法 ************************************/

        /**
         * 语音主播聊天
         * @param bean
         */
        void vocieActorChat(VoiceOrderBean bean);

        /**
         * 语音主播完成订单
         * @param bean
         */
        void finishOrder(VoiceOrderBean bean);

        /**
         * 查看退款详情
         */
        void refundDetails(VoiceOrderBean bean);

        /**
         * 主播同意下单或者退款申请
         * @param bean
         */
        void voicevAcceptOrder(VoiceOrderBean bean);

        /**
         * 主播拒绝下单或者退款申请
         * @param bean
         */
        void voiceRefuseOrder(VoiceOrderBean bean);

        /**
         * 语音主播直接退款
         * @param bean
         */
        void voiceActorUndoOrder(VoiceOrderBean bean);

    }

    /**
     * Sets the target for every reflective row and avatar call, and for the button actions built
     * in onBindViewHolder.
     */
    public void setOnOrderOperateClickListener(OnOrderOperateClickListener orderOperateClickListener) {
        this.orderListener = orderOperateClickListener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The bean is read fresh on every bind, so a list given through updata is used once the
        // adapter is notified.
        VoiceOrderBean bean = orders.get(position);
        // The viewer is the host only when the login sid equals the order's tsid. An order with no
        // tsid therefore gives false, but the login sid itself must not be null.
        boolean isHost = VoiceUserInfoUtils.getLoginSid().equals(bean.getTsid());
        String status = bean.getStatus();
        // The result may be null, and bindButtons then shows nothing.
        OrderButtonShowBean buttonBean = OrderStatusUtil.getButtonShow(isHost, status);

        // Both buttons are hidden first because bindButtons only turns buttons on. Without this, a
        // recycled row would keep buttons from an order it showed earlier.
        holder.leftButton.setVisibility(View.GONE);
        holder.rightButton.setVisibility(View.GONE);
        bindButtons(holder, buttonBean);

        // For status "7", canOp "1" shows the button set of status "6", otherwise canComment "1"
        // binds the set of status "7" again, and otherwise the left button is hidden. The second
        // bind only adds: a button shown by the first bind stays visible if the new set has no
        // text for it. status must not be null here.
        if(status.equals("7")){
            if("1".equals(bean.getCanOp())){
                // buttonBean is replaced, not just rebound, so the click listeners set below act
                // on the "6" set shown to the user.
                buttonBean = OrderStatusUtil.getButtonShow(isHost,"6");
                bindButtons(holder,buttonBean);
            }else if("1".equals(bean.getCanComment())){
                buttonBean = OrderStatusUtil.getButtonShow(isHost,"7");
                bindButtons(holder,OrderStatusUtil.getButtonShow(isHost,"7"));
            }else{
                hideLeftButton(holder);
            }
        }

        //订单状态为10且不可操作时，隐藏左边按钮
        if(status.equals("10") && "0".equals(bean.getCanOp())){
            hideLeftButton(holder);
        }


        // The listeners get the final buttonBean, so each click action matches the label the user
        // sees after the changes above.
        holder.leftButton.setOnClickListener(new OrderLeftButtonClickListener(this,buttonBean,bean));
        holder.rightButton.setOnClickListener(new OrderRightButtonClickListener(this,buttonBean,bean));

        // Uri.parse does not accept null, so every order needs a non-null avatar string.
        holder.avatarView.setImageURI(Uri.parse(bean.getAvatar()));
        holder.statusText.setText(OrderStatusUtil.getOrderStatusText(bean.getStatus()));
        holder.nicknameText.setText(bean.getName());
        if("1".equals(bean.getSex())){
            holder.genderIcon.setImageResource(R.drawable.voice_man);
        }else{
            holder.genderIcon.setImageResource(R.drawable.voice_woman);
        }
        holder.skillText.setText(bean.getSkill().getName());
        // btm holds seconds since the epoch as a decimal string and is multiplied by 1000 to get
        // milliseconds; for example "120" becomes 120000 ms. The formatted time is followed by two
        // spaces, the hours and the hours label. A non-numeric btm throws NumberFormatException.
        holder.timeText.setText(TimeUtils.getTime(new Date(Long.parseLong(bean.getBtm()) * 1000), "MM-dd HH:mm")
                + "  " + bean.getHours() + context.getString(R.string.voice_hours));
        if(!TextUtils.isEmpty(bean.getRemark())){
            LogUtils.e(TAG,"position -> " + position + "  intro -> "+bean.getRemark());
            holder.introText.setText(bean.getRemark());
        }else {
            // An empty remark clears the text, so a recycled row does not keep the previous
            // order's remark.
            holder.introText.setText("");
        }
        // The amount label depends on the role: the host sees the accept-order text and other
        // users see the place-order text.
        if(isHost){
            holder.amountDescText.setText(context.getString(R.string.voice_accept_order_money));
        }else{
            holder.amountDescText.setText(context.getString(R.string.voice_place_order_money));
        }
        holder.amountText.setText(context.getString(R.string.reward_coins, CharacterUtils.formatStringWithComma(bean.getPrice())));

        // An empty comment id means the order has no comment, and the whole comment block is
        // hidden. getComment must not return null.
        if (TextUtils.isEmpty(bean.getComment().getCid())) {
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentText.setText(bean.getComment().getContent());
            // Chips are created on every bind, so the old ones must be removed first or a recycled
            // row would keep adding them.
            holder.tagLayout.removeAllViews();
            List<String> tags = bean.getComment().getTags();
            if (tags != null && tags.size() > 0) {
                for (String tag : tags) {
                    TextView tv = new TextView(context);
                    tv.setText(tag);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setTextSize(12);
                    tv.setGravity(Gravity.CENTER);
                    // Padding and height are given in dp and turned into pixels, so the chips keep
                    // the same size on any screen density.
                    tv.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5), 0);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.shape_blue_bg);
                    tv.setBackgroundDrawable(drawable);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(18));
                    params.setMargins(0, 0, DensityUtil.dip2px(5), 0);
                    holder.tagLayout.addView(tv, params);
                }
            }
            // Stars are cleared for the same reason as the chips. If the score is empty the row
            // shows no stars.
            holder.starLayout.removeAllViews();
            if (!TextUtils.isEmpty(bean.getComment().getScore())) {
                // The score is rounded to the nearest whole number of stars: "4.5" gives 5, "4.4"
                // gives 4 and "0.3" gives none. A non-numeric score throws NumberFormatException.
                double score = Double.parseDouble(bean.getComment().getScore());
                long number = Math.round(score);
                if (number != 0) {
                    for (int m = 0; m < number; m++) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, DensityUtil.dip2px(3), 0);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_star);
                        imageView.setImageDrawable(drawable);
                        holder.starLayout.addView(imageView, params);
                    }
                }
            }
        }


    }
    //隐藏左侧按钮
    private static void hideLeftButton(OrderViewHolder holder){
        holder.leftButton.setVisibility(View.GONE);
    }


    /**
     * Only shows and styles buttons, never hides them, so callers must hide them first. A text
     * color or background of 0 means "keep the current one", so a recycled button keeps the style
     * from its last bind.
     */
    private void bindButtons(OrderViewHolder holder, OrderButtonShowBean buttonBean) {
        if (buttonBean != null) {
            if (!TextUtils.isEmpty(buttonBean.getLeftButtonText())) {
                holder.leftButton.setVisibility(View.VISIBLE);
                holder.leftButton.setText(buttonBean.getLeftButtonText());
                if (buttonBean.getLeftButtonTextColor() != 0) {
                    // The bean holds a color resource id, which is resolved to a color value here.
                    holder.leftButton.setTextColor(context.getResources().getColor(buttonBean.getLeftButtonTextColor()));
                }
                if (buttonBean.getLeftButtonBackground() != 0) {
                    holder.leftButton.setBackgroundResource(buttonBean.getLeftButtonBackground());
                }
            }

            if (!TextUtils.isEmpty(buttonBean.getRightButtonText())) {
                holder.rightButton.setVisibility(View.VISIBLE);
                holder.rightButton.setText(buttonBean.getRightButtonText());
                if (buttonBean.getRightButtonTextColor() != 0) {
                    holder.rightButton.setTextColor(context.getResources().getColor(buttonBean.getRightButtonTextColor()));
                }
                if (buttonBean.getRightButtonBackground() != 0) {
                    holder.rightButton.setBackgroundResource(buttonBean.getRightButtonBackground());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return orders == null ? 0 : orders.size();
    }

    //在给定类实现的监听接口中按方法名查找，并反射调用到当前监听器上
    static void invokeListener(OrderAdapter adapter, String className, String methodName, VoiceOrderBean bean) {
        try {
            // Class.forName loads the named class, and getInterfaces lists only the interfaces
            // that class itself declares, not those of its superclasses. The first whose simple
            // name contains "OnOrderOperateClickListener" is used.
            for (Class<?> listenerInterface : Class.forName(className).getInterfaces()) {
                if (listenerInterface.getSimpleName().contains(OnOrderOperateClickListener.class.getSimpleName())) {
                    // The method is looked up on the interface with a single VoiceOrderBean
                    // parameter and called on orderListener.
                    listenerInterface.getMethod(methodName, VoiceOrderBean.class).invoke(adapter.orderListener, bean);
                    return;
                }
            }
            // If the class declares no matching interface, the click does nothing.
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one order row's views, and is the click listener for both the avatar and the whole
     * row.
     */
    final class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * 左侧按钮
         */
        private TextView leftButton;
        /**
         * 右侧按钮
         */
        private TextView rightButton;

        /**
         * 头像
         */
        private SimpleDraweeView avatarView;
        /**
         * 订单状态
         */
        private TextView statusText;

        /**
         * 用户、主播昵称
         */
        private TextView nicknameText;

        /**
         * 性别
         */
        private ImageView genderIcon;

        /**
         * 技能
         */
        private TextView skillText;

        /**
         * 订单时间、时长
         */
        private TextView timeText;

        /**
         * 介绍
         */
        private TextView introText;

        /**
         * 已评价样式
         */
        private RelativeLayout commentLayout;

        /**
         * 评价说明
         */
        private TextView commentText;
        /**
         * 支付金额
         */
        private TextView amountText;

        /**
         * 标签布局
         */
        private LinearLayout tagLayout;
        /**
         * 星级布局
         */
        private LinearLayout starLayout;
        /**
         * 接单｜下单｜退款金额描述
         */
        private TextView amountDescText;

        OrderViewHolder(View itemView) {
            super(itemView);
            leftButton = (TextView) itemView.findViewById(R.id.left_button);
            rightButton = (TextView) itemView.findViewById(R.id.right_button);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            genderIcon = (ImageView) itemView.findViewById(R.id.iv_gender);
            skillText = (TextView) itemView.findViewById(R.id.tv_skill);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            introText = (TextView) itemView.findViewById(R.id.tv_intro);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.third_layout);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
            amountText = (TextView) itemView.findViewById(R.id.total_amount);
            tagLayout = (LinearLayout)itemView.findViewById(R.id.tag_layout);
            starLayout = (LinearLayout)itemView.findViewById(R.id.star_layout);
            amountDescText = (TextView)itemView.findViewById(R.id.total_amount_desc);

            // Both views share this holder as their listener, and onClick tells them apart by view
            // id.
            avatarView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int id = view.getId();
            // A holder with no layout position is no longer tied to a list row, so there is no
            // order to report.
            if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            VoiceOrderBean bean = orders.get(getLayoutPosition());
            // An avatar tap opens the user's details through onClickHead, and any other tap on the
            // row calls onItemClickListener.
            if (id == R.id.iv_head) {
                invokeListener(OrderAdapter.this, VoiceOrderActivity.class.getName(), "onClickHead", bean);
            } else {
                invokeListener(OrderAdapter.this, VoiceOrderActivity.class.getName(), "onItemClickListener", bean);
            }
        }
    }


}
