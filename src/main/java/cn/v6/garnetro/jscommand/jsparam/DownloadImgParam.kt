/*
 * Carries the nullable, mutable url of an image to download locally, plus the command's callback
 * name.
 */
package cn.v6.garnetro.jscommand.jsparam

import cn.v6.garnetro.jscommand.JsCommandExtra

/**
 *下载图片到本地参数
 */
class DownloadImgParam(
    var url: String?,
    __callback: String,
    extra: JsCommandExtra
) : JsCallbackParam(__callback, extra) {

    override fun toString(): String {
        return "DownloadImgParam(url=$url)"
    }
}
