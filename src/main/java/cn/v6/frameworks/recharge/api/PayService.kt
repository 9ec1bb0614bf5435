/*
 * An ARouter provider that gives callers a PayHandle for paying and the class of the recharge use
 * case.
 */
package cn.v6.frameworks.recharge.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 支付服务（路由 /v6recharge/paymanager）：创建支付的操作句柄
 */
interface PayService : IProvider {

    fun createPayHandle(): PayHandle

    /**
     * 充值用例的类，由调用方创建或取用
     */
    fun createRechargeUseCase(): Class<*>
}
