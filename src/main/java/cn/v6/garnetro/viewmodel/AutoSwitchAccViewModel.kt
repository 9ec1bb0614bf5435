/*
 * Two separate form requests to the same index.php endpoint: one stores the account's uid list in
 * a property, the other asks the server to switch and may replace the stored encpass. Both run on
 * the IO scheduler, deliver on the main thread and are tied to the view model's lifecycle.
 * Failures are left to CommonObserverV3 and change no state here. Nothing in this class orders the
 * two calls or makes one depend on the other.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.AutoSwitchAccResultBean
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
 * 消费受限时自动切换到可以消费的小号: 先取当前用户的小号, 再让服务器切到其中可以消费的一个
 */
class AutoSwitchAccViewModel : BaseViewModel() {

    /**
     * Receives every successful switch answer, whether or not a switch took place; observers check
     * the result field themselves.
     */
    val autoSwitchUserLiveData = MutableLiveData<AutoSwitchAccResultBean>()

    /**
     * 当前用户的小号
     */
    @get:JvmName("getUidList")
    var uids: List<String> = emptyList()
        /**
         * Written only by a successful getUids; the JvmName makes Java see the getter as
         * getUidList, since a getUids() function already exists in this class.
         */
        private set

    /**
     * Builds the Retrofit service from RetrofitUtils on each call instead of keeping one.
     */
    private fun api() = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(SwitchAccApi::class.java)

    /**
     * Replaces the whole list on success; a failed request keeps the previous list, which starts
     * empty.
     */
    fun getUids() {
        val params = hashMapOf("encpass" to Provider.readEncpass())
        api().getUids("user-getSwitchAccountUids.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<List<String>>>())
            .subscribe(object : CommonObserverV3<List<String>>() {
                override fun onSucceed(content: List<String>) {
                    // An empty answer leaves uids as an empty list, not null.
                    uids = content
                }
            })
    }

    /**
     * 服务器按小号的消费状态切换, 结果发到 autoSwitchUserLiveData
     */
    fun getSwitchAccStateList() {
        val params = hashMapOf("encpass" to Provider.readEncpass())
        api().autoSwitch("user-autoSwitchAccount.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<AutoSwitchAccResultBean>>())
            .subscribe(object : CommonObserverV3<AutoSwitchAccResultBean>() {
                override fun onSucceed(content: AutoSwitchAccResultBean) {
                    // The new encpass is stored only when the switch succeeded and the server sent
                    // one; otherwise the current credential stays as it was.
                    if (content.result && content.encpass != null) {
                        Provider.writeEncpass(content.encpass)
                    }
                    // Posted after any encpass write, so that write has already been made when
                    // observers run.
                    autoSwitchUserLiveData.value = content
                }
            })
    }

    /**
     * padapi picks the server script through the query string; the map is sent as form fields of
     * the POST.
     */
    interface SwitchAccApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getUids(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<List<String>>>

        @FormUrlEncoded
        @POST("index.php")
        fun autoSwitch(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<AutoSwitchAccResultBean>>
    }
}
