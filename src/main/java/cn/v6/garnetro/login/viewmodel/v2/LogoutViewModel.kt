package cn.v6.garnetro.login.viewmodel.v2

import com.common.base.viewmodel.BaseViewModel

/**
 * 已有账号登录页（SwitchAccountLoginFragment）持有的退出登录 ViewModel；页面不调用它的操作，
 * 所以它只有 BaseViewModel 的部分
 */
class LogoutViewModel : BaseViewModel()
