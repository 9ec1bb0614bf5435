/*
 * Asks the server whether the logged-in user has super-secret mode on and keeps the answer in a
 * private Boolean LiveData. getSuperSecretInfo posts the login uid and encpass on an IO thread and
 * sets the flag on the main thread. isSuperSecret reads the last answer synchronously.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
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
 * 超级神秘人: 登录用户是否开着(开着时礼物盒不能再选匿名)
 */
class SuperSecretViewModel : BaseViewModel() {

    private val superSecretData = MutableLiveData<Boolean>()

    /**
     * Returns the mutable holder itself, so callers can observe it.
     */
    fun isSuperSecretData(): MutableLiveData<Boolean> = superSecretData

    /**
     * False until an answer has arrived, because a null value is not equal to true.
     */
    fun isSuperSecret(): Boolean = superSecretData.value == true

    fun getSuperSecretInfo() {
        val params = HashMap<String, String>()
        params["logiuid"] = UserInfoUtils.getLoginUID()
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(SuperSecretApi::class.java)
            .getSuperSecret("coop-mobile-getSuperSecret.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // Only the exact string "1" means on; any other content, including an empty
                    // one, sets false.
                    superSecretData.value = "1" == content
                }
            })
    }

    interface SuperSecretApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getSuperSecret(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
        ): Observable<HttpContentBean<String>>
    }
}
