/*
 * Fetches the app config JSON from an OSS bucket on an io thread and applies it. Applying it
 * stores the raw text, parses it into AppConfigInfoBean and publishes it to AppConfigInfo. It also
 * updates the rio address, the webview version key and the URL-prefix check. On success the JSON
 * is written to savePath/filename. If the fetch fails, that saved file is read and applied the
 * same way instead.
 */
package com.renbetix.usecase

import android.annotation.SuppressLint
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.utils.FileUtil
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.common.base.model.usecase.BaseUseCase
import com.common.base.util.RunEnvironmentUtils
import com.renbetix.bean.AppConfigInfoBean
import com.renbetix.config.AppConfigFileOperation
import com.renbetix.config.AppConfigInfo
import com.renbetix.config.V6RioConfig
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

const val TAG_OSS = "OssDownUsecase"
/**
 * Key for the raw JSON text, stored before parsing.
 */
const val V6_OSS_CONFIG = "v6_oss_config"

/**
 *  从 OSS 下载应用配置文件并应用, 下载失败时读取本地保存的配置文件
 */
class AppConfigDownUseCase : BaseUseCase() {

    @SuppressLint("AutoDispose", "CheckResult")
    fun synchronouslyDownFile(savePath: String, filename: String) {
        // The client is built on the calling thread; only getObject runs on the io scheduler.
        val oss = initOss()
        // Returns at once without a result; the disposable is not kept, so the work cannot be
        // cancelled from here.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .map {
                // An exception here, such as a network or signing failure, goes to the error
                // consumer, which falls back to loadCachedConfig.
                oss.getObject(GetObjectRequest("app-config-bucket", "v6AppConfig/config"))
            }
            .subscribe(Consumer<GetObjectResult> { getObjectResult ->
                // 拿到一个InputStream对象。
                val objectContent = getObjectResult.objectContent
                val readJsonFile =
                    AppConfigFileOperation.inputStreamToString(objectContent)
                // A null read skips both applying and saving, and no error is raised, so the
                // cached file is not loaded either.
                if (readJsonFile != null) {
                    parseAndApplyConfig(readJsonFile.toString())
                    // Saved after applying; this copy is what a later failed fetch reads back.
                    FileUtil.writeFile(savePath + "/" + filename, readJsonFile.toString())
                }
            }, Consumer<Throwable?> { loadCachedConfig(savePath, filename) })
    }

    private fun parseAndApplyConfig(
        readJsonFile: String
    ) {
        // Stored even if the JSON then fails to parse.
        LocalKVDataStore.putObject(V6_OSS_CONFIG, readJsonFile)
        val fileBean: AppConfigInfoBean? =
            JsonParseUtils.json2Obj(readJsonFile, AppConfigInfoBean::class.java)
        // A null parse result leaves AppConfigInfo, the rio cache and the webview settings
        // unchanged.
        if (fileBean != null) {
            LogUtils.eToFile(TAG_OSS, "配置文件信息：" + fileBean.toString())
            AppConfigInfo.configFileBean = fileBean
            // configFileBean is set first, so the rio cache and V6RioConfig's lazy lookup read the
            // same bean.
            applyOirAddress(fileBean)
            applyWebViewSettings(fileBean)
        }
    }

    private fun applyOirAddress(fileBean: AppConfigInfoBean) {
        V6RioConfig.initFlowConfig(fileBean.oirAddress)
    }

    private fun applyWebViewSettings(fileBean: AppConfigInfoBean) {
        // A null version removes the stored key, so a value from an older config does not linger.
        if (fileBean.webView_x5_support_version != null) {
            LocalKVDataStore.put(
                "webView_x5_support_version", fileBean.webView_x5_support_version
            )
        } else {
            LocalKVDataStore.remove("webView_x5_support_version")
        }
        // Only the exact string "1" enables the check: "1" gives true, while "0" or null gives
        // false.
        RunEnvironmentUtils.setCheckUrlPrefix("1" == fileBean.uploadHttpCheck)
    }

    private fun loadCachedConfig(path: String, fileName: String) {
        val readFile: StringBuilder =
            AppConfigFileOperation.readFile("$path/$fileName") ?: return
        val readJsonFile = readFile.toString()
        parseAndApplyConfig(readJsonFile)
    }

    /**
     * Builds a new client on each call, with 30000 ms connect and socket timeouts, up to 10
     * concurrent requests and 3 retries. Requests are signed locally through signContent.
     */
    fun initOss(): OSSClient {
        val credentialProvider: OSSCredentialProvider = object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String): String {
                return OSSUtils.sign("<ACCESS_KEY_ID>", "<ACCESS_KEY_SECRET>", content)
            }
        }
        val conf = ClientConfiguration()
        conf.connectionTimeout = 30 * 1000 // 连接超时
        conf.socketTimeout = 30 * 1000 // socket超时
        conf.maxConcurrentRequest = 10 // 最大并发请求数
        conf.maxErrorRetry = 3 // 失败后最大重试次数
        val oss = OSSClient(ContextHolder.getContext(), ossEndpoint(), credentialProvider, conf)
        // 开启OSSLog
        OSSLog.enableLog()
        return oss
    }

    /**
     * OSS 服务地址: 与接口同一个后端 (设置 garnetro.server, 没有时读环境变量 GARNETRO_SERVER, 见 UrlStrs).
     * 在这里读设置而不读 UrlStrs.SERVER, 应用启动时不会提前定下 UrlStrs 的地址
     */
    private fun ossEndpoint(): String =
        System.getProperty(UrlStrs.SERVER_SETTING)?.takeIf { it.isNotEmpty() }
            ?: System.getenv("GARNETRO_SERVER")?.takeIf { it.isNotEmpty() } ?: "http://localhost"
}
