/*
 * Reads the content object of a socket message, parses it into a VoiceCollectGoldenLeavesBean, and
 * forwards it to onUpdateGoldenLeaves.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.VoiceCollectGoldenLeavesBean;
import cn.v6.voicechat.socket.VoiceSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:VoiceGoldenLeavesManager.java </p>
 * <p>Description:当前累计金叶子 </p>
 *
 */
public class VoiceGoldenLeavesManager implements SocketReceiverable<VoiceSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
            // Only the content object is parsed, not the whole message; a missing or non-object
            // content makes getJSONObject throw JSONException, which leaves this method to the
            // caller.
            JSONObject object = msgbean.getJSONObject("content");
            if (object != null) {
                VoiceCollectGoldenLeavesBean goldenLeavesBean = JsonParseUtils.json2Obj(object.toString(),
                        VoiceCollectGoldenLeavesBean.class);
                // The parsed bean goes to the callback without a null check.
                callBack.onUpdateGoldenLeaves(goldenLeavesBean);
            }
    }
}
