/*
 * View callbacks for placing an order: success and failure with code and message, loading toggles,
 * and an error by index.
 */
package cn.v6.voicechat.mvp.interfaces;

public interface VoicePlaceAnOrderViewable {
    void PlaceAnOrderSucceed(String code, String msg);
    void PlaceAnOrderError(String code, String msg);
    void showLoading();
    void hideLoading();
    void Error(int index);
}
