/*
 * Handles both lottery typeIDs, 1641 and 1642, which setLotteryGameListener maps to this one class
 * with the same listener. The list type is parsed from the whole message and the single-round type
 * from its content object, and each goes to its own listener method.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.socket.chat.LotteryGameListener;
import cn.v6.garnetro.socket.chatreceiver.ChatReceiverManager;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖游戏的消息: 一局抽奖(content 为这局)或房间里正在进行的抽奖(content 为它们的列表)交给 LotteryGameListener
 */
public class LotteryGameManager implements SocketReceiverable<LotteryGameListener> {

    @Override
    public void processMessageBean(JSONObject jo, int typeId, LotteryGameListener listener) throws JSONException {
        // Any typeID other than 1642 is treated as a single round.
        if (typeId == ChatReceiverManager.TYPEID_LOTTERY_GAME_LIST) {
            listener.onLotteryGameList(JsonParseUtils.json2Obj(jo.toString(), LotteryGameGetBean.class));
        } else {
            listener.onLotteryGame(JsonParseUtils.json2Obj(jo.getJSONObject("content").toString(), LotteryGameBean.class));
        }
    }
}
