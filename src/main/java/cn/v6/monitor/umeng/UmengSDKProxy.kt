/*
 * Starts the Umeng SDK only when an app key is configured, then adds a flag to the crash SDK's
 * custom info and signs the profile in with the current login id. setUserId can later sign in
 * again with another id.
 */
package cn.v6.monitor.umeng

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils
import cn.v6.garnetro.v6library.utils.ChannelUtil
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.uc.crashsdk.export.CrashApi
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UmengSDKProxy {

    companion object{

        /**
         * One Bundle shared by every call; initUmengSDK adds its flag and hands the whole bundle
         * to CrashApi.
         */
        val crashCustomInfo = Bundle()

        fun initUmengSDK(context: Context){
            UMConfigure.setLogEnabled(false)
            val appkey = PackageConfigUtils.getUmengAppKey()
            // With an empty key nothing runs: no preInit or init, no crash info, no sign-in.
            if (!TextUtils.isEmpty(appkey)){
                val channel = ChannelUtil.getChannelNum()
                try {
                    // An NPE from preInit is only printed, so init below still runs.
                    UMConfigure.preInit(context, appkey, channel)
                }catch (e:NullPointerException){
                    e.printStackTrace()
                }
                UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
                //收集uc-crash-sdk异常
                crashCustomInfo.putBoolean("mCallNativeDefaultHandler",true)
                CrashApi.getInstance().updateCustomInfo(crashCustomInfo)
                //配置用户登录id
                MobclickAgent.onProfileSignIn(UserInfoUtils.getLoginRid())
            }
        }

        @JvmStatic
        fun setUserId(userId: String?){
            // A null id is ignored and no sign-in call is made.
            userId?.let {
                MobclickAgent.onProfileSignIn(userId)
            }
        }
    }


}
