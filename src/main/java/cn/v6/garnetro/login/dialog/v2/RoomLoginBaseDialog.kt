/*
 * Runs an abstract half-screen login sheet whose subclasses supply the layout, the network
 * operator code and any optional login buttons. Each login button except the plain user-login one
 * is gated by the agreement checkbox. If the box is unticked, a privacy dialog is shown instead,
 * and accepting it replays the login stored in mClickLoginType. Third-party results come back
 * through several routes: AuthorizeCallback, view-model LiveData, RxBus events and
 * onActivityResult. Each route hands the login data to LoginManager.cooperateLogin, and its
 * LoginCallback replies lead to getUserInfo, then to handleInfo, which closes the sheet. One
 * lazily created progress dialog is shown and hidden at every step.
 */
package cn.v6.garnetro.login.dialog.v2

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.v6.api.third.ThirdLoginService
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.beans.GtParamsBean
import cn.v6.garnetro.login.beans.LoginDatasBean
import cn.v6.garnetro.login.beans.SMSLoginBean
import cn.v6.garnetro.login.dialog.PhoneLoginSelectAccountDialog
import cn.v6.garnetro.login.dialog.UserPrivacyDialog
import cn.v6.garnetro.login.event.QQAuthorEvent
import cn.v6.garnetro.login.event.QQAuthorRoomEvent
import cn.v6.garnetro.login.interfaces.AuthorizeCallback
import cn.v6.garnetro.login.interfaces.LoginCallback
import cn.v6.garnetro.login.manager.LoginManager
import cn.v6.garnetro.login.manager.SdkLoginManager
import cn.v6.garnetro.login.utils.ThirdLoginWay
import cn.v6.garnetro.login.viewmodel.NetworkIDAuthViewModel
import cn.v6.garnetro.login.viewmodel.RoomLoginViewModel
import cn.v6.garnetro.login.widget.AgreementTipsPopup
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.event.WeiXinLoginEvent
import cn.v6.garnetro.v6library.routers.Routers
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.AutoDismissDialog
import cn.v6.garnetro.v6library.utils.ChannelUtil
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.bindLifecycle
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.tencent.tauth.Tencent

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

/**
 * Base class of the login dialogs; subclasses override different methods to support several business scenarios.
 */
