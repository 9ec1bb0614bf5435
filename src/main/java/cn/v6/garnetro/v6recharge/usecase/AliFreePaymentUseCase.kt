/*
 * Sends the Alipay password-free payment requests: fetching payment params, reading sign-up status
 * and cancelling the agreement. Each method builds a form map with the stored encpass and login
 * uid, read fresh on every call. It then sends the map to a PHP endpoint on the mobile base URL
 * through a Retrofit API. Every request is subscribed on the io scheduler. getSignInfo and
 * unSignPayNoPwd also move results to the main thread. getAliFreePaymentParams does not, so its
 * caller must do that.
 */
package cn.v6.garnetro.v6recharge.usecase

import cn.v6.frameworks.recharge.bean.AliSignInfoResult
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6recharge.api.AliPayApi
import cn.v6.garnetro.v6recharge.api.AliSignApi

import com.common.base.model.usecase.BaseUseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Desc: 支付宝免密支付
 */
class AliFreePaymentUseCase : BaseUseCase() {

    /**
     * Both flags are sent as "1" by the payment params and cancel requests; the status request
     * leaves them out.
     */
    companion object {
        const val TYPE_OP_TYPE = "op_type" //类别
        const val TYPE_OP_TYPE_VALUE = "1"
        const val TYPE_PAYMENT_TYPE = "payment_type" //请款类型
        const val TYPE_PAYMENT_TYPE_VALUE = "1"
    }

    /**
     * 获取支付宝免密支付参数
     */
    fun getAliFreePaymentParams(): Observable<HttpContentBean<String>> {
        // Values are nullable so the credential reads can go in as they are returned.
        val map = HashMap<String, String?>()
        map[TYPE_OP_TYPE] = TYPE_OP_TYPE_VALUE
        map[TYPE_PAYMENT_TYPE] = TYPE_PAYMENT_TYPE_VALUE
        map["encpass"] = Provider.readEncpass()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        // No observeOn here; AliFreePaymentViewModel adds the main-thread switch before it touches
        // live data.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(AliPayApi::class.java)
                .getAliFreePaymentParams("paySign-signPayNoPwd.php", map)
                .subscribeOn(Schedulers.io())
    }

    /**
     * 获取是否支付宝免密支付开通状态
     */
    fun getSignInfo(): Observable<HttpContentBean<AliSignInfoResult>>? {
        val map = HashMap<String, String?>()
        map["encpass"] = Provider.readEncpass()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        // The safe-call chain makes the return type nullable, so callers must handle null.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(AliSignApi::class.java)
                .getSignInfo("paySign-getSignInfo.php", map)
                .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 解除支付宝免密支付
     */
    fun unSignPayNoPwd(): Observable<HttpContentBean<String>>? {
        val map = HashMap<String, String?>()
        map["encpass"] = Provider.readEncpass()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        map[TYPE_OP_TYPE] = TYPE_OP_TYPE_VALUE
        map[TYPE_PAYMENT_TYPE] = TYPE_PAYMENT_TYPE_VALUE
        // Sends the same fields as the payment params request, but to the cancel endpoint on
        // AliSignApi.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(AliSignApi::class.java)
                .unSignAliNoPwd("paySign-unSignPayNoPwd.php", map)
                .subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
    }
}
