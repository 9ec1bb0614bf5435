/*
 * Delivers the room contribution-rank reply to the rank engine's listener on the main thread,
 * decoding content into VoiceRoomRankBean with the shared JSON helper.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceRoomRankBean;

/**
 * 公会房间贡献榜（yl-getRoomRank.php）的应答。
 */
class VoiceRoomRankHandler extends VoiceResponseHandler {

    private final VoiceRoomRankEngine engine;

    VoiceRoomRankHandler(VoiceRoomRankEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) {
        engine.listener.handleInfo(JsonParseUtils.json2Obj(content, VoiceRoomRankBean.class));
    }

    @Override
    void onFailed(String flag, String msg) {
        // Here the flag is passed first, then the server message.
        engine.listener.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.listener.error(errorCode);
    }
}
