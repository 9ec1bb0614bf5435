/*
 * Sends follow state queries, follows and unfollows to the server through one private request
 * path. Each public method picks a padapi name and operate code, then request builds the form,
 * posts it on the io scheduler and handles the answer on the main thread. Each answer becomes a
 * FollowResultEvent pushed to followStatus; a successful follow also pushes its module to
 * followAddResultData, and every parsed answer is posted on V6RxBus, while network errors only
 * reach followStatus.
 */
package cn.v6.garnetro.follow

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.V6RxBus
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 关注: 查询、关注、取消关注. 每次的结果发到 subscribeFollowStatus(), 也发到 V6RxBus 给其他页面.
 */
class FollowViewModelV2 : BaseViewModel() {

    private val followStatus = MutableLiveData<FollowResultEvent>()

    /**
     * 关注成功时发起关注的模块
     */
    val followAddResultData = MutableLiveData<String>()

    fun subscribeFollowStatus(): MutableLiveData<FollowResultEvent> = followStatus

    fun getFollow(uid: String?) {
        request("user-getFollowState.php", uid, FollowResultEvent.OPERATE_GET, "")
    }

    fun addFollow(uid: String?, module: String?) {
        request("user-addFollow.php", uid, FollowResultEvent.OPERATE_ADD, module ?: "")
    }

    /**
     * @param isRoomAnchor 关注的是当前房间的主播
     */
    fun addFollow(uid: String?, module: String?, isRoomAnchor: Boolean) {
        // ruid is the uid itself for the room anchor, otherwise null and left out of the form.
        request("user-addFollow.php", uid, FollowResultEvent.OPERATE_ADD, module ?: "", if (isRoomAnchor) uid else null)
    }

    /**
     * 在房间 roomUid 里关注 uid, isRoomAnchor 为 uid 即房间主播
     */
    fun addFollow(uid: String?, isRoomAnchor: Boolean, module: String?, roomUid: String?) {
        // Example: following guest B in anchor A's room sends tuid B and ruid A; following A with
        // isRoomAnchor true sends ruid A.
        request("user-addFollow.php", uid, FollowResultEvent.OPERATE_ADD, module ?: "", if (isRoomAnchor) uid else roomUid)
    }

    fun cancelFollow(uid: String?) {
        request("user-cancelFollow.php", uid, FollowResultEvent.OPERATE_CANCEL, "")
    }

    fun cancelFollow(uid: String?, module: String?) {
        request("user-cancelFollow.php", uid, FollowResultEvent.OPERATE_CANCEL, module ?: "")
    }

    /**
     * 离开房间时的挽留弹窗里点了关注
     */
    fun addExitFollow(uid: String?) {
        // Same as addFollow with module "exit_room" and no ruid.
        addFollow(uid, "exit_room")
    }

    /**
     * @param ruid 关注时所在房间的主播, 房间外为 null
     */
    private fun request(padapi: String, uid: String?, operate: Int, module: String, ruid: String? = null) {
        val params = HashMap<String, String>()
        // A null uid is sent as an empty tuid rather than failing.
        params["tuid"] = uid ?: ""
        if (ruid != null) params["ruid"] = ruid
        params["encpass"] = Provider.readEncpass()
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(FollowApi::class.java)
            .follow(padapi, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe(object : Observer<HttpContentBean<String>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(bean: HttpContentBean<String>) {
                    // content is "1" while following.
                    val event = FollowResultEvent(uid, bean.flag, operate, "1" == bean.content, module)
                    // On failure content holds the server's message, so it is copied into msg;
                    // follow stays false unless content is "1".
                    if (!event.isFollowResultEnable) event.msg = bean.content
                    followStatus.value = event
                    if (event.isFollowResultEnable && event.isAddFollowOperate) {
                        followAddResultData.value = module
                    }
                    V6RxBus.postEvent(event)
                }

                override fun onError(e: Throwable) {
                    // Errors give an empty flag, so isFollowResultEnable is false; this event is
                    // not posted on the bus.
                    followStatus.value = FollowResultEvent(uid, "", operate, false, module)
                }

                override fun onComplete() {}
            })
    }

    interface FollowApi {
        @FormUrlEncoded
        @POST("index.php")
        fun follow(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>
    }
}
