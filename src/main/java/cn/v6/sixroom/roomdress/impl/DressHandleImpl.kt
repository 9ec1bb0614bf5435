/*
 * Shows the current room's decoration animation. commit observes the room info held in the
 * activity's RoomBusinessViewModel, and each update goes to showDress. On first need showDress
 * inflates the ViewStub, then loads the animation by md5 and url. It restarts only when the md5
 * changes and hides the view when the room has no dress. dressMd5 is the state that tells these
 * cases apart. A lifecycle observer drops unfinished downloads on destroy.
 */
package cn.v6.sixroom.roomdress.impl

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.sixroom.roomdress.R
import cn.v6.sixroom.roomdress.view.DressVapView
import com.v6.room.api.DressHandle
import com.v6.room.bean.WrapRoomInfo
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 房间装扮: 房间信息带装扮 (dressMd5, dressUrl) 时才 inflate 占位, 播放装扮的 vap 动画;
 * 换到没有装扮的房间时停掉, 页面销毁时放弃未完成的下载
 */
class DressHandleImpl : DressHandle {

    private lateinit var activity: BaseFragmentActivity
    private lateinit var lifecycleOwner: LifecycleOwner
    private var viewModelStoreOwner: ViewModelStoreOwner? = null
    private var isLiveRoom = false
    /**
     * Set to null after inflation so the stub is inflated at most once; dressView then holds the
     * result.
     */
    private var stub: ViewStub? = null
    private var dressView: DressVapView? = null

    /**
     * 正在放 (或下载) 的装扮
     */
    private var dressMd5: String? = null

    override fun setActivity(activity: BaseFragmentActivity): DressHandle {
        this.activity = activity
        return this
    }

    override fun setLifeCycleOwner(owner: LifecycleOwner): DressHandle {
        lifecycleOwner = owner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): DressHandle {
        viewModelStoreOwner = owner
        return this
    }

    override fun isLiveRoom(isLiveRoom: Boolean): DressHandle {
        this.isLiveRoom = isLiveRoom
        return this
    }

    override fun setRootView(stub: ViewStub): DressHandle {
        this.stub = stub
        return this
    }

    /**
     * The room info lives in the activity's RoomBusinessViewModel, where the room page puts it;
     * setActivity, setLifeCycleOwner and setRootView must be called first.
     */
    override fun commit() {
        LogUtils.d("RoomDressUpView", "commit isLiveRoom=$isLiveRoom")
        // Scoped to the activity rather than lifecycleOwner, so fragments of the same activity
        // share one RoomBusinessViewModel.
        ViewModelProvider(activity).get(RoomBusinessViewModel::class.java)
            .wrapRoomInfo.observe(lifecycleOwner) { showDress(it) }
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dressView?.clearDown()
            }
        })
    }

    private fun showDress(wrapRoomInfo: WrapRoomInfo?) {
        val md5 = wrapRoomInfo?.dressMd5
        val url = wrapRoomInfo?.dressUrl
        // Null room info counts as no dress, because md5 and url then both come out null.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(url)) {
            // a room without a dress: the one shown ends
            if (dressMd5 != null) {
                dressMd5 = null
                dressView?.clearDown()
                dressView?.cleanVap(DressVapView.TYPE_VAP_STOP)
                dressView?.visibility = View.GONE
            }
            return
        }
        // Same dress as the one playing or downloading; for example, a refresh that still carries
        // md5 "a" while "a" is shown leaves the animation running.
        if (md5 == dressMd5) {
            return
        }
        // If setRootView was never called there is nothing to inflate, so the dress is skipped and
        // dressMd5 is left as it was.
        val view = dressView ?: inflate() ?: return
        if (dressMd5 != null) {
            // Switching from one dress to another tears down the old animation with the update
            // type, not the stop type used when the dress goes away.
            view.cleanVap(DressVapView.TYPE_VAP_UPDATE)
        }
        dressMd5 = md5
        view.visibility = View.VISIBLE
        // Both values were checked as non-empty above, so the !! cannot throw.
        view.loadVap(md5!!, url!!)
    }

    private fun inflate(): DressVapView? {
        val viewStub = stub ?: return null
        viewStub.layoutResource = R.layout.fragment_room_dress_up
        val view = viewStub.inflate().findViewById<DressVapView>(R.id.dress_vap_view)
        view.setLifecycleOwner(lifecycleOwner)
        stub = null
        dressView = view
        return view
    }
}
