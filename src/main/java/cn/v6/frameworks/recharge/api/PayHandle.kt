package cn.v6.frameworks.recharge.api

import androidx.fragment.app.FragmentActivity

/**
 * 一次支付的操作句柄
 */
abstract class PayHandle {

    abstract fun commit(activity: FragmentActivity): PayHandle

    /**
     * 支付宝免密签约：结果经 __callback 回到 webViewID 的页面
     */
    abstract fun aliPaySign(activity: FragmentActivity, paySignParams: String, __callback: String, webViewID: String)
}
