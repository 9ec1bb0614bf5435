/*
 * Dialog that reads a target room number and sends the voice PK open command through the
 * activity-scoped PkViewModel. The own room id arrives as a fragment argument, so it survives
 * recreation, and the click handler checks the input against it before sending. Empty input or the
 * own room shows a toast and keeps the dialog open; a valid entry sends the command and then
 * dismisses.
 */
package cn.v6.garnetro.pk.dialog.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.pk.viewmodel.PkViewModel
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.ToastUtils

/**
 * 语音房主播发起跨房连麦 PK: 填对方的房间号, 发给服务端 (pk_openVoice); 不能和自己的房间 PK
 */
class RadioPkLaunchDialog() : SafeDialogFragment<ViewDataBinding>() {

    /**
     * The no-argument primary constructor must stay so the framework can recreate the fragment;
     * data goes through arguments, not fields.
     */
    constructor(ruid: String?) : this() {
        arguments = Bundle().apply { putString(KEY_RUID, ruid) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_radio_pk_launch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val roomInput = view.findViewById<EditText>(R.id.et_pk_room)
        view.findViewById<View>(R.id.tv_pk_launch).setOnClickListener {
            // Trimmed, so " 123 " counts as 123 and whitespace-only input counts as empty.
            val target = roomInput.text.toString().trim()
            // orEmpty turns a missing argument into an empty string; empty input is caught first,
            // so a missing ruid never matches a target.
            val ruid = arguments?.getString(KEY_RUID).orEmpty()
            when {
                target.isEmpty() -> ToastUtils.showToast(getString(R.string.radiodlg_pk_room_empty))
                target == ruid -> ToastUtils.showToast(getString(R.string.radiodlg_pk_own_room))
                else -> {
                    // The activity scope shares this ViewModel with the screen that hosts the PK.
                    ViewModelProvider(requireActivity())[PkViewModel::class.java]
                        .sendOpenPkOperation(CMD_OPEN_VOICE_PK, target, OPEN_NEW, "0")
                    dismissSafe()
                }
            }
        }
    }

    companion object {
        private const val KEY_RUID = "ruid"
        /** 发起语音房连麦 PK 的命令 (选定的名字, 代码里没有给出) */
        const val CMD_OPEN_VOICE_PK = "pk_openVoice"
        private const val OPEN_NEW = "0"
    }
}
