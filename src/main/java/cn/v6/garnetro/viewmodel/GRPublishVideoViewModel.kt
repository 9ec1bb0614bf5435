/*
 * Asks the server whether the user is publishing a video stream and posts the stream's liveId; a
 * separate flag records that playback has started. The flag is only ever set to true here and
 * grIsPlayVideo does not read it, so callers check isGrAdd themselves when a liveId arrives. The
 * request runs on the IO scheduler, delivers on the main thread and is tied to the view model's
 * lifecycle.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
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
 * 语音房里自己发布的视频: 上麦后问服务端自己是否正在发布视频流, 有时把流 (liveId) 交给房间页的小窗播放;
 * 小窗开始播放后 (grAdd) 再来的流只重设小窗的比例
 */
class GRPublishVideoViewModel : BaseViewModel() {

    /**
     * Receives only non-empty liveIds; each successful answer with a liveId posts again.
     */
    val playVideoLiveData = MutableLiveData<String>()

    /**
     * 小窗已经在播放
     */
    var isGrAdd = false
        private set

    /**
     * Marks playback as started; calling it again changes nothing.
     */
    fun grAdd() {
        isGrAdd = true
    }

    /**
     * A failure is left to CommonObserverV3 and posts nothing.
     */
    fun grIsPlayVideo() {
        val params = HashMap<String, String>()
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(PublishVideoApi::class.java)
            .isPlayVideo("voice-room-isPlayVideo.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<Map<String, String>>>())
            .subscribe(object : CommonObserverV3<Map<String, String>>() {
                override fun onSucceed(content: Map<String, String>) {
                    val liveId = content["liveId"]
                    // Only a non-empty liveId is posted; a missing or empty one leaves the
                    // LiveData as it was, so an answer of {"liveId":""} posts nothing.
                    if (!liveId.isNullOrEmpty()) {
                        playVideoLiveData.value = liveId
                    }
                }
            })
    }

    interface PublishVideoApi {
        @FormUrlEncoded
        @POST("index.php")
        fun isPlayVideo(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<Map<String, String>>>
    }
}
