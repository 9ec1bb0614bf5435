/*
 * Adds album data of type T to the raw BaseViewable, whose handleData takes Object.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface VoiceAlbumViewable<T> extends BaseViewable {
    void getAlbumData(T object);

}
