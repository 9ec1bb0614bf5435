/*
 * Sends one form request for the fans-card application status and publishes the returned bean as
 * it is. The request carries only encpass, runs on the IO scheduler, delivers on the main thread
 * and is tied to the view model's lifecycle. On failure CommonObserverV3 handles the error and the
 * LiveData keeps its previous value.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.FansCardApplyBean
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
 * 主播的粉丝卡申请状态 (按 Activity 共享): cur 为已有的粉丝卡名, 还没有时为空
 */
class FansCardApplyViewModel : BaseViewModel() {

    val fansCardApplyBean = MutableLiveData<FansCardApplyBean>()

    /**
     * Each call sends a new request and, on success, replaces the bean observers hold.
     */
    fun getFansCardApplyStatus() {
        val params = HashMap<String, String>()
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(FansCardApi::class.java)
            .getApplyStatus("fansCard-getApplyStatus.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<FansCardApplyBean>>())
            .subscribe(object : CommonObserverV3<FansCardApplyBean>() {
                override fun onSucceed(content: FansCardApplyBean) {
                    // Posted unchanged; reading the cur field is left to observers.
                    fansCardApplyBean.value = content
                }
            })
    }

    /**
     * Retrofit form POST: padapi in the query string picks the script, the map goes as form
     * fields.
     */
    interface FansCardApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getApplyStatus(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<FansCardApplyBean>>
    }
}
