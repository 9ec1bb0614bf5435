/*
 * Manages one followed streamer from the follow list: the live-notification switch and the
 * special-follow flag. Both public actions go through request, which posts tuid, act and encpass
 * to FollowApi.follow under a different padapi. When the reply flag is "001", request posts an
 * event carrying the caller's type and position so the list can update that row. Any other flag
 * toasts the server content, and a transport error toasts a fixed message.
 */
package cn.v6.garnetro.user.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.follow.FollowViewModelV2
import cn.v6.garnetro.user.event.NotifyFollowEvent
import cn.v6.garnetro.user.event.SpecialFollowEvent
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 关注列表里对一位主播的管理: 开播通知开关, 特别关注的添加和取消
 */
class FollowManagerViewModel : BaseViewModel() {

    /**
     * Set only after a successful notification change, on the main thread; it carries the new open
     * state.
     */
    val notifyFollow = MutableLiveData<NotifyFollowEvent>()

    /**
     * Set only after a successful special-follow change; it carries the act that was sent.
     */
    val specialFollow = MutableLiveData<SpecialFollowEvent>()

    /**
     * @param open true 开启开播通知, false 关闭
     */
    fun changeNotifyState(type: Int, position: Int, uid: String?, open: Boolean) {
        // The open flag is sent as "1" or "0".
        request("user-setLiveRemind.php", uid, if (open) "1" else "0") {
            notifyFollow.value = NotifyFollowEvent(type, position, open)
        }
    }

    /**
     * @param act "add" 设为特别关注, "del" 取消特别关注
     */
    fun changeSpecialFollow(type: Int, position: Int, uid: String?, act: String) {
        request("user-setSpecialFollow.php", uid, act) {
            specialFollow.value = SpecialFollowEvent(type, position, act)
        }
    }

    /**
     * onSuccess runs on the main thread because of observeOn, so it can set LiveData.value
     * directly.
     */
    private fun request(padapi: String, uid: String?, act: String, onSuccess: () -> Unit) {
        val params = HashMap<String, String>()
        // A null uid is sent as an empty tuid rather than being left out.
        params["tuid"] = uid ?: ""
        params["act"] = act
        params["encpass"] = Provider.readEncpass()
        // The subscription goes through BaseViewModel's bindLifecycle.
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(FollowViewModelV2.FollowApi::class.java)
            .follow(padapi, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe({ bean ->
                if ("001" == bean.flag) onSuccess() else ToastUtils.showToast(bean.content)
            }, { ToastUtils.showToast("网络异常，请稍后重试") })
    }
}
