package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.databinding.ViewRadioBottomBinding;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

/**
 * 语音房的底部栏: 公聊、上麦(排麦的人数)、私聊(未读数)、礼物. 聊天和上麦交给房间页的业务
 * (setRadioActivityBusiness), 礼物交给 OnRadioBottomViewListener.
 */
public class RadioBottomView extends RelativeLayout implements View.OnClickListener {

    public interface OnRadioBottomViewListener {
        /**
         * 打开礼物盒, 选中礼物 id (空串为不指定)
         */
        void showGiftBoxById(String id);
    }

    private final ViewRadioBottomBinding binding;
    private OnRadioBottomViewListener onRadioBottomViewListener;
    private RadioActivityBusiness radioActivityBusiness;
    private boolean canSendRoomNameGift;

    public RadioBottomView(Context context) {
        this(context, null);
    }

    public RadioBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewRadioBottomBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivMsg.setOnClickListener(this);
        binding.ivCallLayout.setOnClickListener(this);
        binding.ivPrivateMsg.setOnClickListener(this);
        binding.ivGift.setOnClickListener(this);
        updateCallCount(0);
        updatePrivateMsgUnreadCount(0);
    }

    public void setOnRadioBottomViewListener(OnRadioBottomViewListener onRadioBottomViewListener) {
        this.onRadioBottomViewListener = onRadioBottomViewListener;
    }

    /**
     * canSendRoomNameGift: 房间能送冠名礼物
     */
    public void setRadioActivityBusiness(RadioActivityBusiness radioActivityBusiness, boolean canSendRoomNameGift) {
        this.radioActivityBusiness = radioActivityBusiness;
        this.canSendRoomNameGift = canSendRoomNameGift;
    }

    public boolean canSendRoomNameGift() {
        return canSendRoomNameGift;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivGift) {
            if (onRadioBottomViewListener != null) {
                onRadioBottomViewListener.showGiftBoxById("");
            }
            return;
        }
        if (radioActivityBusiness == null) {
            return;
        }
        if (v == binding.ivMsg) {
            radioActivityBusiness.showPublicChatView(null);
        } else if (v == binding.ivPrivateMsg) {
            radioActivityBusiness.showPrivateChatView(null);
        } else if (v == binding.ivCallLayout) {
            radioActivityBusiness.onClickCall("");
        }
    }

    /**
     * 排麦的人数, 0 时不显示
     */
    public void updateCallCount(int count) {
        binding.tvCallCount.setText(String.valueOf(count));
        binding.tvCallCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * 自己在排麦时上麦按钮显示为选中
     */
    public void updateCallIcon(boolean applying) {
        binding.ivCallImage.setSelected(applying);
    }

    /**
     * 自己上麦或下麦了: 在麦上时上麦按钮显示为按下
     */
    public void onMicChange(boolean isOnMic) {
        binding.ivCallLayout.setActivated(isOnMic);
    }

    /**
     * 私聊未读数, 0 时不显示, 超过 99 显示 99+
     */
    public void updatePrivateMsgUnreadCount(int unreadCount) {
        binding.tvPrivateMsgUnreadCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        binding.tvPrivateMsgUnreadCount.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
    }

    /**
     * 上麦按钮, 上麦引导从它弹出
     */
    public View getMicView() {
        return binding.ivCallLayout;
    }

    /**
     * 上麦按钮在显示
     */
    public boolean voiceConnectShow() {
        return binding.ivCallLayout.getVisibility() == VISIBLE;
    }

    /**
     * 玩法(拍拍)里不能自己上麦: 藏起上麦按钮
     */
    public void hideConnectLayout(boolean hide) {
        binding.ivCallLayout.setVisibility(hide ? GONE : VISIBLE);
    }

    public View getIvGift() {
        return binding.ivGift;
    }

    /**
     * 礼物按钮中心在屏幕上的位置, 礼物动画飞向麦位的起点
     */
    public int[] getBoxLocation() {
        int[] location = new int[2];
        binding.ivGift.getLocationOnScreen(location);
        location[0] += binding.ivGift.getWidth() / 2;
        location[1] += binding.ivGift.getHeight() / 2;
        return location;
    }

    public V6RoomAdsBanner getBottomCenterBanner() {
        return binding.bottomCenterBanner;
    }

    public V6RoomAdsBanner getBottomCenterBanner2() {
        return binding.v6AdsBanner;
    }

    public void onDestoryView() {
        onRadioBottomViewListener = null;
        radioActivityBusiness = null;
    }
}
