/*
 * Wraps three LoginApi calls as Observables for the view models: sending a code, logging in with
 * it, and picking one of several accounts tied to one number. Each Observable goes through onMain,
 * so the work runs on the RxJava io scheduler and results arrive on the Android main thread.
 * Subscribing is left to the caller.
 */
package cn.v6.garnetro.login.usecase

import cn.v6.garnetro.login.beans.SMSLoginBean
import cn.v6.garnetro.login.request.api.LoginApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 短信验证码：发送验证码、验证码登录，以及一个手机号下多个账号时选定其中一个
 */
class VerCodeUseCase : BaseUseCase() {

    /**
     * @param type 用途：smslogin、register、findusername、bindphone
     * @param token 滑块验证结果，没有验证时为空
     */
    fun getVerCode(type: String, mobile: String, token: String?): Observable<HttpContentBean<String>> {
        val fields = mutableMapOf("mobile" to mobile, "type" to type)
        // The token key is added only for a non-empty token; isNullOrEmpty also smart-casts token
        // to non-null for the put.
        if (!token.isNullOrEmpty()) {
            fields["token"] = token
        }
        return LoginApi.create().text("login-getVerCode.php", fields).onMain()
    }

    fun smsLogin(mobile: String, code: String): Observable<HttpContentBean<SMSLoginBean>> {
        return LoginApi.create().ticket("login-smsLogin.php", mapOf("mobile" to mobile, "code" to code)).onMain()
    }

    fun oneKeyLoginSelect(
        selectUid: String,
        mobileCode: String,
        sign: String
    ): Observable<HttpContentBean<SMSLoginBean.LoginSelectResultBean>> {
        // The chosen account id is posted under the key uid.
        val fields = mapOf("uid" to selectUid, "mobileCode" to mobileCode, "sign" to sign)
        return LoginApi.create().selectAccount("login-selectAccount.php", fields).onMain()
    }

    /**
     * Private, so other classes that call LoginApi directly apply the same two schedulers
     * themselves.
     */
    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
