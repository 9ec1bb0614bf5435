/*
 * Shares a picture from a URL to WeChat when the page asks for it. Only the target and url are
 * taken from the params. shareImage first checks that the target is a friend or moment share, that
 * the url is not empty and that WeChat is installed. Glide then downloads the bitmap, and its
 * callback sends the image through the WeChat SDK. The command answers before the download ends,
 * so message "0" means the download was started and "1" means a check failed.
 */
package cn.v6.garnetro.jscommand.command

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils

import cn.v6.garnetro.bean.EventShareBean
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.AppShareParam
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.constants.CommonStrs
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * JS 分享图片的命令
 */
class AppShareImageCommand : JsCommand<AppShareParam> {
    private val wechatFriendTo = "wechat-friend"//微信好友
    private val wechatMomentTo = "wechat-moment"//微信朋友圈

    override fun getCommandName(): String {
        return "appShareImage"
    }

    override fun execute(context: Context, params: AppShareParam?): JsCommandResult<Any> {
        LogUtils.dToFile("AppShareImageCommand", "execute--->context==$context")
        LogUtils.dToFile("AppShareImageCommand", "execute--->params==$params")
        // Null params return the generator's empty-parameter result for this command.
        if (params == null) {
            return JsCommandResultGenerator.generateEmptyParam(getCommandName())
        }

        val shareBean = EventShareBean().apply {
            to = params.to
            url = params.url
        }
        //分享图片
        val shareImage = shareImage(context as Activity, shareBean)
        if (shareImage){
            return JsCommandResult<Any>("0", "0")
        }else{
            return JsCommandResult<Any>("0", "1")
        }
    }

    /**
     * 分享图片到微信.
     */
    private fun shareImage(mActivity: Activity, mShareBean: EventShareBean):Boolean {

        // Only the two WeChat targets pass; qq, weibo or an empty target return false without a
        // toast.
        if (!TextUtils.equals(mShareBean.to, wechatFriendTo) && !TextUtils.equals(mShareBean.to, wechatMomentTo)) {
            LogUtils.dToFile("AppShareImageCommand", "格式不匹配")
            return false
        }
        if (TextUtils.isEmpty(mShareBean.url)) {
            LogUtils.dToFile("AppShareImageCommand", "图片地址为空")
            return false
        }

        val mApi: IWXAPI = WXAPIFactory.createWXAPI(ContextHolder.getContext(), CommonStrs.WEI_XIN_APP_ID, false)
        // The app id is registered with this API instance before any request is sent through it.
        mApi.registerApp(CommonStrs.WEI_XIN_APP_ID)
        // Without WeChat installed, the user sees a toast and the command answers "1".
        if (!mApi.isWXAppInstalled) {
            ToastUtils.showToast("您未安装微信")
            return false
        }

        Glide.with(mActivity)
                .asBitmap()
                .load(mShareBean.url)
                .into(object : SimpleTarget<Bitmap>() {
                    // A failed download is only logged, because the page has already been told
                    // "0".
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        LogUtils.dToFile("AppShareImageCommand", "图片下载失败")

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val imageObject = WXImageObject(resource)

                        val mMediaMessage = WXMediaMessage(imageObject)


                        val req = SendMessageToWX.Req()
                        req.message = mMediaMessage
                        // The current time in milliseconds serves as the transaction tag for this
                        // request.
                        req.transaction = System.currentTimeMillis().toString()
                        // "wechat-moment" goes to the timeline scene; the only other value that
                        // can reach here is "wechat-friend", which goes to a chat session.
                        req.scene = if (wechatMomentTo == mShareBean.to)
                            SendMessageToWX.Req.WXSceneTimeline
                        else
                            SendMessageToWX.Req.WXSceneSession
                        mApi.sendReq(req)
                        LogUtils.dToFile("AppShareImageCommand", "分享成功")
                    }

                })
        // True here means the download was queued, not that the share finished.
        return true
    }


}
