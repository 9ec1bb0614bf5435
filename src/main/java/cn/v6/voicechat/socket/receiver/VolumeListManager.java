/*
 * Parses the whole socket message into a ContentMessageBean, using the generic Type from
 * VolumeListTypeToken, and passes it to onVolumeListChange.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:VolumeListManager.java </p>
 * <p>Description: 音量消息</p>
 *
 */
public class VolumeListManager implements SocketReceiverable<VoiceSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        // A parse result of another class would throw ClassCastException at this cast; the type
        // code is ignored.
        ContentMessageBean volumeListBean = (ContentMessageBean) JsonParseUtils.json2Obj(msgbean.toString(), new VolumeListTypeToken(this).getType());
        callBack.onVolumeListChange(volumeListBean);
    }
}
