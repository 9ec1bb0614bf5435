/*
 * Embeds a Flutter screen and answers its requests over the channel
 * "flutter.necessary.parameters". The route string comes in as a fragment argument, is read in
 * onCreate and is given to Flutter as the initial route. configureFlutterEngine registers the
 * plugins and the channel. Each incoming call is then dispatched by method name in
 * handleMethodCall, which replies with null, a parameter map or notImplemented.
 */
package cn.v6.multivideo.ui.fragment

import android.os.Bundle

import androidx.annotation.NonNull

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
    companion object {
        const val INIT_PARAMS = "initParams"
        /**
         * Each branch replies to result once. Unknown method names get notImplemented, so the Dart
         * caller is not left waiting.
         */
        private fun handleMethodCall(
            flutterFragment: TalkInfoFragment,
            @NonNull methodCall: MethodCall,
            @NonNull result: MethodChannel.Result
        ) {
            if (methodCall.method.equals("networkError")) {
                val handleErrorBean =
                    JsonParseUtils.json2Obj(
                        methodCall.arguments.toString(),
                        HandleErrorBean::class.java
                    )
                // Passes the flag and content parsed from the Dart JSON to the shared error
                // handler along with the hosting activity. requireActivity throws if the fragment
                // is detached.
                HandleErrorUtils.handleErrorResult(
                    handleErrorBean.flag,
                    handleErrorBean.content,
                    flutterFragment.requireActivity()
                );
                result.success(null)
            } else if (methodCall.method.equals("goToChatPage")) {
                // If the user is not logged in, no conversation opens, but the call still succeeds
                // with null.
                if (UserInfoUtils.isLoginWithTips()) {
                    // The arguments must be a map with a non-null uid, but alias may be absent.
                    val hashMap = methodCall.arguments as HashMap<String, String>
                    IM6IntentUtils.startIM6Conversation(
                        flutterFragment.requireActivity(),
                        true,
                        hashMap["uid"]!!,
                        hashMap["alias"],
                        null
                    )
                }
                result.success(null)
            } else if (methodCall.method.equals("initParameters")) {
                // Replies with a string map holding the stored credential, the login uid, the
                // encrypted app info under User-Agent and the login domain.
                val initParamsMap = HashMap<String, String>()
                var encpass = Provider.readEncpass()
                initParamsMap.put(
                    "encpass",
                    encpass
                )

                initParamsMap.put("logiuid", UserInfoUtils.getLoginUID())
                initParamsMap.put(
                    "User-Agent",
                    SocketUtil.encryptContent(AppInfoUtils.getAppInfo())
                )
                initParamsMap.put("url", UrlStrs.DOMAIN_lOGIN)
                result.success(initParamsMap)
            } else {
                result.notImplemented()
            }
        }
    }

    private var initParams: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams = arguments?.getString(INIT_PARAMS)
    }

    override fun configureFlutterEngine(@NonNull flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "flutter.necessary.parameters"
        ).setMethodCallHandler { call, result -> handleMethodCall(this, call, result) }
    }

    /**
     * With no string from the activity, Flutter's default route is used; otherwise the string
     * itself becomes the starting route.
     */
    override fun getInitialRoute(): String? {
        return if (initParams == null)
            super.getInitialRoute()
        else
            initParams
    }
}
