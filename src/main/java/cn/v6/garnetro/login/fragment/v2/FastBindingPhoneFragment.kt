/*
 * Shows the number and operator already held by the shared BindPhoneV2ViewModel and offers one-tap
 * binding through JVerificationInterface.loginAuth. A result code equal to VERIFY_SUCCESS hands
 * the returned content to fastBind. Any other code, and a tap on the other-number text, set
 * switchToCommonBind to true. Subclasses set showsNotice to add the forced-bind image and notice.
 */
package cn.v6.garnetro.login.fragment.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.viewmodel.v2.BindPhoneV2ViewModel
import com.common.base.util.singleClick

/**
 * 本机号码一键绑定：显示预登录取到的本机号码；认证成功后把凭证交给服务器绑定，
 * 认证失败或选择其他号码时换到验证码绑定
 */
open class FastBindingPhoneFragment : Fragment() {

    protected lateinit var viewModel: BindPhoneV2ViewModel

    /**
     * 强制绑定的样式：顶部图片与提示
     */
    protected open val showsNotice = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fast_binding_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity-scoped instance, shared with CommonBindingPhoneFragment, so
        // switchToCommonBind and the bind results reach the same observers.
        viewModel = ViewModelProvider(requireActivity()).get(BindPhoneV2ViewModel::class.java)
        if (showsNotice) {
            CommonBindingPhoneFragment.showNotice(view, viewModel)
        }
        view.findViewById<TextView>(R.id.tv_security_num).text = viewModel.securityNum
        view.findViewById<TextView>(R.id.tv_operator).text = viewModel.netOperator
        view.findViewById<View>(R.id.btn_fast_bind).singleClick {
            // 5000 is the timeout passed to the SDK. The last two callback arguments are ignored.
            JVerificationInterface.loginAuth(requireContext(), 5000) { code, content, _, _ ->
                if (code == VERIFY_SUCCESS) {
                    viewModel.fastBind(content)
                } else {
                    // Every non-success code, timeouts included, falls back to the code form
                    // rather than showing an error.
                    viewModel.switchToCommonBind.value = true
                }
            }
        }
        view.findViewById<View>(R.id.tv_other_phone).singleClick {
            viewModel.switchToCommonBind.value = true
        }
    }

    companion object {
        /**
         * 极光一键认证成功的结果码
         */
        const val VERIFY_SUCCESS = 6000

        @JvmStatic
        fun getInstance() = FastBindingPhoneFragment()
    }
}
