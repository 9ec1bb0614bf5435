/*
 * Posts one form request to the poster script with the stored encpass plus act, id and pic, and on
 * success replaces posterListLiveData with the list the server returns. The request runs on the io
 * scheduler, delivers on the main thread and is bound to the view model's lifecycle. Only
 * onSucceed is overridden, so the LiveData is written only on success and keeps its old value when
 * a call fails.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.RadioPosterBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 语音房主持的海报相册: act 为操作("list" 取列表), id 与 pic 为操作的海报; 应答是主持现在的海报列表
 */
class RadioPosterViewModel : BaseViewModel() {

    /**
     * Holds the latest successful response; every call overwrites it whatever act was sent, and
     * the last reply to arrive wins.
     */
    val posterListLiveData = MutableLiveData<List<RadioPosterBean>>()

    fun getRadioPosterList(act: String, id: String, pic: String) {
        val params = HashMap<String, String>()
        params["encpass"] = Provider.readEncpass()
        params["act"] = act
        params["id"] = id
        params["pic"] = pic
        // padapi picks the server script as a query parameter, while all params travel in the form
        // body through FieldMap.
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RadioPosterApi::class.java)
            .getPosterList("voice-room-poster.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<List<RadioPosterBean>>>())
            .subscribe(object : CommonObserverV3<List<RadioPosterBean>>() {
                override fun onSucceed(content: List<RadioPosterBean>) {
                    posterListLiveData.value = content
                }
            })
    }

    interface RadioPosterApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getPosterList(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<List<RadioPosterBean>>>
    }
}
