package cn.v6.garnetro.widgets.phone;

import cn.v6.garnetro.v6library.base.OpenFileChooserCallBack;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;

import com.common.sonic.SonicSessionClientImpl;

/**
 * The app's side of a page host (system or X5): loads the page, runs script in it and joins the
 * page's JS calls (window.appAndroid) to a callback.
 */
public interface ISixWebView {

    /**
     * The name under which the page finds the app's JS interface.
     */
    String JS_INTERFACE_NAME = "appAndroid";

    void setUrl(String url);

    /**
     * @param script "javascript:..." as WebFunctionAssembler builds it
     */
    void exeJavascript(String script);

    void setSixRoomJsCallback(ViewJsCallback callback);

    void setSonicSessionClient(SonicSessionClientImpl sonicSessionClient);

    /**
     * Whether the host takes the focus once a page has loaded (pages with inputs).
     */
    void setLoadFinishRequestFocus(boolean isFocus);

    /**
     * Who shows the picker when the page asks for a file.
     */
    void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack);

    void setOnSixRoomWebViewListener(OnSixRoomWebViewListener listener);
}
