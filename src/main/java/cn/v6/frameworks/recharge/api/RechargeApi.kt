package cn.v6.frameworks.recharge.api

import cn.v6.frameworks.recharge.bean.OrderStatusBean
import cn.v6.frameworks.recharge.bean.PayInfoBean
import cn.v6.frameworks.recharge.bean.RechargeOrderBean
import cn.v6.frameworks.recharge.bean.RechargeProxyUserBean
import cn.v6.garnetro.v6library.bean.HttpContentBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 充值的接口：padapi 在查询串里，参数以表单提交
 */
interface RechargeApi {

    /**
     * 充值金额列表、可用的支付方式和充值活动
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getPayInfo(@Query("padapi") padapi: String, @FieldMap params: MutableMap<String, String?>): Observable<HttpContentBean<PayInfoBean>>

    /**
     * 代充对象：按 rid 查 uid，按 uid 查用户信息
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getProxyUser(@Query("padapi") padapi: String, @FieldMap params: MutableMap<String, String?>): Observable<HttpContentBean<RechargeProxyUserBean>>

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("index.php")
    fun createOrder(@Query("padapi") padapi: String, @FieldMap params: MutableMap<String, String?>): Observable<HttpContentBean<RechargeOrderBean>>

    /**
     * 订单状态
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getOrderStatus(@Query("padapi") padapi: String, @FieldMap params: MutableMap<String, String?>): Observable<HttpContentBean<OrderStatusBean>>
}
