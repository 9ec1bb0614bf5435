/*
 * Shows a one-tap login dialog that displays a security number and a carrier agreement, both
 * received through its arguments. getInstance stores operator and securityNum in a Bundle, and
 * onViewCreated then runs initView, initData and initListener in that order, because initData
 * writes into lateinit views and initListener attaches clicks to them. The carrier code CM, CT or
 * CU selects the agreement text and the rules page URL, and any other code leaves the text empty.
 * Tapping the fast login area first runs the agreement check and, if it passes, reports a login
 * event and hands off to the base dialog's JIGUANG login.
 */
package cn.v6.garnetro.login.dialog.v2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.utils.ThirdLoginWay
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LoginPageTag
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.singleClick

class RoomFastLoginDialog(qqloginFrom: Int) :
    RoomLoginBaseDialog(qqloginFrom) {
    private lateinit var tvPhoneNum: TextView
    private lateinit var tvChangeNum: View
    /**
     * Assigned in initData from the arguments, so reading it before initData runs throws because
     * the property is lateinit.
     */
    private lateinit var mOperator: String
    private lateinit var mSecurityNum: String
    private lateinit var tvOperatorRules: TextView
    private lateinit var csFastLogin: View
    private var ivThirdFactoryLogin: ImageView? = null
    private var ivWechatLogin: ImageView? = null
    private var ivQqLogin: ImageView? = null
    private var ivWeiboLogin: ImageView? = null
    private var ivUserLogin: ImageView? = null
    private var ivNetworkIdLogin: ImageView? = null
    override var loginSendGiftView: TextView? = null
    constructor() : this(-1) {
    }

    /**
     * Reports the login event first, then starts the JIGUANG path of handleThirdLogin.
     */
    private fun dealFastLogin() {
        V6StatisticProxy.sendV6StatisticsEvent(
            UserStatisticEvents.loginEvent("一键登录")
        )
        handleThirdLogin(ThirdLoginWay.JIGUANG)
    }

    private fun dealNetOperator() {
        // Example: operator "CT" shows ct_operator_agreement, while a null operator was already
        // turned into an empty string by initData and falls to else, clearing the text.
        when (mOperator) {
            "CM" -> tvOperatorRules.text =
                resources.getString(R.string.cm_operator_agreement)
            "CT" -> tvOperatorRules.text =
                resources.getString(R.string.ct_operator_agreement)
            "CU" -> tvOperatorRules.text =
                resources.getString(R.string.cu_operator_agreement)
            else -> tvOperatorRules.text = ""
        }
    }

    override fun dealOperatorRulesEvent() {
        // These defaults mean an unrecognised operator opens the CMCC rules URL under the generic
        // user agreement title.
        var ruleUrl = UrlStrs.URL_CMCC_RULES
        var title = resources.getString(R.string.text_user_agreement)
        when (mOperator) {
            "CM" -> {
                ruleUrl = UrlStrs.URL_CMCC_RULES
                title = resources.getString(R.string.cm_operator_agreement)
            }
            "CT" -> {
                ruleUrl = UrlStrs.URL_CHINA_TELECOM_RULES
                title = resources.getString(R.string.ct_operator_agreement)
            }
            "CU" -> {
                ruleUrl = UrlStrs.URL_CHINA_UNICOM_RULES
                title = resources.getString(R.string.cu_operator_agreement)
            }
        }
        IntentUtils.gotoEventWithTitle(requireActivity(), ruleUrl, title)
    }

    private fun initData() {
        // Missing arguments or keys fall back to empty strings, so both lateinit strings are set
        // before dealNetOperator reads mOperator.
        mSecurityNum = arguments?.getString("securityNum")?:""
        tvPhoneNum.text = mSecurityNum
        mOperator = arguments?.getString("operator")?:""
        dealNetOperator()
    }

    override val netOperator: String
        get() = mOperator

    override fun initListener() {
        super.initListener()
        tvOperatorRules.singleClick {
            dealOperatorRulesEvent()
        }
        csFastLogin.singleClick {
            // The type is recorded before the agreement check, so it stays set even when the check
            // stops the tap.
            mClickLoginType = "jiGuang"
            // 判断是否选中协议
            if (checkAgreementStatus("jiGuang")) {
                // A true result ends the tap here, without any login event or handoff.
                return@singleClick
            }
            dealFastLogin()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        tvPhoneNum = view.findViewById(R.id.tv_phone_num)
        tvChangeNum = view.findViewById(R.id.tv_change_num)
        csFastLogin = view.findViewById(R.id.cs_fast_login)
        tvOperatorRules = view.findViewById<View>(R.id.text_operator_rules) as TextView
        ivWechatLogin = view.findViewById(R.id.iv_wechat_login)
        ivQqLogin = view.findViewById(R.id.iv_qq_login)
        ivUserLogin = view.findViewById(R.id.iv_user_login)
        ivWeiboLogin = view.findViewById(R.id.iv_weibo_login)
        ivNetworkIdLogin = view.findViewById(R.id.iv_network_id_login)
        ivThirdFactoryLogin = view.findViewById(R.id.iv_third_factory_login)
        loginSendGiftView = view.findViewById(R.id.tv_login_get_gift)
        // Uses the same route and loginType as the phone entry in RoomCommonLoginDialog.
        tvChangeNum.singleClick(this) {
            ARouter.getInstance()
                    .build("/login/user_identify_login_activity")
                    .withInt("loginType", 1)
                    .navigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginPageTag.haveShowLoginDialog = false
    }

    override fun onResume() {
        super.onResume()
        LoginPageTag.haveShowLoginDialog = true
        V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.halfLoginShowEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the view passed in, and initView must run first because initData
        // fills tvPhoneNum and initListener needs tvOperatorRules and csFastLogin.
        initView(requireView())
        initData()
        initListener()
    }

    companion object {

        fun getInstance(
            operator: String?,
            securityNum: String?,
            qqloginFrom: Int
        ): RoomFastLoginDialog {
            // A null operator or number is stored as-is in the Bundle, and initData later turns it
            // into an empty string.
            val dialog = RoomFastLoginDialog(qqloginFrom)
            val bundle = Bundle()
            bundle.putString("operator", operator)
            bundle.putString("securityNum", securityNum)
            dialog.arguments = bundle
            return dialog
        }
    }

    override val layoutId: Int
        get() = R.layout.layout_room_fast_login

    /**
     * These getters return the private fields filled in initView, so each returns null until
     * initView has run.
     */
    override val networkIdLoginView: ImageView?
        get() = ivNetworkIdLogin

    override val qqLoginView: ImageView?
        get() = ivQqLogin

    override val thirdFacLoginView: ImageView?
        get() = ivThirdFactoryLogin

    override val userLoginView: ImageView?
        get() = ivUserLogin

    override val wechatLoginView: View?
        get() = ivWechatLogin

    override val weiBoLoginView: ImageView?
        get() = ivWeiboLogin

}
