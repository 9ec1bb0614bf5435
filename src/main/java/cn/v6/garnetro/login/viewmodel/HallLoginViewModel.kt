/*
 * Runs the carrier one-key pre-login through the verification SDK with up to three retries, and
 * sends a one-key login account selection to the server. On failure, jVerificationPreLogin and
 * handlePreLoginResult call each other and share preLoginRetryCount. Both finish by setting
 * isJiGuangPreLoginSuccess, netOperator and phoneNumber, then posting true to
 * jiGuangPreLoginLiveData. oneKeyLoginSelect posts the server result to oneKeyLoginSelectLiveData,
 * or false to oneKeyLoginSelectResult.
 */
package cn.v6.garnetro.login.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.v6.garnetro.login.beans.SMSLoginBean
import cn.v6.garnetro.login.usecase.VerCodeUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.viewmodel.BaseViewModel
import org.json.JSONObject

class HallLoginViewModel : BaseViewModel() {

    /**
     * Shared by both retry branches and not reset in this class, so retries are counted across all
     * calls on this instance; once it reaches three, later failures post the result at once.
     */
    private var preLoginRetryCount = 0
    private val verCodeUseCase = obtainUseCase(VerCodeUseCase::class.java)
    var isJiGuangPreLoginSuccess = false
    var needRefreshMinePage = true
    private val tag = "HallLoginViewModel"
    var jiGuangPreLoginLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val oneKeyLoginSelectLiveData: MutableLiveData<SMSLoginBean.LoginSelectResultBean> by lazy { MutableLiveData() }
    val oneKeyLoginSelectResult: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    var netOperator: String? = ""
    var phoneNumber: String? = ""

    /**
     * 极光 preLogin
     */
    fun jVerificationPreLogin(context: Context) {
        val applicationContext = context.applicationContext
        //判断极光是否初始化成功，检测认证是否可用
        val jiPushInitSuccess = JVerificationInterface.isInitSuccess()
        val enableMobileInterface =
            JVerificationInterface.checkVerifyEnable(applicationContext)

        // Example: if the SDK never becomes ready, the method calls itself three times while the
        // count goes 1, 2, 3, and the fourth pass clears the results and posts true.
        if (!jiPushInitSuccess || !enableMobileInterface) {
            if (preLoginRetryCount < 3) {
                ++preLoginRetryCount
                jVerificationPreLogin(context)
            } else {
                isJiGuangPreLoginSuccess = false
                netOperator = ""
                phoneNumber = ""
                // True here only signals that pre-login finished; whether it succeeded is read
                // from isJiGuangPreLoginSuccess.
                jiGuangPreLoginLiveData.value = true
            }
        } else {
            JVerificationInterface.preLogin(
                applicationContext,
                5000
            ) { code, content, operator, phoneNumber, operatorReturn ->
                handlePreLoginResult(context, code, content, operator, phoneNumber, operatorReturn)
            }
        }
    }

    fun handlePreLoginResult(
        context: Context,
        code: Int?,
        content: String?,
        operator: String?,
        phoneNumber: String?,
        error: JSONObject?
    ) {

        // A code other than 7000 repeats the whole check-and-preLogin sequence through
        // jVerificationPreLogin while the shared count is under three.
        if (code != 7000) {
            if (preLoginRetryCount < 3) {
                ++preLoginRetryCount
                jVerificationPreLogin(context)
            } else {
                isJiGuangPreLoginSuccess = false
                netOperator = ""
                // The this qualifier is needed because the phoneNumber parameter shadows the
                // property.
                this.phoneNumber = ""
                jiGuangPreLoginLiveData.value = true
            }
        } else {
            isJiGuangPreLoginSuccess = true
            netOperator = operator
            this.phoneNumber = phoneNumber
            jiGuangPreLoginLiveData.value = true
        }
    }

    fun oneKeyLoginSelect(selectUid: String?, mobileCode: String?, sign: String?, op: String?) {
        // Returns without posting to either LiveData when any of the three required values is null
        // or empty; op may be null.
        if (selectUid.isNullOrEmpty() || mobileCode.isNullOrEmpty() || sign.isNullOrEmpty()) {
            return
        }
        verCodeUseCase.oneKeyLoginSelect(selectUid, mobileCode, sign)
            .`as`(bindLifecycle())
            .subscribe(object :
                CommonObserverV3<SMSLoginBean.LoginSelectResultBean>() {
                override fun onSucceed(content: SMSLoginBean.LoginSelectResultBean) {
                    // op is not sent to the server; it is copied onto the result so observers
                    // receive it together with the selection.
                    content.op = op
                    LogUtils.dToFile(tag, "oneKeyLoginSelect onSucceed $content")
                    oneKeyLoginSelectLiveData.value = content
                }

                override fun onFailed(e: Throwable) {
                    // On failure the error message is shown as a toast and false is posted, while
                    // oneKeyLoginSelectLiveData is left unchanged.
                    ToastUtils.showCustomToast(e.message)
                    oneKeyLoginSelectResult.value = false
                    LogUtils.eToFile(tag, " oneKeyLoginSelect onFailed $e")
                }

            })
    }
}
