/*
 * Loads recharge data for the logged-in user: the price list with payment types, and the user
 * being recharged for, looked up by rid or by uid. Each request is built from loginParams plus its
 * own key, runs on the io scheduler and is observed on the main thread. Results are written into
 * LiveData for the screen to observe. Both proxy-user lookups go through queryProxyUser, which
 * turns either a success or a failure into a RechargeProxyUserResult.
 */
package cn.v6.frameworks.recharge.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.v6.frameworks.recharge.api.RechargeApi
import cn.v6.frameworks.recharge.bean.PayInfoBean
import cn.v6.frameworks.recharge.bean.RechargeProxyUserBean
import cn.v6.frameworks.recharge.bean.RechargeProxyUserResult
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.ServerException
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.viewmodel.BaseViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 充值页的数据：充值金额和支付方式，代充对象（按 rid 查 uid，再按 uid 查用户信息）
 */
class PayInfoViewModel : BaseViewModel() {

    /**
     * Written only when getPayInfo succeeds; a failure leaves the last value in place.
     */
    val payInfoLiveData = MutableLiveData<PayInfoBean>()

    /**
     * Starts with an empty result, so observers get a value right away; only
     * getRechargeProxyUserInfo writes it.
     */
    val proxyUserInfoLiveData = MutableLiveData(RechargeProxyUserResult())

    /**
     * Starts empty as well; only queryUserUid writes it.
     */
    val queryUserUidLiveData = MutableLiveData(RechargeProxyUserResult())

    private val api: RechargeApi
        get() = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(RechargeApi::class.java)

    private fun loginParams(): HashMap<String, String?> {
        // A new map on each call, so a caller can add its own key without touching other requests.
        val map = HashMap<String, String?>()
        map["encpass"] = Provider.readEncpass()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        return map
    }

    fun getPayInfo() {
        api.getPayInfo("pay-getPayInfo.php", loginParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<PayInfoBean>() {
                override fun onSucceed(content: PayInfoBean) {
                    payInfoLiveData.value = content
                }
            })
    }

    /**
     * 按 rid 查 uid
     */
    fun queryUserUid(rid: String) {
        val map = loginParams()
        // The request then sends encpass, logiuid and rid.
        map["rid"] = rid
        queryProxyUser(api.getProxyUser("pay-getUidByRid.php", map), queryUserUidLiveData)
    }

    /**
     * 按 uid 查代充对象的信息
     */
    fun getRechargeProxyUserInfo(uid: String) {
        val map = loginParams()
        map["tuid"] = uid
        queryProxyUser(api.getProxyUser("pay-getUserInfo.php", map), proxyUserInfoLiveData)
    }

    /**
     * Success gives status VIEW_STATUS_NOMAL with the bean. A ServerException keeps its code and
     * message. Any other error gives an empty code and a message from HandleErrorUtils.
     */
    private fun queryProxyUser(request: Observable<HttpContentBean<RechargeProxyUserBean>>,
                               liveData: MutableLiveData<RechargeProxyUserResult>) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<RechargeProxyUserBean>() {
                override fun onSucceed(content: RechargeProxyUserBean) {
                    liveData.value = RechargeProxyUserResult(VIEW_STATUS_NOMAL, content)
                }

                override fun onFailed(e: Throwable) {
                    liveData.value = if (e is ServerException) {
                        RechargeProxyUserResult(VIEW_STATUS_ERROR, e.errorCode, e.message)
                    } else {
                        RechargeProxyUserResult(VIEW_STATUS_ERROR, "", HandleErrorUtils.getSystemErrorMsgByRetrofit(e, "PayInfoViewModel"))
                    }
                }
            })
    }
}
