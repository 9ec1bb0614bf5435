/*
 * Serves the web bridge call appTalentRecordVideo. It acts only when the parameters are an
 * AppRecordVideoParams with a non-empty eventUrl and the small-video native resources can be
 * loaded, and then posts a ShowRecordVideoEvent with that URL on V6RxBus and reports success. If
 * the resources are not ready, it starts loading them, shows a toast asking the user to retry
 * shortly, and reports failure, so the page must call again.
 */
package cn.v6.garnetro.hfbridge.method

import android.text.TextUtils

import cn.v6.garnetro.hfbridge.params.AppRecordVideoParams
import cn.v6.garnetro.smallvideo.util.V6SmallVedioSoResourceUtils
import cn.v6.garnetro.v6library.event.ShowRecordVideoEvent
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.bus.V6RxBus
import com.huafang.web.core.bridge.HBridgeResult
import com.huafang.web.core.bridge.method.HBridgeMethod
import com.huafang.web.core.bridge.param.HBridgeParam
import com.huafang.web.core.webview.WebViewContainer

class AppTalentRecordVideoMethod : SixHBridgeMethodBase() {
    override fun getMethodName() = "appTalentRecordVideo"

    /**
     * Tells the bridge which class to parse the page's arguments into; handle relies on getting
     * that type.
     */
    override fun getParamType(): Class<out HBridgeParam?> = AppRecordVideoParams::class.java

    override fun handle(
        webView: WebViewContainer?,
        param: HBridgeParam?,
        callBack: HBridgeMethod.CallBack?
    ) {

        if (param is AppRecordVideoParams && !TextUtils.isEmpty(param.eventUrl)) {
            // The check runs before any event is posted, so no recording screen opens until the
            // resources are loadable; the load started here is not awaited.
            if (!V6SmallVedioSoResourceUtils.isCanLoadSmallVedioSoResource()) {
                V6SmallVedioSoResourceUtils.loadSmallVedioSoResource(false)
                ToastUtils.showToast("录制资源加载中，请稍等重试~")
                callBack?.invoke(HBridgeResult.failResult("调用失败", ""))
                return
            }

            V6RxBus.postEvent(ShowRecordVideoEvent(param.eventUrl))
            callBack?.invoke(HBridgeResult.successResult("调用成功", ""))
        } else {
            callBack?.invoke(HBridgeResult.failResult("调用失败", ""))
        }
    }
}
