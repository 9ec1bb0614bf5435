/*
 * Keeps the current beauty, filter and makeup settings as shared mutable state and sends them out
 * in two forms. upload first logs the three parameter objects as one JSON string, then posts a
 * form to the server. The form's setting field comes from getUploadSettingString: a flat map of
 * every beauty value plus the filter and style indices and intensities, wrapped with the app
 * version, turned into JSON and Base64-encoded. The network result is discarded, and errors are
 * only written to the log file.
 */
package cn.v6.garnetro.v6streamer.effect

import cn.v6.garnetro.sls.AliyunSLS
import cn.v6.garnetro.v6library.basecoder.Base64
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.google.gson.Gson

object BeautyParamsRecord {

        var beautyParam= arrayListOf<BeautySetParams>()
        var filterParam:FilterSetParams?= null
        var makeUpParam:MakeUpSetParams?= null

        var filterSelectIndex = 0
        var makeUpSelectIndex = 0
        /**
         * Each beauty entry becomes type mapped to its value as a string, so type "x" with
         * curValue 30 gives "x": "30", and a repeated type keeps the last value. A null
         * filterParam or makeUpParam puts the text "null" as that intensity. enable_beauty is
         * always the boolean true, not a string.
         */
        fun getUploadSettingString(): String {
            val filterList = hashMapOf<String, Any>().apply {
                beautyParam.forEach {
                    put(it.type, "${it.curValue}")
                }
                put("filter_index", "$filterSelectIndex")
                put("value_filter_intensity", "${filterParam?.curValue}")
                put("style_index", "$makeUpSelectIndex")
                put("style_intensity_beauty", "${makeUpParam?.curValue}")
                put("enable_beauty",true)

            }
            val mutableMap = hashMapOf<String, Any>().apply {
                put("filter",filterList)
                // A null version is sent as an empty string, not omitted.
                put("version",AppInfoUtils.getAppVersFion() ?: "")

            }


            val settingString = Gson().toJson(mutableMap)
                .toByteArray()
                .let {
                    Base64.encodeBase64String(it)
                }
            LogUtils.dToFile("BeautyParamsRecord","settingBase64:$settingString")
            return settingString
        }
        fun upload() {
            val mutableMapOf = hashMapOf<String, String>()
            val params=Gson().toJson(BeautyUploadParams(beautyParam,filterParam,makeUpParam))
            mutableMapOf["params"]=params
            AliyunSLS.addLog(
                mutableMapOf,
                "BeautyParams"
            )

            val uploadParams = hashMapOf<String, String>().apply {
                put("platform", "1")
                put("factory","2")
                put("onlyMarking", UserInfoUtils.getLoginUID())
                // onlyMarking and uid both carry the logged-in UID.
                put("uid", UserInfoUtils.getLoginUID())
                put("setting", getUploadSettingString())
            }

            RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(BeautyUploadApi::class.java)
                .uploadBeautyParams("room-pushPartnerUpdateSetting.php", uploadParams)
                .subscribe({}, { LogUtils.dToFile("BeautyParamsRecord", "upload error:${it.message}") })
        }

}
