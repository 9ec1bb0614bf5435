/*
 * Receives a result of type T after a voice upload or an audio upload.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface UploadVoiceViewable<T> {

    void uploadVoice(T bean);
    void uploadAudio(T bean);
}
