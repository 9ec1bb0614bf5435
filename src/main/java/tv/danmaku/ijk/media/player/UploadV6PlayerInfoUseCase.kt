/*
 * Builds a player and device report from the caller's strings plus channel, runtime ABI and HEVC
 * decoder support. It then serialises the report to JSON, Base64-encodes it and posts it with the
 * tag "android" through V6PlayerApi. The call is fire-and-forget, so its result and any error only
 * reach the log.
 */
package tv.danmaku.ijk.media.player

import android.annotation.SuppressLint
import android.util.Base64
import cn.v6.garnetro.smallvideo.plugin.ABIFilter
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.utils.ChannelUtil
import cn.v6.garnetro.v6library.utils.HevcCodeUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6player.V6PlayerApi
import com.google.gson.GsonBuilder
import java.nio.charset.StandardCharsets

/**
 * Description : 上传播放日志
 */
class UploadV6PlayerInfoUseCase {

    /**
     * 上传播放器信息
     */
    @SuppressLint("AutoDispose")
    fun uploadV6PlayerInfo(
        uuid: String, uid: String, brand: String, model: String, mac: String,
        nettype: String, devid: String, sysver: String, appname: String,
        appver: String, appvername: String, sdkver: String, sdkmode: String, islocal: String
    ) {
        // Gson writes map entries in iteration order, so key order in the JSON follows HashMap
        // hashing, not insertion.
        val uploadData: MutableMap<String, String> = HashMap()
        uploadData["uuid"] = uuid
        uploadData["uid"] = uid
        uploadData["brand"] = brand
        uploadData["model"] = model
        uploadData["nettype"] = nettype
        uploadData["sysver"] = sysver
        uploadData["appname"] = appname
        uploadData["appver"] = appver
        uploadData["appvername"] = appvername
        uploadData["sdkver"] = sdkver
        uploadData["sdkmode"] = sdkmode
        uploadData["islocal"] = islocal
        uploadData["channel"] = ChannelUtil.getChannelNum()
        uploadData["abi"] = ABIFilter.runtimeABI
        // Streamtype is "2" when an HEVC decoder is available and "1" otherwise.
        if (HevcCodeUtils.isSupportHEVCDecoder()) {
            uploadData["streamtype"] = "2"
        } else {
            uploadData["streamtype"] = "1"
        }
        val gsonLocal = GsonBuilder()
            .disableHtmlEscaping()
            .create()
        //生成日志json串
        val data = gsonLocal.toJson(uploadData)
        LogUtils.e(TAG, "uploadV6PlayerInfo --- data : $data")
        // NO_WRAP keeps the encoding on one line without newlines, and the trim strips any leading
        // or trailing characters at or below a space.
        val sDataStr = Base64.encodeToString(
            data.toString().toByteArray(StandardCharsets.UTF_8),
            Base64.NO_WRAP
        ).trim { it <= ' ' }

        // The returned Disposable is discarded, so the upload cannot be cancelled once started.
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, "https://liveinfo.example/")
            .create(V6PlayerApi::class.java)
            .uploadPlayerinfo("android", sDataStr)
            .subscribe({
                LogUtils.e(TAG, "it : $it")
            }, {
                LogUtils.e(TAG, "uploadV6PlayerInfo --- error : ${it.message}")
            })
    }

    companion object {
        const val TAG = "UploadV6PlayerInfoUseCase"
    }

}
