/*
 * Fetches the card content of one user as seen in one room. getUserInfoCard builds a form of
 * target uid, anchor uid, login uid and encpass, and posts it under the room-getUserCard.php
 * padapi through CardApi on an io thread. The result arrives on the main thread and is written
 * into cardContent. Failures only show a toast and leave cardContent unchanged. The request is
 * tied to the view model's lifecycle through bindLifecycle.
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
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.infocard.entity.UserInfoCardContent
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间里的资料卡: 向服务端取被看的用户在这个房间里的资料卡内容 (room-getUserCard.php), 取不到时提示
 */
class UserInfoCardViewModel : BaseViewModel() {

    /** 资料卡内容 */
    val cardContent = MutableLiveData<UserInfoCardContent>()

    /**
     * @param uid  被看的用户
     * @param ruid 所在房间的主播
     */
    fun getUserInfoCard(uid: String?, ruid: String?) {
        // Each null argument is sent as an empty string, so the form always carries all four keys.
        val params = HashMap<String, String>()
        params["tuid"] = uid ?: ""
        params["ruid"] = ruid ?: ""
        params["logiuid"] = UserInfoUtils.getLoginUID() ?: ""
        params["encpass"] = Provider.readEncpass() ?: ""
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(CardApi::class.java)
            .card("room-getUserCard.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<UserInfoCardContent>>())
            .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<UserInfoCardContent> {
                // A null content is posted as it is, so observers of cardContent must handle null.
                override fun onSucceed(content: UserInfoCardContent?) {
                    cardContent.value = content
                }

                // Network or parsing failure: only a generic toast, and cardContent keeps its last
                // value.
                override fun error(throwable: Throwable) {
                    ToastUtils.showToast("网络异常，请稍后重试")
                }

                // Server-reported error: the server's own message is shown and the flag is
                // ignored.
                override fun handleErrorInfo(flag: String, content: String) {
                    ToastUtils.showToast(content)
                }
            }))
    }

    /**
     * One index.php endpoint serves every action: the padapi query names the action, and the
     * parameters travel as form fields.
     */
    interface CardApi {
        @FormUrlEncoded
        @POST("index.php")
        fun card(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<UserInfoCardContent>>
    }
}
