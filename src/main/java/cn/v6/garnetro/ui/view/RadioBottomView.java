/*
 * Bottom bar of the voice room: five buttons routed through onClick, badge counters, and a set of
 * host actions triggered from the more panel. Gifts go through OnRadioBottomViewListener. Chat,
 * call, sharing and the more panel need the RadioActivityBusiness from setRadioActivityBusiness,
 * which also supplies the room info used for rid. Room-control commands go through a
 * RadioMsgUseCase looked up from the fragment, so setFragment must be called with a UseCaseHolder
 * before they run. onDestoryView drops the listener and the business, after which the bar's clicks
 * do nothing.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.text.TextUtils;

import java.util.List;

import com.v6.room.usecase.RoomPluginBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.model.usecase.UseCaseFlyweightFactory;
import com.common.base.model.usecase.UseCaseHolder;
import com.common.bus.V6RxBus;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomTypeHelper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MoreRadioGameType;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.ui.phone.call.ICallSequence;
import cn.v6.garnetro.ui.phone.call.RadioCallSequence;
import cn.v6.garnetro.widgets.MultiShareDialog;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.multivideo.converter.RadioGameControlConverter;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.sixroom.lotterygame.event.LotteryJoinEvent;
import cn.v6.voicechat.activity.BlackListActivity;

import cn.v6.garnetro.databinding.ViewRadioBottomBinding;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

/**
 * 语音房的底部栏: 公聊、上麦(排麦的人数)、私聊(未读数)、更多 (玩法)、礼物. 聊天和上麦交给房间页的业务
 * (setRadioActivityBusiness), 礼物交给 OnRadioBottomViewListener.
 */
public class RadioBottomView extends RelativeLayout implements View.OnClickListener {

    public interface OnRadioBottomViewListener {
        /**
         * 打开礼物盒, 选中礼物 id (空串为不指定)
         */
        void showGiftBoxById(String id);
    }

    private static final String TAG = "RadioBottomView";

    private final ViewRadioBottomBinding binding;
    private OnRadioBottomViewListener onRadioBottomViewListener;
    private RadioActivityBusiness radioActivityBusiness;
    /**
     * Only stored and returned by canSendRoomNameGift; this view does not act on it.
     */
    private boolean canSendRoomNameGift;
    /**
     * 房间页, 底部栏打开的页面挂在它下面
     */
    private Fragment fragment;
    private RoomRadioMicUseCase micUseCase;
    private ICallSequence callSequence;
    /**
     * 进行中的玩法 (MoreRadioGameType)
     */
    private int radioGameType = MoreRadioGameType.TYPE_NONE;

    public RadioBottomView(Context context) {
        this(context, null);
    }

