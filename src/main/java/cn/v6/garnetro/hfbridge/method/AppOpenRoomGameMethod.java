/*
 * Handles the page's appOpenRoomGame bridge call by turning the parsed parameter back into JSON
 * and posting it on the app-wide V6RxBus as a JavascriptEvent for subscribers to act on. The work
 * runs on the UI thread: it logs the JSON, posts the event, then reports success to the page.
 */
package cn.v6.garnetro.hfbridge.method;

import cn.v6.garnetro.hfbridge.params.AppOpenRoomGameParam;
import cn.v6.garnetro.v6library.base.ViewJsCallback;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;
import com.huafang.web.core.bridge.HBridgeResult;
import com.huafang.web.core.bridge.method.HBridgeMethod;
import com.huafang.web.core.bridge.param.HBridgeParam;
import com.huafang.web.core.webview.WebViewContainer;

/**
 * H5主动启动房间内的游戏
 */
public class AppOpenRoomGameMethod extends SixJsCallbackBridgeMethod{
    /**
     * Tag used for the file log written when the event is posted.
     */
    public static final String logTag = "AppOpenRoomGameMethod";

    public AppOpenRoomGameMethod(ViewJsCallback viewJsCallback) {
        super(viewJsCallback);
    }

    public static String getLogTag(){
        return logTag;
    }

    @Override
    public Class<? extends HBridgeParam> getParamType() {
        return AppOpenRoomGameParam.class;
    }

    @Override
    public void handle(WebViewContainer webViewContainer, HBridgeParam param, HBridgeMethod.CallBack callBack) {
        // Only an AppOpenRoomGameParam is forwarded; any other parameter type is ignored.
        if (param instanceof AppOpenRoomGameParam){
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    // The typed parameter is serialised again so the bus event carries a plain
                    // JSON string rather than the bridge's parameter object.
                    String jsonGameData = JsonParseUtils.obj2Json(param);
                    LogUtils.wToFile(getLogTag(), "appOpenRoomGame--->doOnUIThread----jsonGameData==" + jsonGameData);
                    V6RxBus.INSTANCE.postEvent(
                            new JavascriptEvent(
                                    "appOpenRoomGame",
                                    jsonGameData
                            ));
                    // Success only means the event was posted, not that any game actually opened.
                    callBack.invoke(HBridgeResult.successResult("appOpenRoomGame success" , ""));
                }
            });
        }
    }

    @Override
    public String getMethodName() {
        return "appOpenRoomGame";
    }
}