abstract class RoomLoginBaseDialog(private val thirdLoginFrom: Int) :
    SafeDialogFragment<ViewDataBinding>(), UserPrivacyDialog.OnPrivacyDialogCallBack,
    AuthorizeCallback, LoginCallback {

    companion object {
        val TAG = "RoomLoginBase"
    }

    /**
     * Created on first access with an empty message, so it needs an attached activity.
     * showLoadingDialog sets the text for each step, and hideLoadingDialog only ever dismisses
     * this single instance.
     */
    val mLoadingDialog by lazy {
        ImprovedProgressDialog(requireActivity(), "")
    }
    /**
     * Receives this dialog as its LoginCallback, so its results arrive in the LoginCallback
     * overrides further down.
     */
    private val mLoginManager by lazy { LoginManager(requireActivity(), this) }
    /**
     * Receives this dialog as its callback target. The same instance is also the listener handed
     * to Tencent.onActivityResultData and the receiver of forwarded WeChat and Weibo results.
     */
    private val mSdkManager by lazy { SdkLoginManager(requireActivity(), this) }

    private lateinit var tvUserAgreement: TextView
    private lateinit var tvUserPrivacy: TextView
    /**
     * Remembers the last tapped login button so onDialogAgree can replay it after the privacy
     * dialog. The values matched there are "weChat", "qq", "weibo", "lianYun", "jiGuang" and
     * "networkId"; any other value only ticks the checkbox.
     */
    open var mClickLoginType: String = ""
    private lateinit var mLoginDescTagView: ImageView
    /**
     * Kept in a field so onCreateDialog builds the dialog once and reuses it on later calls.
     */
    private var autoDismissDialog: AutoDismissDialog? = null
    open val dialogUtils by lazy { DialogUtils(requireContext(), this) }
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the LiveData observed in
     * initObserver lives as long as the fragment.
     */
    val roomLoginViewModel: RoomLoginViewModel by lazy {
        ViewModelProvider(this)[RoomLoginViewModel::class.java]
    }
    val networkIdAuthViewModel: NetworkIDAuthViewModel by lazy {
        ViewModelProvider(this)[NetworkIDAuthViewModel::class.java]
    }

    /**
     * Stays null unless the "/third/login" route resolves to a ThirdLoginService. startThirdLogin
     * then passes a null result to the view model.
     */
    var thirdLoginService: ThirdLoginService? = null

    var phoneLoginSelectAccountDialog: PhoneLoginSelectAccountDialog? = null

    /**
     * Clears the reference only when the dialog is still showing. A dialog that is already hidden
     * keeps its reference until handleOneKeyLoginSelectAccount replaces it.
     */
    private fun dismissSelectAccountDialog() {
        phoneLoginSelectAccountDialog?.apply {
            if (isShowing) {
                dismiss()
                phoneLoginSelectAccountDialog = null
            }
        }
    }

    /**
     * Inflated by onCreateView. It must contain tv_user_agreement, tv_user_privacy and
     * agreement_select_tag, because initView looks them up with findViewById.
     */
    abstract val layoutId: Int

    /**
     * Login type of the co-operation channel the app was built for, empty if none.
     */
    open fun getLianyunLoginType(): String {
        // Maps three channel numbers to lowercase login type strings that startThirdLogin passes
        // on. For example, "20287" yields the second mapping. Any other channel, including a
        // missing one, yields an empty string.
        return when (ChannelUtil.getChannelNum()) {
            "20306" -> "oppo"
            "20287" -> "xiaomi"
            "20050" -> "huawei"
            else -> ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolving the service here, before any view exists, means lianyun clicks and
        // handleLoginResult can already reach it.
        initLoginService()
    }

    fun initLoginService() {
        // ARouter returns whatever provider is registered for the path. The type check leaves
        // thirdLoginService unset for a null or unrelated result.
        val service = ARouter.getInstance().build("/third/login").navigation()
        if (service is ThirdLoginService) {
            thirdLoginService = service
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (autoDismissDialog == null) {
            autoDismissDialog = AutoDismissDialog(
                context, R.style.userinfo_dialog_style, this
            )
        }
        // The sheet can be closed both with back and with a tap outside, with no confirmation.
        autoDismissDialog!!.setCanceledOnTouchOutside(true)
        autoDismissDialog!!.setCancelable(true)
        return autoDismissDialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the DialogFragment attaches the returned view to its
        // dialog itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initListener and initObserver use the lateinit views that initView
        // assigns, and touching them first would throw UninitializedPropertyAccessException.
        initView(requireView())
        initListener()
        initObserver()
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied in onStart because the dialog window exists by then. They
        // are reapplied on every start.
        setLayout()
    }

    /**
     * Initializes data and the views that are available right away.
     */
    open fun initView(contentView: View) {
        tvUserAgreement = contentView.findViewById(R.id.tv_user_agreement)
        tvUserPrivacy = contentView.findViewById(R.id.tv_user_privacy)
        mLoginDescTagView = contentView.findViewById(R.id.agreement_select_tag)
        // Starts unticked each time the view is created, so every opening of the sheet asks for
        // agreement again.
        mLoginDescTagView.isSelected = false
        dealLianYunIconLogin()
        showAgreementTipsDelayed()
        // Records the login source as "half" in the shared statistic state before any login is
        // tried.
        StatisticValue.getInstance().setLoginFrom("half")
    }

    open fun initListener() {
        singleClick(tvUserAgreement) {
            goToUserAgreement()
        }
        singleClick(tvUserPrivacy) {
            goToUserPrivacy()
        }
        singleClick(mLoginDescTagView) {
            // Tapping the tag toggles agreement. checkAgreementStatus reads this selected state.
            mLoginDescTagView.isSelected = !mLoginDescTagView.isSelected
        }
        // Each optional button is wired only when the subclass returns a view for it; the default
        // getters return null.
        thirdFacLoginView?.let {
            singleClick(it) {
                mClickLoginType = "lianYun"
                // checkAgreementStatus returns true when it had to show the privacy dialog. In
                // that case the login waits for onDialogAgree instead of running here.
                if (!checkAgreementStatus(mClickLoginType)) {
                    startThirdLogin(getLianyunLoginType())
                }
            }
        }
        wechatLoginView?.let {
            singleClick(it) {
                mClickLoginType = "weChat"
                if (!checkAgreementStatus(mClickLoginType)) {
                    V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("微信"))
                    handleThirdLogin(ThirdLoginWay.WEIXIN)
                }
            }
        }
        qqLoginView?.let {
            singleClick(it) {
                mClickLoginType = "qq"
                if (!checkAgreementStatus(mClickLoginType)) {
                    handleThirdLogin(ThirdLoginWay.QQ)
                    V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("QQ"))
                }
            }
        }
        weiBoLoginView?.let {
            singleClick(it) {
                mClickLoginType = "weibo"
                if (!checkAgreementStatus(mClickLoginType)) {
                    V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("微博"))
                    handleThirdLogin(ThirdLoginWay.WEIBO)
                }
            }
        }
        // The user-identify login skips the agreement check and only navigates to its own
        // activity.
        userLoginView?.let {
            singleClick(it) {
                mClickLoginType = "user"
                ARouter.getInstance().build("/login/user_identify_login_activity").navigation()
            }
        }
        networkIdLoginView?.let {
            // Network ID login is offered only when AppInfoUtils.isXiuChangPackageName() holds;
            // otherwise the button is hidden and gets no click handler.
            if (AppInfoUtils.isXiuChangPackageName()) {
                singleClick(it) {
                    mClickLoginType = "networkId"
                    if (!checkAgreementStatus(mClickLoginType)) {
                        V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("网号"))
                        handleThirdLogin(ThirdLoginWay.NETWORKID)
                    }
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    open fun initObserver() {
        // Each business sequence emitted after getSecureBizSeq is handed to the SDK network-ID
        // login, but only while an activity is attached.
        networkIdAuthViewModel.bizSeqLD.observe(this) { bizSeq ->
            activity?.let { mSdkManager.loginNetworkId(it, bizSeq) }
        }
        roomLoginViewModel.thirdLoginCallError.observe(this) {
            if (activity != null && isAdded) {
                hideLoadingDialog()
                ToastUtils.showCustomToast(it.message)
            }
        }
        // Carries the result of startThirdLogin and continues it exactly as authorizeComplete
        // does: loader text, then cooperateLogin.
        roomLoginViewModel.thirdLoginCallBackData.observe(this) { loginBean ->
            if (activity != null && isAdded) {
                showLoadingDialog(R.string.authorization_success_authorization)
                mLoginManager.cooperateLogin(loginBean)
            }
        }
        // Fires after the account picked in the select-account dialog is processed. The value is
        // ignored; the loader and the picker are closed.
        roomLoginViewModel.oneKeyLoginSelectResult.observe(this) {
            hideLoadingDialog()
            dismissSelectAccountDialog()
        }

        // A null bean passes null ticket and op to getUserInfo, which still calls LoginManager
        // with them.
        roomLoginViewModel.oneKeyLoginSelectLiveData.observe(this) {
            hideLoadingDialog()
            getUserInfo(it?.ticket, it?.op)
        }

        // Events are keyed by this fragment's holderId, and bindLifecycle ties the subscription to
        // this fragment's lifecycle.
        V6RxBus.toObservable(this.holderId, WeiXinLoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(this))
            .subscribe { event ->
                LogUtils.d("WXEntryActivity-SL", "NewLoginActivity---weChatLoginFrom---" + SdkLoginManager.weChatLoginFrom)
                if (activity != null && this.isAdded) {
                    // only handle WeChat logins started from the half-screen dialog
                    if (12L == SdkLoginManager.weChatLoginFrom) {
                        // Only the success, cancel and denied states are forwarded, and each one
                        // passes event.weChatCode to onWeixinCallback. Other states are dropped.
                        if (mSdkManager != null && (event.loginState == "weixin_success" ||
                                    event.loginState == "weixin_cancel" || event.loginState == "weixin_denied")
                        ) {
                            LogUtils.d("WXEntryActivity-SL", "NewLoginActivity---WeiXinLoginEvent---")
                            mSdkManager.onWeixinCallback(event.weChatCode)
                        }
                    }
                }
            }
        // QQAuthorEvent and QQAuthorRoomEvent are handled the same way by their two handler
        // methods.
        V6RxBus.toObservable(this.holderId, QQAuthorEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(this))
            .subscribe { event: QQAuthorEvent ->
                onQqAuthorEvent(event)
            }
        V6RxBus.toObservable(this.holderId, QQAuthorRoomEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(this))
            .subscribe { event: QQAuthorRoomEvent ->
                onQqAuthorRoomEvent(event)
            }
        // Applies the gift text already held by the view model once, when the observers are set
        // up.
        showLoginSendGift(roomLoginViewModel.loginSendGiftStr)
    }

    /**
     * Does nothing when the subclass provides no gift view. A null or empty text hides the view;
     * any other text shows it.
     */
    fun showLoginSendGift(loginSendGiftStr: String?) {
        if (loginSendGiftView == null) {
            return
        }
        if (TextUtils.isEmpty(loginSendGiftStr)) {
            loginSendGiftView?.visibility = View.GONE
        } else {
            loginSendGiftView?.visibility = View.VISIBLE
            loginSendGiftView?.text = loginSendGiftStr
        }
    }

    /**
     * Returns true when the user has not agreed, meaning the click must stop. Example: unticked
     * box → privacy dialog shown, returns true, and the caller skips the login.
     */
    open fun checkAgreementStatus(clickLoginType: String): Boolean {
        val agreed = mLoginDescTagView.isSelected
        if (!agreed) {
            // The dialog receives the operator-specific prompt and netOperator, and reports back
            // through the OnPrivacyDialogCallBack overrides in this class.
            val privacyDialog = UserPrivacyDialog(requireActivity(), operatorDialogPrompt(), netOperator)
            privacyDialog.setOnPrivacyDialogCallBack(this)
            privacyDialog.show()
        }
        return !agreed
    }

    override fun onUserAgreementClick() {
        goToUserAgreement()
    }

    override fun onUserPrivacyClick() {
        goToUserPrivacy()
    }

    override fun onDialogAgree() {// the privacy dialog was accepted: run the login that was clicked
        when (mClickLoginType) {
            "weChat" -> {
                LogUtils.d(TAG, "微信登录")
                handleThirdLogin(ThirdLoginWay.WEIXIN)
            }
            "qq" -> {
                LogUtils.d(TAG, "QQ登录")
                handleThirdLogin(ThirdLoginWay.QQ)
            }
            "weibo" -> {
                LogUtils.d(TAG, "微博登录")
                handleThirdLogin(ThirdLoginWay.WEIBO)
            }
            "lianYun" -> {
                LogUtils.d(TAG, "联运登录")
                startThirdLogin(getLianyunLoginType())
            }
            "jiGuang" -> {
                handleThirdLogin(ThirdLoginWay.JIGUANG)
            }
            "networkId" -> {
                LogUtils.d(TAG, "网络ID登录")
                handleThirdLogin(ThirdLoginWay.NETWORKID)
            }
        }
        // Ticking the box after the replay means the next tap passes checkAgreementStatus without
        // the privacy dialog.
        mLoginDescTagView.isSelected = true
    }

    /**
     * Ignored when detached. QQ and Weibo pass thirdLoginFrom, while WeChat passes 12L, the value
     * the WeChat event observer compares with SdkLoginManager.weChatLoginFrom. Unlisted ways do
     * nothing.
     */
    open fun handleThirdLogin(loginWay: ThirdLoginWay) {
        if (activity != null && isAdded) {
            when (loginWay) {
                ThirdLoginWay.QQ -> {
                    showLoadingState(1)
                    mSdkManager.loginQQ(requireActivity(), thirdLoginFrom)
                }
                ThirdLoginWay.WEIXIN -> {
                    // Without WeChat installed, only a toast is shown, and no loader is raised
                    // that would need hiding.
                    if (mSdkManager.isWXAppInstalled) {
                        showLoadingState(1)
                        mSdkManager.loginWeixin(requireActivity(), 12L)
                    } else {
                        ToastUtils.showCustomToast(getString(R.string.authorization_not_install_weixin))
                    }
                }
                ThirdLoginWay.WEIBO -> {
                    showLoadingState(1)
                    mSdkManager.loginWeibo(requireActivity(), thirdLoginFrom)
                }
                ThirdLoginWay.JIGUANG -> dealJiGuangLogin()
                ThirdLoginWay.NETWORKID -> {
                    showLoadingState(1)
                    // The network-ID login goes on asynchronously: the sequence arrives through
                    // the bizSeqLD observer, which calls loginNetworkId.
                    networkIdAuthViewModel.getSecureBizSeq()
                }
                else -> {
                }
            }
        }
    }

    /**
     * A completed login closes the whole sheet.
     */
    private fun onGetUserInfoSuccess() {
        dismissSafe()
    }

    /**
     * The parameter receives the lianyun type string from getLianyunLoginType. The static
     * mThirdLoginFrom is set first; the QQ event handlers compare it with their own
     * thirdLoginFrom.
     */
    private fun startThirdLogin(clickLoginType: String) {
        if (activity != null && isAdded) {
            SdkLoginManager.mThirdLoginFrom = thirdLoginFrom
            val result = thirdLoginService?.login(requireActivity())
            roomLoginViewModel.thirdLoginCallback(result, clickLoginType)
        }
    }

    /**
     * Login view of the co-operation (lianyun) channel.
     */
    open val thirdFacLoginView: ImageView? get() {
        return null
    }

    /**
     * Only acts for the package "com.tencent.tmgp.garnetro". In any other package the button keeps
     * its layout visibility. Inside that package, channels outside the three known ones hide it.
     */
    private fun dealLianYunIconLogin() {
        val view = thirdFacLoginView ?: return
        if ("com.tencent.tmgp.garnetro" == requireActivity().packageName) {
            when {
                isLianYunLoginChannel() -> {
                    view.visibility = View.VISIBLE
                    // The three numbers here match isLianYunLoginChannel, so whenever the button
                    // is made visible it also gets an icon.
                    when (ChannelUtil.getChannelNum()) {
                        "20306" -> {
                            view.setImageResource(R.drawable.login_icon_oppo_v3)
                        }
                        "20287" -> {
                            view.setImageResource(R.drawable.login_icon_xiaomi_v3)
                        }
                        "20050" -> {
                            view.setImageResource(R.drawable.login_icon_huawei_v3)
                        }
                    }
                }
                else -> view.visibility = View.GONE
            }
        }
    }

    private fun isLianYunLoginChannel(): Boolean {
        val channelNum = ChannelUtil.getChannelNum()
        return "20050" == channelNum || "20306" == channelNum || "20287" == channelNum
    }

    /**
     * The default getters return null, which leaves the matching login disabled. Subclasses
     * override them to expose a button from their layout.
     */
    open val wechatLoginView: View? get() {
        return null
    }

    open val qqLoginView: ImageView? get() {
        return null
    }

    open val weiBoLoginView: ImageView? get() {
        return null
    }

    open val userLoginView: ImageView? get() {
        return null
    }

    open val loginSendGiftView: TextView? get() {
        return null
    }

    /**
     * Network ID login view.
     */
    open val networkIdLoginView: ImageView? get() {
        return null
    }

    private fun goToUserAgreement() {
        IntentUtils.openUserAgreement(activity)
    }

    private fun goToUserPrivacy() {
        IntentUtils.openPrivacyPolicy(activity)
    }

    override fun onOperatorClick() {
        dealOperatorRulesEvent()
    }

    /**
     * Empty hook that runs when the operator rules link is clicked in the privacy dialog.
     */
    open fun dealOperatorRulesEvent() {
    }

    // ---------------------------------LoginCallback start---------------------------------------
    override fun loginClientSuccess(ticket: String?, uid: String?, op: String?) {
        // The uid is not used; the ticket and op go straight on to fetching user info.
        if (isAdded && activity != null) {
            hideLoadingDialog()
            getUserInfo(ticket, op)
        }
    }

    override fun loginOtherPlace(ticket: String?) {
        if (isAdded && activity != null) {
            hideLoadingDialog()
            // doCancel is null here, so cancelling the prompt only closes it.
            showOtherPlaceLoginDialog(ticket, null)
        }
    }

    /**
     * Shows the user-info loader and logs a login success statistic before asking LoginManager for
     * the user data.
     */
    private fun getUserInfo(ticket: String?, op: String?) {
        if (isAdded && activity != null) {
            showLoadingDialog(R.string.authorization_get_userinfo)
            V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginSuccess("半屏登录弹框"))
            mLoginManager.getUserInfo(ticket, op)
        }
    }

    /**
     * Like the other error callbacks, this hides the loader so a failed step never leaves it on
     * screen.
     */
    override fun getTicketError(errorMes: String?) {
        LogUtils.d(TAG, "getTicketError")
        if (isAdded && activity != null) {
            hideLoadingDialog()
            ToastUtils.showCustomToast(errorMes)
        }
    }

    override fun perLoginError(errorMes: String?) {
        LogUtils.d(TAG, "perLoginError")
        if (isAdded && activity != null) {
            hideLoadingDialog()
            ToastUtils.showCustomToast(errorMes)
        }
    }

    override fun error(errorCode: Int) {
        LogUtils.d(TAG, "error")
        if (isAdded && activity != null) {
            hideLoadingDialog()
            HandleErrorUtils.showErrorToast(errorCode)
        }
    }

    /**
     * Replaces any open picker with one built from the account list. Picking an account calls
     * oneKeyLoginSelect and shows a loader. The outcome returns through the
     * oneKeyLoginSelectResult and oneKeyLoginSelectLiveData observers.
     */
    override fun handleOneKeyLoginSelectAccount(
        userList: List<SMSLoginBean.LoginAccountUserBean>?, isViewSelect: String?,
        sign: String?,
        mobileCode: String?
    ) {
        hideLoadingDialog()

        val bean = SMSLoginBean()
        bean.isViewSelect = isViewSelect
        bean.sign = sign
        bean.mobileCode = mobileCode
        bean.userList = userList
        dismissSelectAccountDialog()
        phoneLoginSelectAccountDialog = PhoneLoginSelectAccountDialog(
            context,
            bean,
            { }
        ) { loginAccountUserBean, sign, opType, loginType ->
            roomLoginViewModel.oneKeyLoginSelect(
                loginAccountUserBean?.uid,
                loginType, sign, opType
            )
            showLoadingDialog(R.string.authorization_success_gt)
        }
        phoneLoginSelectAccountDialog?.show()
    }

    override fun showLoading(stateCode: Int) {
        if (activity != null && isAdded) {
            showLoadingState(stateCode)
        }
    }

    /**
     * Only logs; no UI change happens on this callback or on getTicketSuccess.
     */
    override fun perLoginSuccess(type: Int, gtParamsBean: GtParamsBean?) {
        LogUtils.d(TAG, "perLoginSuccess")
    }

    override fun getTicketSuccess(ticket: String?, uid: String?) {
        LogUtils.d(TAG, "getTicketSuccess")

    }

    override fun handleErrorInfo(errorcode: String?, content: String?) {
        if (activity != null && isAdded) {
            // Code "203" only shows a toast with the code and content. Any other code goes to
            // HandleErrorUtils. Either way the loader is hidden.
            if ("203" == errorcode) {
                hideLoadingDialog()
                ToastUtils.showCustomToast("" + errorcode + " " + content)
            } else {
                HandleErrorUtils.handleErrorResult(errorcode, content, requireActivity())
                hideLoadingDialog()
            }
        }
    }

    /**
     * Closes the loader, this sheet and any open account picker, in that order.
     */
    override fun handleInfo() {
        if (activity != null && isAdded) {
            hideLoadingDialog()
            onGetUserInfoSuccess()
            dismissSelectAccountDialog()
        }
    }

    /**
     * Only codes 1, 2 and 3 show a loader. For example, 2 shows the ready-login text, while 0 or 4
     * show nothing and leave any current loader as it is.
     */
    fun showLoadingState(stateCode: Int) {
        when (stateCode) {
            1 -> showLoadingDialog(R.string.authorization_ready_authorization)
            2 -> showLoadingDialog(R.string.authorization_ready_login)
            3 -> showLoadingDialog(R.string.authorization_success_gt)
        }
    }

    /**
     * Shows the prompt for a login from another place.
     *
     * @param doCancel run when the prompt is cancelled or the verification page cannot be opened
     */
    private fun showOtherPlaceLoginDialog(ticket: String?, doCancel: Runnable?) {
        if (isAdded && activity != null) {
            // The dialog id 22 comes back as dialogId in the listener; the listener ignores it.
            val dialog = dialogUtils.createConfirmDialog(22,
                resources.getString(R.string.tip_show_tip_title),
                resources.getString(R.string.other_place_login_get_msg_verify),
                resources.getString(R.string.phone_cancel),
                resources.getString(R.string.get_verify),
                object : DialogUtils.DialogListener {
                    override fun positive(dialogId: Int) {
                        if (activity != null && isAdded) {
                            try {
                                // Opens SMS verification with the ticket, then finishes the host
                                // activity, so the login flow continues on the verification
                                // screen.
                                if (!requireActivity().isFinishing) {
                                    val bundle = Bundle()
                                    bundle.putString("from", "otherPlaceLogin")
                                    bundle.putString("ticket", ticket)
                                    bundle.putString("phoneNumber", getString(R.string.you_phone))
                                    Routers.routeActivity(requireActivity(), Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle)
                                    requireActivity().finish()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtils.printErrStackTrace("remoteLoginError", e)
                                ToastUtils.showCustomToast("无法获取验证码")
                                if (null != doCancel) {
                                    doCancel.run()
                                }
                            }
                        }
                    }

                    override fun negative(dialogId: Int) {
                        if (null != doCancel) {
                            doCancel.run()
                        }
                    }
                })
            dialog.show()
        }
    }

    fun dealJiGuangLogin() {
        // The loader is raised before pre-login and logs the SDK init state and network check to
        // file for diagnosis.
        showLoadingState(1)
        LogUtils.eToFile(
            TAG,
            "极光验证初始化 ： " + JVerificationInterface.isInitSuccess() +
                    " 网络条件 ： " + JVerificationInterface.checkVerifyEnable(requireActivity())
        )
        // Pre-login with a 5000 ms timeout. Only result code 7000 goes on to
        // loginWithJVerification; any other code is logged and hides the loader.
        JVerificationInterface.preLogin(requireActivity(),
            5000,
            object : PreLoginListener {
                override fun onResult(code: Int, message: String?, detail: String?, extra: String?, json: JSONObject?) {
                    LogUtils.eToFile(TAG, "dealJiGuangLogin " + code)
                    // On 7000 the loader stays up for the login that follows; every other code
                    // hides it.
                    if (code == 7000) {
                        if (isAdded && activity != null) {
                            mSdkManager.loginWithJVerification(requireActivity())
                        }
                    } else {
                        hideLoadingDialog()
                    }
                }
            })
    }

    /**
     * Maps the operator codes "CT", "CU" and "CM" to their prompts. A null or empty value, or any
     * other code, gets the no-operator prompt.
     */
    fun operatorDialogPrompt(): String {
        val prompt: String
        if (!TextUtils.isEmpty(netOperator)) {
            prompt = when (netOperator) {
                "CT" -> {
                    resources.getString(R.string.ct_operator_dialog_prompt)
                }
                "CU" -> {
                    resources.getString(R.string.cu_operator_dialog_prompt)
                }
                "CM" -> {
                    resources.getString(R.string.cm_operator_dialog_prompt)
                }
                else -> {
                    resources.getString(R.string.no_operator_dialog_prompt)
                }
            }
        } else {
            prompt = resources.getString(R.string.no_operator_dialog_prompt)
        }
        return prompt
    }

    private fun setLayout() {
        dialog?.window?.let {
            // A transparent window background lets the layout's own shape show. The sheet is 425
            // dp tall and anchored to the bottom end corner.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.width = dialogWidth()
            params.height = DensityUtil.dip2px(425f)
            params.gravity = Gravity.END or Gravity.BOTTOM
            it.attributes = params
        }
    }

    fun dialogWidth(): Int {
        // On wide screens the sheet takes half the screen width: a 2400 px screen gives 1200.
        // Otherwise it uses MATCH_PARENT.
        return if (AutoSizeUtils.isWideScreen()) {
            (DensityUtil.getScreenWidth() / 2f).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun showLoadingDialog(strRID: Int) {
        // Skipped while the activity is finishing. Showing an already visible loader just updates
        // its message.
        if (isAdded && activity != null && !requireActivity().isFinishing) {
            mLoadingDialog.show()
            mLoadingDialog.changeMessage(getString(strRID))
        }
    }

    /**
     * Used both for the privacy dialog and for operatorDialogPrompt.
     */
    abstract val netOperator: String

    private fun hideLoadingDialog() {
        if (isAdded && activity != null) {
            // Dismissal is posted with runOnUiThread, which runs at once when already on the UI
            // thread, so callers on any thread can hide the loader.
            requireActivity().runOnUiThread {
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }
        }
    }

    override fun authorizeCancel() {
        if (isAdded && activity != null) {
            hideLoadingDialog()
        }
    }

    override fun authorizeError(errorString: String?) {
        if (isAdded && activity != null) {
            hideLoadingDialog()
            ToastUtils.showCustomToast(errorString)
        }
    }

    /**
     * The authorized data goes to cooperateLogin, whose outcome arrives in the LoginCallback
     * overrides.
     */
    override fun authorizeComplete(loginDatasBean: LoginDatasBean?) {
        if (isAdded && activity != null) {
            showLoadingDialog(R.string.authorization_success_authorization)
            mLoginManager.cooperateLogin(loginDatasBean)
        }
    }

    override fun hideLoading() {
        if (isAdded && activity != null) {
            hideLoadingDialog()
        }
    }

    /**
     * Disagreeing does nothing: the checkbox stays unticked and the stored login type is not
     * replayed.
     */
    override fun onDialogDisAgree() {
    }

    fun onQqAuthorEvent(event: QQAuthorEvent?) {
        if (event == null) return
        LogUtils.d("qqLoginTracker", "------" + SdkLoginManager.mThirdLoginFrom)
        // Drops the event unless this dialog's thirdLoginFrom matches the value last stored in
        // SdkLoginManager.mThirdLoginFrom.
        if (SdkLoginManager.mThirdLoginFrom != thirdLoginFrom) return
        // Request code 11101 goes to the Tencent SDK, and result code 0 also hides the loader.
        // Every event then passes through the Weibo callback and handleLoginResult, so one handler
        // serves all three providers.
        if (event.requestCode == 11101) {
            Tencent.onActivityResultData(event.requestCode, event.resultCode, event.data, mSdkManager)
            if (event.resultCode == 0) {
                hideLoadingDialog()
            }
        }
        if (isAdded && activity != null) {
            mSdkManager.onWeiboCallback(requireActivity(), event.requestCode, event.resultCode, event.data)
            handleLoginResult(event.requestCode, event.data)
        }
    }

    fun onQqAuthorRoomEvent(event: QQAuthorRoomEvent?) {
        if (event == null) return
        LogUtils.d("qqLoginTracker", "------" + SdkLoginManager.mThirdLoginFrom)
        // Same filter and steps as onQqAuthorEvent, applied to the room variant of the event.
        if (SdkLoginManager.mThirdLoginFrom != thirdLoginFrom) return
        if (event.requestCode == 11101) {
            Tencent.onActivityResultData(event.requestCode, event.resultCode, event.data, mSdkManager)
            if (event.resultCode == 0) {
                hideLoadingDialog()
            }
        }
        if (isAdded && activity != null) {
            mSdkManager.onWeiboCallback(requireActivity(), event.requestCode, event.resultCode, event.data)
            handleLoginResult(event.requestCode, event.data)
        }
    }

    /**
     * The path for results delivered directly to this fragment. It has no thirdLoginFrom check,
     * unlike the RxBus handlers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mSdkManager)
            if (resultCode == 0) {
                hideLoadingDialog()
            }
        }
        if (isAdded && activity != null) {
            mSdkManager.onWeiboCallback(requireActivity(), requestCode, resultCode, data)
            handleLoginResult(requestCode, data)
        }
    }

    /**
     * Handles the result of a co-operation (lianyun) channel login, delivered with request code 1003.
     *
     * @param requestCode
     * @param data
     */
    private fun handleLoginResult(requestCode: Int, data: Intent?) {
        if (isAdded && activity != null) {
            if (requestCode == 1003) {
                // Assumes the lianyun service was resolved in onCreate. A null bean is ignored and
                // leaves the loader unchanged.
                val loginBean = thirdLoginService!!.onActivityResult(data) as LoginDatasBean?
                if (loginBean != null) {
                    showLoadingDialog(R.string.authorization_success_authorization)
                    // A non-empty errorMsg replaces the login with a toast. The loader shown just
                    // before is hidden again at once.
                    if (TextUtils.isEmpty(loginBean.errorMsg)) {
                        mLoginManager.cooperateLogin(loginBean)
                    } else {
                        hideLoadingDialog()
                        ToastUtils.showCustomToast(loginBean.errorMsg)
                    }
                }
            }
        }
    }

    private fun showAgreementTipsDelayed() {
        if (isActivityDestroyed()) return
        // The agreement tip appears two seconds after the view is set up, anchored to the
        // checkbox.
        mLoginDescTagView.postDelayed({
            showAgreementTip()
        }, TimeUnit.SECONDS.toMillis(2))
    }

    /**
     * Returns true when the fragment is detached, has no activity, or its activity is finishing.
     */
    private fun isActivityDestroyed(): Boolean {
        var isActivityDestroyed = true
        val activity = activity
        if (activity != null && !activity.isFinishing && isAdded) {
            isActivityDestroyed = false
        }
        return isActivityDestroyed
    }

    private fun showAgreementTip() {
        // Checked again when the delayed call fires, because the sheet may have closed during the
        // two seconds. The popup then dismisses itself after its delay.
        if (isActivityDestroyed()) return
        AgreementTipsPopup.build(context, "请勾选同意后再进行登录")
            .dismissOnClick(false)
            .offsetX(0)
            .preferredDirection(0)
            .autoDismiss(true)
            .dismissDelayTime(4)
            .show(mLoginDescTagView)
    }
}
