/*
 * Generic view callback that receives one loaded value of type T.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface BaseViewable<T> {

    void handleData(T t);

}
