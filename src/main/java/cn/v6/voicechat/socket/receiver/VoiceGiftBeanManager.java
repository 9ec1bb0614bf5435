/*
 * Turns a gift socket message into a Gift and reports it twice: once to onReceiveGift and once as
 * a styled public-chat RoommsgBean. The message is parsed into a ReceivingGiftBean and checked,
 * then matched against the catalogue held by GuildGiftStorage. The catalogue copy is filled with
 * the sender, receiver, count and message of this event. Any exception is caught and printed, so a
 * bad message ends handling without being thrown to the caller.
 */
package cn.v6.voicechat.socket.receiver;

import android.util.Log;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.ReceivingGiftBean;
import cn.v6.voicechat.socket.VoiceSocketCallBack;
import cn.v6.voicechat.utils.GenerateVoiceRoomMsgBeanUtils;
import cn.v6.voicechat.utils.GuildGiftStorage;
import cn.v6.voicechat.voicechat.VoiceChatStyleUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:VoiceGiftBeanManager.java </p>
 * <p>Description: 礼物动画</p>
 *
 */
public class VoiceGiftBeanManager implements SocketReceiverable<VoiceSocketCallBack> {
    public static final String TAG = VoiceGiftBeanManager.class.getSimpleName();


    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        try {
            ReceivingGiftBean receiver = JsonParseUtils.json2Obj(msgbean.toString(), ReceivingGiftBean.class);
            if (receiver == null) {
                return;
            }
            ReceivingGiftBean.ReceivingGiftInfo content  = receiver.getContent();
            if (content == null) {
                return;
            }
            // The message's own typeID must match the dispatched type code, compared as strings;
            // for example type 5 needs typeID "5". A mismatch is dropped silently.
            if (!String.valueOf(type).equals(receiver.getTypeID())) {
                return;
            }
            // findGiftById returns a clone, so the setters below change only this event's copy and
            // not the stored catalogue entry.
            Gift gift = GuildGiftStorage.getInstance().findGiftById(content.getItem());
            if (gift == null) {
                // An id the storage does not know, including any id before saveGiftInfo has run,
                // is logged and dropped.
                Log.e("onReceiveGift", "没有找到礼物ID对应的信息");
                return;
            }
            gift.setNum(content.getNum());
            gift.setMsg(content.getMsg());

            gift.setFid(receiver.getFid());
            gift.setFrid(receiver.getFrid());

            gift.setFrom(receiver.getFrom());
            gift.setTo(receiver.getTo());
            gift.setTrid(receiver.getTrid());
            gift.setTid(receiver.getTid());

            // typeId is set from the dispatched type, which equals the message's typeID because of
            // the check above.
            gift.setTypeId(type);

            gift.setFpriv(receiver.getFpriv());
            gift.setTpriv(receiver.getTpriv());
            // onReceiveGift is called before the chat entry is built, so if it throws, the chat
            // notification is skipped.
            callBack.onReceiveGift(gift);
            RoommsgBean roommsgBean = VoiceChatStyleUtils.chatStyleHandle(GenerateVoiceRoomMsgBeanUtils.generateFromGift(gift));
            callBack.onNotifyPublicDataSetChanged(roommsgBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
