package cn.v6.garnetro.hfbridge.method;

import cn.v6.garnetro.v6library.base.ViewJsCallback;

/**
 * A bridge method that works with the page's screen through its ViewJsCallback.
 */
public abstract class SixJsCallbackBridgeMethod extends SixHBridgeMethodBase {

    protected final ViewJsCallback viewJsCallback;

    public SixJsCallbackBridgeMethod(ViewJsCallback viewJsCallback) {
        this.viewJsCallback = viewJsCallback;
    }

    /**
     * The page's screen is gone or closing (as SixRoomWebViewJavascript.isActivityDestroyed).
     */
    protected boolean isActivityDestroy() {
        return viewJsCallback == null || viewJsCallback.getActivity() == null || viewJsCallback.getActivity().isFinishing();
    }
}
