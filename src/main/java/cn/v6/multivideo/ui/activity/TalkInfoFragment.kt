/*
 * Gives a FlutterFragment the same Dart channel handling as FlutterAppActivity, but uses the host
 * activity as the context for error handling and for opening a chat. The initial route comes from
 * the fragment's arguments under INIT_PARAMS and is read in onCreate. getInitialRoute falls back
 * to the superclass default when that value is absent. configureFlutterEngine registers the
 * generated plugins and answers networkError, goToChatPage and initParameters on the
 * "flutter.necessary.parameters" channel. Any other method gets notImplemented.
 */
package cn.v6.multivideo.ui.activity

import android.os.Bundle

import cn.v6.fluttermodule.bean.HandleErrorBean
import cn.v6.im6moudle.utils.IM6IntentUtils
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class TalkInfoFragment : FlutterFragment() {

    /**
     * Route taken from the fragment arguments. It stays null when there are no arguments or no
     * INIT_PARAMS entry.
     */
    private var initParams: String? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, "flutter.necessary.parameters").setMethodCallHandler(
            object : MethodChannel.MethodCallHandler {
                override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                    if (call.method == "networkError") {
                        //网络请求错误处理
                        val handleErrorBean = JsonParseUtils.json2Obj(call.arguments.toString(), HandleErrorBean::class.java)
                        // requireActivity throws if the fragment is not attached to an activity
                        // when the call arrives.
                        HandleErrorUtils.handleErrorResult(handleErrorBean.flag, handleErrorBean.content, requireActivity())
                        result.success(null)
                    } else if (call.method == "goToChatPage") {
                        //跳转到IM聊天
                        if (UserInfoUtils.isLoginWithTips()) {
                            // A missing uid in the Dart map makes the !! throw, while alias may be
                            // null. The chat only opens after the login check passes.
                            val userInfo = call.arguments as java.util.HashMap<String, String>
                            IM6IntentUtils.startIM6Conversation(requireActivity(), true, userInfo["uid"]!!, userInfo["alias"], null)
                        }
                        result.success(null)
                    } else if (call.method == "initParameters") {
                        //初始化参数
                        val map = HashMap<String, String>()
                        // Same reply as the activity: encpass, login uid, encrypted app info under
                        // User-Agent, and the login domain under url.
                        map["encpass"] = Provider.readEncpass()
                        map["logiuid"] = UserInfoUtils.getLoginUID()
                        map["User-Agent"] = SocketUtil.encryptContent(AppInfoUtils.getAppInfo())
                        map["url"] = UrlStrs.DOMAIN_lOGIN
                        result.success(map)
                    } else {
                        result.notImplemented()
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments may be null. The safe call then leaves initParams null, and the superclass
        // route is used.
        initParams = arguments?.getString(INIT_PARAMS)
    }

    override fun getInitialRoute(): String? {
        return initParams ?: super.getInitialRoute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Key under which the caller stores the route string in the fragment's arguments.
         */
        const val INIT_PARAMS = "initParams"

    }

}
