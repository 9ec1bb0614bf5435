/*
 * Shows a confirm-or-cancel dialog for starting a video chat with the user whose tuid is passed
 * in. newInstance stores tuid and from in the arguments. onActivityCreated reads them back, wires
 * both buttons and asks VoiceInitViewModel to load data. Each LiveData emission runs
 * bindVoiceInfo, which fills the title, content and ok texts and records voiceInfo and canCall.
 * onClick then reads those two fields: the ok button always dismisses, and only when canCall is
 * true does it hand voiceInfo to the listener set through setCallListener.
 */
package cn.v6.im6moudle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import cn.v6.im6moudle.bean.VoiceInfoBean
import cn.v6.im6moudle.viewmodel.VoiceInitViewModel

import com.bytedance.applog.tracker.Tracker
import com.example.im6moudle.R

import kotlin.jvm.JvmStatic

class VideoInitDialog : DialogFragment(), View.OnClickListener {

    /**
     * Holds the last bean received from the view model. It is set only by bindVoiceInfo and stays
     * null until the first non-null emission.
     */
    var voiceInfo: VoiceInfoBean? = null

    var listener: CallListener? = null

    /**
     * True only when the latest bean's isCanLaunch equals 1. It stays false before any data
     * arrives, so ok then just dismisses.
     */
    var canCall: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(tuid: String, from: String): DialogFragment {
            val voiceInitDialog = VideoInitDialog()
            val bundle = Bundle()
            bundle.putString("tuid", tuid)
            bundle.putString("from", from)
            voiceInitDialog.arguments = bundle
            return voiceInitDialog
        }

        /**
         * A null bean changes nothing, leaving earlier text and state in place. This runs from the
         * LiveData observer registered after the view exists, so requireView finds a view here.
         */
        private fun bindVoiceInfo(dialog: VideoInitDialog, voiceInfo: VoiceInfoBean?) {
            voiceInfo?.apply {
                dialog.voiceInfo = this
                // Any other value, for example 0 or 2, takes the refusal branch, which shows the
                // bean's msg as content.
                dialog.canCall = 1 == isCanLaunch
                if (dialog.canCall) {
                    dialog.requireView().findViewById<TextView>(R.id.im6_tv_title).text =
                        "发起视频聊天"
                    if (isGuard) {
                        dialog.requireView().findViewById<TextView>(R.id.im6_tv_content).text =
                            "守护免费"
                    } else {
                        dialog.requireView().findViewById<TextView>(R.id.im6_tv_content).text =
                            "${voiceCoin6}六币/分钟"
                    }
                    dialog.requireView().findViewById<TextView>(R.id.im6_tv_ok).text = "开始"
                } else {
                    dialog.requireView().findViewById<TextView>(R.id.im6_tv_title).text =
                        "无法发起视频聊天"
                    dialog.requireView().findViewById<TextView>(R.id.im6_tv_content).text = msg
                    dialog.requireView().findViewById<TextView>(R.id.im6_tv_ok).text = "知道了"
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.im6_tv_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.im6_tv_ok).setOnClickListener(this)
        val tuid = arguments?.getString("tuid")
        val from = arguments?.getString("from")
        val viewModel =
            ViewModelProvider(this).get(VoiceInitViewModel::class.java)
        // The fragment itself is the lifecycle owner, so emissions are delivered only while it is
        // started, and the observer is removed when it is destroyed.
        viewModel.liveData.observe(this) { bindVoiceInfo(this, it) }
        // Sends the fixed string "1" together with tuid and from, which are null if the arguments
        // were never set through newInstance.
        viewModel.loadData(tuid, "1", from)
    }

    override fun onClick(view: View) {
        Tracker.onClick(view)
        when (view.id) {
            R.id.im6_tv_cancel -> {
                dismissAllowingStateLoss()
            }
            R.id.im6_tv_ok -> {
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing. When canCall is false, ok behaves exactly like cancel.
                dismissAllowingStateLoss()
                if (canCall) {
                    listener?.onStart(voiceInfo!!)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Find_Video_Guide_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.im6_dialog_voice_init, container, false)
    }

    fun setCallListener(listener: CallListener) {
        this.listener = listener
    }

    interface CallListener {
        fun onStart(voiceInfoBean: VoiceInfoBean)
    }
}
