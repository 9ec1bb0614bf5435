/*
 * Carries messages between the full-screen login activity and its fragments, on top of
 * RoomLoginViewModel's channel and account-selection handling. Click events travel from the
 * fragments to the page through LiveData fields, and page state travels the other way through
 * plain properties and LiveData. Server settings read from IsNeedLoginManager decide the page
 * style and whether the other login buttons are hidden.
 */
package cn.v6.garnetro.login.viewmodel.v2

import androidx.lifecycle.MutableLiveData
import androidx.window.layout.FoldingFeature
import cn.v6.garnetro.login.activity.BaseLoginActivity
import cn.v6.garnetro.login.beans.IsHideVisitorLoginBean
import cn.v6.garnetro.login.request.api.LoginApi
import cn.v6.garnetro.login.viewmodel.RoomLoginViewModel
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager
import cn.v6.garnetro.v6library.utils.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 全屏登录页（FastLoginV2Activity）与它的登录方式 Fragment 共用：Fragment 上的点击经这里交给页面
 * （第三方登录、合作渠道登录、换到用户名登录、关闭），页面的状态（一键登录的运营商与号码、游客入口、
 * 折叠屏）经这里交给 Fragment
 */
class LoginV2ViewModel : RoomLoginViewModel() {

    /**
     * This tag is separate from the parent's private tag and is used for this class's own log
     * lines.
     */
    private val tag = "LoginV2ViewModel"

    /** 合作渠道登录：渠道的登录方式（huawei、xiaomi、oppo） */
    val lianYunThirdLoginLiveData = MutableLiveData<String>()
    val thirdLoginLiveData = MutableLiveData<BaseLoginActivity.ThirdPartWay>()
    val switchToUserLoginLiveData = MutableLiveData<String>()
    /** 关闭按钮或游客入口 */
    val onClickCloseIcon = MutableLiveData<String>()
    /**
     * The type is nullable, so null can be posted to it.
     */
    val curFoldStatusChange = MutableLiveData<FoldingFeature?>()
    val mLoginPageVisitorParams = MutableLiveData<IsHideVisitorLoginBean>()

    /** 打开登录页时要求显示游客入口 */
    var showVisitor: Boolean? = null
    /** 强制登录 */
    var needLogin = false
    var showRedPackIcon = false
    /** 服务端配置为隐藏第三方登录按钮 */
    var hideOtherLoginBtn = "1" == IsNeedLoginManager.getInstance().hideOtherLoginBtn
    /** 一键登录预取号得到的运营商（CM、CT、CU）与脱敏号码 */
    var netOperator: String = ""
    /**
     * Both the operator and the number default to an empty string, not null, until they are
     * filled.
     */
    var securityNum: String = ""
    /** 同意协议前点的登录方式，同意后接着登录 */
    var clickLoginType: String? = null

    /** 服务端配置的登录页样式 B（login_page_type 为 "2"） */
    fun isLoginPageB(): Boolean = "2" == IsNeedLoginManager.getInstance().loginPageType

    /**
     * 取游客入口的配置，交给 mLoginPageVisitorParams；取不到时交 null（页面按默认显示）
     */
    fun getLoginPageVisitorShowParams() {
        // No form fields are sent; the padapi value alone selects the operation.
        LoginApi.create().visitorParams("login-getVisitorParams.php", emptyMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<IsHideVisitorLoginBean>() {
                override fun onSucceed(content: IsHideVisitorLoginBean) {
                    mLoginPageVisitorParams.value = content
                }

                override fun onFailed(e: Throwable) {
                    LogUtils.eToFile(tag, "getLoginPageVisitorShowParams onFailed $e")
                    mLoginPageVisitorParams.value = null
                }
            })
    }
}
