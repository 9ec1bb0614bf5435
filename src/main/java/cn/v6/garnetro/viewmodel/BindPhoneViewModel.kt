/*
 * Sends one form request for the user's bind-phone state and publishes the returned bean
 * unchanged. The request carries only encpass, runs on the IO scheduler, delivers on the main
 * thread and is tied to the view model's lifecycle. A failure is left to CommonObserverV3, so the
 * LiveData keeps its previous value.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.login.beans.UserBindPhoneStateBean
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
 * 在房间待了一会儿后, 问服务器要不要提示当前用户绑定手机
 */
class BindPhoneViewModel : BaseViewModel() {

    val isShowPopBindPhoneLiveData = MutableLiveData<UserBindPhoneStateBean>()

    /**
     * Each call sends a fresh request; nothing here stops repeated calls from posting the bean
     * again.
     */
    fun isShowBindPhoneDialog() {
        val params = hashMapOf("encpass" to Provider.readEncpass())
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(BindPhoneApi::class.java)
            .getBindPhoneState("user-getBindPhoneState.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<UserBindPhoneStateBean>>())
            .subscribe(object : CommonObserverV3<UserBindPhoneStateBean>() {
                // The bean is passed on as the server sent it; deciding whether to show a prompt
                // is up to the observer.
                override fun onSucceed(content: UserBindPhoneStateBean) {
                    isShowPopBindPhoneLiveData.value = content
                }
            })
    }

    /**
     * Retrofit form POST: padapi in the query string picks the script, the map goes as form
     * fields.
     */
    interface BindPhoneApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getBindPhoneState(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<UserBindPhoneStateBean>>
    }
}
