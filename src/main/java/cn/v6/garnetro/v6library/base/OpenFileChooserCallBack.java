package cn.v6.garnetro.v6library.base;

import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;

/**
 * A page asks to pick a file (an input of type file): the host shows its picker and hands the
 * picked uri(s) to the callback, or null when the user cancels.
 */
public interface OpenFileChooserCallBack {

    /**
     * The form of the request before Android 5: one file of acceptType.
     */
    void openFileChooserCallBack(IValueCallback uploadMsg, String acceptType);

    /**
     * The form of the request from Android 5 on.
     */
    void openFileChooserCallBackOfAndroid5(IValueCallback filePathCallback, String fileChooserParams);
}
