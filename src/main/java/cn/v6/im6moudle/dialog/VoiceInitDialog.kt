/*
 * Shows a confirm-or-cancel dialog for starting a voice chat with the user identified by the tuid
 * argument. Arguments from newInstance are read in onActivityCreated, which attaches click
 * handling and starts a VoiceInitViewModel load. Results arrive through LiveData into
 * bindVoiceInfo, which sets the three texts and the voiceInfo and canCall fields. onClick depends
 * on that state: cancel only dismisses, while ok dismisses and, if canCall holds, passes voiceInfo
 * to the registered CallListener.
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

class VoiceInitDialog : DialogFragment(), View.OnClickListener {

    /**
     * Stores the bean from the most recent non-null emission. The ok handler passes it on, so it
     * must be set whenever canCall is true.
     */
    var voiceInfo: VoiceInfoBean? = null

    var listener: CallListener? = null

    /**
     * Derived only in bindVoiceInfo from isCanLaunch == 1. Its default of false keeps ok from
     * calling the listener before data loads.
     */
    var canCall: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(tuid: String, from: String): DialogFragment {
            val voiceInitDialog = VoiceInitDialog()
            val bundle = Bundle()
            bundle.putString("tuid", tuid)
            bundle.putString("from", from)
            voiceInitDialog.arguments = bundle
            return voiceInitDialog
        }

        /**
         * Ignores null emissions entirely, so the previous texts and fields remain. Both branches
         * set the ok label as well, so a later emission fully overwrites the earlier display.
         */
        private fun bindVoiceInfo(dialog: VoiceInitDialog, voiceInfo: VoiceInfoBean?) {
            voiceInfo?.apply {
                dialog.voiceInfo = this
                dialog.canCall = 1 == isCanLaunch
                if (dialog.canCall) {
                    dialog.requireView().findViewById<TextView>(R.id.im6_tv_title).text =
                        "发起语音聊天"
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
                        "无法发起语音聊天"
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
        // Each new bean replaces the dialog's texts and fields in place, with no check against the
        // previous one.
        viewModel.liveData.observe(this) { bindVoiceInfo(this, it) }
        // The second argument here is the fixed string "0". A missing tuid or from is passed on as
        // null.
        viewModel.loadData(tuid, "0", from)
    }

    override fun onClick(view: View) {
        Tracker.onClick(view)
        when (view.id) {
            R.id.im6_tv_cancel -> {
                dismissAllowingStateLoss()
            }
            R.id.im6_tv_ok -> {
                // The dialog closes first and the callback follows. If listener was never set, ok
                // simply dismisses.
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
