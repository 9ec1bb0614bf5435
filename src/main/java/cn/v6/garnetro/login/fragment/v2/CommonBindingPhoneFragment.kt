/*
 * Phone-binding form that shares BindPhoneV2ViewModel with its host activity and the other bind
 * fragments. Tapping the code button checks the number, keeps the button's countdown callback and
 * asks the ViewModel for a code. The countdown starts only when verCodeLiveData emits, and that
 * message is also shown as a toast. The bind button checks the number and a non-empty code before
 * calling bindPhone. Subclasses set showsNotice to show the server's top image and notice.
 */
package cn.v6.garnetro.login.fragment.v2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.viewmodel.v2.BindPhoneV2ViewModel
import cn.v6.garnetro.login.widget.PhoneAreaView
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView
import com.common.base.image.V6ImageView
import com.common.base.util.singleClick

/**
 * 验证码绑定手机号：填手机号，收验证码，绑定到绑定页的账号（BindPhoneV2ViewModel）
 */
open class CommonBindingPhoneFragment : Fragment() {

    protected lateinit var viewModel: BindPhoneV2ViewModel
    /**
     * Set only after a valid code-button click. If verCodeLiveData emits earlier, the safe call
     * skips the countdown but the toast still shows.
     */
    private var countdown: GetVerificationCodeView.RunCountdownCallback? = null

    /**
     * 强制绑定的样式：顶部图片与提示
     */
    protected open val showsNotice = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_common_binding_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of that activity that asks for
        // BindPhoneV2ViewModel gets the same instance and its values.
        viewModel = ViewModelProvider(requireActivity()).get(BindPhoneV2ViewModel::class.java)
        if (showsNotice) {
            showNotice(view, viewModel)
        }
        val phoneArea = view.findViewById<PhoneAreaView>(R.id.et_phone_number)
        val codeEdit = view.findViewById<EditText>(R.id.et_code)
        view.findViewById<GetVerificationCodeView>(R.id.btn_get_code).setOnGetVerificationCodeListener { callback ->
            if (isPhoneNumber(phoneArea)) {
                countdown = callback
                viewModel.getVerCode(phoneArea.phoneNumber)
            }
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Because LiveData delivers its latest value to a new observer, a recreated view shows the
        // last message again.
        viewModel.verCodeLiveData.observe(viewLifecycleOwner) {
            countdown?.startRunCountdown()
            ToastUtils.showToast(it)
        }
        view.findViewById<View>(R.id.btn_bind).singleClick {
            val code = codeEdit.text.toString()
            if (!isPhoneNumber(phoneArea)) {
                return@singleClick
            }
            // Checked after the number, so a form with both fields wrong only reports the number.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(R.string.authorization_verify_empty)
                return@singleClick
            }
            viewModel.bindPhone(phoneArea.phoneNumber, code)
        }
    }

    private fun isPhoneNumber(phoneArea: PhoneAreaView): Boolean {
        // Tests for an empty number first, so the user sees phone_number_empty before the format
        // check runs; for example, "" never reaches MobilePhoneUtils.
        if (TextUtils.isEmpty(phoneArea.phoneNumber)) {
            ToastUtils.showToast(R.string.phone_number_empty)
            return false
        }
        if (!MobilePhoneUtils.isPhoneNumber(phoneArea.phoneNumber, phoneArea.pattern)) {
            ToastUtils.showToast(R.string.phone_number_error)
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun getInstance() = CommonBindingPhoneFragment()

        /**
         * 强制绑定时服务端给的顶部图片和提示文字，有才显示
         */
        fun showNotice(view: View, viewModel: BindPhoneV2ViewModel) {
            val topBg = view.findViewById<V6ImageView>(R.id.iv_top_bg)
            // The image and the notice are handled separately. A null or empty value leaves that
            // view at its layout visibility.
            if (!viewModel.forceBindTopBg.isNullOrEmpty()) {
                topBg.setImageURI(viewModel.forceBindTopBg)
                topBg.visibility = View.VISIBLE
            }
            val notice = view.findViewById<TextView>(R.id.tv_notice)
            if (!viewModel.noticeContent.isNullOrEmpty()) {
                notice.text = viewModel.noticeContent
                notice.visibility = View.VISIBLE
            }
        }
    }
}
