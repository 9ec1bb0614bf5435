/*
 * Runs the phone-number login screen: an SMS verification-code flow, a login button, third-party
 * login buttons and a tip pointing at the last login method used. Tapping "get code" goes through
 * SlideTypeManager first, and only its callbacks request the code from VerCodeViewModel and start
 * the code view's countdown. The login button checks phone length, a non-empty code and the
 * agreement checkbox, in that order, then calls smsLogin; the SMSLoginBean the ViewModel publishes
 * is handed to mLoginManager. The agreement checkbox gates every login button, and when it is
 * unchecked a tip popup and a spring shake are shown.
 */
package cn.v6.garnetro.login.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.activity.BaseLoginActivity.ThirdPartWay
import cn.v6.garnetro.login.beans.SMSLoginBean
import cn.v6.garnetro.login.databinding.FragmentPhoneNumberLoginBinding
import cn.v6.garnetro.login.manager.LastLoginHandle
import cn.v6.garnetro.login.viewmodel.VerCodeViewModel
import cn.v6.garnetro.login.widget.AgreementTipsPopup
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.ChannelUtil
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SlideTypeManager
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents
import com.common.base.util.singleClick

class PhoneNumLoginFragment : BaseLoginFragment() {
    private val tag = this::class.java.simpleName
    /**
     * getPhoneNumber() must return exactly this many characters. Only the length is compared, not
     * the content.
     */
    private val phoneNumberLength = 14
    private lateinit var binding: FragmentPhoneNumberLoginBinding
    private lateinit var verCodeViewModel: VerCodeViewModel
    private var registerSelectView: View? = null
    private var agreementView: View? = null
    private var translationAnimation: SpringAnimation? = null
    private var tipsPopup: AgreementTipsPopup? = null

