/*
 * Abstract handle for one payment, which concrete payment types implement. setRechargeParams and
 * commit return a PayHandle, so calls can be chained. recharge reads the parameters that
 * setRechargeParams stores in mParams and returns a stream of order states. The other methods take
 * the hosting FragmentActivity for each step.
 */
package cn.v6.frameworks.recharge.api

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import cn.v6.api.recharge.RechargeParams
import cn.v6.frameworks.recharge.bean.OrderStatusBean

import io.reactivex.Observable

/**
 * 一次支付的操作句柄
 */
abstract class PayHandle {

    /**
     * 本次充值的参数（setRechargeParams 设置，recharge 读取）
     */
    protected var mParams: RechargeParams? = null

    /**
     * Returns a PayHandle, so it can be chained with setRechargeParams.
     */
    abstract fun commit(activity: FragmentActivity): PayHandle

    /**
     * 支付宝免密签约：结果经 __callback 回到 webViewID 的页面
     */
    abstract fun aliPaySign(activity: FragmentActivity, paySignParams: String, __callback: String, webViewID: String)

    /**
     * 支付宝小程序充值回到应用后，处理它带回的结果
     */
    abstract fun handleAliPayAppletsRechargeResult(activity: FragmentActivity, intent: Intent?)

    /**
     * 向服务端查询当前订单的结果（经 recharge 返回的流送达）
     */
    abstract fun queryRechargeResult(activity: FragmentActivity)

    /**
     * 下单并调起支付，订单的状态经返回的流送达
     */
    abstract fun recharge(activity: FragmentActivity): Observable<OrderStatusBean>

    /**
     * Stores the parameters for recharge and returns a PayHandle, so the call can be chained.
     */
    abstract fun setRechargeParams(params: RechargeParams): PayHandle

    /**
     * Stops the order-result query that queryRechargeResult starts on the same activity.
     */
    abstract fun stopQueryRechargeResult(activity: FragmentActivity)
}
