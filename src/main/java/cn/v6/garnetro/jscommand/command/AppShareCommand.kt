/*
 * Maps a JS share request to a native share. The page's title, subtitle, url, thumb and target are
 * copied into an EventShareBean, and dispatchShare picks the EventSharePage method that matches
 * the target string. The result always carries code "0"; its message is "0" when the chosen share
 * method returned true and "1" otherwise.
 */
package cn.v6.garnetro.jscommand.command

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import cn.v6.garnetro.bean.EventShareBean
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.AppShareParam
import cn.v6.garnetro.usecase.ShareUseCase
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.widgets.phone.EventSharePage

/**
 * JS 分享命令
 */
class AppShareCommand : JsCommand<AppShareParam> {
    /**
     * These are the target strings the page may send in to; any other non-empty value makes
     * dispatchShare show a failure toast.
     */
    private val wechatFriendTo = "wechat-friend"//微信好友
    private val wechatMomentTo = "wechat-moment"//微信朋友圈
    private val weiboTo = "weibo"//微博
    private val qqTo = "qq"//QQ
    private val qzoneTo = "qzone"//QQ空间

    override fun getCommandName(): String {
        return "appShare"
    }

    override fun execute(context: Context, params: AppShareParam?): JsCommandResult<Any> {
        LogUtils.dToFile("AppShareCommand", "execute--->context==$context")
        LogUtils.dToFile("AppShareCommand", "execute--->params==$params")
        // Null params return the generator's empty-parameter result, which names this command.
        if (params == null) {
            return JsCommandResultGenerator.generateEmptyParam(getCommandName())
        }

        // The context must be a BaseFragmentActivity here, and later an Activity, or the casts
        // throw.
        val shareUseCase = (context as BaseFragmentActivity).obtainUseCase(ShareUseCase::class.java) as ShareUseCase
        val shareBean = EventShareBean().apply {
            subtitle = params.subtitle
            to = params.to
            thumb = params.thumb
            title = params.title
            url = params.url
        }
        //分享
        val dispatchShare = dispatchShare(context as Activity, shareBean)
        if (dispatchShare){
            return JsCommandResult<Any>("0", "0")
        }else{
            return JsCommandResult<Any>("0", "1")
        }
    }

    private fun dispatchShare(mActivity: Activity, mShareBean: EventShareBean):Boolean {
       val eventSharePage =  EventSharePage(mActivity, mShareBean)
        if (!TextUtils.isEmpty(mShareBean.to)) {
           // Example: to "wechat-moment" calls shareWeixin(1) and its boolean becomes the result,
           // while "weibo" calls shareWeibo().
           return  when(mShareBean.to){
                wechatMomentTo -> eventSharePage.shareWeixin(1)//分享朋友圈
                wechatFriendTo -> eventSharePage.shareWeixin(0)//分享微信好友
                weiboTo -> eventSharePage.shareWeibo()//分享微博
                qqTo -> eventSharePage.shareQQ()//分享QQ好友
                qzoneTo -> eventSharePage.shareToQzone()//分享QQ空间
                else -> {
                    ToastUtils.showToast("分享失败，请稍后重试")
                    false
                }
            }
        }
        // A null or empty target skips sharing with no toast, which gives message "1".
        return false
    }
}
