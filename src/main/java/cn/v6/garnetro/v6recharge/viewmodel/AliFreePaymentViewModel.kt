/*
 * Runs the three Alipay password-free use case calls for the UI and reports each result through a
 * pair of single-fire events, one for success and one for error. Every subscription is bound to
 * this view model's lifecycle with bindLifecycle, so it is disposed along with it. Success and
 * error events are separate fields, so observers must watch both to see a call end.
 */
package cn.v6.garnetro.v6recharge.viewmodel

import cn.v6.frameworks.recharge.bean.AliSignInfoResult
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6recharge.usecase.AliFreePaymentUseCase

import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Desc: 支付宝免密支付
 */
class AliFreePaymentViewModel : BaseViewModel() {

    /**
     * One use case instance is shared by all three requests.
     */
    private val useCase = obtainUseCase(AliFreePaymentUseCase::class.java)

    //支付宝免密支付请款参数
    val freePaymentLiveData = V6SingleLiveEvent<String>()
    val freePaymentErrorLiveData = V6SingleLiveEvent<String>()
    //支付宝免密签约信息
    val aliSignInfoResultLiveData by lazy { V6SingleLiveEvent<AliSignInfoResult>() }
    val aliSignInfoError by lazy { V6SingleLiveEvent<String>() }
    //取消免密支付
    val unSignResultLiveData by lazy { V6SingleLiveEvent<String>() }
    val unSignResultError by lazy { V6SingleLiveEvent<String>() }

    /**
     * 获取支付宝免密支付参数
     */
    fun getAliFreePaymentParams() {
        useCase.getAliFreePaymentParams().observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(object : CommonObserverV3<String>() {
                    override fun onError(e: Throwable) {
                        // Set directly, which works because the observeOn above delivers on the
                        // main thread.
                        freePaymentErrorLiveData.value = e.message
                    }

                    override fun onSucceed(content: String) {
                        freePaymentLiveData.value = content
                    }

                })

    }

    fun getSignInfo(isFirst: Boolean) {
        useCase.getSignInfo()?.`as`(bindLifecycle())?.subscribe(object : CommonObserverV3<AliSignInfoResult>() {
            override fun onError(e: Throwable) {
                // postValue is used because this observer is not itself switched to the main
                // thread here.
                aliSignInfoError.postValue(e.message)
            }

            override fun onSucceed(content: AliSignInfoResult) {
                // Stamps the caller's flag onto the result so observers can tell a first load from
                // a refresh.
                content.first = isFirst
                aliSignInfoResultLiveData.postValue(content)
            }
        })
    }

    /**
     * 解除免密支付
     */
    fun unSignNoPwd() {
        useCase.unSignPayNoPwd()?.`as`(bindLifecycle())?.subscribe(object : CommonObserverV3<String>(){
            override fun onError(e: Throwable) {
                // The server's error message is dropped; observers always get this fixed text.
                unSignResultError.postValue("解约失败")
            }

            override fun onSucceed(content: String) {
                unSignResultLiveData.postValue(content)
            }

        })
    }
}
