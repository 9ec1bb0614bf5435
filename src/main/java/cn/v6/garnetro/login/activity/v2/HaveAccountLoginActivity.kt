/*
 * Login screen that hosts SwitchAccountLoginFragment in fl_container and hands it this activity's
 * intent extras. LoginPageTag.haveShowLoginPage is set to true once the page is built and back to
 * false in onDestroy, so other code can check whether this page is alive.
 */
package cn.v6.garnetro.login.activity.v2

import android.os.Bundle

import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.databinding.ActivityHaveAccountLoginBinding
import cn.v6.garnetro.login.fragment.v2.SwitchAccountLoginFragment
import cn.v6.garnetro.v6library.utils.LoginPageTag
import cn.v6.garnetro.v6library.utils.StatusUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.ui.BaseBindingActivity

/**
 * 该Activity用来显示登录页面
 */
@Route(path = "/login/have_account_login_activity")
class HaveAccountLoginActivity : BaseBindingActivity<ActivityHaveAccountLoginBinding>() {

    override fun isCurPageSupportLandScape(): Boolean {
        return false
    }

    private fun setupStatusBar() {
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusDarkBarMode(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent, dark-icon status bar is applied right after super.onCreate and before
        // the content view is set.
        setupStatusBar()

        setBindingContentView(R.layout.activity_have_account_login)
        supportFragmentManager.beginTransaction().replace(
            R.id.fl_container,
            SwitchAccountLoginFragment.newInstance(intent.extras)
        ).commitAllowingStateLoss()
        LoginPageTag.haveShowLoginPage = true
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginPageTag.haveShowLoginPage = false
    }
}
