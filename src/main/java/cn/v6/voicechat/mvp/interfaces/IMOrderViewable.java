/*
 * Adds an error callback with code and message to the raw BaseViewable, whose handleData therefore
 * takes Object.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface IMOrderViewable<T> extends BaseViewable{
    void handleError(String code, String msg);
}
