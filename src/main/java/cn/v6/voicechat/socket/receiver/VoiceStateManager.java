/*
 * Parses a whole socket message into a LiveStateBean and forwards it to onLiveStateChange with no
 * checks.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.LiveStateBean;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:VoiceStateManager.java </p>
 * <p>Description: 直播状态变更消息通知</p>
 *
 */
public class VoiceStateManager implements SocketReceiverable<VoiceSocketCallBack> {

    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        // The full message is parsed, not just its content object, and the type code is not used.
        LiveStateBean liveStateBean = JsonParseUtils.json2Obj(msgbean.toString(), LiveStateBean.class);
        callBack.onLiveStateChange(liveStateBean);
    }

}
