/*
 * Base for delegates that render messages carrying a server style; it holds the navigation their
 * rows trigger. jumpToRoom defers to the room page's listener when one is set, or else opens the
 * room directly. jumpToEvent opens a URL in the system browser or an in-app event page.
 * onRedirectClick routes through a LiveData that a subclass creates with initMsgRedirectViewModel.
 * jumpToRoom, onRedirectClick and androidRoute first record a non-empty module as the room entry
 * source.
 */
package cn.v6.chat.adapter.style

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.router.RouterDispatcher
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.IntentUtils
import com.enjoy.bulletchat.R
import com.recyclerview.base.ItemViewDelegate
import com.v6.room.callback.PublicChatListener

/**
 * 带服务端样式 (RoommsgBean.publicChatStyle) 的公聊消息的基类: 消息上的链接打开房间、活动页或路由
 */
abstract class PublicChatBaseStyle(
    protected val activity: FragmentActivity?,
    val lifecycleOwnerParam: LifecycleOwner?,
    protected val owner: ViewModelStoreOwner,
    protected val anchorUid: String?,
    var chatListener: PublicChatListener? = null
) : ItemViewDelegate<RoommsgBean> {

    /**
     * 礼物图片没下载好时的占位图
     */
    protected val defaultGiftImg: Drawable? =
        activity?.let { ContextCompat.getDrawable(it, R.drawable.public_chat_default_gift) }

    /**
     * 消息上的跳转 (redirect) 交给它, 只在房间页还在时执行
     */
    private var redirectRouter: MutableLiveData<String>? = null

    /**
     * Setting the LiveData, rather than calling the router directly, delays the route until
     * lifecycleOwnerParam is started. With no owner, the LiveData is still stored but nothing
     * observes it, so redirects have no effect.
     */
    protected fun initMsgRedirectViewModel() {
        val router = MutableLiveData<String>()
        lifecycleOwnerParam?.let { owner ->
            router.observe(owner) { redirect ->
                activity?.let { RouterDispatcher.getInstance().executeRouter(it, redirect) }
            }
        }
        redirectRouter = router
    }

    /**
     * 去另一个房间: 房间页在时由它先确认, 否则直接进房
     */
    fun jumpToRoom(rid: String?, uid: String?, module: String?) {
        setEnterSource(module)
        val listener = chatListener
        // When a listener is present, the room page shows its enter-room dialog and this method
        // opens nothing itself; null rid or uid are passed on unchanged.
        if (listener != null) {
            listener.onShowEnterRoomDialog(rid, uid)
        } else if (activity != null) {
            // Without a listener, null ids become empty strings in the room bean.
            IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(uid ?: "", rid ?: ""))
        }
    }

    /**
     * 打开活动页; urlTarget 为 1 时在浏览器里打开
     */
    fun jumpToEvent(url: String?, urlTarget: Int?) {
        val context = activity ?: return
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Example: urlTarget 1 sends ACTION_VIEW so the system picks an app for the URL. Null, 0
        // or any other value opens the in-app event page.
        if (urlTarget == 1) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            IntentUtils.gotoEvent(context, url)
        }
    }

    fun onRedirectClick(redirect: String?, urlTarget: Int?, module: String?) {
        if (TextUtils.isEmpty(redirect)) {
            return
        }
        setEnterSource(module)
        // urlTarget 1 treats the redirect as a URL for the browser. Any other value goes through
        // the observed LiveData and is lost if initMsgRedirectViewModel was not called.
        if (urlTarget == 1) {
            jumpToEvent(redirect, urlTarget)
        } else {
            redirectRouter?.value = redirect
        }
    }

    fun androidRoute(androidRoute: String?, module: String?) {
        val context = activity ?: return
        setEnterSource(module)
        // Unlike onRedirectClick, this runs the router at once, without waiting on the lifecycle.
        RouterDispatcher.getInstance().executeRouter(context, androidRoute)
    }

    private fun setEnterSource(module: String?) {
        // An empty module leaves the previous entry source in place, so the next room entry
        // reports whatever was set before.
        if (!TextUtils.isEmpty(module)) {
            StatisticValue.getInstance().enterRoomSource = module
            StatiscProxy.setEventTrackOfRoomModule(module)
        }
    }
}
