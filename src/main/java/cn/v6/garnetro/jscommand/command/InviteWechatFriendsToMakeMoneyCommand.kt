/*
 * Handles "inviteWechatFriendsToMakeMoney": execute checks params, starts shareToWechatFriends and
 * returns code "0" before the share completes. The share registers a WeChat API and asks
 * V6ImageLoader for a local copy of the background image. In onNext it draws the invite hint and
 * code onto a mutable copy, adds a scaled thumbnail and sends both to a WeChat chat. With preCache
 * "1" only the image request runs, and nothing is drawn or sent.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.JsInviteWechatFriendsToMakeMoneyParam
import cn.v6.garnetro.v6library.constants.CommonStrs
import cn.v6.garnetro.v6library.utils.BitmapUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.wxapi.Util
import com.common.base.image.V6ImageInfo
import com.common.base.image.V6ImageLoader
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.observers.DisposableObserver

/**
 * InviteWechatFriendsToMakeMoneyCommand
 * 说明：邀请微信好友，通过微信分享带邀请码的图片
 */
class InviteWechatFriendsToMakeMoneyCommand : JsCommand<JsInviteWechatFriendsToMakeMoneyParam> {

    override fun getCommandName(): String {
        return "inviteWechatFriendsToMakeMoney"
    }

    override fun execute(context: Context, params: JsInviteWechatFriendsToMakeMoneyParam?): JsCommandResult<Any> {
        LogUtils.dToFile("InviteWechatFriendsToMakeMoneyCommand", "execute--->context==$context")
        LogUtils.dToFile("InviteWechatFriendsToMakeMoneyCommand", "execute--->params==$params")
        // Step1: 分享图片
        if (params == null) {
            return JsCommandResult<Any>("2", "参数错误")
        }
        shareToWechatFriends(context, params)
        // Step2: js桥返回值
        return JsCommandResult<Any>("0", "路由执行成功")
    }

    val thumbSize = 150

    /**
     * params must be non-null because of the !!, and execute ensures it. In preCache mode the
     * WeChat-installed check is skipped. An empty backgroundImage ends the method silently, with
     * no toast and no request.
     */
    fun shareToWechatFriends(context: Context, params: JsInviteWechatFriendsToMakeMoneyParam?) {
        val appId = CommonStrs.WEI_XIN_APP_ID
        val api = WXAPIFactory.createWXAPI(context, appId, false)
        api.registerApp(appId)
        val preCache = TextUtils.equals("1", params!!.preCache)
        // 非预缓存时需要安装微信
        if (!preCache && !api.isWXAppInstalled) {
            ToastUtils.showToast("您未安装微信")
            return
        }
        if (TextUtils.isEmpty(params.backgroundImage)) {
            return
        }
        V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(params.backgroundImage), getCommandName())
                .subscribe(object : DisposableObserver<V6ImageInfo>() {
                    // In preCache mode this returns at once, so the image request is the only
                    // effect.
                    override fun onNext(v6ImageInfo: V6ImageInfo) {
                        if (preCache) {
                            return
                        }
                        // A null bitmap ends the share with no toast. A null config falls back to
                        // ARGB_8888 so that copy() below gets a valid format.
                        val bmp = BitmapUtils.getHightQualityBitmapFromLocalPath(v6ImageInfo.path) ?: return
                        var config: Bitmap.Config? = bmp.config
                        if (config == null) {
                            config = Bitmap.Config.ARGB_8888
                        }
                        // 写文字
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = Color.WHITE
                        paint.isDither = true
                        paint.isFilterBitmap = true
                        // 左对齐
                        paint.textAlign = Paint.Align.LEFT
                        paint.textSize = 44f
                        // Each width is measured at the size its string is drawn with: 44f for the
                        // code and 40f for the hint.
                        val numberS = params.inviteCode
                        val numberLength = paint.measureText(numberS)

                        paint.textSize = 40f
                        val s = "我的邀请码："
                        val hintLength = paint.measureText(s)
                        // Centers the hint and code as one line. For a 750-px-wide image with hint
                        // 240 and code 120, startX = 375 - 180 = 195, and the code starts at 195 +
                        // 240 = 435.
                        val startX =  bmp.width /2f - (hintLength + numberLength)/2f
                        // 与背景同大
                        val bitmap = bmp.copy(config, true)
                        val canvas = Canvas(bitmap)

                        // Baselines are 380 and 378 px above the bottom edge, so the 44f code is
                        // drawn 2 px lower than the 40f hint.
                        canvas.drawText(s, startX, (bitmap.height - 380).toFloat(), paint)
                        paint.textSize = 44f
                        canvas.drawText(numberS, startX+hintLength, (bitmap.height - 378).toFloat(), paint)
                        val msg = WXMediaMessage()
                        msg.mediaObject = WXImageObject(bitmap)

                        val thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true)
                        bitmap.recycle()
                        // 设置缩略图
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                        val req = SendMessageToWX.Req()
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = msg
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        api.sendReq(req)
                    }

                    // A failed image request shows a share-failed toast, but the page has already
                    // received code "0".
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.showToast("分享失败")
                    }

                    override fun onComplete() {

                    }
                })
    }

}
