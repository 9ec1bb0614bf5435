/*
 * Phone-binding screen that chooses between a one-tap bind and a manual bind. onCreate injects
 * ARouter extras, sets up the window and copies the intent into the shared BindPhoneV2ViewModel.
 * It then runs JVerification pre-login: code 7000 stores the carrier and returned number in the
 * view model and shows the fast fragment, while any other code, or an SDK that is not usable,
 * shows the common fragment. Afterwards, switchToCommonBind swaps between the two fragments, and
 * bindResult decides whether to send BindSuccessEvent to the login page or post
 * BindPhoneSuccessEvent before finishing.
 */
package cn.v6.garnetro.login.activity.v2

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.lifecycle.ViewModelProvider

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.databinding.ActivityAccountBindPhoneBinding
import cn.v6.garnetro.login.event.BindPhoneSuccessEvent
import cn.v6.garnetro.login.event.BindSuccessEvent
import cn.v6.garnetro.login.fragment.v2.CommonBindingPhoneFragment
import cn.v6.garnetro.login.fragment.v2.CommonBindingPhoneV2Fragment
import cn.v6.garnetro.login.fragment.v2.FastBindingPhoneFragment
import cn.v6.garnetro.login.fragment.v2.FastBindingPhoneV2Fragment
import cn.v6.garnetro.login.viewmodel.v2.BindPhoneV2ViewModel
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.ui.BaseBindingActivity
import com.common.bus.V6RxBus

import org.json.JSONObject

/**
 * 绑定手机号页面
 */
@Route(path = "/login/phone_binding_activity")
class AccountBindPhoneActivity : BaseBindingActivity<ActivityAccountBindPhoneBinding>() {
    /**
     * 是否来自登录页
     */
    @JvmField
    var fromLogin: Boolean? = false
    /**
     * When true, the V2 variants of both fragments are used; the value is read from the
     * isAbTestForA extra.
     */
    private var abTestForA: Boolean? = false
    private var forceBindTopBg: String = ""
    private var noticeContent: String = ""
    /**
     * ticket, operator and uid keep the intent values. They go into BindSuccessEvent only when all
     * three are non-empty, while the view model may hold a different ticket and uid.
     */
    private var ticket: String? = ""
    private var operator: String? = ""
    private var uid: String? = ""
    private var needPassword: String? = ""


    private val logTag = "AccountBindPhoneActivity"

    /**
     * The view model is created on the first getViewModel call, which happens in readIntentExtras.
     * Every later call, from the observers and from handlePreLoginResult, reaches the same
     * activity-scoped instance.
     */
    private val viewModelLazy = lazy(BindPhoneViewModelInitializer())
    fun getViewModel() = viewModelLazy.value


    /**
     * Supplies the view model from a ViewModelProvider bound to the outer activity, so it can only
     * run once the activity exists.
     */
    private inner class BindPhoneViewModelInitializer :
        Function0<BindPhoneV2ViewModel> {
        override fun invoke(): BindPhoneV2ViewModel {
            return ViewModelProvider(this@AccountBindPhoneActivity).get(BindPhoneV2ViewModel::class.java)
        }
    }

    override fun isCurPageSupportLandScape(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //ARouter 参数注入
        ARouter.getInstance().inject(this)
        // requestWindowFeature must run before any content view is set, so the window setup comes
        // before setBindingContentView.
        initStatusBar()
        setBindingContentView(R.layout.activity_account_bind_phone)
        // readIntentExtras overwrites fromLogin from the intent after ARouter injection. It must
        // run before initView, because the fragment methods called there read abTestForA.
        readIntentExtras()
        initView()
        // Observers are attached after initView; LiveData delivers any value already set as soon
        // as observation starts.
        initObserver()
    }

    private fun initObserver() {
        getViewModel().switchToCommonBind.observe(this, SwitchToCommonBindObserver())
        getViewModel().bindResult.observe(this, BindResultObserver())
    }

    private fun initView() {
        // The progress bar stays visible until showCommonBindFragment or showFastBindFragment
        // hides it.
        showProgress()
        val isInitSuccess = JVerificationInterface.isInitSuccess()
        val checkVerifyEnable = JVerificationInterface.checkVerifyEnable(applicationContext)
        // Pre-login is tried only when the SDK has initialised and checkVerifyEnable returns true;
        // otherwise the manual bind is shown at once.
        if (isInitSuccess && checkVerifyEnable) {
            //极光预登录
            JVerificationInterface.preLogin(applicationContext, 5000) { code, content, netOperator, securityNum, operatorReturn ->
                handlePreLoginResult(this, code, content, netOperator, securityNum, operatorReturn)
            }
        } else {
            showCommonBindFragment()
        }
    }

