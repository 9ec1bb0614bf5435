/*
 * Builds a forced-login panel that offers phone login and WeChat login, both blocked until an
 * agreement checkbox is ticked. The view passes itself as the callback to a LoginManager and an
 * SdkLoginManager, so their results arrive in the overrides here. WeChat results also come back as
 * a bus event, and its code is passed to onWeixinCallback. From there, authorizeComplete starts
 * cooperateLogin, loginClientSuccess starts getUserInfo, and a shared progress dialog is shown and
 * dismissed along the way. A loginInProgress flag is set whenever the user leaves for another
 * page, and it makes the next setVisible call only clear the flag. Callers should call
 * isInAnotherDay before setVisible, because its cached result decides whether showing the view
 * stores a new timestamp.
 */
package cn.v6.garnetro.login.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.FragmentActivity

import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.beans.GtParamsBean
import cn.v6.garnetro.login.beans.LoginDatasBean
import cn.v6.garnetro.login.interfaces.AuthorizeCallback
import cn.v6.garnetro.login.interfaces.LoginCallback
import cn.v6.garnetro.login.manager.LoginManager
import cn.v6.garnetro.login.manager.SdkLoginManager
import cn.v6.garnetro.v6library.base.BaseFragment
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent
import cn.v6.garnetro.v6library.routers.Routers
import cn.v6.garnetro.v6library.utils.DateUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.bytedance.applog.tracker.Tracker
import com.common.base.autodispose.AutoDisposeRelativeLayout
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The only constructor takes a fragment instead of the standard View constructors, so this view
 * can only be created from code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ForceLoginView(val fragment: BaseFragment) : AutoDisposeRelativeLayout(fragment.context), LoginCallback, AuthorizeCallback {
    private lateinit var loginManager: LoginManager
    private lateinit var sdkManager: SdkLoginManager
    /**
     * Set to true when the user opens an agreement page, phone login or WeChat login, and cleared
     * by the close button or by the next setVisible call.
     */
    private var loginInProgress = false
    private lateinit var closeView: ImageView
    private lateinit var wxLoginView: RelativeLayout
    private lateinit var loginDescTagView: ImageView
    private lateinit var userAgreementTV: TextView
    private lateinit var privacyTV: TextView
    private lateinit var agreeView: View
    /**
     * Assigned in init from requireActivity, which throws if the fragment is not attached to an
     * activity.
     */
    private var activity: FragmentActivity
    private var closeListener: CloseListener? = null
    private lateinit var phoneLoginView: ImageView
    // result of the last isInAnotherDay() check
    private var inAnotherDay = false
    /**
     * Kept so that a new shake can first end one that is still running.
     */
    private var springAnimation: SpringAnimation? = null
    private var dialogUtils: DialogUtils? = null
    private var progressDialog: ImprovedProgressDialog? = null
    private var agreementTipsPopup: AgreementTipsPopup? = null


    /**
     * initViews must run before setClickListeners, because the listeners are attached to the
     * lateinit views it assigns.
     */
    init {
        activity = fragment.requireActivity()
        initViews()
        initManagers()
        setClickListeners()
        subscribeWeiXinEvents()
    }



    private fun subscribeWeiXinEvents() {
        // The subscription is bound to the fragment's lifecycle, so events stop arriving once that
        // lifecycle ends.
        V6RxBus.toObservable("LoginView", WeiXinLoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(fragment))
            .subscribe { event ->
                LogUtils.d(
                    "WXEntryActivity-SL",
                    "ForceLoginView---weChatLoginFrom---" + SdkLoginManager.weChatLoginFrom
                )
                // Events are handled only while the shared weChatLoginFrom is 0, the same value
                // this view passes to loginWeixin, so logins started with another value are
                // ignored here.
                if (SdkLoginManager.weChatLoginFrom == 0L) {
                    // Success, cancel and denied are all forwarded with the event's code, and any
                    // other state is dropped.
                    if ("weixin_success" == event.loginState || "weixin_cancel" == event.loginState || "weixin_denied" == event.loginState) {
                        LogUtils.d(
                            "WXEntryActivity-SL",
                            "ForceLoginView---WeiXinLoginEvent---"
                        )
                        sdkManager.onWeixinCallback(
                            event.weChatCode
                        )
                    }
                }
            }
    }

    private fun initViews() {
        // With attachToRoot set to true, the layout's children become children of this
        // RelativeLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_force_login, this, true)
        phoneLoginView = findViewById(R.id.iv_phone)
        wxLoginView = findViewById(R.id.wx_force_login_rl)
        closeView = findViewById(R.id.close_force_login_iv)
        agreeView = findViewById(R.id.agreement_ll)
        initAgreementViews()
    }

    private fun initManagers() {
        loginManager = LoginManager(activity, this)
        sdkManager = SdkLoginManager(activity, this)
    }

    private fun initAgreementViews() {
        loginDescTagView = findViewById(R.id.registerSelectTag)
        loginDescTagView.setOnClickListener { view ->
            Tracker.onClick(view)
            // The selected flag is the checkbox state, and checkAgreementSelected reads it before
            // any login may start.
            view.isSelected = !view.isSelected
        }
        userAgreementTV = findViewById(R.id.text_user_agreement)
        userAgreementTV.setOnClickListener { view ->
            Tracker.onClick(view)
            // Marks the user as leaving, so the setVisible call made on return leaves visibility
            // unchanged.
            loginInProgress = true
            IntentUtils.gotoEventWithTitle(context, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议")
        }
        privacyTV = findViewById(R.id.text_privacy)
        privacyTV.setOnClickListener { view ->
            Tracker.onClick(view)
            loginInProgress = true
            IntentUtils.gotoEventWithTitle(
                context,
                UrlStrs.getUrlPrivacy(),
                "用户隐私政策"
            )
        }
    }

    private fun setClickListeners() {
        closeView.setOnClickListener { view ->
            Tracker.onClick(view)
            // Clears the flag so the next setVisible call is applied, then hides the view and
            // notifies any listener.
            loginInProgress = false
            visibility = GONE
            closeListener?.onCloseListener()
        }
        phoneLoginView.setOnClickListener { view ->
            Tracker.onClick(view)
            // When the box is unticked, checkAgreementSelected shows the tip and the shake, and
            // nothing else happens.
            if (checkAgreementSelected()) {
                loginInProgress = true
                IntentUtils.gotoLogin()
            }
        }
        wxLoginView.setOnClickListener { view ->
            Tracker.onClick(view)
            if (!checkAgreementSelected()) return@setOnClickListener

            // Set before the install check, so a later setVisible call is skipped even when WeChat
            // is missing and only a toast was shown.
            loginInProgress = true
            if (sdkManager.isWXAppInstalled()) {
                showLoadingState(1)
                // State 1 shows the "ready to authorize" loading message, and the flow continues
                // in the bus subscriber and the AuthorizeCallback overrides.
                sdkManager.loginWeixin(activity, 0)
            } else {
                ToastUtils.showToast(context.getString(R.string.authorization_not_install_weixin))
            }
        }
    }

    fun setCloseListener(listener: CloseListener) {
        closeListener = listener
    }

    interface CloseListener {
        fun onCloseListener()
    }

    // 这个方法用于控制视图的显示/隐藏
    fun setVisible(isNeedVisible: Boolean) {
        LogUtils.d("LoginView", "======onCreateView======initForceLoginView=======")
        // While a login or agreement page was opened, the call only resets the flag, so exactly
        // one setVisible call is consumed per departure.
        if (loginInProgress) {
            loginInProgress = false
            LogUtils.d("LoginView", "ForceLoginView-setVisible()--isVisible===>$loginInProgress")
        } else {
            visibility = if (isNeedVisible) VISIBLE else GONE
            // Relies on the value cached by the last isInAnotherDay call, which starts as false.
            // Without that call no timestamp is written, and writing one marks the current day as
            // seen.
            if (inAnotherDay && visibility == VISIBLE) {
                LocalKVDataStore.put(
                    "key_last_login_time",
                    System.currentTimeMillis()
                )
            }
            LogUtils.d("LoginView", "ForceLoginView-visibility===>$visibility")
        }
    }

    fun isInAnotherDay() : Boolean {
        // Defaults to -1L when no timestamp has been stored yet.
        val lastTime = LocalKVDataStore.get("key_last_login_time", -1L)
        inAnotherDay = DateUtil.isInAnotherDay(
            lastTime as Long,
            System.currentTimeMillis())
        LogUtils.d("LoginView", "===isInAnotherDay()====isInAnotherDay==>$inAnotherDay")
        return inAnotherDay
    }

    /**
     * Error codes from the managers are turned into a toast after the progress dialog closes.
     */
    override fun error(errorCode: Int) {
        dismissLoading()
        HandleErrorUtils.showErrorToast(errorCode)
    }

    override fun loginClientSuccess(ticket: String, uid: String?, op: String) {
        dismissLoading()
        // The ticket and op from a successful client login go straight into fetching user info.
        getUserInfo(ticket, op)
    }

    override fun loginOtherPlace(ticket: String) {
        dismissLoading()
        showOtherPlaceLoginDialog(ticket)
    }

    private fun showOtherPlaceLoginDialog(ticket: String) {
        if (dialogUtils == null) {
            dialogUtils = DialogUtils(context)
        }
        // The DialogUtils instance is created once and reused by this dialog and showInfoDialog.
        dialogUtils!!.createConfirmDialog(
            22,
            resources.getString(R.string.tip_show_tip_title),
            resources.getString(R.string.other_place_login_get_msg_verify),
            resources.getString(R.string.phone_cancel),
            resources.getString(R.string.get_verify),
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    try {
                        // Routing happens only while the activity is alive, and any exception
                        // during routing becomes a toast instead of a crash.
                        if (!activity.isFinishing) {
                            val bundle = Bundle()
                            // The verification screen receives the source tag, the ticket from
                            // loginOtherPlace and a display string in place of a phone number.
                            bundle.putString("from", "otherPlaceLogin")
                            bundle.putString("ticket", ticket)
                            bundle.putString("phoneNumber", context.getString(R.string.you_phone))
                            Routers.routeActivity(
                                activity,
                                Routers.Action.ACTION_MSGVERIFY_ACTIVITY,
                                bundle
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.printErrStackTrace("remoteLoginError", e)
                        ToastUtils.showToast("无法获取验证码")
                    }
                }

                override fun negative(id: Int) {
                }
            }).show()
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun perLoginSuccess(type: Int, gtParamsBean: GtParamsBean) {
    }

    override fun perLoginError(errorMes: String) {
        dismissLoading()
        showInfoDialog(errorMes)
    }

    override fun getTicketSuccess(username: String, uid: String?) {
    }

    override fun getTicketError(errorMes: String) {
        dismissLoading()
        showInfoDialog(errorMes)
    }

    override fun authorizeComplete(loginDatasBean: LoginDatasBean) {
        // After authorization succeeds, the loading message changes, and the manager logs in with
        // the third-party data it received.
        showLoadingDialog(R.string.authorization_success_authorization)
        loginManager.cooperateLogin(loginDatasBean)
    }

    override fun authorizeCancel() {
        dismissLoading()
    }

    fun getUserInfo(ticket: String?, op: String?) {
        showLoadingDialog(R.string.authorization_get_userinfo)
        // Observers are notified with a ModifyPasswordEvent before the user-info request is sent.
        EventManager.getDefault().nodifyObservers(ModifyPasswordEvent(), null)
        loginManager.getUserInfo(ticket, op)
    }

    override fun authorizeError(errorString: String) {
        dismissLoading()
        ToastUtils.showToast(errorString)
    }

    override fun handleInfo() {
        dismissLoading()
    }

    override fun handleErrorInfo(errorcode: String, content: String) {
        // For "203" the info dialog opens. Other codes go to HandleErrorUtils. Either way the
        // loading dialog is dismissed.
        if ("203" == errorcode) {
            dismissLoading()
            showInfoDialog("$errorcode $content")
        } else {
            HandleErrorUtils.handleErrorResult(errorcode, content, activity)
            dismissLoading()
        }
    }

    private fun showLoadingDialog(msgID: Int) {
        ensureProgressDialog()
        // The dialog is created even when the activity is finishing, but it is shown only while
        // the activity is alive.
        if (!activity.isFinishing) {
            progressDialog!!.show()
            progressDialog!!.changeMessage(context.getString(msgID))
        }
    }

    private fun dismissLoading() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        if (progressDialog?.isShowing == true) {
            progressDialog!!.dismiss()
        }
    }

    private fun ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ImprovedProgressDialog(context, "")
        }
    }

    private fun showInfoDialog(info: String) {
        if (dialogUtils == null) {
            dialogUtils = DialogUtils(context)
        }
        // The second argument is the dialog title from R.string.InfoAbout, and the first is the
        // message.
        dialogUtils!!.createDiaglog(info, context.getString(R.string.InfoAbout)).show()
    }

    override fun showLoading(stateCode: Int) {
        showLoadingState(stateCode)
    }

    private fun showLoadingState(stateCode: Int) {
        // Codes 1 to 3 each pick a loading message, and any other code shows nothing.
        when (stateCode) {
            1 -> showLoadingDialog(R.string.authorization_ready_authorization)
            2 -> showLoadingDialog(R.string.authorization_ready_login)
            3 -> showLoadingDialog(R.string.authorization_success_gt)
        }
    }

    private fun checkAgreementSelected(): Boolean {
        // Returns the checkbox state and, when it is false, gives both the tip popup and the shake
        // as feedback.
        val isSelected = loginDescTagView.isSelected
        if (!isSelected) {
            showAgreementTips(loginDescTagView)
            startShakeAnimation()
        }
        return isSelected
    }

    private fun startShakeAnimation() {
        // A running shake is snapped to its end before being replaced, so two springs never drive
        // the same view.
        springAnimation?.let { animation ->
            if (animation.isRunning) {
                if (animation.canSkipToEnd()) {
                    animation.skipToEnd()
                }
            }
        }
        // The agreement row starts 30 pixels to the left and springs back to translation 0.
        springAnimation = SpringAnimation(agreeView, DynamicAnimation.TRANSLATION_X).apply {
            configureSpring(this, 0f)
            setStartValue(-30f)
            start()
        }
    }

    private fun configureSpring(springAnimation: SpringAnimation, finalPositionX: Float) {
        springAnimation.setSpring(SpringForce().apply {
            // A damping ratio of 0.1 is strongly underdamped, so the row swings past 0 several
            // times before it settles, which gives the shake.
            setDampingRatio(0.1f)
            setStiffness(SpringForce.STIFFNESS_MEDIUM)
            setFinalPosition(finalPositionX)
        })
    }

    private fun showAgreementTips(anchorView: View) {
        // The popup is built once, and its offsetX comes from loginDescTagView.left at that first
        // call, so later layout changes do not move it.
        if (agreementTipsPopup == null) {
            val offsetX = loginDescTagView.left
            agreementTipsPopup = AgreementTipsPopup.build(context, "请勾选同意后再进行登录")
                .dismissOnClick(false)
                .offsetX(offsetX)
                .preferredDirection(0)
                .autoDismiss(true)
                .dismissDelayTime(2)
        }
        // Re-shows the same popup instance above the anchor each time, and it dismisses itself
        // after the configured delay of 2.
        agreementTipsPopup!!.show(anchorView)
    }


    companion object
}
