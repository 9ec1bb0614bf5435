/*
 * Parses the whole incoming socket message into a ContentMessageBean and passes it straight to the
 * callback's onMICListChange; the handler keeps no state and does not read the type code.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:MicrolistManager.java </p>
 * <p>Description: 排麦认领队列更新的消息</p>
 *
 */
public class MicrolistManager implements SocketReceiverable<VoiceSocketCallBack> {

    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        // The generic Type comes from MicListTypeToken built with this handler; a parse result of
        // any other class would throw ClassCastException at this cast.
        ContentMessageBean micListBean = (ContentMessageBean) JsonParseUtils.json2Obj(msgbean.toString(), new MicListTypeToken(this).getType());
        // The bean reaches the callback without a null check, so the callback must cope with
        // whatever the parse yields.
        callBack.onMICListChange(micListBean);
    }

}
