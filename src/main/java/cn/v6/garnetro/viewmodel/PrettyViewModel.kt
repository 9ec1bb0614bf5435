/*
 * Posts login uid and encpass to voice-getPrettyBanner.php. It puts the returned PrettyBean into
 * liveData on the main thread only when the flag is "001" and the bean's list is non-empty. Errors
 * are only logged.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.voicechat.PrettyBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 大厅的炫彩（颜遇）横幅：voice-getPrettyBanner.php 给出的横幅，有内容时交给页面
 */
class PrettyViewModel : BaseViewModel() {

    @JvmField
    val liveData = MutableLiveData<PrettyBean>()

    /**
     * Form-encoded POST to index.php; padapi goes in the query and the map goes in the form
     * fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        fun banner(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>):
                Observable<HttpContentBean<PrettyBean>>
    }

    /**
     * Each call sends a fresh request with no caching, so calling it again refreshes the banner.
     */
    fun loadBanner() {
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api::class.java)
            .banner("voice-getPrettyBanner.php",
                mapOf("logiuid" to UserInfoUtils.getLoginUID(), "encpass" to Provider.readEncpass()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<PrettyBean>>())
            .subscribe({ bean ->
                val content = bean.content
                // 没有横幅时不通知页面，已显示的横幅保持不变
                if ("001" == bean.flag && content != null && !content.list.isNullOrEmpty()) {
                    liveData.value = content
                }
            }, { throwable -> LogUtils.e("PrettyViewModel", "loadBanner : $throwable") })
    }
}
