/*
 * Fetches the streamer's saved beauty settings with one form request and posts the result to a
 * LiveData on the main thread. The request runs on the IO scheduler and is tied to the view
 * model's lifecycle through bindLifecycle. A failure is only logged, so observers then get no new
 * value at all, not even the empty string.
 */
package cn.v6.garnetro.v6streamer.viewmodel

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6streamer.effect.BeautyUploadApi
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 主播的美颜设置：从服务器取回上次开播保存的设置（room-pushPartnerUpdateSetting.php 上传的那份），
 * 解开 Base64 后放在 [uploadBeautyParam]
 */
class BeautyParamViewModel : BaseViewModel() {

    /** 服务器保存的设置 JSON，没有保存过时为空串 */
    val uploadBeautyParam = MutableLiveData<String>()

    /**
     * act is passed through as the request's act field; platform and factory are fixed at "1" and
     * "2", and uid is the logged-in user's id.
     */
    fun getUploadBeautyParam(act: String) {
        val params = hashMapOf(
            "platform" to "1",
            "factory" to "2",
            "uid" to UserInfoUtils.getLoginUID(),
            "act" to act
        )
        // Runs on the IO scheduler and delivers on the main thread, which is why the success
        // branch can set the LiveData value directly.
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(BeautyUploadApi::class.java)
            .getUploadBeautyParams(PADAPI_GET, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({ result ->
                val setting = result.content?.setting
                // A null or empty setting becomes an empty string rather than null, so observers
                // only need an isEmpty() check; otherwise the NO_WRAP decode gives bytes that
                // Kotlin's String(ByteArray) reads as UTF-8.
                uploadBeautyParam.value =
                    if (setting.isNullOrEmpty()) "" else String(Base64.decode(setting, Base64.NO_WRAP))
            }, { LogUtils.e(TAG, "getUploadBeautyParam: ${it.message}") })
    }

    companion object {
        private const val TAG = "BeautyParamViewModel"
        /**
         * Sent as the first argument of getUploadBeautyParams, naming the server script that
         * answers this request.
         */
        private const val PADAPI_GET = "room-getPartnerUpdateSetting.php"
    }
}
