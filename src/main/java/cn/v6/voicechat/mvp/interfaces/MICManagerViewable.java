/*
 * Listener that receives integer error codes for login completion, publishing, ordinary errors and
 * serious errors.
 */
package cn.v6.voicechat.mvp.interfaces;

/**
 * @Description:zego语音发布播放监听接口
 */
public interface MICManagerViewable {
    void onLoginCompletionSess(int error);
    void onZeogPublishError(int error);
    void onZegoError(int error);
    void onZegoSeriousError(int error);
}
