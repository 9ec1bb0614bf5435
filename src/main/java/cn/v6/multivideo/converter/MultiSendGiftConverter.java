/*
 * Extends the room gift converter by overriding only content: it takes the parent's content object
 * and adds two keys. Everything else about the send_gift command comes from SendGiftConverter.
 */
package cn.v6.multivideo.converter;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.bean.SendGiftBean;

import com.v6.room.converter.SendGiftConverter;

/**
 * 语音房送礼 (聊天 socket send_gift): 与房间送礼同样的内容, 另带 tids (同时送给的几位麦上用户, 逗号隔开,
 * 空时只送 tid) 与 naming (这份礼物能否算进房间冠名, "1"/"0")
 */
public class MultiSendGiftConverter extends SendGiftConverter {

    private final String tids;
    private final boolean canSendRoomNameGift;

    public MultiSendGiftConverter(String tids, boolean isAnonymous, SendGiftBean bean, boolean canSendRoomNameGift) {
        super(isAnonymous, bean);
        this.tids = tids;
        this.canSendRoomNameGift = canSendRoomNameGift;
    }

    @Override
    protected JSONObject content(String authKey) throws JSONException {
        // Builds on the parent's result, so changes to SendGiftConverter.content carry through
        // here; authKey is passed on unchanged.
        JSONObject content = super.content(authKey);
        // A null tids is sent as an empty string, so the key is never left out.
        content.put("tids", tids == null ? "" : tids);
        content.put("naming", canSendRoomNameGift ? "1" : "0");
        return content;
    }
}
