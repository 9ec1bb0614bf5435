/*
 * Registers a PayService under an ARouter path that makes a fresh PayHandleImpl on each request
 * and names V6RechargeUseCase as the recharge use case class.
 */
package cn.v6.garnetro.v6recharge.impl

import android.content.Context

import cn.v6.frameworks.recharge.api.PayHandle
import cn.v6.frameworks.recharge.api.PayService
import cn.v6.garnetro.v6recharge.usecase.V6RechargeUseCase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/v6recharge/paymanager")
class PayServiceImpl : PayService {


    /**
     * Does nothing, so no setup is needed before use.
     */
    override fun init(context: Context) {
    }

    /**
     * A new handle each time keeps one caller's recharge params apart from another's.
     */
    override fun createPayHandle(): PayHandle {
        return PayHandleImpl()
    }

    override fun createRechargeUseCase(): Class<*> {
        return V6RechargeUseCase::class.java
    }
}
