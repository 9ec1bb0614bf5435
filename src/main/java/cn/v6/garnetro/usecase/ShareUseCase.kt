/*
 * Posts text handed over by an H5 page as a new feed message through message-message_add.php. The
 * request carries the login uid, the credential and a fixed av value. A logged-out user is sent to
 * login and nothing is posted. The answer is observed on the main thread while the lifecycle
 * binding holds, and either outcome ends in a toast.
 */
package cn.v6.garnetro.usecase

import cn.v6.garnetro.jscommand.jsparam.AppShareFreedParam
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 分享到动态：H5 给的文字作为一条动态发出（message-message_add.php）
 */
class ShareUseCase : BaseUseCase() {

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        fun addMessage(
            @Query("padapi") padapi: String,
            @Field("msg") msg: String,
            @Field("encpass") encpass: String,
            @Field("logiuid") logiuid: String,
            @Field("av") av: String
        ): Observable<HttpContentBean<String>>
    }

    /**
     * 未登录时去登录；发出后提示结果
     */
    fun shareGarneTro(param: AppShareFreedParam) {
        // Returns right after opening login; the share is not resumed after the user logs in.
        if (!UserInfoUtils.isLogin()) {
            IntentUtils.gotoLogin()
            return
        }
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
            .create(Api::class.java)
            .addMessage("message-message_add.php", param.content ?: "", Provider.readEncpass(),
                UserInfoUtils.getLoginUID(), "1.3")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<String>>())
            .subscribe({ result ->
                ToastUtils.showToast(if ("001" == result.flag) SHARE_SUCCEED else result.content ?: SHARE_FAILED)
            }, {
                ToastUtils.showToast(SHARE_FAILED)
            })
    }

    companion object {
        const val SHARE_SUCCEED = "分享成功!"
        const val SHARE_FAILED = "分享失败!"
    }
}
