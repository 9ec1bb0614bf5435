/*
 * Handles a public chat socket message in three steps. It formats the message into a
 * PublicChatBean, converts that into a RoommsgBean and styles it, then passes the result to the
 * callback's onNotifyPublicDataSetChanged.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.PublicChatBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.voicechat.socket.VoiceSocketCallBack;
import cn.v6.voicechat.utils.GenerateVoiceRoomMsgBeanUtils;
import cn.v6.voicechat.voicechat.VoiceChatStyleUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:PublicChatMsgManager.java </p>
 * <p>Description:公聊消息 </p>
 *
 */
public class PublicChatMsgManager implements SocketReceiverable<VoiceSocketCallBack> {

    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws
            JSONException {
        // The socket type code goes into formatMessageBean along with the message text.
        PublicChatBean publicChatBean = JsonFormatUtils.formatMessageBean(msgbean.toString(), type,
                PublicChatBean.class);
        // Order matters: GenerateVoiceRoomMsgBeanUtils builds the RoommsgBean first and strips
        // HTML from the content, and only that result is styled.
        RoommsgBean roommsgBean = VoiceChatStyleUtils.chatStyleHandle(GenerateVoiceRoomMsgBeanUtils.generateFromPublicChatBean(publicChatBean));
        callBack.onNotifyPublicDataSetChanged(roommsgBean);
    }

}
