/*
 * Formats a system notification socket message into a SysNotificationBean, converts it into a
 * styled RoommsgBean, and posts it through the same onNotifyPublicDataSetChanged callback that the
 * public chat handler uses.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SysNotificationBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.voicechat.socket.VoiceSocketCallBack;
import cn.v6.voicechat.utils.GenerateVoiceRoomMsgBeanUtils;
import cn.v6.voicechat.voicechat.VoiceChatStyleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VocieSysNotificationBeanManager implements SocketReceiverable<VoiceSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        SysNotificationBean sysNotificationBean = JsonFormatUtils.formatMessageBean(msgbean.toString(), type,
                SysNotificationBean.class);
        // generateFromSysNotificationBean copies the content as is, with no HTML stripping, plus
        // the type id, time and rank fields; styling is applied to that result.
        RoommsgBean roommsgBean = VoiceChatStyleUtils.chatStyleHandle(GenerateVoiceRoomMsgBeanUtils.generateFromSysNotificationBean(sysNotificationBean));
        callBack.onNotifyPublicDataSetChanged(roommsgBean);
    }
}
