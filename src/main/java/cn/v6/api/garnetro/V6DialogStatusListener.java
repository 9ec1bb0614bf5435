/*
 * Status callbacks of an H5 dialog: shown, URL loaded, URL failed, dismissed.
 */
package cn.v6.api.garnetro;

/**
 * H5 弹窗的状态回调
 */
public interface V6DialogStatusListener {

    void onShow();

    void onLoadUrlFinished();

    void onLoadUrlError();

    void onDismiss();
}