    private fun readIntentExtras() {
        needPassword = intent?.getStringExtra("isneedpaawd")
        ticket = intent?.getStringExtra("ticket")
        operator = intent?.getStringExtra("op")
        uid = intent?.getStringExtra("uid")
        // getBooleanExtra never returns null, so fromLogin is null only when intent is null. A
        // null value skips the replacement below, and onBindResult then takes the non-login path.
        fromLogin = intent?.getBooleanExtra("isFromLogin", false)
        forceBindTopBg = intent?.getStringExtra("forceBindTopBg") ?: ""
        noticeContent = intent?.getStringExtra("noticeContent") ?: ""
        abTestForA = intent?.getBooleanExtra("isAbTestForA", false)
        getViewModel().ticket = ticket
        getViewModel().uid = uid
        // When not coming from login, the stored encpass and the login UID replace the intent's
        // ticket and uid in the view model, while this activity's own ticket and uid fields keep
        // the intent values.
        if (fromLogin == false) {
            getViewModel().ticket = Provider.readEncpass()
            getViewModel().uid = UserInfoUtils.getLoginUID()
        }
        getViewModel().forceBindTopBg = forceBindTopBg
        getViewModel().noticeContent = noticeContent
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    private fun initStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusDarkBarMode(this)
    }

    /**
     * This method is public so that the pre-login handler and the switch observer can call it.
     * replace swaps out whatever fragment is in bind_container, so repeated switches leave exactly
     * one fragment there.
     */
    fun showCommonBindFragment() {
        hideProgress()
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (abTestForA == true) {
            beginTransaction.replace(R.id.bind_container, CommonBindingPhoneV2Fragment.getInstance())
        } else {
            beginTransaction.replace(R.id.bind_container, CommonBindingPhoneFragment.getInstance())
        }

        // commitAllowingStateLoss lets the commit proceed even if the asynchronous pre-login
        // callback arrives after the activity has saved its state, where commit would throw.
        beginTransaction.commitAllowingStateLoss()
    }

    fun showFastBindFragment() {
        hideProgress()
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (abTestForA == true) {
            beginTransaction.replace(R.id.bind_container, FastBindingPhoneV2Fragment.getInstance())
        } else {
            beginTransaction.replace(R.id.bind_container, FastBindingPhoneFragment.getInstance())
        }
        beginTransaction.commitAllowingStateLoss()
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Observers are written as Kotlin function types so they can be passed to observe; true shows
     * the common fragment and false shows the fast one.
     */
    private inner class SwitchToCommonBindObserver : (Boolean?) -> Unit {
        override fun invoke(p1: Boolean?) {
            onSwitchChanged(p1)
        }

        private fun onSwitchChanged(toCommon: Boolean?) {
            if(toCommon!!) {
                this@AccountBindPhoneActivity.showCommonBindFragment()
            } else {
                this@AccountBindPhoneActivity.showFastBindFragment()
            }
        }
    }

    private inner class BindResultObserver : (Boolean?) -> Unit {
        override fun invoke(p1: Boolean?) {
            onBindResult(p1)
        }

        /**
         * When coming from login, the page closes only on success with ticket, operator and uid
         * all non-empty, and hands them to the login page in BindSuccessEvent; otherwise it stays
         * open. When not coming from login, it posts BindPhoneSuccessEvent and finishes.
         */
        private fun onBindResult(success: Boolean?) {
            if (fromLogin == true) {
                if (success!! && !TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(operator) && !TextUtils.isEmpty(
                        uid
                    )
                ) {
                    //绑定成功，通知登录页
                    V6RxBus.postEvent(BindSuccessEvent(ticket, operator, uid))
                    finish()
                }
            } else {
                V6RxBus.postEvent(BindPhoneSuccessEvent())
                finish()
            }
        }
    }

    companion object {
        /***
         * @param activity AccountBindPhoneActivity
         * @param code 预登录结果码，7000 为成功
         * @param event 预登录结果描述
         * @param netOperator 运营商
         * @param securityNum 预登录返回的手机号
         */
        fun handlePreLoginResult(
            activity: AccountBindPhoneActivity,
            code: Int?,
            event: String?,
            netOperator: String?,
            securityNum: String?,
            jsonObject: JSONObject?
        ) {
            // Only 7000 counts as success. Any other code, including null, falls back to the
            // manual bind; for example, code 6001 shows the common fragment.
            if (code != 7000) {
                activity.showCommonBindFragment()
            } else {
                LogUtils.dToFile(
                    activity.logTag,
                    "极光预登录成功" + netOperator + "-----" + securityNum
                )
                // These values are set before the fragment is shown, so they are already in the
                // shared view model when it appears.
                activity.getViewModel().netOperator = netOperator
                activity.getViewModel().securityNum = securityNum
                activity.showFastBindFragment()
            }
        }
    }
}
