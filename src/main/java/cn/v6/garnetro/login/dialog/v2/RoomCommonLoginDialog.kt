/*
 * Supplies the room login dialog's layout and view references to RoomLoginBaseDialog, which reads
 * them through the overridden properties. initView calls the base setup first, then looks up each
 * view and wires the phone entry to open the identity login screen with loginType 1. onResume and
 * onDestroy set and clear the shared LoginPageTag.haveShowLoginDialog flag, and onResume also
 * reports a half-login display event.
 */
package cn.v6.garnetro.login.dialog.v2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.v6.garnetro.login.R
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.LoginPageTag
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.singleClick

class RoomCommonLoginDialog(qqloginFrom: Int) :
    RoomLoginBaseDialog(qqloginFrom) {
    override var thirdFacLoginView: ImageView? = null
    override var wechatLoginView: View? = null
    override var qqLoginView: ImageView? = null
    override var weiBoLoginView: ImageView? = null
    override var networkIdLoginView: ImageView? = null
    private var phoneLoginView: View? = null
    override var userLoginView: ImageView? = null
    override var loginSendGiftView: TextView? = null

    /**
     * The no-argument constructor uses -1 as qqloginFrom, the same value getInstance callers can
     * pass explicitly.
     */
    constructor() : this(-1) {

    }

    override val layoutId: Int
        get() = R.layout.dialog_room_common_login

    override fun initView(view: View) {
        super.initView(view)
        phoneLoginView = view.findViewById(R.id.cs_phone_login)
        thirdFacLoginView = view.findViewById(R.id.iv_third_factory_login)
        wechatLoginView = view.findViewById(R.id.cs_wechat_login)
        qqLoginView = view.findViewById(R.id.iv_qq_login)
        userLoginView = view.findViewById(R.id.iv_user_login)
        weiBoLoginView = view.findViewById(R.id.iv_weibo_login)
        networkIdLoginView = view.findViewById(R.id.iv_network_id_login)
        loginSendGiftView = view.findViewById(R.id.tv_login_get_gift)
        // singleClick receives this as its first argument, and a tap routes to the identity login
        // activity with loginType 1.
        phoneLoginView?.singleClick(this) {
            ARouter.getInstance()
                .build("/login/user_identify_login_activity")
                .withInt("loginType", 1)
                .navigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here pairs with setting it in onResume, so the flag reads false once
        // this dialog is destroyed.
        LoginPageTag.haveShowLoginDialog = false
    }

    override fun onResume() {
        super.onResume()
        LoginPageTag.haveShowLoginDialog = true
        V6StatisticProxy.sendV6StatisticsEvent(UserStatisticEvents.halfLoginShowEvent())
    }

    companion object {

        fun getInstance(qqloginFrom: Int): RoomCommonLoginDialog {
            return RoomCommonLoginDialog(qqloginFrom)
        }
    }

    /**
     * Always reports an empty operator name, unlike RoomFastLoginDialog, which reports the
     * operator taken from its arguments.
     */
    override val netOperator: String
        get() = ""
}
