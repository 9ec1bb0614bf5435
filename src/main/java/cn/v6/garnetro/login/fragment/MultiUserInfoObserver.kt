/*
 * Receives a MultiUserBean from a Retrofit call and stores it through UserInfoUtils. Failures and
 * server error flags are only logged here.
 */
package cn.v6.garnetro.login.fragment

import cn.v6.garnetro.v6library.bean.MultiUserBean
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

/**
 * 切换账号后取到的新用户的多人视频资料，保存为登录用户的资料
 */
class MultiUserInfoObserver : RetrofitCallBack<MultiUserBean> {

    override fun onSucceed(bean: MultiUserBean?) {
        // The bean is stored as received, including when it is null.
        UserInfoUtils.setMultiUserBean(bean)
    }

    override fun error(throwable: Throwable?) {
        LogUtils.e("MultiUserInfoObserver", "getMutilInfo error: $throwable")
    }

    override fun handleErrorInfo(flag: String?, content: String?) {
        LogUtils.e("MultiUserInfoObserver", "getMutilInfo $flag $content")
    }
}
