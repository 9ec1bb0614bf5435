/*
 * Formats a socket message into a BaseAuthKeyBean, lets the bean analyze itself, and hands it to
 * the callback's onReceivePriv.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:VocieSpeakManager.java </p>
 * <p>Description: 上麦消息</p>
 *
 */
public class VocieSpeakManager implements SocketReceiverable<VoiceSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        // This handler passes the JSONObject itself to formatMessageBean, not its string form.
        BaseAuthKeyBean baseAuthKeyBean = JsonFormatUtils.formatMessageBean(msgbean, type, BaseAuthKeyBean.class);
        // analyze runs before the callback, so the listener only ever receives the bean after that
        // step.
        baseAuthKeyBean.analyze();
        callBack.onReceivePriv(baseAuthKeyBean);
    }
}
