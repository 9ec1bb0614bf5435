/*
 * Hosts a Flutter screen inside an Android fragment and answers its native requests over two
 * method channels. The "flutter.necessary.parameters" channel carries calls from Dart. Through it
 * the fragment hands over login and app parameters, opens profile, text chat, video and voice call
 * screens, plays one audio clip through a shared MediaPlayer, and closes the host activity. The
 * "flutter.necessary.methodcall" channel goes the other way, pushing "initData" when a
 * TalkRadioCenterDialogState event arrives and "onPause" when the fragment pauses. Arguments read
 * in onCreate supply the initial route and the act value, and pushes made before
 * configureFlutterEngine has created the outbound channel send nothing.
 */
package cn.v6.garnetro.flutter

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Lifecycle

import cn.v6.fluttermodule.bean.HandleErrorBean
import cn.v6.im6moudle.bean.VoiceInfoBean
import cn.v6.im6moudle.dialog.VideoInitDialog
import cn.v6.im6moudle.dialog.VoiceInitDialog
import cn.v6.im6moudle.utils.IM6IntentUtils
import cn.v6.garnetro.event.TalkRadioCenterDialogState
import cn.v6.garnetro.ui.fragment.TalkRadioSpeedCenterDialogFragment
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.NetWorkUtil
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
import io.rong.callkit.CallFloatBoxView
import io.rong.callkit.R
import io.rong.callkit.RongCallAction
import io.rong.callkit.RongSoManager

class SpeedDatingFragment : FlutterFragment() {

    /**
     * The single player shared by readyAudio, startAudio, pauseAudio, stopAudio and onDestroy; it
     * is null when no clip is loaded, so start and pause calls are then ignored.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Outbound channel, set in configureFlutterEngine; while it is null,
     * invokeFlutterMethod_toAllFlutter and onPause send nothing.
     */
    private var methodChannel: MethodChannel? = null

    companion object {
        /**
         * Bundle keys; they are the same strings SpeedDatingFragmentActivity uses when it fills
         * this fragment's arguments.
         */
        const val INIT_ACT = "act"
        const val INIT_PARAMS = "initParams"
    }

