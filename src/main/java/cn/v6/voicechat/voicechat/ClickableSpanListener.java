/*
 * Receives the user bean built when a chat name span is tapped.
 */
package cn.v6.voicechat.voicechat;

import cn.v6.voicechat.bean.VoiceMainPageBean;

/**
 * Description : 聊天中用户名点击回调观察者接口
 */
public interface ClickableSpanListener {
    void onClickableSpan(VoiceMainPageBean bean);
}
