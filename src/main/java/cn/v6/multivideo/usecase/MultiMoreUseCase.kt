/*
 * Fetches the mini-game list for a room from the mobile API through RadioMoreApi. It sends encpass
 * and the room id as parameters, runs the request on the io scheduler and delivers results on the
 * Android main thread.
 */
package cn.v6.multivideo.usecase

import cn.v6.garnetro.request.api.RadioMoreApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.RadioMoreGameBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class MultiMoreUseCase : BaseUseCase() {

    fun getGameInfo(rid: String): Observable<HttpContentBean<RadioMoreGameBean>> {
        val map: MutableMap<String, String> = HashMap()
        // encpass is read and sent whether or not the user is logged in, unlike the requests in
        // MultiRoomDataUseCase.
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass
        map["rid"] = rid

        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
            .create(RadioMoreApi::class.java)
            .getGameInfo("videoLove-minigame-gameList.php", map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
