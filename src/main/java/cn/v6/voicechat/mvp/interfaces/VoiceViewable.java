/*
 * Adds index errors, code-and-message errors and loading toggles to the raw BaseViewable.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface VoiceViewable extends BaseViewable {

    void handleError(int index);
    void handleErrorInfo(String code, String msg);
    void showLoading();
    void hideLoading();

}
