/*
 * Interface with a type parameter and no methods.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface VoiceMainPageViewable<T> {
}