    /**
     * Used as the Flutter initial route when present, see getInitialRoute.
     */
    private var initParams: String? = null //初始化参数
    /**
     * Sent to Dart in initParameters; a null or empty value is sent as "".
     */
    private var act: String? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        methodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "flutter.necessary.methodcall"
        )
        // Each Dart method name maps to one handler, and unknown names get notImplemented; only
        // initParameters answers through result, the other known methods return without a reply.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "flutter.necessary.parameters")
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "initParameters" -> sendInitParameters(result) //发送初始化参数
                    "networkError" -> handleNetworkError(call) //数据请求失败
                    "userDataCard" -> openPersonalPage(call) //打开个人资料卡
                    "page.back" -> { //关闭
                        // Closes the whole host activity, not just this fragment.
                        requireActivity().finish()
                    }
                    "textPage" -> openTextChat(call) //打开文聊
                    "readyAudio" -> prepareAudio(call) //准备声音
                    "startAudio" -> mediaPlayer?.start() //开始播放声音
                    "pauseAudio" -> mediaPlayer?.pause() //暂停播放声音
                    "stopAudio" -> { //停止播放声音
                        // After release the field is nulled, so startAudio and pauseAudio do
                        // nothing until readyAudio loads a new clip.
                        mediaPlayer?.let {
                            it.stop()
                            it.release()
                            mediaPlayer = null
                        }
                    }
                    "videoPage" -> openVideoPage(call) //打开视频相亲
                    "voicePage" -> openVoicePage(call) //打开音频相亲
                    "identityInfoPerfection" -> {
                        // Shown through childFragmentManager, so the dialog is tied to this
                        // fragment's lifecycle.
                        val dialog = TalkRadioSpeedCenterDialogFragment()
                        dialog.show(childFragmentManager, "TalkRadioCenterDialogFragment")
                    }
                    else -> result.notImplemented()
                }
            }
    }

    /**
     * 发送初始化基本通用参数
     */
    private fun sendInitParameters(result: MethodChannel.Result) {
        // Dart receives this as a flat map of strings, one value per key.
        val params = hashMapOf<String, String>()
        params["encpass"] = Provider.readEncpass()
        // TextUtils.isEmpty is true for null, so the act!! branch only runs on a non-empty value.
        params["act"] = if (TextUtils.isEmpty(act)) "" else act!!
        params["pic"] = UserInfoUtils.getUserBean().picuser
        params["logiuid"] = UserInfoUtils.getLoginUID()
        // The app info string goes through SocketUtil.encryptContent before it is sent, not as raw
        // text.
        params["User-Agent"] = SocketUtil.encryptContent(AppInfoUtils.getAppInfo())
        val domain = UrlStrs.DOMAIN_lOGIN
        params["url"] = domain
        result.success(params)
    }

    /**
     * Falls back to the default route when no initParams were passed in the arguments.
     */
    override fun getInitialRoute(): String? {
        return initParams ?: super.getInitialRoute()
    }

    /**
     * 打开文聊
     */
    private fun openTextChat(call: MethodCall) {
        // When isLoginWithTips returns false the request is dropped.
        if (UserInfoUtils.isLoginWithTips()) {
            StatiscProxy.setEventTrackOfClickEvent("beckoning_speed_launch")
            // Dart must send a map containing "uid", or the !! throws; "alias" may be missing.
            val imInfo: HashMap<String, String> = call.arguments as HashMap<String, String>
            IM6IntentUtils.startIM6Conversation(
                activity,
                true, imInfo["uid"]!!, imInfo["alias"], null)
            // The chat opens and the speed-dating activity closes, so back does not return here.
            requireActivity().finish()
        }
    }

    /**
     * 准备并播放声音
     */
    private fun prepareAudio(call: MethodCall) {
        // The old clip is released first so only one player exists; the argument must be a String
        // path or URL, and prepare() runs synchronously, so playback starts before this call
        // returns.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer?.let {
            it.setDataSource(call.arguments as String)
            it.prepare()
            it.start()
        }
    }

    /**
     * 打开个人资料卡
     */
    private fun openPersonalPage(call: MethodCall) {
        if (UserInfoUtils.isLoginWithTips()) {
            val data = call.arguments as HashMap<String, String>
            // Dart must send a map with "uid", or the !! throws.
            IntentUtils.gotoPersonalActivity(requireActivity(), -1, data["uid"]!!, null, false, null)
        }
    }

    private fun handleNetworkError(call: MethodCall) {
        // The arguments are turned into a string and parsed as JSON into HandleErrorBean; its flag
        // and content go to the shared error handler, and the activity closes whatever the flag
        // is.
        val fluErrorBean = JsonParseUtils.json2Obj(call.arguments.toString(), HandleErrorBean::class.java)
        HandleErrorUtils.handleErrorResult(fluErrorBean.flag, fluErrorBean.content, activity)
        requireActivity().finish()
    }

    /**
     * 打开视频相亲 message:uid 目标消息id
     */
    private fun openVideoPage(call: MethodCall) {
        // Order: login check, click tracking, then camera and microphone permission; the dialog
        // opens only once permission is granted, and denial does nothing.
        if (UserInfoUtils.isLoginWithTips()) {
            StatiscProxy.setEventTrackOfClickEvent("video_speed_launch")
            PermissionManager.checkCameraAndRecordPermission(requireActivity(), object : PermissionManager.PermissionListener {

                override fun onGranted() {
                    val imInfo: HashMap<String, String> = call.arguments as HashMap<String, String>
                    showVideoInitDialog(imInfo)
                }

                override fun onDenied() {
                }
            })
        }
    }

    /**
     * 展示视频相亲的dialog
     */
    private fun showVideoInitDialog(imInfo: HashMap<String, String>) {
        // Checks run in order: network first, then the Rong native library; an unloaded library
        // starts a download and the user has to try again.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接")
            return
        }
        if (!RongSoManager.getInstance().isLoaded) {
            ToastUtils.showToast("资源加载中 请稍后再试")

            RongSoManager.getInstance().downLoadSo()
            return
        }

        // The dialog's onStart starts the call unless a CallFloatBoxView is showing, in which case
        // it shows a toast instead.
        val dialog = VideoInitDialog.newInstance(imInfo["uid"]!!, "quickmating") as VideoInitDialog
        dialog.show(childFragmentManager, dialog.tag)
        dialog.setCallListener(object : VideoInitDialog.CallListener {
            override fun onStart(voiceInfoBean: VoiceInfoBean) {
                if (CallFloatBoxView.isShown()) {
                    ToastUtils.showToast(getString(R.string.rc_voip_call_fail))
                } else {
                    launchVideoCall(voiceInfoBean, imInfo["uid"]!!)
                }
            }
        })
    }

    /**
     * 跳转到视频相亲
     */
    private fun launchVideoCall(voiceInfoBean: VoiceInfoBean, uid: String) {
        // Starts the single video call screen by intent action, limited to this app's package.
        val intent = Intent("io.rong.intent.action.voip.SINGLEVIDEO")
        intent.putExtra("conversationType", "private")
        intent.putExtra("targetId", uid)
        intent.putExtra("from", "2")
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.name)
        intent.putExtra("guard", 0)
        // Guard users are charged 0; otherwise voiceCoin6 is sent, e.g. isGuard false with
        // voiceCoin6 30 sends 30.
        intent.putExtra("price", if (voiceInfoBean.isGuard) 0 else voiceInfoBean.voiceCoin6)
        // NEW_TASK is needed because the activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(context!!.packageName)
        context!!.applicationContext.startActivity(intent)
        requireActivity().finish()
    }

    /**
     * 打开音频相亲 message:uid 目标消息id
     */
    private fun openVoicePage(call: MethodCall) {
        // Same flow as openVideoPage, but it asks only for microphone permission and uses the
        // voice dialog.
        if (UserInfoUtils.isLoginWithTips()) {
            StatiscProxy.setEventTrackOfClickEvent("voice_speed_launch")
            PermissionManager.checkAudioRecordPermission(requireActivity(), object : PermissionManager.PermissionListener {

                override fun onGranted() {
                    val imInfo: HashMap<String, String> = call.arguments as HashMap<String, String>
                    showVoiceInitDialog(imInfo)
                }

                override fun onDenied() {
                }
            })
        }
    }

    /**
     * 展示音频相亲的dialog
     */
    private fun showVoiceInitDialog(imInfo: HashMap<String, String>) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接")
            return
        }
        if (!RongSoManager.getInstance().isLoaded) {
            ToastUtils.showToast("资源加载中 请稍后再试")

            RongSoManager.getInstance().downLoadSo()
            return
        }

        val dialog = VoiceInitDialog.newInstance(imInfo["uid"]!!, "quickmating") as VoiceInitDialog
        dialog.show(childFragmentManager, dialog.tag)
        dialog.setCallListener(object : VoiceInitDialog.CallListener {
            override fun onStart(voiceInfoBean: VoiceInfoBean) {
                if (CallFloatBoxView.isShown()) {
                    ToastUtils.showToast(getString(R.string.rc_voip_call_fail))
                } else {
                    launchAudioCall(voiceInfoBean, imInfo["uid"]!!)
                }
            }
        })
    }

    /**
     * 跳转到音频相亲
     */
    private fun launchAudioCall(voiceInfoBean: VoiceInfoBean, uid: String) {
        // Same extras as launchVideoCall, but it is started from the fragment's context instead of
        // the application context.
        val intent = Intent("io.rong.intent.action.voip.SINGLEAUDIO")
        intent.putExtra("conversationType", "private")
        intent.putExtra("targetId", uid)
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.name)
        intent.putExtra("from", "2")
        intent.putExtra("guard", 0)
        intent.putExtra("price", if (voiceInfoBean.isGuard) 0 else voiceInfoBean.voiceCoin6)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(context!!.packageName)
        context!!.startActivity(intent)
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so that getInitialRoute and sendInitParameters see these values.
        initParams = this.arguments?.getString(INIT_PARAMS)
        // The host is cast to BaseFragmentActivity to get its bus holder id, so any other host
        // throws ClassCastException; events are handled on the main thread until ON_DESTROY.
        act = this.arguments?.getString(INIT_ACT)

        //通知flutter交友数据刷新
        V6RxBus.toObservable(
            (activity as BaseFragmentActivity).getHolderId(),
            TalkRadioCenterDialogState::class.java
        )
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe { dialogBean ->
                if (!dialogBean.isTrue) {
                    // A false state closes the screen.
                    requireActivity().finish()
                } else {
                    // A true state asks Dart to reload through "initData".
                    invokeFlutterMethod_toAllFlutter()
                }
            }
    }

    /**
     * Sends "initData" with an empty-string argument; every result callback ignores what comes
     * back.
     */
    fun invokeFlutterMethod_toAllFlutter() {
        methodChannel?.let {
            it.invokeMethod("initData", "", object : MethodChannel.Result {
                override fun notImplemented() {
                }

                override fun success(result: Any?) {

                }

                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                }
            })
        }
    }

    override fun onDestroy() {
        // Stops playback so the audio does not outlive the screen.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Dart is told before super.onPause runs, and no reply is requested.
        methodChannel?.invokeMethod("onPause", "", null)
        super.onPause()
    }
}
