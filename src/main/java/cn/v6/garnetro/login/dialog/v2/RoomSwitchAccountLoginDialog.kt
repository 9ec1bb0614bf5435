/*
 * Shows the accounts that SwitchUserViewModel holds in a BaseSwitchAccountView. Clicking an
 * account stores it in selectedUser and asks the view model to check its ticket. The httpResult
 * observer then branches on the result's flag for that stored user. Deleting an account removes it
 * and redraws the list, and adding one calls IntentUtils.gotoLogin. onResume sets
 * LoginPageTag.haveShowLoginDialog and sends a show event; onDestroy clears the flag. showAccounts
 * uses accountView, a lateinit set in initView, so it must not run before initView.
 */
package cn.v6.garnetro.login.dialog.v2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.viewmodel.SwitchUserViewModel
import cn.v6.garnetro.login.widget.BaseSwitchAccountView
import cn.v6.garnetro.v6library.bean.SwitchUserBean
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LoginPageTag
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents

/**
 * 切换账号登录弹窗：列出本机登录过的账号，点一个先验它的登录凭证，有效时用它登录；
 * 也可以添加账号或用第三方登录
 */
class RoomSwitchAccountLoginDialog(qqloginFrom: Int) :
    RoomLoginBaseDialog(qqloginFrom) {
    /**
     * These overridden views are filled from this dialog's layout in initView.
     */
    override var wechatLoginView: View? = null
    override var qqLoginView: ImageView? = null
    override var weiBoLoginView: ImageView? = null
    override var loginSendGiftView: TextView? = null
    private lateinit var accountView: BaseSwitchAccountView
    /**
     * The observer pairs each result with whichever account was clicked last.
     */
    private var selectedUser: SwitchUserBean? = null
    /**
     * Lazy, so the view model is created on first use and scoped to this dialog through
     * ViewModelProvider(this).
     */
    private val switchUserViewModel by lazy {
        ViewModelProvider(this)[SwitchUserViewModel::class.java]
    }

    /**
     * The no-argument constructor passes -1 as qqloginFrom.
     */
    constructor() : this(-1)

    override val layoutId: Int
        get() = R.layout.dialog_room_switch_account_login

    override fun initView(view: View) {
        super.initView(view)
        wechatLoginView = view.findViewById(R.id.iv_wechat_login)
        qqLoginView = view.findViewById(R.id.iv_qq_login)
        weiBoLoginView = view.findViewById(R.id.iv_weibo_login)
        loginSendGiftView = view.findViewById(R.id.tv_login_get_gift)
        accountView = view.findViewById(R.id.switch_account_view)
        accountView.registerOnClickListener(object : BaseSwitchAccountView.OnClickListener {
            override fun onAddClick() {
                IntentUtils.gotoLogin()
            }

            override fun onDelClick(itemData: SwitchUserBean) {
                switchUserViewModel.removeUserBean(itemData)
                // Redraws the list from the view model after the removal.
                showAccounts()
            }

            override fun onItemClick(itemData: SwitchUserBean) {
                selectedUser = itemData
                switchUserViewModel.checkTicket(itemData.ticket)
            }
        })
        showAccounts()
    }

    override fun initObserver() {
        super.initObserver()
        switchUserViewModel.httpResult.observe(this) { result ->
            val user = selectedUser
            // Ignores a null result, and any result that arrives before an account has been
            // clicked.
            if (result == null || user == null) {
                return@observe
            }
            when (result.flag) {
                // 凭证有效：用它取资料完成登录（成功后基类关闭弹窗）
                "001" -> loginClientSuccess(user.ticket, user.uid, null)
                // 异地登录：基类提示去短信验证
                "501" -> loginOtherPlace(result.ticket)
                // 凭证失效：从列表中去掉这个账号
                "203" -> {
                    // After the toast, the account with the expired ticket is removed and the list
                    // is redrawn.
                    ToastUtils.showToast(getString(R.string.login_abate))
                    switchUserViewModel.removeUserBean(user)
                    showAccounts()
                }
                else -> ToastUtils.showToast(result.errorMsg)
            }
        }
    }

    private fun showAccounts() {
        // Passes a new ArrayList, so later removals from the view model's list do not change the
        // list the view was given.
        accountView.updateItems(ArrayList(switchUserViewModel.userList))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here and set in onResume, so the flag is true only while this dialog exists.
        LoginPageTag.haveShowLoginDialog = false
    }

    override fun onResume() {
        super.onResume()
        LoginPageTag.haveShowLoginDialog = true
        // Sends the half-screen login show event on every resume, not only the first.
        V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.halfLoginShowEvent())
    }

    companion object {

        /**
         * @param halfLoginSource 半屏登录的来源；显示统计不分来源
         */
        fun getInstance(halfLoginSource: Int, qqloginFrom: Int): RoomSwitchAccountLoginDialog {
            return RoomSwitchAccountLoginDialog(qqloginFrom)
        }
    }

    /**
     * 没有运营商一键登录，运营商为空
     */
    override val netOperator: String
        get() = ""
}
