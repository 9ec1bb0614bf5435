/*
 * Gift box dialog with pages of gifts in a ViewPager, a balance line, a recipient name and a send
 * button. With a non-empty list, the constructor subscribes gift-selection, login and recharge
 * observers to EventManager. It also binds the views and fills in the recipient, balance, button
 * state and an intro text priced from the first gift. With an empty list it only marks itself
 * uninitialized, and show then toasts an error instead of opening. onDestroy detaches the
 * observers.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseGiftDialog;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.GuildGiftPageAdapter;
import cn.v6.voicechat.bean.SelectGuildGiftInfo;
import cn.v6.voicechat.bean.VoiceGiftType;
import cn.v6.voicechat.event.GuildGiftSelectEvent;
import cn.v6.voicechat.event.VoiceLoginEvent;
import cn.v6.voicechat.listener.GuildGiftBoxCallback;
import cn.v6.voicechat.mvp.interfaces.SessionBussinessable;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 礼物盒、赠送对话框
 */
public class GuildGiftBoxDialog extends BaseGiftDialog implements DialogInterface.OnDismissListener {

    private final Context context;
    private String toUserName = "";
    private View contentView;
    private TextView introduceView;
    private TextView moneyView;
    private TextView userNameView;
    private TextView sendButton;

    /* 礼物对象*/
    private final List<VoiceGiftType> gifts;
    /* 礼物发送的当前选中人id */
    String toUserId = "";
    final GuildGiftBoxCallback callback;
    SelectGuildGiftInfo selectedGift;
    private DecimalFormat moneyFormat;
    private EventObserver giftSelectObserver;
    private EventObserver loginObserver;
    private EventObserver rechargeObserver;
    SessionBussinessable sessionBusiness;
    /**
     * Set once by the constructor; false means the gift list was null or empty.
     */
    private final boolean initialized;

    /**
     * 打开充值页面
     */
    static void goRecharge(GuildGiftBoxDialog dialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSixCoin", false);
        // Hands the recharge screen the current balance string as "coinNum".
        bundle.putString("coinNum", VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
        Routers.routeActivity(dialog.context, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
    }

    /**
     * 恢复当前选中礼物的未选中状态
     */
    static void recoverySelectedGift(GuildGiftBoxDialog dialog) {
        // The selected gift's page helper clears its selected flag and refreshes that page's grid.
        if (dialog.selectedGift != null && dialog.selectedGift.help != null) {
            dialog.selectedGift.help.recoveryGiftState(dialog.selectedGift.gift);
        }
    }

    public GuildGiftBoxDialog(Context context, SessionBussinessable sessionBusiness, List<VoiceGiftType> gifts,
                              GuildGiftBoxCallback callback) {
        super(context, R.style.GuideGiftBoxStyle);
        this.context = context;
        this.gifts = gifts;
        this.sessionBusiness = sessionBusiness;
        this.callback = callback;
        setOnDismissListener(this);
        // Returning here leaves the views unbound; moneyView stays null, so refreshMoney does
        // nothing.
        if (gifts == null || gifts.size() <= 0) {
            initialized = false;
            return;
        }
        if (giftSelectObserver == null) {
            giftSelectObserver = new GiftSelectObserver(this);
        }
        if (rechargeObserver == null) {
            rechargeObserver = new RechargeEventObserver(this);
        }
        if (loginObserver == null) {
            loginObserver = new LoginEventObserver(this);
        }
        // 订阅礼物选择事件通知
        EventManager.getDefault().attach(giftSelectObserver, GuildGiftSelectEvent.class);
        // 订阅登录事件通知
        EventManager.getDefault().attach(loginObserver, VoiceLoginEvent.class);
        // 钱包余额更新通知
        EventManager.getDefault().attach(rechargeObserver, VoiceRechargeEvent.class);

        moneyFormat = new DecimalFormat("###,###");
        // contentView is assigned only in getDialogContentView, so this relies on the superclass
        // constructor having already called it.
        introduceView = (TextView) contentView.findViewById(R.id.introduceTextView);
        moneyView = (TextView) contentView.findViewById(R.id.tv_money);
        userNameView = (TextView) contentView.findViewById(R.id.tv_userName);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewpage_gift);
        sendButton = (TextView) contentView.findViewById(R.id.tv_send);

        viewPager.setAdapter(new GuildGiftPageAdapter(getContext(), gifts));
        contentView.findViewById(R.id.iv_recharge).setOnClickListener(new RechargeClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));

        // 更新收礼人
        updateToUser();
        // 更新余额数据显示
        refreshMoney();
        // 更新按钮状态
        updateSendButton();
        // The intro price comes from the first gift only; a null gift or price 0 shows 1, and
        // 1234567 shows as "1,234,567".
        VoiceGiftType voiceGiftType = gifts.get(0);

        String introduce = String.format(context.getString(R.string.guild_gift_introduce), moneyFormat.format(
                voiceGiftType == null || voiceGiftType.getPrice() == 0 ? 1L : voiceGiftType.getPrice()));
        SpannableString introduceText = new SpannableString(introduce);
        // 生成一个Drawable对象
        introduceText.setSpan(new ImageSpan(this.context, R.drawable.voice_room_golde_leaf), 1, 2, Spanned.SPAN_MARK_MARK);
        introduceView.setText(introduceText);
        initialized = true;
    }

