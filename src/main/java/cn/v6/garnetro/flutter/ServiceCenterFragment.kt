/*
 * Hosts a Flutter service-center page and connects it to native code over two method channels.
 * Calls from Dart on the parameters channel go through onMethodCall to helpers that return init
 * data, dial the service line, send click statistics, open web or native screens, or report an
 * error and close the page. The other channel is used only to push a refresh_login call to Dart
 * whenever a LoginEvent arrives on the bus. The initial route and uid come from fragment arguments
 * set by ServiceCenterFragmentActivity, and both channels exist only after configureFlutterEngine
 * has run.
 */
package cn.v6.garnetro.flutter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import cn.v6.fluttermodule.bean.HandleErrorBean
import cn.v6.garnetro.R
import cn.v6.garnetro.ui.phone.OnlineServiceWebActivity
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil
import cn.v6.garnetro.v6library.statistic.StatisticManager
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 跳转入口是[ServiceCenterFragmentActivity]，title默认标题是[AppInfoUtils.getAppName]
 */
class ServiceCenterFragment : FlutterFragment() {

    companion object {
        private const val METHOD_CHANNEL = "flutter.necessary.methodcall"
        private const val COMMON_MASTER_SERVICE = "4000000000"
    }

    /**
     * Outgoing channel; it stays null until configureFlutterEngine runs, so a login event before
     * then sends nothing through the safe call.
     */
    private var methodChannel: MethodChannel? = null
    private var serviceNumber = COMMON_MASTER_SERVICE
    private var initParams: String? = null
    private var uid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams = arguments?.getString(ServiceCenterFragmentActivity.INIT_PARAMS)
        uid = arguments?.getString(ServiceCenterFragmentActivity.RUID)
        subscribeLoginEvents()
    }

    private fun subscribeLoginEvents() {
        // The subscription is keyed by this holder id string, which onDestroy clears;
        // bindLifecycle also ends it on ON_DESTROY, and events are delivered on the main thread.
        V6RxBus.toObservable("ServiceCenterFragment", LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe {
                    onLoginEvent(it)
                }
    }

    override fun onDestroy() {
        V6RxBus.clearObservableByHolderId("ServiceCenterFragment")
        super.onDestroy()
    }

    private fun onLoginEvent(event: LoginEvent?) {
        refreshLoginState()
    }

    /**
     * Returning false keeps the Flutter engine from being attached to the host activity.
     */
    override fun shouldAttachEngineToActivity(): Boolean {
        return false
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, METHOD_CHANNEL)
        // Incoming calls arrive on this second channel name and go to onMethodCall; because the
        // handler is set here, no Dart call is served before the engine is configured.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "flutter.necessary.parameters").setMethodCallHandler { call, result -> run { onMethodCall(call, result) } }
    }

    /**
     * The method name is matched from top to bottom; an unknown name answers notImplemented, so
     * the Dart side gets that response instead of a value.
     */
    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = when {
        // 网络错误处理
        "networkError" == call.method -> handleServiceError(call)
        // 功能一：初始化参数
        "initParameters" == call.method -> sendInitParameters(result)
        // 功能三：拨打电话
        "url_launcher" == call.method -> dialServicePhone(requireContext())
        // 功能六：数据埋点
        "click_event" == call.method -> trackClickEvent(call)
        // 功能七：跳转在线客服/跳转客服中心
        "onlineCustomer" == call.method -> OnlineServiceWebActivity.startActivity(
                context, "客服", call.arguments as String
        )
        // 功能八: 退出当前flutter页面
        "page.back" == call.method -> requireActivity().finish()
        // 功能九: 与web交互跳转flutter页面
        "webViewInfo" == call.method -> {
            // The arguments must be a map of strings, and any other type fails the cast with an
            // exception; missing keys give null values, which are passed on as they are.
            val map = call.arguments as HashMap<String, String>
            val webViewUrl: String? = map["webView_url"]
            val flv: String? = map["flv"]
            val uid: String? = map["uid"]
            IntentUtils.gotoServiceCenterActivity(requireActivity(), webViewUrl, "客服中心", flv, uid)
        }
        else -> result.notImplemented()
    }

    private fun trackClickEvent(call: MethodCall) = StatisticManager.getInstance().sendEventTrackOfClickEvent(
            "click",
            StatisticValue.getInstance().homeFromPageModule,
            "", call.argument("module"), "",
            call.argument("url"), call.argument("uid")
    )

    private fun dialServicePhone(context: Context) {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only a ready SIM opens the dialer. Any other SIM state, or a missing dialer app, ends in
        // the not_sim toast. ACTION_DIAL only fills in the number and does not place the call.
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            try {
                val uri = Uri.parse("tel:" + serviceNumber)
                startActivity(Intent(Intent.ACTION_DIAL, uri))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastUtils.showToast(R.string.not_sim)
            }

        } else {
            ToastUtils.showToast(R.string.not_sim)
        }
    }

    /**
     * When the initParams argument is null, the default route of FlutterFragment is used.
     */
    override fun getInitialRoute(): String? = initParams ?: super.getInitialRoute()

    private fun sendInitParameters(result: MethodChannel.Result) {
        // The stored stream address is read once and then cleared, so only the first
        // initParameters call after it was saved sees it; later calls send an empty flv.
        val rtmpAddress = LocalKVDataStore.get("rtmp_address", "") as String
        if (!TextUtils.isEmpty(rtmpAddress)) {
            LocalKVDataStore.put("rtmp_address", "")
        }
        val params = hashMapOf<String, String>()
        params["encpass"] = Provider.readEncpass()
        params["logiuid"] = UserInfoUtils.getLoginUID()
        params["User-Agent"] = SocketUtil.encryptContent(AppInfoUtils.getAppInfo())
        params["url"] = UrlStrs.DOMAIN_lOGIN
        // A missing uid argument becomes an empty string, so the uid entry is never null.
        params["uid"] = uid ?: ""
        params["flv"] = rtmpAddress

        // 给flutter传递APP名称
        var appName = AppInfoUtils.getAppName(context)
        params["appName"] = appName

        // The map goes back as the reply to the Dart initParameters call.
        result.success(params)
    }

    /**
     * Tells Dart to refresh its login state; the argument is the literal string uid, not the
     * user's id.
     */
    private fun refreshLoginState() = methodChannel?.invokeMethod("refresh_login", "uid", null)

    private fun handleServiceError(call: MethodCall) {
        // The arguments are turned into text and parsed as a HandleErrorBean; its flag and content
        // are handled against the host activity, and then the page closes.
        val handleErrorBean = JsonParseUtils.json2Obj(call.arguments.toString(), HandleErrorBean::class.java)
        HandleErrorUtils.handleErrorResult(handleErrorBean.flag,
                handleErrorBean.content, activity)
        requireActivity().finish()
    }


}
