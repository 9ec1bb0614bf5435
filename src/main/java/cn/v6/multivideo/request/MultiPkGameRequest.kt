/*
 * Posts a PK game list request to the mobile endpoint with login uid, encpass, rid, ruid and act,
 * then hands the resulting MultiPkGameInfo to the caller's cancelable observer. The RxJava chain
 * is built per call, and results come back through compose on the main-thread scheduler.
 */
package cn.v6.multivideo.request

import android.text.TextUtils

import cn.v6.multivideo.bean.MultiPkGameInfo
import cn.v6.multivideo.request.api.VideoListApi
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import java.util.HashMap

class MultiPkGameRequest {

    fun requestPkGameList(rid: String, ruid: String, act: String, pObserverCancelable: ObserverCancelableImpl<MultiPkGameInfo>) {
        // Without a device UUID the request is skipped silently and the observer is never called,
        // so callers must not wait on it.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return
        }

        val map = HashMap<String, String>()
        map["loginuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        map["rid"] = rid
        map["ruid"] = ruid
        map["act"] = act

        val newRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
        // Nothing is sent until subscribe attaches the observer at the end of this chain.
        newRetrofit.create(VideoListApi::class.java).getMultiPkGameInfo("videoLove-game-roomGiftPKGame.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(pObserverCancelable)
    }

    companion object

}
