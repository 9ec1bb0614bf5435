/*
 * Formats a welcome socket message into a WelcomeBean. Only when the stored welcome_switch setting
 * is true does it post the bean to the public chat as a styled RoommsgBean.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.voicechat.socket.VoiceSocketCallBack;
import cn.v6.voicechat.utils.GenerateVoiceRoomMsgBeanUtils;
import cn.v6.voicechat.voicechat.VoiceChatStyleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceWelcomeBeanManager implements SocketReceiverable<VoiceSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject msgbean, int type, VoiceSocketCallBack callBack) throws JSONException {
        // The bean is formatted before the setting is read, so formatting runs even when the
        // message is then dropped.
        WelcomeBean welcomeBean = JsonFormatUtils.formatMessageBean(msgbean, type,WelcomeBean.class);
        // 欢迎消息开关打开时，才往公聊中添加信息
        if(SharedPreferencesUtils.getBooleanSettings(ContextHolder.getContext(), "welcome_switch")) {
            // generateFromWelcomeBean strips HTML from the message and uses the alias as the
            // sender name.
            RoommsgBean roommsgBean = VoiceChatStyleUtils.chatStyleHandle(GenerateVoiceRoomMsgBeanUtils.generateFromWelcomeBean(welcomeBean));
            callBack.onNotifyPublicDataSetChanged(roommsgBean);
        }
    }
}
