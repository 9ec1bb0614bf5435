package cn.v6.garnetro.share

import android.graphics.Bitmap

/**
 * 分享到各平台: 房间的分享文案 (微博, 微信, QQ, 六间房动态), 或本地图片 (私信中的证书)
 */
interface IShareManager {
    fun shareWeibo()

    /**
     * @param wxFlag 0 微信好友, 1 朋友圈
     */
    fun shareWeixin(wxFlag: Int)

    fun shareQQ(qZone: Boolean, flag: Boolean)

    fun shareGarneTro()

    fun hasWeiXin(): Boolean

    fun hasQQ(): Boolean

    /**
     * @param type 0 微信好友, 1 朋友圈
     */
    fun shareWeixinLocalBitmap(type: Int, bitmap: Bitmap)

    fun shareQQLocalImagePath(filePath: String, appName: String)

    fun destroy()
}
