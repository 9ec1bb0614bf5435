/*
 * View callbacks for a list-video screen: result state, edit tip, loading.
 */
package cn.v6.multivideo.interfaces;

public interface MultiListVideoView {
    void onSuccess(boolean state, int minute);

    void showEditTip();

    void showLoading();

    void hideLoading();
}
