/*
 * Holds the state of the half-screen login in a room. The class is open so that the full-screen
 * login view model can extend it. Partner-channel answers are sorted into either login data or an
 * error. Picking one account under a number goes through VerCodeUseCase, and the outcome is
 * published on LiveData.
 */
package cn.v6.garnetro.login.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.login.beans.LoginDatasBean
import cn.v6.garnetro.login.beans.SMSLoginBean
import cn.v6.garnetro.login.usecase.VerCodeUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间内半屏登录：合作渠道登录的应答、一个手机号下多个账号时选定其中一个
 */
open class RoomLoginViewModel : BaseViewModel() {

    private val tag = "RoomLoginViewModel"
    private val verCodeUseCase = obtainUseCase(VerCodeUseCase::class.java)
    val thirdLoginCallError: MutableLiveData<Throwable> by lazy { MutableLiveData() }
    val thirdLoginCallBackData: MutableLiveData<LoginDatasBean> by lazy { MutableLiveData() }
    val oneKeyLoginSelectLiveData: MutableLiveData<SMSLoginBean.LoginSelectResultBean> by lazy { MutableLiveData() }
    val oneKeyLoginSelectResult: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * 登录送礼的提示，没有送礼活动时为空
     */
    var loginSendGiftStr: String? = null

    /**
     * 合作渠道登录的应答：带登录数据时去登录，没有数据或带错误说明时报错
     */
    fun thirdLoginCallback(result: Any?, loginType: String) {
        // A result that is null, or that is not a LoginDatasBean, becomes null through the as?
        // cast.
        val loginBean = result as? LoginDatasBean
        when {
            // For example, loginType "abc" yields the message "abc登录不可用".
            loginBean == null -> thirdLoginCallError.value = Throwable("${loginType}登录不可用")
            // A null or empty errorMsg counts as success, and the whole bean is posted.
            loginBean.errorMsg.isNullOrEmpty() -> thirdLoginCallBackData.value = loginBean
            else -> thirdLoginCallError.value = Throwable(loginBean.errorMsg)
        }
    }

    fun oneKeyLoginSelect(selectUid: String?, mobileCode: String?, sign: String?, op: String?) {
        // If the id, the code or the sign is missing or empty, the call fails locally with false
        // and no request is sent.
        if (selectUid.isNullOrEmpty() || mobileCode.isNullOrEmpty() || sign.isNullOrEmpty()) {
            oneKeyLoginSelectResult.value = false
            return
        }
        verCodeUseCase.oneKeyLoginSelect(selectUid, mobileCode, sign)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<SMSLoginBean.LoginSelectResultBean>() {
                override fun onSucceed(content: SMSLoginBean.LoginSelectResultBean) {
                    // 选定结果带上登录方式，取资料时一起用
                    content.op = op
                    // Success posts only the selection; oneKeyLoginSelectResult is written only
                    // with false, on a local failure or a request failure.
                    oneKeyLoginSelectLiveData.value = content
                }

                override fun onFailed(e: Throwable) {
                    // The failure message is shown to the user before false is posted.
                    ToastUtils.showCustomToast(e.message)
                    oneKeyLoginSelectResult.value = false
                    LogUtils.eToFile(tag, "oneKeyLoginSelect onFailed $e")
                }
            })
    }
}
