/*
 * Drives the phone-code login screen through VerCodeUseCase: one call asks for a code and posts
 * the server's notice, and the other logs in and posts the ticket bean.
 */
package cn.v6.garnetro.login.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.login.beans.SMSLoginBean
import cn.v6.garnetro.login.usecase.VerCodeUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3
import com.common.base.viewmodel.BaseViewModel

/**
 * 手机号验证码登录页：发送验证码、验证码登录
 */
class VerCodeViewModel : BaseViewModel() {

    private val verCodeUseCase = obtainUseCase(VerCodeUseCase::class.java)

    /**
     * 验证码已发送：服务端的提示
     */
    val verCodeLiveData = MutableLiveData<String>()

    /**
     * 验证码登录的请求结束（true 成功，false 失败，失败时已提示）
     */
    val smsLoginSuccess = MutableLiveData<Boolean>()

    /**
     * 验证码登录成功的应答（票据），交给 LoginManager 完成登录
     */
    val smsLoginBeanLD = MutableLiveData<SMSLoginBean>()

    /**
     * Only success is handled here; a failure goes to CommonObserverV3's default handling and
     * verCodeLiveData stays unchanged.
     */
    fun getVerCode(type: String, mobile: String, token: String?) {
        verCodeUseCase.getVerCode(type, mobile, token)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    verCodeLiveData.value = content
                }
            })
    }

    fun smsLogin(mobile: String, code: String) {
        verCodeUseCase.smsLogin(mobile, code)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<SMSLoginBean>() {
                override fun onSucceed(content: SMSLoginBean) {
                    // smsLoginSuccess is set first, so its observers run before the bean arrives
                    // on smsLoginBeanLD.
                    smsLoginSuccess.value = true
                    smsLoginBeanLD.value = content
                }

                override fun onFailed(e: Throwable) {
                    // super.onFailed keeps the base class's failure handling before false is
                    // posted, and smsLoginBeanLD is left untouched.
                    super.onFailed(e)
                    smsLoginSuccess.value = false
                }
            })
    }
}
