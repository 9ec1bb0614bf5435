/*
 * Shows the room's shake settings in a dialog. As soon as the view exists, it asks the user-center
 * API for the current values and fills the switch and the greeting field. The save button posts
 * both values back to the same PADAPI endpoint under a different act. Only a successful save shows
 * the saved toast and closes the dialog.
 */
package cn.v6.garnetro.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentShakeSettingBinding
import cn.v6.garnetro.user.request.UserCenterRequest
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.ToastUtils

/**
 * 房间里的摇一摇设置 (im-shakeSetting.php): 是否让人摇到自己, 摇到时发给对方的招呼; 打开时读出现在的设置
 */
class ShakeSettingDialogFragment : SafeDialogFragment<FragmentShakeSettingBinding>() {

    /**
     * The content view comes from the base class's binding helper, so the inflater and container
     * passed in are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingContentView(R.layout.fragment_shake_setting)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val openSwitch = view.findViewById<CompoundButton>(R.id.switch_shake_open)
        val greetingInput = view.findViewById<EditText>(R.id.et_shake_greeting)
        // Request parameters are given as alternating key and value arguments, here only act=get.
        UserCenterRequest.send(UserCenterRequest.api().map(PADAPI, UserCenterRequest.params("act", "get")),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    // Only an "open" value of exactly "1" turns the switch on. A missing map or
                    // key leaves it off, and a missing greeting gives an empty field.
                    openSwitch.isChecked = result?.get("open") == "1"
                    greetingInput.setText(result?.get("greeting").orEmpty())
                }
            })
        view.findViewById<View>(R.id.tv_shake_save).setOnClickListener {
            // The switch is sent as "1" or "0", and the greeting is trimmed first, so a greeting
            // made only of spaces is saved as an empty string.
            val params = UserCenterRequest.params("act", "set", "open", if (openSwitch.isChecked) "1" else "0",
                "greeting", greetingInput.text.toString().trim())
            UserCenterRequest.send(UserCenterRequest.api().map(PADAPI, params),
                object : UserCenterRequest.Result<Map<String, String>>() {
                    override fun onSucceed(result: Map<String, String>?) {
                        ToastUtils.showToast(getString(R.string.radiodlg_saved))
                        dismissSafe()
                    }
                })
        }
    }

    companion object {
        /** 摇一摇设置 (选定的名字, 代码里没有给出) */
        const val PADAPI = "im-shakeSetting.php"
    }
}