    public RadioBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching directly adds the inflated layout under this RelativeLayout, so the binding's
        // views are the bar's children.
        binding = ViewRadioBottomBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivMsg.setOnClickListener(this);
        binding.ivCallLayout.setOnClickListener(this);
        binding.ivPrivateMsg.setOnClickListener(this);
        binding.ivGift.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        // Zero counts hide both badges until real numbers arrive.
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
        // The gift button is checked before the business null check, so it works even when no
        // business has been set.
        if (v == binding.ivGift) {
            if (onRadioBottomViewListener != null) {
                onRadioBottomViewListener.showGiftBoxById("");
            }
            return;
        }
        // Every other button needs the business; clicks before setRadioActivityBusiness or after
        // onDestoryView are ignored.
        if (radioActivityBusiness == null) {
            return;
        }
        if (v == binding.ivMore) {
            showMoreDialog();
        } else if (v == binding.ivMsg) {
            radioActivityBusiness.showPublicChatView(null);
        } else if (v == binding.ivPrivateMsg) {
            radioActivityBusiness.showPrivateChatView(null);
        } else if (v == binding.ivCallLayout) {
            // 主播看麦序, 观众申请上麦
            if (callSequence instanceof RadioCallSequence && callSequence.getCallIdentity() == 1) {
                ((RadioCallSequence) callSequence).showCallSequenceView();
            } else {
                // Reached when the call sequence is missing, of another type, or has any identity
                // other than 1. An empty string is passed as the target.
                radioActivityBusiness.onClickCall("");
            }
        }
    }

    /**
     * 排麦的人数, 0 时不显示
     */
    public void updateCallCount(int count) {
        binding.tvCallCount.setText(String.valueOf(count));
        // Hidden for zero and also for negative counts, which still get their text set.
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
        // Example: 150 shows 99+, 7 shows 7, and 0 hides the badge.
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
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return binding.ivCallLayout.getVisibility() == VISIBLE;
    }

    /**
     * 玩法(拍拍)里不能自己上麦: 藏起上麦按钮
     */
    public void hideConnectLayout(boolean hide) {
        // GONE also frees the button's space in the layout, unlike INVISIBLE.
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
        // getLocationOnScreen gives the top-left corner, and half the size is added to reach the
        // centre. For example, a corner at (900, 1700) with a 60 x 60 button gives (930, 1730).
        binding.ivGift.getLocationOnScreen(location);
        location[0] += binding.ivGift.getWidth() / 2;
        location[1] += binding.ivGift.getHeight() / 2;
        return location;
    }

    public V6RoomAdsBanner getBottomCenterBanner() {
        return binding.bottomCenterBanner;
    }

    public V6RoomAdsBanner getV6AdsBanner() {
        return binding.v6AdsBanner;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setUseCase(RoomRadioMicUseCase micUseCase) {
        this.micUseCase = micUseCase;
    }

    public void setICallSequence(ICallSequence callSequence) {
        this.callSequence = callSequence;
    }

    /**
     * 进行中的玩法变了: 互动按钮在有玩法时显示为选中
     */
    public void updateRadioGameUI(int gameType) {
        radioGameType = gameType;
        // Any type other than TYPE_NONE marks the interaction button as selected. The type is kept
        // so the more panel can show it.
        binding.ivInteraction.setSelected(gameType != MoreRadioGameType.TYPE_NONE);
    }

    public int getRadioGameType() {
        return radioGameType;
    }

    /**
     * 礼物按钮上的动画
     */
    public void playGiftLottieAnimation() {
        binding.lottieGiftbox.setVisibility(VISIBLE);
        binding.lottieGiftbox.playAnimation();
    }

    /**
     * "更多" 上的新内容数 (IndicateManager 的 more_btn), 0 时不显示
     */
    public void refreshMoreCountVisibility() {
        // The count is read fresh from IndicateManager on every call, so callers must call this
        // again after the count changes.
        int count = IndicateManager.getIndicateNumber(IndicateManager.getIdenti("more_btn"));
        binding.tvMoreCount.setText(String.valueOf(count));
        binding.tvMoreCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * 分享房间: 房间的分享面板
     */
    public void showShareDialog() {
        WrapRoomInfo wrapRoomInfo = radioActivityBusiness == null ? null : radioActivityBusiness.getWrapRoomInfo();
        // Does nothing without the business, its room info, or a fragment to host the dialog.
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null || fragment == null) {
            return;
        }
        new MultiShareDialog(fragment, wrapRoomInfo, false, "room").show();
    }

    /**
     * 更多: 房间可开的玩法, 进行中的标为开启中 (MultiRoomBottomMoreDialog)
     */
    private void showMoreDialog() {
        String rid = roomRid();
        // Needs a room id and a FragmentActivity context, since the dialog is built on that
        // activity.
        if (rid == null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        MultiRoomBottomMoreDialog moreDialog = new MultiRoomBottomMoreDialog((FragmentActivity) getContext(), rid);
        // The current game type is passed so the panel can mark the running game.
        moreDialog.updateVideoGameUI(radioGameType);
        moreDialog.show();
    }

    /**
     * 主播开始玩法: 15 团战, 16 抢帽子, 17 相亲, 18 拍拍 (更多面板的玩法按钮)
     */
    public void onClickRadioGame(int type) {
        String game;
        switch (type) {
            case 15:
                game = RoomTypeHelper.INSTANCE.getGameModePk();
                break;
            case 16:
                game = RoomTypeHelper.INSTANCE.getGameModeHat();
                break;
            case 17:
                game = RoomTypeHelper.INSTANCE.getGameModeLove();
                break;
            case 18:
                game = RoomTypeHelper.INSTANCE.getGameModePaiPai();
                break;
            // Any other type returns before a command is built.
            default:
                return;
        }
        String rid = roomRid();
        // Without room info no start command is sent. The result of the command is only logged.
        if (rid != null) {
            TcpPipeBus.getInstance().sendTcpCmd(new RadioGameControlConverter(game, "start", rid))
                    .subscribe(response -> LogUtils.d(TAG, "start " + game), throwable -> LogUtils.e(TAG, "start " + game + ": " + throwable));
        }
    }

    /**
     * 主播锁定房间
     */
    public void onClickLockRoom() {
        // Lock and close both send the value "1" through the use case from radioMsgUseCase().
        radioMsgUseCase().sendRoomControl("voice_lock", "1");
    }

    /**
     * 主播关闭房间
     */
    public void onClickCloseRoom() {
        radioMsgUseCase().sendRoomControl("voice_closeRoom", "1");
    }

    /**
     * 开 (17) 或关 (16) 电台模式
     */
    public void onClickControlRadio(int state) {
        // Only 17 turns the mode on; 16 and every other value send "0".
        radioMsgUseCase().sendRoomControl("voice_radioMode", state == 17 ? "1" : "0");
    }

    /**
     * 关 (true) 或开 (false) 直播控制
     */
    public void onClickPublishControl(boolean close) {
        // The value is inverted: close true sends "0", and false sends "1".
        radioMsgUseCase().sendRoomControl("voice_publishControl", close ? "0" : "1");
    }

    /**
     * 房间的黑名单
     */
    public void onClickRoomBlack() {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        getContext().startActivity(new Intent(getContext(), BlackListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 参与房间的福利
     */
    public void openLottery() {
        // Only posts an event on the bus; opening the lottery is up to its subscribers.
        V6RxBus.INSTANCE.postEvent(new LotteryJoinEvent());
    }

    private RadioMsgUseCase radioMsgUseCase() {
        // fragment must implement UseCaseHolder; a fragment that does not throws
        // ClassCastException here.
        return UseCaseFlyweightFactory.obtainUseCase((UseCaseHolder) fragment, RadioMsgUseCase.class);
    }

    private String roomRid() {
        WrapRoomInfo wrapRoomInfo = radioActivityBusiness == null ? null : radioActivityBusiness.getWrapRoomInfo();
        // Null when the business, its room info or the room bean is missing; callers treat null as
        // no room.
        return wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null ? null : wrapRoomInfo.getRoominfoBean().getRid();
    }

    /**
     * 房间的插件: 互动按钮打开第一个插件的页面
     */
    public void setRoomPlugin(RoomPluginBean roomPluginBean) {
        List<RoomPluginBean.Plugin> plugins = roomPluginBean.getList();
        // Only the first plugin is used; a null or empty list gives no url.
        String url = plugins == null || plugins.isEmpty() ? null : plugins.get(0).getUrl();
        // With no url, or without a FragmentActivity, the click listener is removed, so a previous
        // plugin's page no longer opens.
        binding.ivInteraction.setOnClickListener(TextUtils.isEmpty(url) || !(getContext() instanceof FragmentActivity) ? null
                : v -> IntentUtils.showH5DialogFragment((FragmentActivity) getContext(), url));
    }

    public void onDestoryView() {
        // After this, onClick returns for every button: the gift button needs the listener and the
        // rest need the business.
        onRadioBottomViewListener = null;
        radioActivityBusiness = null;
    }
}
