/*
 * Fetches a business serial for network-ID login and publishes it through bizSeqLD for an observer
 * that starts the login with it. The request runs on the io scheduler and is delivered on the main
 * thread. It is passed through bindLifecycle() with as before subscribing.
 */
package cn.v6.garnetro.login.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.login.request.api.LoginApi
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 网号认证：先向服务端要一个业务流水号（bizSeq），网号登录带着它发起
 */
class NetworkIDAuthViewModel : BaseViewModel() {

    private val tag = "NetworkIDAuthViewModel"
    /**
     * Created on first access. It receives the serial on success and an empty string on failure,
     * so observers always get a value and must accept an empty one.
     */
    val bizSeqLD: MutableLiveData<String> by lazy { MutableLiveData() }

    fun getSecureBizSeq() {
        LoginApi.create().text("login-getSecureBizSeq.php", mapOf("type" to "networkId"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    bizSeqLD.value = content
                }

                override fun onFailed(e: Throwable) {
                    LogUtils.eToFile(tag, "getSecureBizSeq onFailed $e")
                    // 没有流水号时照样发起网号登录，与登录页一样
                    bizSeqLD.value = ""
                }
            })
    }
}
