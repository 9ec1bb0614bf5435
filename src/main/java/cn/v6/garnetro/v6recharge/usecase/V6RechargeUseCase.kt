/*
 * Runs a recharge from order to result. recharge posts the order, stores its orderid and starts
 * Alipay or WeChat payment. Each payment path, and the Alipay applet return, ends in
 * queryRechargeResult, which polls the stored order's status. The order and Alipay calls go
 * through bindLifecycle, while the poll is kept in queryDisposable so that a new query,
 * stopQueryRechargeResult or onClose can end it.
 */
package cn.v6.garnetro.v6recharge.usecase

import android.app.Activity
import android.content.Intent

import cn.v6.api.recharge.RechargeParams
import cn.v6.frameworks.recharge.api.RechargeApi
import cn.v6.frameworks.recharge.bean.OrderStatusBean
import cn.v6.frameworks.recharge.bean.RechargeOrderBean
import cn.v6.garnetro.v6library.constants.CommonStrs
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.event.AliPaySignEvent
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.alipay.sdk.app.PayTask
import com.common.base.model.usecase.BaseUseCase
import com.common.bus.V6RxBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Desc: 充值：向服务端下单，调起支付宝或微信支付，支付结束后向服务端查询订单状态，
 * 结果（OrderStatusBean）经 V6RxBus 发给充值页
 */
class V6RechargeUseCase : BaseUseCase() {

    companion object {
        private const val TAG = "V6RechargeUseCase"
        const val PAY_TYPE_WEIXIN = "1"
        const val PAY_TYPE_ALI = "2"

        /**
         * 到账通知可能晚于支付结果，订单状态最多查询 QUERY_TIMES 次
         */
        private const val QUERY_TIMES = 3L
        /**
         * With an interval of 0 then 1 second and take(3), polls start at 0, 1 and 2 seconds, or
         * later when a request is slow, since concatMap runs them one after another.
         */
        private const val QUERY_INTERVAL_SECONDS = 1L
    }

    /**
     * 最近一次下单的订单号
     */
    private var orderId: String? = null
    /**
     * Only the newest poll is kept; queryRechargeResult disposes the old one before storing a new
     * one.
     */
    private var queryDisposable: Disposable? = null

    /**
     * As a getter, create runs anew on each access rather than once.
     */
    private val api: RechargeApi
        get() = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(RechargeApi::class.java)

    /**
     * Values are nullable so that recharge can add fields that may be null and strip them before
     * sending.
     */
    private fun loginParams(): HashMap<String, String?> {
        val map = HashMap<String, String?>()
        map["encpass"] = Provider.readEncpass()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        return map
    }

    /**
     * 下单并调起支付
     */
    fun recharge(activity: Activity, params: RechargeParams) {
        val map = loginParams()
        map["paytype"] = params.payType
        map["money"] = params.money
        map["module"] = params.module
        map["source"] = params.source
        map["proxyrid"] = params.otherUid
        map["agencyuid"] = params.agencyUid
        // 给自己充值时没有代充对象，Retrofit 不收空值的字段
        map.values.removeIf { it == null }
        api.createOrder("pay-createOrder.php", map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<RechargeOrderBean>() {
                override fun onSucceed(content: RechargeOrderBean) {
                    // Stored before payment starts, so every later query, including one from the
                    // applet return, asks about this order.
                    orderId = content.orderid
                    // Any payType other than PAY_TYPE_ALI, including null, goes to WeChat.
                    if (PAY_TYPE_ALI == params.payType) {
                        aliPay(activity, content)
                    } else {
                        weixinPay(activity, content)
                    }
                }
            })
    }

    private fun aliPay(activity: Activity, order: RechargeOrderBean) {
        // payV2 blocks until Alipay returns, so it runs on an io thread; its result is only
        // logged, and the outcome is read from the server.
        Observable.fromCallable { PayTask(activity).payV2(order.payinfo, true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({
                LogUtils.d(TAG, "aliPay result: $it")
                queryRechargeResult()
            }, { LogUtils.e(TAG, "aliPay: $it") })
    }

    private fun weixinPay(activity: Activity, order: RechargeOrderBean) {
        val api = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false)
        api.registerApp(CommonStrs.WEI_XIN_APP_ID)
        val req = PayReq().apply {
            appId = CommonStrs.WEI_XIN_APP_ID
            partnerId = order.partnerid
            prepayId = order.prepayid
            nonceStr = order.noncestr
            timeStamp = order.timestamp
            packageValue = "Sign=WXPay"
            sign = order.sign
        }
        // 微信未安装或未调起时不会有支付结果，订单状态以服务端为准
        LogUtils.d(TAG, "weixinPay sendReq: " + api.sendReq(req))
        // Polling starts right after sendReq, while the user may still be in WeChat; if all three
        // polls see an unpaid order, the last reply is the one delivered.
        queryRechargeResult()
    }

    /**
     * 查询最近一次订单的状态：已支付或查满次数后发出结果
     */
    fun queryRechargeResult() {
        val id = orderId ?: return
        stopQueryRechargeResult()
        // takeUntil passes the first paid reply with flag "001" and then stops, and lastElement
        // keeps the final reply. For example, unpaid then paid ends after two requests with the
        // paid reply, and three unpaid replies end with the third. A failed request ends the poll
        // in the error handler.
        queryDisposable = Observable.interval(0, QUERY_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .take(QUERY_TIMES)
            .concatMap {
                val map = loginParams()
                map["orderid"] = id
                api.getOrderStatus("pay-getOrderStatus.php", map)
            }
            .takeUntil { "001" == it.flag && it.content.isPaid }
            .lastElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a reply with flag "001" has its content posted, and isPaid above is read
                // only after the same check.
                if ("001" == it.flag) {
                    V6RxBus.postEvent(it.content)
                } else {
                    LogUtils.e(TAG, "queryRechargeResult: ${it.flag} ${it.content}")
                }
            }, { LogUtils.e(TAG, "queryRechargeResult: $it") })
    }

    fun stopQueryRechargeResult() {
        queryDisposable?.dispose()
        queryDisposable = null
    }

    /**
     * 支付宝小程序充值回到应用：订单的结果以服务端为准
     */
    fun dealAliAppletsRechargeResult(activity: Activity, intent: Intent?) {
        // A null intent skips the query; otherwise the poll asks about the last order that
        // recharge stored.
        if (intent == null) {
            return
        }
        LogUtils.d(TAG, "dealAliAppletsRechargeResult: ${intent.data}")
        queryRechargeResult()
    }

    /**
     * 支付宝免密签约支付：支付宝的 resultStatus 回到发起签约的网页
     */
    fun aliSignNoPwdPay(activity: Activity, paySignParams: String, __callback: String, webViewID: String) {
        Observable.fromCallable { PayTask(activity).payV2(paySignParams, true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({
                // webViewID and __callback are passed through unchanged beside Alipay's
                // resultStatus entry.
                V6RxBus.postEvent(AliPaySignEvent(webViewID, __callback, it["resultStatus"]))
            }, { LogUtils.e(TAG, "aliSignNoPwdPay: $it") })
    }

    override fun onClose() {
        // The poll is not tied to bindLifecycle, so it is ended here.
        stopQueryRechargeResult()
    }
}
