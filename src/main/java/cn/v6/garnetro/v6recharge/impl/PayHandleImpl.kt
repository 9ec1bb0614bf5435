/*
 * Carries out payment requests by handing each one to the V6RechargeUseCase taken from the host
 * activity. Every method that gets an activity casts it to BaseFragmentActivity, so any other
 * FragmentActivity throws. setRechargeParams must come before recharge, which reads the stored
 * params with a non-null assertion. The result of recharge comes back through V6RxBus and not from
 * the use case call itself.
 */
package cn.v6.garnetro.v6recharge.impl

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import cn.v6.api.recharge.RechargeParams
import cn.v6.frameworks.recharge.api.PayHandle
import cn.v6.frameworks.recharge.bean.OrderStatusBean
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6recharge.usecase.V6RechargeUseCase

import com.common.base.ui.BaseBindingActivity
import com.common.bus.V6RxBus

import io.reactivex.Observable

/**
 * Desc: 支付的具体实现
 */
class PayHandleImpl : PayHandle() {
    /**
     * Does no work and returns the same handle, so builder-style call chains still go through.
     */
    override fun commit(activity: FragmentActivity): PayHandle {
        return this
    }

    /**
     * 支付宝免密签约支付
     */
    override fun aliPaySign(activity: FragmentActivity, paySignParams: String, __callback: String, webViewID: String) {
        ((activity as BaseFragmentActivity).obtainUseCase(V6RechargeUseCase::class.java) as V6RechargeUseCase).aliSignNoPwdPay(activity, paySignParams, __callback, webViewID)
    }

    /**
     * 处理支付宝小程序充值结果
     */
    override fun handleAliPayAppletsRechargeResult(activity: FragmentActivity, intent: Intent?) {
        ((activity as BaseFragmentActivity).obtainUseCase(V6RechargeUseCase::class.java) as V6RechargeUseCase).dealAliAppletsRechargeResult(activity, intent)
    }

    override fun queryRechargeResult(activity: FragmentActivity) {
        ((activity as BaseFragmentActivity).obtainUseCase(V6RechargeUseCase::class.java) as V6RechargeUseCase).queryRechargeResult()
    }

    /**
     * 调用充值
     */
    override fun recharge(activity: FragmentActivity): Observable<OrderStatusBean> {
        ((activity as BaseFragmentActivity).obtainUseCase(V6RechargeUseCase::class.java) as V6RechargeUseCase).recharge(activity, mParams!!)
        // The order status comes from the bus, filtered by the activity's holderId; the activity
        // must also be a BaseBindingActivity or this cast throws.
        return V6RxBus.toObservable((activity as BaseBindingActivity<*>).holderId,
                OrderStatusBean::class.java)
    }

    /**
     * 设置充值参数
     */
    override fun setRechargeParams(params: RechargeParams): PayHandle {
        // Held for the next recharge call, which throws if this was never set.
        this.mParams = params
        return this
    }

    /**
     * Stops the polling that queryRechargeResult starts on the same use case.
     */
    override fun stopQueryRechargeResult(activity: FragmentActivity) {
        ((activity as BaseFragmentActivity).obtainUseCase(V6RechargeUseCase::class.java) as V6RechargeUseCase).stopQueryRechargeResult()
    }


}
