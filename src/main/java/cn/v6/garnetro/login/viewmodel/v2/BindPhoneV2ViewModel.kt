/*
 * Binds a phone number to an account by posting to user-bindPhone.php. Every request goes through
 * request(), which adds the current ticket and uid, so those properties must be set before a bind.
 * The code form and the one-key form both end in bindResult. The web-dialog variant sets its own
 * account, also sends code and op, and reports its outcome together with the page's callback name.
 * The operator, masked number and notice text are only stored here for the form to read.
 */
package cn.v6.garnetro.login.viewmodel.v2

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.login.beans.BundlePhoneBean
import cn.v6.garnetro.login.request.api.LoginApi
import cn.v6.garnetro.login.usecase.VerCodeUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 绑定手机号页（AccountBindPhoneActivity）与它的绑定表单共用：要绑定的账号（ticket、uid）、
 * 本机号码预取的结果（运营商、脱敏号码），以及验证码绑定和本机号码一键绑定
 */
class BindPhoneV2ViewModel : BaseViewModel() {

    private val verCodeUseCase = obtainUseCase(VerCodeUseCase::class.java)

    /**
     * 账号的凭证：来自登录页时是登录票据，否则是已登录用户的 encpass
     */
    var ticket: String? = null
    var uid: String? = null

    /**
     * 强制绑定时表单顶部的图片与提示
     */
    var forceBindTopBg: String? = null
    var noticeContent: String? = null

    /**
     * 极光预登录的运营商和本机号码（脱敏）
     */
    var netOperator: String? = null
    var securityNum: String? = null

    /**
     * true 换到验证码绑定，false 换到一键绑定
     */
    val switchToCommonBind = MutableLiveData<Boolean>()

    /**
     * 绑定成功
     */
    val bindResult = MutableLiveData<Boolean>()

    /**
     * 验证码已发送：服务端的提示
     */
    val verCodeLiveData = MutableLiveData<String>()

    /**
     * H5 弹窗里一键绑定成功（带网页的回调名）
     */
    val h5DialogBindPhoneLiveData = MutableLiveData<BundlePhoneBean>()

    /**
     * H5 弹窗里一键绑定失败：网页的回调名
     */
    val h5DialogBindError = MutableLiveData<String>()

    /**
     * The purpose is fixed to bindphone, and no slider token is sent.
     */
    fun getVerCode(mobile: String) {
        verCodeUseCase.getVerCode("bindphone", mobile, null)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    verCodeLiveData.value = content
                }
            })
    }

    /**
     * 手机号和它收到的验证码绑定到账号
     */
    fun bindPhone(mobile: String, code: String) {
        // For example, bindPhone("m", "c") posts mobile, code, ticket and uid.
        bind(mapOf("mobile" to mobile, "code" to code))
    }

    /**
     * 一键绑定：极光认证得到的本机号码凭证
     */
    fun fastBind(loginToken: String) {
        bind(mapOf("loginToken" to loginToken))
    }

    /**
     * H5 弹窗里的一键绑定：账号由 ticket、uid 给出，结果连同网页的回调名 callBack 交回弹窗
     */
    fun fastBind(loginToken: String, ticket: String, uid: String, code: String, op: String, callBack: String) {
        // These are written before request() runs, so the merged fields carry this account; the
        // values persist, and later binds from the same view model reuse them.
        this.ticket = ticket
        this.uid = uid
        request(mapOf("loginToken" to loginToken, "code" to code, "op" to op))
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // The reply text is passed on with the callback name, and the third field is
                    // empty.
                    h5DialogBindPhoneLiveData.value = BundlePhoneBean(callBack, content, "")
                }

                override fun onFailed(e: Throwable) {
                    super.onFailed(e)
                    // On failure only the callback name is posted, after the base handling has
                    // run.
                    h5DialogBindError.value = callBack
                }
            })
    }

    private fun bind(fields: Map<String, String>) {
        request(fields)
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // Failures are left to the base observer, so bindResult is only ever set to
                    // true.
                    bindResult.value = true
                }
            })
    }

    /**
     * With map plus, the right side wins, so ticket and uid always come from the properties even
     * if fields holds those keys, and null values become empty strings.
     */
    private fun request(fields: Map<String, String>) =
        LoginApi.create().text("user-bindPhone.php", fields + mapOf("ticket" to (ticket ?: ""), "uid" to (uid ?: "")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
}
