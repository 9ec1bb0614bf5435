package com.v6.room.usecase

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.model.usecase.UseCase
import com.v6.room.bean.SpecialGiftTipBean
import com.v6.room.usecase.api.RoomBusinessApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 房间业务数据的请求, 结果在主线程回来
 */
class RoomBusinessUseCase : UseCase() {

    private fun api(): RoomBusinessApi =
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(RoomBusinessApi::class.java)

    private fun params(vararg pairs: Pair<String, String?>): Map<String, String> {
        val map = HashMap<String, String>()
        map["encpass"] = Provider.readEncpass()
        for ((k, v) in pairs) {
            map[k] = v ?: ""
        }
        return map
    }

    fun getSpecialGiftTip(ruid: String?): Observable<HttpContentBean<SpecialGiftTipBean>> =
        api().getSpecialGiftTip("gift-getSpecialGiftTip.php", params("ruid" to ruid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * 房间里属性被改写的礼物
     */
    fun getGiftRewriteList(ruid: String?, tplType: String?): Observable<HttpContentBean<List<String>>> =
        api().getGiftIds("gift-getGiftRewriteList.php", params("ruid" to ruid, "tplType" to tplType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * 主播的 AI 礼物
     */
    fun getAiGiftList(ruid: String?): Observable<HttpContentBean<List<String>>> =
        api().getGiftIds("gift-getAiGiftList.php", params("ruid" to ruid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
