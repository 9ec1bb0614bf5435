/*
 * Offers two buttons: one launches the app named by WECHAT_PACKAGE through its launcher intent,
 * and the other only closes the dialog.
 */
package cn.v6.garnetro.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentWechatGuideBinding
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.ToastUtils

/**
 * 关注主播后的公众号引导: “去关注”打开微信去关注公众号 (开播提醒), 没装微信时提示
 */
class WechatGuideDialogFragment : SafeDialogFragment<FragmentWechatGuideBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingContentView(R.layout.fragment_wechat_guide)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_wechat_guide_go).setOnClickListener {
            // The package manager returns null when that package is not installed or has no
            // launchable activity, which is the case tested next.
            val intent = requireContext().packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)
            if (intent == null) {
                ToastUtils.showToast(getString(R.string.radiodlg_wechat_not_installed))
            } else {
                startActivity(intent)
                // The dialog closes only after a successful launch. After the not-installed toast
                // it stays open, so the user can still close it.
                dismissSafe()
            }
        }
        view.findViewById<View>(R.id.tv_wechat_guide_close).setOnClickListener { dismissSafe() }
    }

    companion object {
        private const val WECHAT_PACKAGE = "com.tencent.mm"
    }
}
