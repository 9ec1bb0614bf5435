/*
 * Builds the floating voice-call badge for a room. The fluent setters store the owners, activity
 * and anchor uid, and create adds a centred TextView to the given drag view. Except on non-room or
 * live-port pages, the badge then follows each 865 push, shows the logged-in user's status in that
 * anchor's queue, and opens the call-sequence dialog on tap.
 */
package cn.v6.callv2.impl

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.callv2.dialog.ConnectingVoiceCallSequenceDialog
import cn.v6.callv2.viewmodel.VoiceConnectViewModel
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.v6.room.api.RoomVoiceConnectHandle

/**
 * 房间语音连麦的浮窗: 自己在这个主播的麦序里时显示 "等待连麦" 或 "连麦中", 点开是连麦中的弹窗
 */
class RoomVoiceConnectHandleImpl : RoomVoiceConnectHandle {
    /**
     * Set by setLifeCycleOwner. The property is lateinit, so calling create before this setter
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    /** 主播 uid, 麦序按它分 */
    private var uid: String? = null
    private var rid: String? = null
    private var isLivePort = false

    override fun setLifeCycleOwner(owner: LifecycleOwner): RoomVoiceConnectHandle {
        lifecycleOwner = owner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): RoomVoiceConnectHandle {
        viewModelStoreOwner = owner
        return this
    }

    override fun setActivity(activity: Activity?): RoomVoiceConnectHandle {
        this.activity = activity
        return this
    }

    override fun setUid(uid: String?): RoomVoiceConnectHandle {
        this.uid = uid
        return this
    }

    override fun setRid(rid: String?): RoomVoiceConnectHandle {
        this.rid = rid
        return this
    }

    override fun setFragment(fragment: Fragment): RoomVoiceConnectHandle {
        this.fragment = fragment
        return this
    }

    override fun isLivePort(isLivePort: Boolean): RoomVoiceConnectHandle {
        this.isLivePort = isLivePort
        return this
    }

    override fun create(dragView: RelativeLayout, isRoom: Boolean) {
        // The view model comes from the owner's ViewModelStore, so handles sharing that owner get
        // the same VoiceConnectViewModel and its last 865 value.
        val viewModel = ViewModelProvider(viewModelStoreOwner).get(VoiceConnectViewModel::class.java)
        val label = TextView(dragView.context).apply {
            gravity = Gravity.CENTER
            // These are ARGB literals: a translucent black background behind opaque white text.
            setBackgroundColor(0xB3000000.toInt())
            setTextColor(0xFFFFFFFF.toInt())
        }
        dragView.addView(label)
        // The badge starts hidden, and only an 865 push that lists the logged-in user makes it
        // visible.
        dragView.visibility = View.GONE
        // 开播页 (主播自己) 没有自己的麦序, 浮窗只给观看页
        if (!isRoom || isLivePort) {
            return
        }
        // Nothing opens when the activity is not a FragmentActivity, because the dialog is built
        // from one.
        label.setOnClickListener {
            (activity as? FragmentActivity)?.let { ConnectingVoiceCallSequenceDialog(it).showCallSequenceDialog() }
        }
        // Observed with lifecycleOwner, so updates stop once that owner is destroyed. A user
        // missing from this anchor's list hides the badge again.
        viewModel.connect865Data.observe(lifecycleOwner) {
            if (viewModel.getConnectInfo(uid, UserInfoUtils.getLoginUID()) == null) {
                dragView.visibility = View.GONE
            } else {
                label.text = viewModel.getSelfConnectText(uid)
                dragView.visibility = View.VISIBLE
            }
        }
    }
}
