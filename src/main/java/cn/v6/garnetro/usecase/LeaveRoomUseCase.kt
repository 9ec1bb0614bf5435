/*
 * Builds the form for the leave-room request and sends it through LeaveRoomApi against the mobile
 * base URL, with the call subscribed on an IO thread and results delivered on the Android main
 * thread.
 */
package cn.v6.garnetro.usecase

import cn.v6.garnetro.usecase.api.LeaveRoomApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider

import com.common.base.model.usecase.UseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LeaveRoomUseCase : UseCase() {

    fun getInfo(ruid: String?, tm: Long?): Observable<HttpContentBean<String>> {
        val params = HashMap<String, String>()
        // A null ruid is sent as an empty string and a null tm as "0", so the map always holds all
        // three keys.
        params["ruid"] = ruid ?: ""
        params["encpass"] = Provider.readEncpass()
        params["tm"] = tm?.toString() ?: "0"
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(LeaveRoomApi::class.java)
            .getInfo("coop-mobile-leaveroom.php", params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
