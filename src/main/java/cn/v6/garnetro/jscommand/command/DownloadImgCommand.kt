/*
 * Saves an image from H5, given either as an http URL or as a Base64 string, into the device photo
 * album. execute classifies the input and picks a type, checkPermissionAndDownload requests
 * storage permission, and downloadPic hands the work to WebViewDownPicUtil. The outcome reaches H5
 * later, as a posted WebViewDownloadImgCallBack carrying the H5 callback id and a success flag.
 * execute itself returns "-1", so H5 gets its answer asynchronously through that event.
 */
package cn.v6.garnetro.jscommand.command

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.jsparam.DownloadImgParam
import cn.v6.garnetro.v6library.event.WebViewDownloadImgCallBack
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.WebViewDownPicUtil

import com.common.bus.V6RxBus

import java.io.File

/*
* H5页面保存图片的逻辑
* */
class DownloadImgCommand : JsCommand<DownloadImgParam> {

    /**
     * type tells downPic what imgBase64 holds: 0 for an http URL and 1 for Base64, as chosen in
     * execute.
     */
    fun downloadPic(
        context: Activity, imgBase64: String?, type: Int, __callback: String?
    ) {
        WebViewDownPicUtil.downPic(context, imgBase64, type, object : WebViewDownPicUtil.DownFinishListener {
            // Receives the saved file's path; the album insert, media scan broadcast and toast run
            // on the UI thread via runOnUiThread.
            override fun getDownPath(path: String?) {
                val file = File(path)
                context.runOnUiThread {
                    // An exception from inserting into the album or broadcasting is caught and
                    // reported to H5 as failure instead of crashing.
                    try {
                        //将图片插入到系统相册中，完成系统媒体库的更新
                        MediaStore.Images.Media.insertImage(
                            context.contentResolver, path, WebViewDownPicUtil.getFileNameFromUrl(path), null
                        )
                        //最后通知图库更新（扫描对应目录的媒体文件更新到图库）
                        context.sendBroadcast(
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                        )
                        ToastUtils.showToast("已保存到相册")
                        V6RxBus.postEvent(WebViewDownloadImgCallBack(__callback, true))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        V6RxBus.postEvent(WebViewDownloadImgCallBack(__callback, false))
                    }
                }
            }

            // A failed download shows a toast and reports false to H5 with the same callback id.
            override fun onDownloadFail() {
                ToastUtils.showToast(
                    "保存失败"
                )
                V6RxBus.postEvent(WebViewDownloadImgCallBack(__callback, false))
            }
        })
    }

    /**
     * The permission check needs an Activity; for any other context nothing is downloaded and no
     * callback event is posted.
     */
    fun checkPermissionAndDownload(
        context: Context?, imgBase64: String?, type: Int, __callback: String?
    ) {
        if (context is Activity)
            PermissionManager.checkExternalStoragePermission(
                context,
                object : PermissionManager.PermissionListener {
                    // Only after storage permission is granted does the download start.
                    override fun onGranted() {
                        downloadPic(
                            context,
                            imgBase64,
                            type,
                            __callback
                        )
                    }

                    // Refused permission is reported to H5 as failure, just like a failed
                    // download.
                    override fun onDenied() {
                        ToastUtils.showToast("保存失败")
                        V6RxBus.postEvent(
                            WebViewDownloadImgCallBack(
                                __callback,
                                false
                            )
                        )
                    }
                }
            )
    }


    override fun execute(
        context: Context,
        params: DownloadImgParam?
    ): JsCommandResult<Any> {
        LogUtils.dToFile("DownloadImgCommand", "execute--->context==$context")
        LogUtils.dToFile("DownloadImgCommand", "execute--->params==$params")
        val url = params?.url

        // The URL test runs first, so a string that passes both tests is handled as a URL with
        // type 0.
        if (WebViewDownPicUtil.isHttpUrl(url)) {
            checkPermissionAndDownload(
                context,
                url,
                0,
                params?.__callback
            )
        } else if (WebViewDownPicUtil.isBase64Str(url)) {
            checkPermissionAndDownload(
                context,
                url,
                1,
                params?.__callback
            )

        } else {
            // Input that is neither a URL nor Base64, including null params, is reported as
            // failure at once, without asking for permission.
            V6RxBus.postEvent(
                WebViewDownloadImgCallBack(
                    params?.__callback,
                    false
                )
            )
        }
        // All branches return this same "-1" result; the real outcome comes later through the
        // callback event.
        return JsCommandResult("-1", "路由执行成功")
    }

    /**
     * H5 invokes this command under this name.
     */
    override fun getCommandName(): String {
        return "downloadImage"
    }
}
