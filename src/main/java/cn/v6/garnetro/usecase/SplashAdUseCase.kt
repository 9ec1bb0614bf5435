/*
 * Keeps splash-screen ads cached on disk. loadRemoteData fetches the ad list, saves the raw JSON
 * to the splash data file when its MD5 differs from cachedDataMd5, and downloads each ad's image
 * or video into the splash directory, named by the MD5 of its URL. loadData later reads that
 * cached JSON, picks one ad at random, discards it if expired, and fills a SplashAdParams from the
 * matching cached file. cachedDataMd5 is set by loadData and compared by loadRemoteData, so if the
 * remote load runs first the value is still empty and the response is always written.
 */
package cn.v6.garnetro.usecase

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.text.TextUtils

import cn.v6.garnetro.bean.AppStartAdBean
import cn.v6.garnetro.bean.SplashAdParams
import cn.v6.garnetro.request.GetAppStartAdRequest
import cn.v6.garnetro.request.api.GetAppStartAdApi
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.download.DownInfo
import cn.v6.garnetro.v6library.download.FileLoader
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.ChannelUtil
import cn.v6.garnetro.v6library.utils.FileUtil
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.MD5Utils
import cn.v6.garnetro.v6library.utils.RandomUtils
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig

import com.common.base.model.usecase.BaseUseCase
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class SplashAdUseCase : BaseUseCase() {


    companion object {
        const val SPLASH_DATA = "/splash_data"
        const val TAG = "SplashAd"
    }

    /**
     * Volatile because loadData sets it on the caller's thread while the observer in
     * loadRemoteData reads it on an Rx scheduler thread.
     */
    @Volatile
    @JvmField
    var cachedDataMd5: String = ""

    /**
     * 创建解析数据
     */
    private fun parseData(response: String): HttpContentBean<*> {
        // The TypeToken carries the full generic type, so the parser knows the content is a list
        // of AppStartAdBean. The return type is wildcarded, so callers cast the result.
        val listType = object : TypeToken<HttpContentBean<List<AppStartAdBean>>>() {}.type
        return JsonParseUtils.json2Obj<HttpContentBean<List<AppStartAdBean>>>(response, listType)
    }

    /**
     * 启动广告下载文件处理
     */
    fun downloadSplashFile(picUrl: String, md5Str: String) {
        val file = File(FileStoragePathConfig.getSplashPath(), md5Str)
        // Any existing non-empty file counts as downloaded; its content is not checked here.
        if (file.exists() && file.length() > 0) {
            LogUtils.i(TAG, "downNow 已下载 url:${picUrl} name:$md5Str")
        } else {
            // Removes a zero-length leftover before a fresh download; if there is no file, delete
            // just returns false.
            file.delete()
            val downInfo = DownInfo()
            downInfo.downUrl = picUrl
            downInfo.filePath = FileStoragePathConfig.getSplashPath()
            downInfo.fileName = md5Str
            LogUtils.i(TAG, "downNow download url:${picUrl} name:$md5Str")

            try {
                FileLoader.startDown(downInfo)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    // region 图片处理

    /**
     * 下载图片资源
     * 保存地址：FileStoragePathConfig.getSplashPath()
     * 保存文件名：url经过md5加密后生成
     * @param originalPic 图片资源地址
     */
    fun downloadPic(originalPic: String) {
        if (TextUtils.isEmpty(originalPic)) {
            return
        }
        // Naming the file by the URL's MD5 lets applyCachedPic find it again from the same URL.
        val md5Str = MD5Utils.getMD5Str(originalPic)
        LogUtils.d(TAG, "downloadPic $md5Str: $originalPic")

        downloadSplashFile(originalPic, md5Str)
    }

    /**
     * 根据图片地址名称从已下载的文件中匹配图片
     * @param originalPic 图片资源地址
     * @param params 返回启动页状态实体类
     */
    fun applyCachedPic(originalPic: String, params: SplashAdParams): Boolean {
        var result = false

        //缓存文件
        if (TextUtils.isEmpty(originalPic)) {
            LogUtils.e(TAG, "图片originalPic 为空")
            return result
        }
        val md5Str = MD5Utils.getMD5Str(originalPic)

        val file = File(FileStoragePathConfig.getSplashPath(), md5Str)
        //文件判断
        if (file.exists() && file.length() > 0) {
            val opt = BitmapFactory.Options()
            // Only the bounds are decoded, so no bitmap memory is allocated just to read the size.
            opt.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, opt)
            params.width = opt.outWidth
            params.height = opt.outHeight
            params.path = file.absolutePath

            LogUtils.i(TAG, "图片原始 h=${opt.outHeight} w=${opt.outWidth}")
            // The result depends only on the file existing and being non-empty, not on whether it
            // decodes.
            result = true
        } else {
            LogUtils.w(TAG, "图片没找到$md5Str")
        }

        return result
    }

    /**
     * 根据地址的md5名称从已下载的文件中取出具体的文件地址
     * @param params 返回启动页状态实体类
     * @param originalName 资源地址来自getFseventpic
     * @param fileMd5 需要校验的md5的值来自getMd5
     */
    fun applyCachedVideo(params: SplashAdParams, originalName: String, fileMd5: String): Boolean {
        var result = false
        // The key is the MD5 of fseventpic, the same name loadRemoteData uses when it downloads a
        // video.
        val md5Str = MD5Utils.getMD5Str(originalName)
        val file = File(FileStoragePathConfig.getSplashPath(), md5Str)
        if (file.exists() && file.length() > 0) {
            val md5 = MD5Utils.getFileMD5(file)
            // Compares the hash of the file's content with the md5 field from the ad bean.
            result = fileMd5 == md5
            if (result) {
                LogUtils.d(TAG, String.format("video bean md5: %s, file md5: %s", fileMd5, md5))
                params.path = file.absolutePath
            } else {
                // Deleting matters: downloadSplashFile skips any existing non-empty file, so a
                // mismatched file would otherwise never be fetched again.
                val success = file.delete()
                LogUtils.w(TAG, String.format("md5 check didn't pass delete result : %s", success))
            }
        }
        return result
    }

    /**
     * 获取启动广告缓存数据文件地址
     */
    fun getSplashDataPath(): String {

        // The data file sits in the same folder as the media files, which are named by hex MD5
        // strings, so its name cannot collide with theirs.
        return FileStoragePathConfig.getSplashPath() + SPLASH_DATA
    }

    /**
     * 获取支付宝检测结果
     */
    fun getAplipayCheck(): Observable<HttpContentBean<String>> {
        val requestParams = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        requestParams.put("logiuid", loginUID)
        requestParams.put("encpass", Provider.readEncpass())
        // Nothing is sent until the caller subscribes; the caller receives the result on the main
        // thread.
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(GetAppStartAdApi::class.java)
                .getAplipayCheck("user-aplipayCheckResult.php", requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 根据缓存进行判读展示情况
     * @return 启动页状态实体类
     */
    fun loadData(): SplashAdParams {
        // Every early return hands back these defaults with isEnable left false.
        val params = SplashAdParams()
        try {
            // 检查文件是否存在
            if (!File(getSplashDataPath()).exists()) {
                LogUtils.e(TAG, "无缓存文件")
                return params
            }
            // 读取文件内容
            val fileString: String? = FileUtil.readFile(getSplashDataPath())
            if (TextUtils.isEmpty(fileString)) {
                LogUtils.e(TAG, "缓存文件为空")
                return params
            }

            // The hash is taken from the raw text before parsing, so loadRemoteData compares like
            // with like: raw response against raw file.
            cachedDataMd5 = MD5Utils.getMD5Str(fileString)
            val httpContentBean: HttpContentBean<List<AppStartAdBean>> = parseData(fileString!!) as HttpContentBean<List<AppStartAdBean>>
            // 判断数据是否存在
            val splashBean = httpContentBean.content
            if (splashBean == null || splashBean.isEmpty()) {
                return params
            }
            // 随机选出广告bean
            var index = 0
            // With exactly one ad no random call is made and index stays 0.
            if (splashBean.size > 1) {
                index = RandomUtils.getLimitRandom(0, splashBean.size - 1)
            }
            val bean = splashBean[index]

            //日志
            LogUtils.i(TAG, System.currentTimeMillis().toString() + "=now etm=" + bean.etm + " index=" + index + " ad:" + bean.toString())

            // 判断时间是否已经过期
            if (System.currentTimeMillis() > bean.etm.toLong() * 1000) {
                return params
            }
            params.ad = bean
            params.type = bean.type
            // ad, type and showTime are set even when no cached file is found. Only isEnable tells
            // the caller whether to show the ad.
            params.showTime = SafeNumberSwitchUtils.switchIntValue(bean.showtm)

            // Type "1" looks up picDownloadUrl as an image, and type "2" looks up fseventpic as a
            // video checked against md5. Any other type stays disabled.
            if ("1" == bean.type) {
                //图片
                val result = applyCachedPic(bean.picDownloadUrl, params)
                if (result) {
                    LogUtils.d(TAG, "图片：$params")
                    params.isEnable = true
                }
            } else if ("2" == bean.type) {
                //视频
                val result = applyCachedVideo(params, bean.fseventpic, bean.md5)
                if (result) {
                    LogUtils.d(TAG, "视频：$params")
                    params.isEnable = true
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.w(TAG, e.message)

        }
        return params
    }

    @SuppressLint("AutoDispose")
    fun loadRemoteData() {
        // Each call builds its own observer, which disposes itself when it completes.
        val disposableObserver = object : DisposableObserver<String>() {
            override fun onComplete() {
                dispose()
            }

            override fun onError(t: Throwable) {
                // Errors are routed to onComplete, so a failed request only disposes the observer
                // and leaves the cache untouched.
                onComplete()
            }

            override fun onNext(response: String) {
                if (!TextUtils.isEmpty(response)) {
                    // A change is judged on the raw response text, matching how loadData hashes
                    // the file.
                    val isDataChanged = MD5Utils.getMD5Str(response) != cachedDataMd5
                    val httpContentBean = parseData(response)

                    // Only responses whose flag is "001" are saved or trigger downloads.
                    if ("001" == httpContentBean.flag) {
                        if (isDataChanged) {
                            try {
                                LogUtils.d(TAG, "save : $response")
                                // Overwrites the whole data file with the new response, which the
                                // next loadData will read.
                                FileUtil.writeFile(getSplashDataPath(), response)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } else {
                            LogUtils.i(TAG, "splash ad not change")
                        }

                        // 下载图片
                        val splashAdBeans = httpContentBean.content as List<AppStartAdBean>?
                        if (splashAdBeans != null && splashAdBeans.isNotEmpty()) {
                            for (sab in splashAdBeans) {
                                var url = sab.fseventpic
                                // An entry is skipped when fseventpic is empty, even an image ad,
                                // although image ads download picDownloadUrl instead.
                                if (TextUtils.isEmpty(url)) {
                                    continue
                                }
                                if ("1" == sab.type) {
                                    //图片
                                    downloadPic(sab.picDownloadUrl)
                                } else if ("2" == sab.type) {
                                    //视频
                                    val md5Str = MD5Utils.getMD5Str(url)
                                    // The video is stored under the MD5 of fseventpic, the name
                                    // that applyCachedVideo later checks.
                                    downloadSplashFile(url, md5Str)
                                }
                            }
                        }
                    }
                }
                // Completes after the first response, so only one emission is processed.
                onComplete()
            }
        }

        // The request carries the channel number and the package name, and the response is held
        // back two seconds before the observer sees it.
        GetAppStartAdRequest.getAppStartAd(ChannelUtil.getChannelNum(), ContextHolder.getContext().packageName)
                .observeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .subscribe(disposableObserver)
    }
    // endregion
}