    override fun weChatLoginFrom(): Long {
        return 3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root. The !! throws if the layout is not a data-binding layout.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_phone_number_login, null)
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView only installs listeners, and those listeners use the lateinit verCodeViewModel.
        // initViewModel assigns it right after, before any click can run.
        initView()
        initViewModel()
    }

    private fun initView() {
        // 礼物礼包
        initGiftEvent()
        // 注册协议部分
        initAgreementViews()
        // 滑动验证
        initSlideVerify()
        // 登陆按钮
        initLoginButton()
        // QQ,微信,微博登陆按钮
        initThirdPartLogin()
        // Delayed so the buttons have been laid out. Before layout, getLocationInWindow and width
        // in setupLastLogin would report zeros.
        binding.root.postDelayed({ setupLastLogin() }, 100)
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same ViewModel instance is returned for as long as the
        // fragment's ViewModelStore lives.
        verCodeViewModel = ViewModelProvider(this)[VerCodeViewModel::class.java]

        verCodeViewModel.verCodeLiveData.observe(this) {
            LogUtils.dToFile(tag, "getVerCode : $it")
        }

        // Only closes the dialog opened by showLoading. The login itself continues through
        // smsLoginBeanLD.
        verCodeViewModel.smsLoginSuccess.observe(this) {
            hideLoadingDialog()
        }

        verCodeViewModel.smsLoginBeanLD.observe(this, ::handleSmsLoginBean)
    }

    private fun handleSmsLoginBean(bean: SMSLoginBean) {
        LogUtils.dToFile(tag, "smsLogin succeed : $bean")
        // Passes the server's fields straight through, with "smsLogin" as the source label.
        mLoginManager.processCooperateLoginClient(
            bean.p,
            bean.ticket,
            bean.ptime,
            "smsLogin",
            bean.reg,
            bean.uid
        )
    }

    private fun initAgreementViews() {
        agreementView = binding.llAgreement

        agreementView?.apply {
            // Each click flips isSelected, and isSelected is the "agreed" state read by
            // isAgreementChecked. If this view is absent, registerSelectView stays null and every
            // login attempt is refused.
            registerSelectView =
                findViewById<View>(cn.v6.garnetro.login.R.id.registerSelectTag)?.also {
                    it.setOnClickListener { view -> view.isSelected = !view.isSelected }
                }
            //注册协议
            findViewById<View>(cn.v6.garnetro.login.R.id.text_user_agreement)?.setOnClickListener {
                IntentUtils.gotoEventWithTitle(
                    context,
                    UrlStrs.URL_REGISTER_AGREEMENT,
                    "注册协议"
                )
            }
            //隐私政策
            findViewById<View>(cn.v6.garnetro.login.R.id.text_privacy)?.setOnClickListener {
                IntentUtils.gotoEventWithTitle(
                    context,
                    UrlStrs.getUrlPrivacy(),
                    "用户隐私政策"
                )
            }
        }
    }

    private fun initSlideVerify() {
        // Holds the countdown handle from the most recent valid tap. The manager callbacks may
        // fire later and use it to start the countdown; before any tap it is null and ?. skips the
        // call.
        var runCountdownCallback: GetVerificationCodeView.RunCountdownCallback? = null
        SlideTypeManager(activity, object : SlideTypeManager.SlideTypeCallback {
            override fun next() {
                // This path requests the code with no rid. The countdown starts right after the
                // request is issued, without waiting for the response.
                requestVerCode(null)
                runCountdownCallback?.startRunCountdown()

            }

            override fun smResult(pass: Boolean, rid: String?, deviceId: String?) {
                if (pass) {
                    // A failed check (pass == false) requests nothing and leaves the countdown
                    // idle, so the user can tap again.
                    requestVerCode(rid)
                    runCountdownCallback?.startRunCountdown()
                }
            }
        }).also { manager ->
            binding.idViewGetVerificationCode.setOnGetVerificationCodeListener { callback ->
                //点击了获取验证码
                if (isPhoneNumberValid()) {
                    runCountdownCallback = callback
                    // Picks the verification route. It ends in either next() or smResult above.
                    manager.getType(activity)
                }
            }
        }
    }

    private fun requestVerCode(rid: String?) {
        val phoneNumber = binding.idEtPhoneNumber.getPhoneNumber()
        // "smslogin" is the code type sent with the request.
        verCodeViewModel.getVerCode("smslogin", phoneNumber, rid)
    }

    private fun setupLastLogin() {
        val loginType = LastLoginHandle.getInstance().loginType
        LogUtils.d(tag, "setupLastLogin loginType = $loginType")
        var loginView: Button? = null
        // "phone_code" (written by loginWithPhoneCode) and any unlisted value leave loginView
        // null, so the tip stays hidden.
        when (loginType) {
            "wx" -> loginView = binding.weixinLoginButton
            "qqlogin" -> loginView = binding.qqLoginButton
            "sinawb" -> loginView = binding.weiboLoginButton
            "huawei", "xiaomi", "oppo" -> loginView =
                binding.thirdLoginButton
        }
        if (loginView != null) {
            val x: Int
            val y: Int
            val width: Int
            val loginXY = IntArray(2)
            val parentXY = IntArray(2)
            loginView.getLocationInWindow(loginXY)
            binding.bottomContainer.getLocationInWindow(parentXY)
            x = loginXY[0]
            y = loginXY[1]
            width = loginView.width
            val parentX = parentXY[0]
            val parentY = parentXY[1]

            LogUtils.d(tag, "lastLogin x = $x , y = $y width = $width")
            LogUtils.d(tag, "lastLogin parentX = $parentX , parentY = $parentY width = $width")

            val layoutParams = binding.lastLoginTipsView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.apply {
                    // Puts the tip's left edge at the button's horizontal centre, relative to
                    // bottomContainer. For example, button x=300, container x=20, width 80 gives
                    // 300 - 20 + 40 = 320. If the params are not MarginLayoutParams, the tip stays
                    // hidden.
                    leftMargin = x - parentX + width / 2
                    binding.lastLoginTipsView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initGiftEvent() {
        val giftImg = IsNeedLoginManager.getInstance().giftImg
        if (!TextUtils.isEmpty(giftImg)) {
            binding.ivGiftEvent.setGifURI(Uri.parse(giftImg))
            binding.ivGiftEvent.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the image keeps its space when there is no gift URL.
            binding.ivGiftEvent.visibility = View.INVISIBLE
        }
    }

    private fun initLoginButton() {
        binding.login.singleClick(this) {
            // The checks stop at the first failure, so each tap shows at most one message. The
            // agreement tip appears only once the phone number and code have passed.
            if (!isPhoneNumberValid()) return@singleClick
            if (!isVerCodeInputValid()) return@singleClick
            if (!isAgreementChecked()) return@singleClick

            loginWithPhoneCode()
            // 手机号登录
            V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("手机号"))
        }
    }

    private fun initThirdPartLogin() {
        binding.qqLoginButton.singleClick(this, {
            if (!isAgreementChecked()) return@singleClick

            // The base class's listener performs the QQ login. This fragment only checks agreement
            // and records statistics.
            thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.QQ)
            StatiscProxy.setEventTrackOfQQLoginModule()
            // qq 登录
            V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("QQ"))
        })

        binding.weiboLoginButton.singleClick(this, {
            if (!isAgreementChecked()) return@singleClick

            thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.WEIBO)
            // 微博 登录
            V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("微博"))
        })

        binding.weixinLoginButton.singleClick(this, {
            if (!isAgreementChecked()) return@singleClick

            thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.WEIXIN)
            StatiscProxy.setEventTrackOfWxLoginModule()
            // 微信 登录
            V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.loginEvent("微信"))
        })

        // The extra vendor button is wired only for this package and these three channel numbers.
        // Otherwise it gets no listener and its container keeps its layout visibility.
        // setupLastLogin points "huawei", "xiaomi" and "oppo" at this same button.
        if ("com.tencent.tmgp.garnetro" == activity?.packageName) {
            val channelNum = ChannelUtil.getChannelNum()
            when (channelNum) {
                "20050", "20306", "20287" -> {
                    binding.thirdLoginLl.visibility = View.VISIBLE
                    binding.thirdLoginButton.singleClick(this) {
                        if (!isAgreementChecked()) return@singleClick

                        thirdPartLogin()
                    }
                    // The inner when picks the icon and title for the channel matched above.
                    when (channelNum) {
                        "20306" -> {
                            binding.thirdLoginButton.setBackgroundResource(R.drawable.login_icon_oppo)
                            binding.thirdLoginTitle.text = "OPPO"
                        }
                        "20287" -> {
                            binding.thirdLoginButton.setBackgroundResource(R.drawable.login_icon_xiaomi)
                            binding.thirdLoginTitle.text = "小米"
                        }
                        "20050" -> {
                            binding.thirdLoginButton.setBackgroundResource(R.drawable.login_icon_huawei)
                            binding.thirdLoginTitle.text = "华为"
                        }
                    }
                }
            }
        }
    }

    private fun isPhoneNumberValid(): Boolean {
        val phoneNumber = binding.idEtPhoneNumber.getPhoneNumber()
        // An empty or over-long entry fails the same way, with the same toast.
        if (phoneNumberLength != phoneNumber.length) {
            ToastUtils.showToast(getString(R.string.phone_number_error), Gravity.CENTER, 0, 0)
            return false
        }

        return true
    }

    private fun isVerCodeInputValid(): Boolean {
        if (TextUtils.isEmpty(getVerCodeInput())) {
            ToastUtils.showToast("请输入验证码", Gravity.CENTER, 0, 0)
            return false
        }
        return true
    }

    private fun isAgreementChecked(): Boolean {
        // The return inside let exits the whole function with the checkbox state. ?: false applies
        // only when registerSelectView is null, and in that case no tip or shake is shown.
        return registerSelectView?.let {
            val isChecked = it.isSelected
            if(!isChecked) {
                showAgreementTips(it)
                animateAgreementView()
            }
            return isChecked
        } ?: false
    }

    private fun getVerCodeInput(): String {
        return binding.idEtIdentifying.text.toString()
    }

    private fun loginWithPhoneCode() {
        // The type is stored before the request result is known, so it is recorded even if
        // smsLogin fails.
        LastLoginHandle.getInstance().setLoginType("phone_code")
        verCodeViewModel.smsLogin(binding.idEtPhoneNumber.getPhoneNumber(), getVerCodeInput())
        showLoading()
    }

    private fun showLoading() {
        showLoadingDialog("")
    }

    private fun showAgreementTips(anchorView: View) {
        registerSelectView?.let {
            // Built once and reused on later taps. offsetX uses the checkbox's left position as it
            // was at first build.
            if(tipsPopup == null) {
                tipsPopup = AgreementTipsPopup.build(context, "请勾选同意后再进行登录")
                    .dismissOnClick(false)
                    .offsetX(it.left)
                    .autoDismiss(true)
                    .dismissDelayTime(3)
            }
            tipsPopup!!.show(anchorView)
        }
    }

    private fun animateAgreementView() {
        // A shake still running is jumped to its end before being replaced, so two springs never
        // move the view at once. canSkipToEnd guards skipToEnd, which the library rejects for
        // undamped springs.
        translationAnimation?.also {
            if(it.isRunning) {
                if (it.canSkipToEnd()) {
                    it.skipToEnd()
                }
            }
        }
        // Starts 30px left of rest and springs back to 0, which reads as a shake of the agreement
        // row.
        translationAnimation = SpringAnimation(agreementView, DynamicAnimation.TRANSLATION_X).apply {
            val finalPosition = 0F
            applySpringForce(this, finalPosition)
            setStartValue(-30F)
            start()
        }
    }

    private fun applySpringForce(springAnimation: SpringAnimation, finalPositionX: Float) {
        val springForce = SpringForce()
        // A damping ratio well below 1 makes the spring overshoot 0 and oscillate several times
        // before settling. High stiffness keeps the shake short.
        springForce
            .setDampingRatio(0.10F)
            .setStiffness(1500F)
            .setFinalPosition(finalPositionX)
        springAnimation.setSpring(springForce)
    }
}