    @Override
    protected View getDialogContentView(LayoutInflater inflater, FrameLayout dialogContainer) {
        contentView = inflater.inflate(R.layout.dialog_guild_gift, dialogContainer, false);
        return contentView;
    }

    /**
     * 设置送礼物用户
     *
     * @param toUserName 送礼用户真实名字
     * @param toUserId   送礼用户id
     */
    public void setToUser(String toUserName, String toUserId) {
        if(callback != null) {
            // Null arguments fall back to the callback's reception user; with no callback nothing
            // is stored.
            toUserName = toUserName == null ? callback.getReceptionUserName() : toUserName;
            toUserId = toUserId == null ? callback.getReceptionId() : toUserId;
            this.toUserName = toUserName;
            this.toUserId = toUserId;
        }
    }

    /**
     * 更新发送按钮状态
     */
    final void updateSendButton() {
        // Send is enabled only while a gift is selected.
        if (selectedGift == null) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void show() {
        // An uninitialized dialog never reaches super.show; otherwise the recipient and balance
        // are refreshed on each show.
        if (!initialized) {
            ToastUtils.showToast(context.getString(R.string.guild_gift_error));
            return;
        }
        // 更新当前收礼人
        updateToUser();
        // 更新余额数据显示
        refreshMoney();
        if (callback != null) {
            callback.onShow();
        }
        super.show();
    }

    /**
     * 更新当前送礼收礼人
     */
    private void updateToUser() {
        // The name shows only when a recipient id is set; otherwise the default-user string
        // appears.
        if (!TextUtils.isEmpty(toUserId)) {
            userNameView.setText(toUserName == null ? "" : toUserName);
        } else {
            userNameView.setText(context.getString(R.string.guild_gift_box_defalt_user));
        }
    }

    /**
     * 更新余额
     */
    public void refreshMoney() {
        if (moneyView != null) {
            String shengcoin = "0";
            // Any exception while reading the user leaves "0"; parseLong is outside the try, so a
            // non-numeric balance string still throws.
            try {
                if (VoiceUserInfoUtils.isLogin()) {
                    shengcoin = VoiceUserInfoUtils.getVoiceUserBean().getShengcoin();
                    if (TextUtils.isEmpty(shengcoin)) {
                        shengcoin = "0";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "###,###" groups thousands, so a balance of 25000 shows as "25,000".
            moneyView.setText(String.format(context.getString(R.string.guild_gift_box_remainder_currency), moneyFormat.format(Long.parseLong(shengcoin))));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Must be called to end the subscriptions made in the constructor; the observers are dropped
     * afterwards.
     */
    public void onDestroy() {
        // 解除礼物选择事件订阅
        EventManager.getDefault().detach(giftSelectObserver, GuildGiftSelectEvent.class);
        // 解除登录事件订阅
        EventManager.getDefault().detach(loginObserver, VoiceLoginEvent.class);
        // 取消钱包充值事件订阅
        EventManager.getDefault().detach(rechargeObserver, VoiceRechargeEvent.class);
        giftSelectObserver = null;
        loginObserver = null;
        rechargeObserver = null;
    }

}
