/*
 * Requests an anchor's emoji names with a form POST to index.php and publishes them through two
 * LiveData fields on the main thread. Every public entry point funnels into the two-argument
 * getAnchorEmojiConfig, so the request and its parameters are built in one place. The request runs
 * on the IO scheduler and is tied to the view model's lifecycle. Failures are left to
 * CommonObserverV3's own handling, so neither LiveData changes when a request fails.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.event.AnchorEmojiRequestEvent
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
 * 主播的专属表情: 进房后请求, 公聊输入框的表情面板用它
 */
class AnchorEmojiViewModel : BaseViewModel() {

    /**
     * 表情的名字
     */
    val anchorEmojiLiveData = MutableLiveData<List<String>>()

    /**
     * 表情到了: 哪个房间的, 是不是进房时的那次请求
     */
    val anchorEmojiUpdateLiveData = MutableLiveData<AnchorEmojiRequestEvent>()

    /**
     * The one-argument form always marks the request as the room-entry one, passing roomInit =
     * true.
     */
    fun getAnchorEmojiConfig(anchorUid: String?) = getAnchorEmojiConfig(true, anchorUid)

    /**
     * 房间的表情配置(默认表情在里面)换了: 重新要一次
     */
    fun getEmojiConfig(roomInit: Boolean, anchorUid: String?) = getAnchorEmojiConfig(roomInit, anchorUid)

    /**
     * roomInit and anchorUid are not used to build the request beyond ruid; they travel with the
     * result so observers can tell which room and which kind of request it answered.
     */
    fun getAnchorEmojiConfig(roomInit: Boolean, anchorUid: String?) {
        val params = HashMap<String, String>()
        // A null anchor uid is sent as an empty ruid rather than left out of the form.
        params["ruid"] = anchorUid ?: ""
        // The stored login credential goes with every request as the encpass field.
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(AnchorEmojiApi::class.java)
            .getAnchorEmoji("room-getAnchorEmoji.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<List<String>>>())
            .subscribe(object : CommonObserverV3<List<String>>() {
                override fun onSucceed(content: List<String>) {
                    // The names are set before the update event, so an observer of the event can
                    // already read the new list from anchorEmojiLiveData.
                    anchorEmojiLiveData.value = content
                    anchorEmojiUpdateLiveData.value = AnchorEmojiRequestEvent(anchorUid, roomInit)
                }
            })
    }

    /**
     * Retrofit form POST: padapi goes in the query string and picks the server script, the map is
     * sent as form fields.
     */
    interface AnchorEmojiApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getAnchorEmoji(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
        ): Observable<HttpContentBean<List<String>>>
    }
}
