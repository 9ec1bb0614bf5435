/*
 * Shows the logged-in user's own name and avatar while their voice-call request waits, and lets
 * them withdraw it. Construction fills the views, then resolves both view models from the host
 * activity, then wires the click listener. The cancel handler depends on that order. The dialog
 * closes itself when seat updates show the user's own seat text is no longer the waiting label, or
 * after a cancel is sent.
 */
package cn.v6.callv2.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.v6.callv2.R
import cn.v6.callv2.viewmodel.VoiceConnectViewModel
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.image.V6ImageView
import com.v6.room.dialog.RoomCommonStyleDialog
import com.v6.room.viewmodel.RoomBusinessViewModel

class CancelVoiceCallSequenceDialog(val mActivity: FragmentActivity) :
    RoomCommonStyleDialog(mActivity, R.style.Transparent_Voice_Bg_NoTitle), View.OnClickListener {
    private var cancelCallView: TextView?= null
    private var nameView: TextView?= null
    private var headView: V6ImageView?= null
    private val dialogUtils by lazy { DialogUtils(context, mLifecycleOwner.get() as LifecycleOwner) }
    private lateinit var roomBusinessViewModel: RoomBusinessViewModel
    private lateinit var voiceConnectViewModel: VoiceConnectViewModel

    /**
     * onClick reads voiceConnectViewModel, which initViewModel assigns only when mLifecycleOwner
     * still holds an owner, so initViewModel must run before any click can arrive.
     */
    init {
        setContentView(R.layout.dialog_voice_cancel_sequence)
        setLayout()
        initView()
        initViewModel()
        initListener()
    }

    override fun getDialogHeight(): Int {
        return DensityUtil.dip2px(286f)
    }

    fun initListener() {
        cancelCallView?.setOnClickListener(this)
    }

    fun initView() {
        cancelCallView = findViewById(R.id.tv_cancel_call)
        nameView = findViewById(R.id.tv_name)
        headView = findViewById(R.id.iv_head)
        // The name and avatar are filled only when a user bean exists and the user is logged in;
        // otherwise the layout defaults stay.
        UserInfoUtils.getUserBean()?.let { user ->
            if (UserInfoUtils.isLogin()) {
                nameView?.text = user.alias
                headView?.setImageURI(user.picuser)
            }
        }
    }

    fun initViewModel() {
        mLifecycleOwner.get()?.let {
            roomBusinessViewModel = ViewModelProvider(mActivity).get(
                RoomBusinessViewModel::class.java)
            voiceConnectViewModel = ViewModelProvider(mActivity).get(
                VoiceConnectViewModel::class.java)

            // Close the dialog once the own seat is no longer waiting
            voiceConnectViewModel.connect865Data.observe(it) {
                // The check needs the room id, so a seat update that arrives before room info is
                // loaded is ignored and the dialog stays open.
                roomBusinessViewModel.wrapRoomInfo.value?.roominfoBean?.rid?.let { rid ->
                    if (voiceConnectViewModel.getSelfConnectText(rid) != "等待连麦") {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * This does nothing when the dialog is not shown, so a late click never dismisses twice.
     */
    fun dismissIfShowing() {
        if (isShowing) {
            onPause()
            dismiss()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_cancel_call ->{
                // The cancel request carries the logged-in user's own uid rather than any id
                // stored by this dialog.
                voiceConnectViewModel.cancelConnect(UserInfoUtils.getLoginUID())
                dismissIfShowing()
            }else->{}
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
     * Calls made while the dialog is visible return early, so show() runs only once per display.
     */
    fun showCallSequenceDialog(){
        if (isShowing) {
            return
        }
        show()
    }
}
