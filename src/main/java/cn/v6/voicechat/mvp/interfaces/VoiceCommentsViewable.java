/*
 * Receives loaded voice comments as a single value of type T.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface VoiceCommentsViewable<T> {

    void getVoiceComments(T object);
}
