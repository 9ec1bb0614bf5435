/*
 * Hosts a Flutter screen in an Android activity reachable at the router path, and answers Dart
 * calls on the "flutter.necessary.parameters" channel. start puts an optional route string into
 * the intent. onCreate reads it into initParams, and getInitialRoute returns it, or the superclass
 * default when it is absent. configureFlutterEngine registers the generated plugins and installs a
 * handler that does one of three things: sends network errors to the shared error handler, opens
 * an IM chat for a logged-in user, or returns login and request parameters to Dart.
 */
package cn.v6.multivideo.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.v6.fluttermodule.bean.HandleErrorBean
import cn.v6.im6moudle.utils.IM6IntentUtils
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

@Route(path = "/flutter/activity")
class FlutterAppActivity : FlutterActivity() {

    /**
     * Route string from the launching intent. It is null when the extra is missing, which makes
     * getInitialRoute fall back to the superclass route.
     */
    private var initParams: String? = null

    companion object {

        const val INIT_PARAMS = "initParams"

        @JvmStatic
        fun start(context: Context, initParams: String?) {
            val intent = Intent(context, FlutterAppActivity::class.java)
            intent.putExtra(INIT_PARAMS, initParams)
            context.startActivity(intent)
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // The channel name has to match the one used on the Dart side. Calls with any method name
        // other than the three handled here get notImplemented.
        MethodChannel(messenger, "flutter.necessary.parameters").setMethodCallHandler(
                object : MethodChannel.MethodCallHandler {
                    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                        if (call.method == "networkError") {
                            //网络请求错误处理
                            val handleErrorBean = JsonParseUtils.json2Obj(call.arguments.toString(), HandleErrorBean::class.java)
                            HandleErrorUtils.handleErrorResult(handleErrorBean.flag, handleErrorBean.content, this@FlutterAppActivity)
                            result.success(null)
                        } else if (call.method == "goToChatPage") {
                            //跳转到IM聊天
                            if (UserInfoUtils.isLoginWithTips()) {
                                // Dart must pass a string map. A missing uid makes the !! throw,
                                // while alias may be null.
                                val userInfo = call.arguments as java.util.HashMap<String, String>
                                IM6IntentUtils.startIM6Conversation(this@FlutterAppActivity, true, userInfo["uid"]!!, userInfo["alias"], null)
                            }
                            result.success(null)
                        } else if (call.method == "initParameters") {
                            //初始化参数
                            val map = HashMap<String, String>()
                            // Dart receives a string map: the stored encpass, the login uid, the
                            // encrypted app info under User-Agent, and the login domain under url.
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

        initParams = intent.getStringExtra(INIT_PARAMS)
    }

    override fun getInitialRoute(): String? {
        return initParams ?: super.getInitialRoute()
    }

}
