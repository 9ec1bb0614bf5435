/*
 * Answers the web bridge call getInRoomInfo with a JSON object built from the hosting activity's
 * RoomBusinessViewModel. When the activity is a ViewModelStoreOwner and its current wrapRoomInfo
 * has a talentExclusive string, that string is parsed into a map and put under the talentExclusive
 * key. Otherwise the reply is an empty object. The callback always gets a success result.
 */
package cn.v6.garnetro.hfbridge.method

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.garnetro.v6library.base.ViewJsCallback
import cn.v6.garnetro.v6library.utils.LogUtils

import com.google.gson.Gson
import com.huafang.web.core.bridge.HBridgeResult
import com.huafang.web.core.bridge.method.HBridgeMethod
import com.huafang.web.core.bridge.param.HBridgeParam
import com.huafang.web.core.webview.WebViewContainer
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 获取直播间 talentExclusive 配置信息
 */

class GetInRoomInfoMethod(viewJsCallback: ViewJsCallback): SixJsCallbackBridgeMethod(viewJsCallback) {

    /**
     * The Gson instance is built by the shared creator on first use and then reused by this method
     * instance.
     */
    private val gsonLazy  = lazy(GsonFactory.gsonCreator)

    private val gson: Gson by gsonLazy

    override fun getMethodName() = "getInRoomInfo"

    override fun handle(
        webView: WebViewContainer?,
        param: HBridgeParam?,
        callBack: HBridgeMethod.CallBack?
    ) {
        val map = mutableMapOf<String, Any?>()

        (viewJsCallback.getActivity() as? ViewModelStoreOwner)?.let {
            // ViewModelProvider returns the instance already held by that activity if one exists,
            // so this reads the room's current state.
            val talentExclusive = ViewModelProvider(it).get(RoomBusinessViewModel::class.java).wrapRoomInfo.value?.talentExclusive
            talentExclusive?.let { mapString->
                val talentExclusiveInfo: HashMap<*, *>? = gson.fromJson(mapString, HashMap::class.java)
                map["talentExclusive"] = talentExclusiveInfo
            }
        }
        // An empty map serialises to {}, which is what the page receives when nothing was found.
        val info = gson.toJson(map)

        LogUtils.d("GetInRoomInfoMethod", " info : $info")
        callBack?.invoke(HBridgeResult.successResult("getInRoomInfo success ", info))
    }
    private class GsonFactory private constructor(){
        companion object{
            val gsonCreator = { Gson() }
        }
    }
}
