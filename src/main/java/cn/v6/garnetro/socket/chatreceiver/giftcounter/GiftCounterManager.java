/*
 * Turns a gift-counter message into a GiftCounterBean through JsonFormatUtils.formatMessageBean.
 * On callback, it runs the base MessageBeanManager handling first and then pushes the bean to
 * updateGiftCounter.
 */
package cn.v6.garnetro.socket.chatreceiver.giftcounter;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.common.MessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCounterManager extends MessageBeanManager<GiftCounterBean> {

    @Override
    public GiftCounterBean processMessageBean(JSONObject jo, int flag) throws JSONException {
        GiftCounterBean bean = JsonFormatUtils.formatMessageBean(jo, flag, GiftCounterBean.class);
        return bean;
    }

    @Override
    public void processCallBack(GiftCounterBean giftCounterBean, ChatMsgSocketCallBack socketCallBack) {
        // The base handling runs first, so whatever it does to the callback happens before the
        // gift counter update.
        super.processCallBack(giftCounterBean, socketCallBack);
        socketCallBack.updateGiftCounter(giftCounterBean);
    }

}
