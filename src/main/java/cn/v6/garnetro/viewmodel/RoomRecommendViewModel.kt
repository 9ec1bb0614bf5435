/*
 * Fetches the recommended-room list with only encpass in the form body. Each answer becomes one
 * RoomRecommendResultBean holding a list and a view status, so the page can switch between its
 * normal and error views from a single LiveData. It uses getRetrofitV3 and checks the flag itself:
 * "001" gives the content, or an empty list, with VIEW_STATUS_NOMAL; any other flag or a thrown
 * error gives an empty list with VIEW_STATUS_ERROR.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.RoomRecommendBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间里的推荐直播间 (coop-mobile-getRoomRecommend.php): 正在直播的其他房间, 热度高的在前
 */
class RoomRecommendViewModel : BaseViewModel() {

    val roomRecommendLiveData = MutableLiveData<RoomRecommendResultBean>()

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        fun recommend(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>):
                Observable<HttpContentBean<List<RoomRecommendBean>>>
    }

    fun getRoomRecommendList() {
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api::class.java)
            .recommend("coop-mobile-getRoomRecommend.php", mapOf("encpass" to Provider.readEncpass()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<List<RoomRecommendBean>>>())
            .subscribe({ bean ->
                roomRecommendLiveData.value = if ("001" == bean.flag) {
                    // A "001" answer with null content counts as normal with an empty list, so an
                    // empty list alone does not mean failure; only viewStatus tells the two apart.
                    RoomRecommendResultBean(bean.content ?: emptyList(), VIEW_STATUS_NOMAL)
                } else {
                    RoomRecommendResultBean(emptyList(), VIEW_STATUS_ERROR)
                }
            }, { throwable ->
                LogUtils.e(TAG, "getRoomRecommendList : $throwable")
                // Transport errors give the same result as a bad flag, so observers cannot tell
                // them apart; only the log keeps the throwable.
                roomRecommendLiveData.value = RoomRecommendResultBean(emptyList(), VIEW_STATUS_ERROR)
            })
    }

    class RoomRecommendResultBean(@JvmField val roomRecommendList: List<RoomRecommendBean>, @JvmField val viewStatus: Int)

    companion object {
        private const val TAG = "RoomRecommendViewModel"
    }
}
