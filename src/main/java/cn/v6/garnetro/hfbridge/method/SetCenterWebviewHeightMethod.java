/*
 * Handles setCenterWebviewHeight by reading the page's height string as a float and posting a
 * CenterWebViewHeightEvent on V6RxBus, which carries the new height for the centre web view.
 * handle schedules this on the UI thread. Parse errors and other failures come back to the page as
 * a fail result.
 */
package cn.v6.garnetro.hfbridge.method;

import cn.v6.garnetro.event.CenterWebViewHeightEvent;
import cn.v6.garnetro.hfbridge.param.SetCenterWebviewHeightParam;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import com.common.bus.V6RxBus;
import com.huafang.web.core.bridge.HBridgeResult;
import com.huafang.web.core.bridge.method.HBridgeMethod;
import com.huafang.web.core.bridge.param.HBridgeParam;
import com.huafang.web.core.webview.WebViewContainer;

/**
 * 设置中部webView的高度
 */
public class SetCenterWebviewHeightMethod extends SixHBridgeMethodBase{

    /**
     * Static, so it can be called without a bridge instance. For "320.5", height becomes 320.5f
     * and is posted. A null height or text like "abc" throws inside the try, and the caught
     * exception's message goes into the fail result.
     */
    public static void applyCenterWebviewHeight(HBridgeParam param, HBridgeMethod.CallBack callBack) {
        try {
            SetCenterWebviewHeightParam heightParam = (SetCenterWebviewHeightParam) param;
            float height = Float.parseFloat(heightParam.getHeight());
            V6RxBus.INSTANCE.postEvent(
                    new CenterWebViewHeightEvent(height)
            );
            callBack.invoke(
                    HBridgeResult.successResult("setCenterWebviewHeight success" , "")
            );
        } catch (Exception e) {
            e.printStackTrace();
            callBack.invoke(
                    HBridgeResult.failResult("setCenterWebviewHeight fail" , "出现异常:" + e.getMessage())
            );
        }
    }

    @Override
    public Class<? extends HBridgeParam> getParamType() {
        return SetCenterWebviewHeightParam.class;
    }

    @Override
    public void handle(WebViewContainer webViewContainer, HBridgeParam param, HBridgeMethod.CallBack callBack) {
        if (param instanceof  SetCenterWebviewHeightParam) {
            // Other parameter types get no response at all.
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> applyCenterWebviewHeight(param,callBack));
        }
    }

    @Override
    public String getMethodName() {
        return "setCenterWebviewHeight";
    }
}
