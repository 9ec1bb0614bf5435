/*
 * Reads the content object of a socket message as a VoiceMoneyBean and writes its coin value into
 * the cached VoiceUseravatarBean from VoiceUserInfoUtils. It then passes the bean to
 * onUpdateCoinWealth.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.bean.VoiceMoneyBean;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:VoiceMoneyManager.java </p>
 * <p>Description:更新声优主播聊币数 </p>
 *
 */
public class VoiceMoneyManager implements SocketReceiverable<VoiceSocketCallBack> {

    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        // A missing or non-object content makes getJSONObject throw JSONException out of this
        // method.
        JSONObject object = msgbean.getJSONObject("content");
        if (object != null) {
            VoiceMoneyBean voiceMoneyBean = JsonParseUtils.json2Obj(object.toString(),
                    VoiceMoneyBean.class);
            if (voiceMoneyBean != null) {
                // The cached user may be absent; then the coin write is skipped, but the callback
                // still runs as long as the bean parsed.
                VoiceUseravatarBean voiceUserBean = VoiceUserInfoUtils.getVoiceUserBean();
                if (voiceUserBean != null){
                    voiceUserBean.setShengcoin(voiceMoneyBean.getCoin());
                }
                callBack.onUpdateCoinWealth(voiceMoneyBean);
            }
        }
    }
}
