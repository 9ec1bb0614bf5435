/*
 * Dialog listener bound to one fragment and one SwitchUserViewModel.HttpResult. On confirm, it
 * routes to the SMS-verify screen with from set to "otherPlaceLogin", the result's ticket and a
 * localized phone placeholder string.
 */
package cn.v6.garnetro.login.fragment.v2

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.viewmodel.SwitchUserViewModel
import cn.v6.garnetro.v6library.routers.Routers
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

/**
 * 账号在别处登录（501）的提示：确定后带上本次结果的票据去短信验证，取消时不做什么
 */
class ReLoginConfirmListener(
    private val fragment: Fragment,
    private val result: SwitchUserViewModel.HttpResult
) : DialogUtils.DialogListener {

    override fun positive(id: Int) {
        val activity = fragment.activity
        // Does nothing when the fragment is detached or its activity is finishing, so routing
        // never starts from a closing screen.
        if (activity == null || activity.isFinishing) {
            return
        }
        // A routing failure is logged and shown as a toast instead of crashing the dialog
        // callback.
        try {
            val bundle = Bundle()
            bundle.putString("from", "otherPlaceLogin")
            bundle.putString("ticket", result.ticket)
            bundle.putString("phoneNumber", activity.getString(R.string.you_phone))
            Routers.routeActivity(activity, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle)
        } catch (e: Exception) {
            LogUtils.printErrStackTrace("remoteLoginError", e)
            ToastUtils.showToast("无法获取验证码")
        }
    }

    override fun negative(id: Int) {
    }
}
