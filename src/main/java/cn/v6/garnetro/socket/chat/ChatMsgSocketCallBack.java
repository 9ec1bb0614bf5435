/*
 * Receives room chat socket messages once ChatReceiverManager has parsed them. A room may register
 * several implementations with addChatMsgSocketCallBack. Each one gets each parsed message in
 * registration order, and for MessageBeanManager receivers all of them share the same parsed bean.
 * For typeID 408, onSocketInit runs after the business listener's onAuthChange, and receiveError
 * fires for a 701 result whose flag is not "001". A dispatch already looping can still reach a
 * callback removed during it.
 */
package cn.v6.garnetro.socket.chat;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.LuckyBoxTypeBean;
import com.v6.room.bean.SofaBean;
import com.v6.room.bean.UpdateGiftNumBean;

import java.util.List;

import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.bean.CallUserInfoExtendBean;
import cn.v6.garnetro.bean.CrowdFundingNumBean;
import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.bean.SmallVideoInRoomBean;
import cn.v6.garnetro.bean.SpecialThanksBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.bean.SwitchVideoBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WealthRankChangedBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoomInfo;

/**
 * 房间聊天 socket 收到的消息, 由 ChatReceiverManager 按 typeID 解析后回调. 回调在 socket 线程,
 * 要改界面的先切到主线程.
 */
public interface ChatMsgSocketCallBack {

    /**
     * 进房认证成功, 带当前用户在房间里的权限
     */
    void onSocketInit(AuthKeyBean bean);

    /**
     * socket 返回的错误, 如被禁止进入房间、房间已满、消费受限
     */
    void receiveError(ErrorBean error);

    /**
     * 开播/下播
     */
    void onLiveStateReceive(LiveStateBean liveStateBean);

    /**
     * 开始/结束连麦
     */
    void onLiveTypeChangeReceive(CallStateBean callStateBean);

    /**
     * Apart from onSocketInit and receiveError, which ChatReceiverManager calls itself, a method
     * here runs when the receiver class mapped to the message's typeID calls it; an unmapped
     * typeID is logged and dropped before reaching any of them.
     */
    void onSofaUpdated(SofaBean sofaBean);

    void initGiftList(GiftListBean giftListBean);

    void onGrabGiftStart(GrabGiftEventBean grabGiftEventBean);

    void onGrabGiftEnd(GrabGiftEventBean grabGiftEventBean);

    void updateCallSequence(List<CallUserInfoExtendBean> listCallName);

    void onReceiveSmallVideoList(SmallVideoInRoomBean smallVideoInRoomBean);

    void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean);

    void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean);

    void onReceiveFansCrowdFounding(CrowdFundingNumBean crowdFundingNumBean);

    void onReceiveFansTm(String from);

    void onWealthRankChanged(WealthRankChangedBean wealthRankChangedBean);

    /**
     * 主播把观众转到另一个房间
     */
    void onTransferRoom(RoomInfo info);

    void onReceiveLuckyBoxType(LuckyBoxTypeBean luckyBoxType);

    /**
     * 服务器下发的路由, 由 RouterDispatcher 打开
     */
    void onReceiveRouterMsg(String routerPath);

    void onReceiveSwitchVideoType(SwitchVideoBean switchVideoBean);

    void receiveSpecialThanks(List<SpecialThanksBean> specialThanksList);

    void onPopularRankMsg(PopularRankBean popularRankBean);

    void onRececiveSuperFireworks(SuperFireworksBean superFireworksBean);

    void onMiniGameStart(MiniGameBean miniGameBean);

    void onMiniGameEnd(MiniGameBean miniGameBean);

    void onMiniGameUpdate(String json);

    /**
     * 打赏助手的进度
     */
    void updateGiftCounter(GiftCounterBean giftCounterBean);
}
