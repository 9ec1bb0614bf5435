/*
 * Loads the leaving-room config and the fate-room recommendation and award, and runs the fate-room
 * countdown. Each request posts the params form to index.php, with padapi naming the server
 * action, and applies its result on the main thread to a field or a LiveData. The fate-room steps
 * run in order: getFateRoom posts viewedData, the caller stores the room in showViewFate,
 * startCounter counts down from its tm, and getFateRoomAward clears showViewFate and posts
 * fateAwardData.
 */
package com.v6.room.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.FateRoomBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.FateRoomAwardBean
import com.v6.room.bean.InviteBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * 房间的挽留和"缘分房间": 离开时的邀请/关注/H5 挽留配置; 看过的房间凑满后推荐一个缘分房间, 进去待满
 * 倒计时可以领奖. 按 Activity 共享.
 */
class RoomInviteViewModel : BaseViewModel() {

    /**
     * 推荐的缘分房间
     */
    val viewedData = MutableLiveData<FateRoomBean>()

    /**
     * 缘分房间倒计时剩余的秒数
     */
    val counterTimeData = MutableLiveData<Long>()

    /**
     * 缘分房间领到的奖
     */
    val fateAwardData = MutableLiveData<FateRoomAwardBean>()

    /**
     * 当前正在进行的缘分房间, 为空时可以推荐新的
     */
    var showViewFate: FateRoomBean? = null

    /**
     * 离开房间时的挽留配置
     */
    var roomInviteInfoBean: InviteBean? = null
        private set

    /**
     * 离开房间时是否弹 H5 挽留
     */
    var isShowH5ExitDialog = false
        private set

    /**
     * Replaced by startCounter and disposed by stopCounter, which onCleared also calls.
     */
    private var counter: Disposable? = null

    private fun api() = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(InviteApi::class.java)

    /**
     * encpass is always put first, then each pair, with a null value sent as an empty string:
     * params("ruid" to null) gives encpass and ruid="".
     */
    private fun params(vararg pairs: Pair<String, String?>): Map<String, String> {
        val map = HashMap<String, String>()
        map["encpass"] = Provider.readEncpass()
        for ((k, v) in pairs) map[k] = v ?: ""
        return map
    }

    fun getRoomInviteInfo() {
        api().getInviteInfo("room-getInviteConfig.php", params())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<InviteBean>>())
            .subscribe(object : CommonObserverV3<InviteBean>() {
                override fun onSucceed(content: InviteBean) {
                    roomInviteInfoBean = content
                }
            })
    }

    fun getRoomExitInfo() {
        api().getString("room-getExitConfig.php", params())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // Only the exact content "1" turns the H5 dialog on; anything else turns it
                    // off.
                    isShowH5ExitDialog = "1" == content
                }
            })
    }

    /**
     * 用户看过但待不满的房间凑满后, 请求一个缘分房间
     */
    fun getFateRoom(viewedRooms: List<String>) {
        // Viewed rooms go as one comma-joined field: ["11", "22"] becomes "11,22", and an empty
        // list becomes an empty string.
        api().getFateRoom("room-getFateRoom.php", params("rooms" to viewedRooms.joinToString(",")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<FateRoomBean>>())
            .subscribe(object : CommonObserverV3<FateRoomBean>() {
                override fun onSucceed(content: FateRoomBean) {
                    viewedData.value = content
                }
            })
    }

    /**
     * 在缘分房间里待满倒计时后领奖
     */
    fun getFateRoomAward(ruid: String?) {
        api().getFateAward("room-getFateRoomAward.php", params("ruid" to ruid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<FateRoomAwardBean>>())
            .subscribe(object : CommonObserverV3<FateRoomAwardBean>() {
                override fun onSucceed(content: FateRoomAwardBean) {
                    // Cleared before the award is posted, so observers of fateAwardData already
                    // see that a new fate room may be recommended.
                    showViewFate = null
                    fateAwardData.value = content
                }
            })
    }

    /**
     * 缘分房间的倒计时, 时长取当前缘分房间的配置
     */
    fun startCounter() {
        // Keeps at most one countdown, so a second call restarts it instead of doubling the
        // updates.
        stopCounter()
        // With no current fate room, or a tm that is not a whole number, no countdown runs.
        val seconds = showViewFate?.tm?.toLongOrNull() ?: return
        // Emits 0..seconds, the first at once and then one per second; posting seconds minus each
        // gives 3, 2, 1, 0 for tm "3".
        counter = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { counterTimeData.value = seconds - it }
    }

    fun stopCounter() {
        counter?.dispose()
        counter = null
    }

    /**
     * 记一次 H5 挽留的展示
     */
    fun reportExitDialogCount() {
        // The reply refreshes isShowH5ExitDialog by the same "1" rule as getRoomExitInfo.
        api().getString("room-reportExitDialog.php", params())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    isShowH5ExitDialog = "1" == content
                }
            })
    }

    override fun onCleared() {
        stopCounter()
        super.onCleared()
    }

    /**
     * All four calls post a form to index.php with the action in padapi; they differ only in the
     * parsed body type, and getString serves two actions.
     */
    interface InviteApi {
        @FormUrlEncoded
        @POST("index.php")
        fun getInviteInfo(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<InviteBean>>

        @FormUrlEncoded
        @POST("index.php")
        fun getString(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>

        @FormUrlEncoded
        @POST("index.php")
        fun getFateRoom(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<FateRoomBean>>

        @FormUrlEncoded
        @POST("index.php")
        fun getFateAward(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<FateRoomAwardBean>>
    }
}
