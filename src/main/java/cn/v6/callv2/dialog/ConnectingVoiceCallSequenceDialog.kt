/*
 * Shows an active voice link with one connected user and offers controls to toggle that user's
 * sound or end the link. initData fills one name/avatar pair from the shared room info and the
 * other from the connect record looked up by uid. It falls back to the logged-in uid when no uid
 * is passed. A seat-update observer re-reads the record on each change, refreshes the audio icon,
 * and dismisses the dialog when the record is gone or its flag is not "1". Ending the link goes
 * through a confirmation dialog, while the audio button flips the sound state directly.
 */
package cn.v6.callv2.dialog

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.v6.callv2.R
import cn.v6.callv2.bean.V6ConnectSeat865Bean
import cn.v6.callv2.bean.V6ConnectVoiceInfo
import cn.v6.callv2.databinding.ConnectDialogVoiceConnectingBinding
import cn.v6.callv2.viewmodel.VoiceConnectViewModel
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.util.singleClick
import com.v6.room.dialog.RoomCommonStyleDialog
import com.v6.room.viewmodel.RoomBusinessViewModel

class ConnectingVoiceCallSequenceDialog(val mActivity: FragmentActivity, val uid: String? = null) :
    RoomCommonStyleDialog(mActivity, R.style.Transparent_OutClose_NoTitle) {

    /**
     * This record is captured once in initData. The audio button and the seat observer use only
     * its uid and fetch a fresh record, while the cancel button sends its uid directly.
     */
    private var connectInfo: V6ConnectVoiceInfo? = null
    /**
     * This is set only when room info was available at construction; while it is null, the seat
     * observer and the audio button do nothing.
     */
    private var roomId:String? = null
    private val roomBusinessViewModel by lazy {
        ViewModelProvider(mActivity).get(RoomBusinessViewModel::class.java)
    }
    private val voiceConnectViewModel by lazy {
        ViewModelProvider(mActivity).get(VoiceConnectViewModel::class.java)
    }
    /**
     * The binding is inflated during property initialization, before the init block calls
     * setContentView with its root.
     */
    private var binding = ConnectDialogVoiceConnectingBinding.inflate(layoutInflater)
    private val dialogUtils by lazy { DialogUtils(context, mLifecycleOwner.get() as LifecycleOwner) }

    init {
        setContentView(binding.root)
        setLayout()
        initData()
        initListener()
    }

    override fun getDialogHeight(): Int {
        return DensityUtil.dip2px(286f)
    }

    fun initData() {
        // If no room info is loaded yet, roomId and connectInfo stay null and all views keep their
        // layout defaults.
        roomBusinessViewModel.wrapRoomInfo.value?.roominfoBean?.let { roomInfo ->
            binding.tvNameUser.text = roomInfo.alias
            binding.ivHeadUser.setImageURI(roomInfo.uoption?.picuser)
            this.roomId = roomInfo.id
            this.connectInfo = voiceConnectViewModel.getConnectInfo(roomId, uid?:UserInfoUtils.getLoginUID())
        }
        connectInfo?.let {
            binding.tvNameAnchor.text = it.alias
            binding.ivHeadAnchor.setImageURI(it.picuser)
        }

        mLifecycleOwner.get()?.let {
            voiceConnectViewModel.connect865Data.observe(it, object:Observer<V6ConnectSeat865Bean> {
                override fun onChanged(value: V6ConnectSeat865Bean) {
                    roomId?.let {
                        // The record is re-fetched by the captured uid, so the icon and the
                        // dismiss decision follow the latest seat data, not the construction-time
                        // snapshot.
                        val connectInfo = this@ConnectingVoiceCallSequenceDialog.connectInfo?.uid?.let { connectUid -> voiceConnectViewModel.getConnectInfo(it, connectUid) }
                        // A sound value of exactly "1" shows connect_audio1; any other value,
                        // including null, shows connect_audio2.
                        binding.ivAudio.setImageResource(if (TextUtils.equals("1",connectInfo?.sound)) R.drawable.connect_audio1 else R.drawable.connect_audio2)
                        // Example: if the record vanishes from the seat data or its flag becomes
                        // "0", the dialog closes itself.
                        if (connectInfo ==null || connectInfo.flag != "1") {
                            dismiss()
                        }
                    }
                }

            })
        }
        // This sets the icon from the construction-time record, so the first image does not depend
        // on when the observer first fires.
        binding.ivAudio.setImageResource(if (TextUtils.equals("1",connectInfo?.sound)) R.drawable.connect_audio1 else R.drawable.connect_audio2)
    }

    fun initListener() {
        binding.tvCancelCall.singleClick {
            connectInfo?.let {
                // A null or empty uid skips the confirmation entirely, because there is no user to
                // disconnect.
                if (it.uid.isNullOrEmpty()) {
                    return@let
                }
                // Disconnecting and closing happen only on the positive button; the negative
                // button leaves both the link and this dialog unchanged.
                val connectCancelDialog = dialogUtils.createVoiceConnDiaglog("确认断开连麦吗？", object : DialogUtils.DialogListener{
                    override fun positive(id: Int) {
                        voiceConnectViewModel.cancelConnect(it.uid)
                        dismiss()
                    }

                    override fun negative(id: Int) {
                    }
                })
                connectCancelDialog.show()
            }

        }

        binding.ivAudio.singleClick {
            connectInfo?.let { connectInfo ->
                connectInfo.uid?.let {
                    // The current sound state comes from a fresh record, so repeated taps toggle
                    // from the latest value rather than the snapshot.
                    val connectInfo = roomId?.let { room->voiceConnectViewModel.getConnectInfo(room, this@ConnectingVoiceCallSequenceDialog.connectInfo?.uid) }
                    connectInfo?.apply {
                        // The toggle works like this: a current sound of "1" sends "0", and
                        // anything else, including null, sends "1".
                        val voiceState = if (TextUtils.equals("1",connectInfo.sound)) "0" else "1"
                        voiceConnectViewModel.changeVoiceState(voiceState, it)
                    }
                }
            }

        }
    }

    fun onPause() {
    }

    fun setLayout() {
        window?.apply {
            setBackgroundDrawableResource(R.drawable.connect_voice_dialog_bg)
        }
    }

    /**
     * This returns early when the dialog is already visible, so a second call does not show it
     * again.
     */
    fun showCallSequenceDialog(){
        if (isShowing) {
            return
        }
        show()
    }
}
