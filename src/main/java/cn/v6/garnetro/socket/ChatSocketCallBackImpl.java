/*
 * Implements every chat socket callback by writing one debug log line with the method name and the
 * argument's string form, and does nothing else. A room page can therefore subclass it and
 * override only the messages it acts on; any callback it leaves alone is logged and then dropped.
 * An override that skips super loses only that log line, since no method here changes state or
 * calls anything further.
 */
package cn.v6.garnetro.socket;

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

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * ChatMsgSocketCallBack 的默认实现: 每条消息只记一条日志, 房间页面覆盖自己关心的消息.
 */
public class ChatSocketCallBackImpl implements ChatMsgSocketCallBack {

    /**
     * Every line logged here uses this tag, so filtering on it shows each message a subclass left
     * to the default handling.
     */
    private static final String TAG = "ChatSocketCallBackImpl";

    @Override
    public void onSocketInit(AuthKeyBean bean) {
        // String concatenation turns a null argument into the text "null", so a null bean is
        // logged rather than thrown.
        LogUtils.d(TAG, "onSocketInit : " + bean);
    }

    @Override
    public void receiveError(ErrorBean error) {
        // Errors are logged at the same debug level as ordinary messages; a page that must react
        // to an error has to override this method.
        LogUtils.d(TAG, "receiveError : " + error);
    }

    @Override
    public void onLiveStateReceive(LiveStateBean liveStateBean) {
        LogUtils.d(TAG, "onLiveStateReceive : " + liveStateBean);
    }

    @Override
    public void onLiveTypeChangeReceive(CallStateBean callStateBean) {
        LogUtils.d(TAG, "onLiveTypeChangeReceive : " + callStateBean);
    }

    @Override
    public void onSofaUpdated(SofaBean sofaBean) {
        LogUtils.d(TAG, "onSofaUpdated : " + sofaBean);
    }

    @Override
    public void initGiftList(GiftListBean giftListBean) {
        LogUtils.d(TAG, "initGiftList : " + giftListBean);
    }

    @Override
    public void onGrabGiftStart(GrabGiftEventBean grabGiftEventBean) {
        LogUtils.d(TAG, "onGrabGiftStart : " + grabGiftEventBean);
    }

    @Override
    public void onGrabGiftEnd(GrabGiftEventBean grabGiftEventBean) {
        LogUtils.d(TAG, "onGrabGiftEnd : " + grabGiftEventBean);
    }

    @Override
    public void updateCallSequence(List<CallUserInfoExtendBean> listCallName) {
        // The list is printed through its toString, which includes each element's toString, so a
        // long call list gives a long log line.
        LogUtils.d(TAG, "updateCallSequence : " + listCallName);
    }

    @Override
    public void onReceiveSmallVideoList(SmallVideoInRoomBean smallVideoInRoomBean) {
        LogUtils.d(TAG, "onReceiveSmallVideoList : " + smallVideoInRoomBean);
    }

    @Override
    public void onUpdateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
        LogUtils.d(TAG, "onUpdateCoinWealth : " + updateCoinWealthBean);
    }

    @Override
    public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
        LogUtils.d(TAG, "onUpdateGiftNum : " + updateGiftNumBean);
    }

    @Override
    public void onReceiveFansCrowdFounding(CrowdFundingNumBean crowdFundingNumBean) {
        LogUtils.d(TAG, "onReceiveFansCrowdFounding : " + crowdFundingNumBean);
    }

    /**
     * The raw string is logged as received, with no parsing.
     */
    @Override
    public void onReceiveFansTm(String from) {
        LogUtils.d(TAG, "onReceiveFansTm : " + from);
    }

    @Override
    public void onWealthRankChanged(WealthRankChangedBean wealthRankChangedBean) {
        LogUtils.d(TAG, "onWealthRankChanged : " + wealthRankChangedBean);
    }

    @Override
    public void onTransferRoom(RoomInfo info) {
        // The default only logs the new room; a page that should move to that room must override
        // this method.
        LogUtils.d(TAG, "onTransferRoom : " + info);
    }

    @Override
    public void onReceiveLuckyBoxType(LuckyBoxTypeBean luckyBoxType) {
        LogUtils.d(TAG, "onReceiveLuckyBoxType : " + luckyBoxType);
    }

    @Override
    public void onReceiveRouterMsg(String routerPath) {
        // The path is only logged, and no navigation happens here.
        LogUtils.d(TAG, "onReceiveRouterMsg : " + routerPath);
    }

    @Override
    public void onReceiveSwitchVideoType(SwitchVideoBean switchVideoBean) {
        LogUtils.d(TAG, "onReceiveSwitchVideoType : " + switchVideoBean);
    }

    @Override
    public void receiveSpecialThanks(List<SpecialThanksBean> specialThanksList) {
        LogUtils.d(TAG, "receiveSpecialThanks : " + specialThanksList);
    }

    @Override
    public void onPopularRankMsg(PopularRankBean popularRankBean) {
        LogUtils.d(TAG, "onPopularRankMsg : " + popularRankBean);
    }

    @Override
    public void onRececiveSuperFireworks(SuperFireworksBean superFireworksBean) {
        LogUtils.d(TAG, "onRececiveSuperFireworks : " + superFireworksBean);
    }

    @Override
    public void onMiniGameStart(MiniGameBean miniGameBean) {
        LogUtils.d(TAG, "onMiniGameStart : " + miniGameBean);
    }

    @Override
    public void onMiniGameEnd(MiniGameBean miniGameBean) {
        LogUtils.d(TAG, "onMiniGameEnd : " + miniGameBean);
    }

    @Override
    public void onMiniGameUpdate(String json) {
        // The JSON text is logged as it arrived and is not parsed, so malformed text causes no
        // error here.
        LogUtils.d(TAG, "onMiniGameUpdate : " + json);
    }

    @Override
    public void updateGiftCounter(GiftCounterBean giftCounterBean) {
        // Like every other method in this class, this one ends with the log line, so an unhandled
        // counter update has no visible effect.
        LogUtils.d(TAG, "updateGiftCounter : " + giftCounterBean);
    }

}
