/*
 * Exposes a VoiceSocketHandler to callers through a single getter.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.socket.VoiceSocketHandler;

/**
 * 提供给业务层用的接口
 */
public interface SessionBussinessable {

    VoiceSocketHandler getSocket();
}
