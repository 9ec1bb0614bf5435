/*
 * Sends a request for the fast login page to the existing-account login page when cached users
 * exist and the isSkipInterceptor extra is not true. ARouter runs process for each navigation, and
 * every other path continues unchanged.
 */
package cn.v6.garnetro

import android.content.Context
import android.content.Intent
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 登录页跳转的拦截器，存在本地缓存用户时跳转到已有账号登录页
 */
@Interceptor(name = "login", priority = 2)
class V2LoginInterceptor : IInterceptor {

    var mContext: Context? = null

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard?.path == "/login/fast_login_v2_activity") {
            // 存在本地缓存用户且未要求跳过拦截时，转到已有账号登录页
            if (!SwitchUserDataInfo.userList.isEmpty()
                && !postcard.extras.getBoolean("isSkipInterceptor", false)
            ) {
                // The requested navigation is cancelled before the new one starts. The new one
                // reuses its extras, so the existing-account page gets the same arguments, and
                // REORDER_TO_FRONT brings an open instance forward.
                callback!!.onInterrupt(null)
                ARouter
                    .getInstance()
                    .build("/login/have_account_login_activity")
                    .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .with(postcard.extras)
                    .navigation(postcard.context)
            } else {
                callback!!.onContinue(postcard)
            }
        } else {
            callback!!.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
        mContext = context
    }

}
