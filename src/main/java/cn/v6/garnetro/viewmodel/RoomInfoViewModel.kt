/*
 * Sends one room-entry request with rid, ruid, uid and encpass, each null sent as empty, and
 * splits the answer across LiveData. A flag of "001" with content fills wrapRoomInfo and privInfo;
 * any other answer, or a thrown error, fills httpErrorBean. The plain Observer makes the flag
 * check itself, which is how server rejections and transport errors both reach httpErrorBean.
 * wrapRoomInfoRoom is not written in this class.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.usecase.api.RoomInfoApi
import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.WrapRoomInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 请求一个房间的信息: 成功时发到 wrapRoomInfo, 失败时发到 httpErrorBean
 */
class RoomInfoViewModel : BaseViewModel() {

    val wrapRoomInfo = MutableLiveData<WrapRoomInfo>()

    /**
     * 当前用户在这个房间的安全状态
     */
    val privInfo = MutableLiveData<String>()

    val httpErrorBean = MutableLiveData<HttpErrorBean>()

    /**
     * 最近一次拿到的房间信息, 进房后其他页面从这里取
     */
    var wrapRoomInfoRoom: WrapRoomInfo? = null

    /**
     * @param rid     房间号
     * @param encpass 登录凭证, 游客为空
     * @param uid     当前用户, 游客为空
     * @param ruid    主播 uid
     */
    fun getRoomInfo(rid: String?, encpass: String?, uid: String?, ruid: String?) {
        val params = HashMap<String, String>()
        params["rid"] = rid ?: ""
        params["ruid"] = ruid ?: ""
        params["uid"] = uid ?: ""
        params["encpass"] = encpass ?: ""
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RoomInfoApi::class.java)
            .getRoomInfo("coop-mobile-inroom.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<WrapRoomInfo>>())
            .subscribe(object : Observer<HttpContentBean<WrapRoomInfo>> {
                // The Disposable is not kept, so only the lifecycle binding can cancel this
                // request.
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(bean: HttpContentBean<WrapRoomInfo>) {
                    val content = bean.content
                    // Both checks are needed: a "001" flag with null content is reported as an
                    // error, not as an empty room.
                    if ("001" == bean.flag && content != null) {
                        wrapRoomInfo.value = content
                        // Written after wrapRoomInfo, so an active wrapRoomInfo observer that
                        // reads privInfo during its callback still sees the previous value.
                        privInfo.value = content.isUserSafe
                    } else {
                        // A null flag becomes an empty string; the content's toString is the
                        // message, or null when there is no content.
                        httpErrorBean.value = HttpErrorBean.ErrorHttpResult(bean.flag ?: "", bean.content?.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    httpErrorBean.value = HttpErrorBean.ThrowableHttpResult(e)
                }

                override fun onComplete() {}
            })
    }
}
