/*
 * Builder-style handle that hosts the room's public chat list. The setters store the room
 * identity, initial messages, listener and owners. create() adds a FullScreenChatPage to the
 * container and starts a timer on the main thread. On each tick, the timer drains the shared
 * TcpPipeBus RoommsgBean buffer, keeps messages for this room or a subscribed anchor, and hands
 * each one to the page. setSelection and setFastSpeakView forward to the page once it exists.
 * onDestroy tears the page down and empties the buffer.
 */
package cn.v6.chat.impl

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.chat.util.LiveRoomChatStyleUtils
import cn.v6.chat.view.FullScreenChatPage
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.util.bindLifecycle
import com.v6.room.api.PublicChatHandle
import com.v6.room.callback.PublicChatListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 房间的公聊列表: 在房间页给的容器里放 FullScreenChatPage, 每隔一会儿把聊天 socket 收到并放进
 * TcpPipeBus 缓存的房间消息 (PublicChatBeanManager) 取出来交给它
 */
class PublicChatHandleImpl : PublicChatHandle {

    /**
     * Both lateinit owners must be set before create(), otherwise reading them throws.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner
    private var activity: Activity? = null
    private var uid: String? = null
    private var rid: String? = null
    /**
     * Copied into a new list in create(), so later changes to the caller's list do not reach the
     * page.
     */
    private var roomMsgBeanList: List<RoommsgBean>? = null
    private var listener: PublicChatListener? = null
    private var chatPage: FullScreenChatPage? = null

    /**
     * 另外要显示消息的主播房间 (uid)
     */
    private val subscribedRuids = HashSet<String>()

    override fun setLifeCycleOwner(owner: LifecycleOwner): PublicChatHandle {
        lifecycleOwner = owner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): PublicChatHandle {
        viewModelStoreOwner = owner
        return this
    }

    override fun setActivity(activity: Activity?): PublicChatHandle {
        this.activity = activity
        return this
    }

    override fun setUid(uid: String?): PublicChatHandle {
        this.uid = uid
        return this
    }

    override fun setRid(rid: String?): PublicChatHandle {
        this.rid = rid
        return this
    }

    override fun setRoomMsgBeanList(list: List<RoommsgBean>?): PublicChatHandle {
        roomMsgBeanList = list
        return this
    }

    override fun setPublicChatListener(listener: PublicChatListener?): PublicChatHandle {
        this.listener = listener
        return this
    }

    /**
     * 公聊列表以主播 uid 为房间 (发言、关注、快捷发言), 房间号 rid 认出本房间来的消息
     */
    override fun create(container: FrameLayout?) {
        // Does nothing when the activity is not a FragmentActivity or the container is null.
        // chatPage then stays null, and the forwarding calls become no-ops.
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (container == null) {
            return
        }
        val page = FullScreenChatPage(fragmentActivity, ArrayList(roomMsgBeanList ?: emptyList()), uid, rid,
            viewModelStoreOwner, lifecycleOwner, listener)
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        chatPage = page
        // The interval ticks off the main thread by default; observeOn moves each drain onto it.
        // The subscription ends through the AutoDispose provider bound to the page view.
        Observable.interval(TAKE_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<Long>(AutoDisposeViewProvider(page)))
            .subscribe { takeRoomMessages(page) }
    }

    private fun takeRoomMessages(page: FullScreenChatPage) {
        val buffer = TcpPipeBus.getInstance().getBuffMsg(RoommsgBean::class.java)
        val messages = ArrayList<RoommsgBean>()
        // Filtering and clearing happen under the buffer's monitor as one step for any writer that
        // locks the same list. Every buffered message is cleared, so messages for other rooms are
        // dropped, not kept.
        synchronized(buffer) {
            buffer.filterTo(messages) { isForThisRoom(it) }
            buffer.clear()
        }
        // one by one, so that lines held back while the room did not let the list refresh go in first
        messages.forEach { page.chatNotifyDataSetChanged(LiveRoomChatStyleUtils.chatItemViewType(it)) }
    }

    /**
     * Example: with rid "100" and uid "200", a message from "100" or "200", or with no rid, is
     * kept. One from "300" is kept only after subscribeRoomMsg has added "300".
     */
    private fun isForThisRoom(bean: RoommsgBean): Boolean {
        val from = bean.rid
        return from.isNullOrEmpty() || from == rid || from == uid || subscribedRuids.contains(from)
    }

    override fun setSelection() {
        chatPage?.setSelection()
    }

    override fun setFastSpeakView() {
        chatPage?.setFastSpeakView()
    }

    override fun subscribeRoomMsg(ruidList: Set<String>) {
        // Ids accumulate across calls; nothing here removes them.
        subscribedRuids.addAll(ruidList)
    }

    /**
     * 离开房间: 列表交还容器, 缓存里还没显示的消息不再带进下一个房间
     */
    override fun onDestroy() {
        // The page is destroyed and detached from its parent, so a later create() can add a new
        // page to the same container.
        chatPage?.let {
            it.onDestroy()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        chatPage = null
        listener = null
        TcpPipeBus.getInstance().getBuffMsg(RoommsgBean::class.java).clear()
    }

    companion object {
        /**
         * 取缓存消息的间隔
         */
        const val TAKE_INTERVAL_MILLIS = 300L
    }
}
