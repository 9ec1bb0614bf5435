/*
 * Requests an anchor's popularity rank through PopularRankApi on the mobile base URL, passing the
 * encpass as its own argument; the call is subscribed on an IO thread and observed on the main
 * thread.
 */
package cn.v6.garnetro.usecase

import cn.v6.garnetro.bean.PopularRankBean
import cn.v6.garnetro.request.api.PopularRankApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider

import com.common.base.model.usecase.BaseUseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RoomTitleUseCase : BaseUseCase() {

    fun getAnchorPopularRank(uid: String): Observable<HttpContentBean<PopularRankBean>> {
        val params = HashMap<String, String>()
        // The endpoint script name rides in the parameter map as padapi, next to the anchor uid.
        params["padapi"] = "room-getAnchorPopularRank.php"
        params["uid"] = uid
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
            .create(PopularRankApi::class.java)
            .getPopularRank(Provider.readEncpass(), params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object
}
