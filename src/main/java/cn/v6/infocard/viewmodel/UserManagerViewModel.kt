/*
 * Sends each management action of the card panel to the server. Room actions pass through
 * roomAction, which puts target uid and room id plus any extra fields into a form. They then go
 * through request, which adds encpass, posts the form under the action's padapi and shows the
 * server's reply as a toast. The two IM group actions use their own request classes and publish
 * the reply text in imMuteLiveData or imRemoveMemberLiveData. releaseLiveData clears those two
 * before the next card.
 */
package cn.v6.infocard.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.im6moudle.request.IMGroupUserActRequest
import cn.v6.im6moudle.request.IMGroupUserMuteRequest
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 资料卡管理面板的操作: 房间里的管理员/总管的设置和取消, 禁言和解除, 踢出房间, 封 IP, 特权禁言和踢人,
 * 鄙视; IM 群里的禁言和移出群. 每项交给服务端, 结果以提示告诉操作者.
 */
class UserManagerViewModel : BaseViewModel() {

    /** 群禁言的结果提示 */
    val imMuteLiveData = MutableLiveData<String>()

    /** 移出群的结果提示 */
    val imRemoveMemberLiveData = MutableLiveData<String>()

    /** 资料卡关闭时清掉上次的群操作结果, 下一张卡不再收到它 */
    fun releaseLiveData() {
        // Setting null instead of keeping the last text means a new observer receives null rather
        // than the previous card's result, so observers must skip null.
        imMuteLiveData.value = null
        imRemoveMemberLiveData.value = null
    }

    /**
     * These wrappers differ only in the padapi they name; each sends the same tuid and rid fields.
     */
    fun addAdmin(uid: String?, rid: String?) = roomAction("room-addAdmin.php", uid, rid)

    fun revokeAdmin(uid: String?, rid: String?) = roomAction("room-revokeAdmin.php", uid, rid)

    fun addManager(uid: String?, rid: String?) = roomAction("room-addManager.php", uid, rid)

    fun revokeManager(uid: String?, rid: String?) = roomAction("room-revokeManager.php", uid, rid)

    fun disableSpeak(uid: String?, rid: String?) = roomAction("room-disableSpeak.php", uid, rid)

    fun enableSpeak(uid: String?, rid: String?) = roomAction("room-enableSpeak.php", uid, rid)

    /** @param seconds 踢出的时长 */
    fun kickOutRoom(uid: String?, rid: String?, seconds: Long) =
        roomAction("room-kickOut.php", uid, rid, "time" to seconds.toString())

    /** 以主播 uid 定房间, 封被操作者的 IP seconds 秒 */
    fun closeIP24Hour(uid: String?, ruid: String?, seconds: Long) =
        request("room-closeIp.php", mapOf("tuid" to (uid ?: ""), "ruid" to (ruid ?: ""), "time" to seconds.toString()))

    /**
     * The privileged variants send the same two fields as the ordinary ones; only the server
     * action differs.
     */
    fun disableSpeakOfSuperRich(uid: String?, rid: String?) = roomAction("room-privDisableSpeak.php", uid, rid)

    fun enableSpeakOfSuperRich(uid: String?, rid: String?) = roomAction("room-privEnableSpeak.php", uid, rid)

    fun kickOutRoomOfSuperRich(uid: String?, rid: String?) = roomAction("room-privKickOut.php", uid, rid)

    /** @param stype 鄙视图片的类型 */
    fun sendDespise(uid: String?, stype: String?) =
        request("room-despise.php", mapOf("tuid" to (uid ?: ""), "stype" to (stype ?: "")))

    /** @param state "1" 禁言, "2" 解除 */
    fun imMute(uid: String?, gid: String?, state: String) {
        // Null group or user ids go out as empty strings; state is passed through unchanged.
        IMGroupUserMuteRequest().toMute(gid ?: "", state, uid ?: "", groupObserver(imMuteLiveData))
    }

    fun removeMember(uid: String?, gid: String?) {
        IMGroupUserActRequest().removeGroupMember(gid ?: "", uid ?: "", groupObserver(imRemoveMemberLiveData))
    }

    /**
     * Shared callback for both group actions. Success writes the server's text into the given
     * LiveData; failures only toast and leave that LiveData untouched.
     */
    private fun groupObserver(result: MutableLiveData<String>) = ObserverCancelableImpl(object : RetrofitCallBack<String> {
        override fun onSucceed(content: String?) {
            result.value = content
        }

        override fun error(throwable: Throwable) {
            ToastUtils.showToast("网络异常，请稍后重试")
        }

        override fun handleErrorInfo(flag: String, content: String) {
            ToastUtils.showToast(content)
        }
    })

    /**
     * Null ids become empty strings, and the extra pairs are appended after tuid and rid; with map
     * addition later keys win. For example, kickOutRoom("5", "9", 600) yields {tuid=5, rid=9,
     * time=600}.
     */
    private fun roomAction(padapi: String, uid: String?, rid: String?, vararg extra: Pair<String, String>) =
        request(padapi, mapOf("tuid" to (uid ?: ""), "rid" to (rid ?: "")) + extra)

    /**
     * The fields are copied into a mutable HashMap so encpass can be added; encpass is put last
     * and replaces any encpass key already among the fields.
     */
    private fun request(padapi: String, fields: Map<String, String>) {
        val params = HashMap(fields)
        params["encpass"] = Provider.readEncpass()
        // The reply bean's content is toasted whatever the server decided, and a stream error
        // shows the generic network message. Room actions update no LiveData.
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(ManagerApi::class.java)
            .manage(padapi, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe({ bean -> ToastUtils.showToast(bean.content) }, { ToastUtils.showToast("网络异常，请稍后重试") })
    }

    /**
     * Same endpoint shape as the card request: padapi selects the action, and the parameters go in
     * the form body.
     */
    interface ManagerApi {
        @FormUrlEncoded
        @POST("index.php")
        fun manage(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>
    }
}
