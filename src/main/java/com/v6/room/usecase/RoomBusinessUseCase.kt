/*
 * Wraps RoomBusinessApi endpoints as Observables. Each public method names a padapi script, builds
 * its query map through params, and applies io subscription and main-thread observation, so
 * callers only subscribe. api() creates a new Retrofit service on every call.
 */
package com.v6.room.usecase

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.model.usecase.UseCase
import cn.v6.garnetro.v6library.bean.GiftInspirationTextBean
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.v6.room.bean.GiftEmpiricalBean
import com.v6.room.bean.GiftRemindBean
import com.v6.room.bean.SpecialGiftTipBean
import com.v6.room.bean.SpecialGiftTipTextV2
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

    /**
     * Starts from the stored encpass, then adds the pairs in order. A later key replaces an
     * earlier one, including encpass. A null value becomes "", so params("ruid" to null) gives
     * {encpass=<stored>, ruid=""}.
     */
    private fun params(vararg pairs: Pair<String, String?>): Map<String, String> {
        val map = HashMap<String, String>()
        map["encpass"] = Provider.readEncpass()
        for ((k, v) in pairs) {
            map[k] = v ?: ""
        }
        return map
    }

    /**
     * Sends only ruid plus encpass; the V2 variant below adds giftid and num.
     */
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

    /**
     * 礼物盒分区的提醒
     */
    fun getGiftRemind(ruid: String?): Observable<HttpContentBean<List<GiftRemindBean>>> =
        api().getGiftRemind("gift-getGiftRemind.php", params("ruid" to ruid, "logiuid" to UserInfoUtils.getLoginUID()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * 全部送出 giftId 时的数量(isShell 为 1 时按贝壳)
     */
    fun getGiftEmpirical(giftId: String, num: Long, isShell: Int, allIn: Boolean): Observable<HttpContentBean<GiftEmpiricalBean>> =
        api().getGiftEmpirical("gift-getGiftEmpirical.php", params("logiuid" to UserInfoUtils.getLoginUID(),
            "giftid" to giftId, "num" to num.toString(), "isShell" to isShell.toString(), "allIn" to if (allIn) "1" else "0"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getSpecialGiftTipV2(ruid: String?, giftId: String, num: String): Observable<HttpContentBean<SpecialGiftTipTextV2>> =
        api().getSpecialGiftTipV2("gift-getSpecialGiftTipV2.php", params("ruid" to ruid, "giftid" to giftId, "num" to num))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getInspirationText(ruid: String?): Observable<HttpContentBean<GiftInspirationTextBean>> =
        api().getInspirationText("gift-getInspirationText.php", params("ruid" to ruid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The result is an untyped map, so callers read and cast its values themselves.
     */
    fun getUpgradeUserInfo(rid: String?, ruid: String?): Observable<HttpContentBean<Map<String, Any>>> =
        api().getUpgradeUserInfo("gift-getUpgradeUserInfo.php", params("rid" to rid, "ruid" to ruid,
            "logiuid" to UserInfoUtils.getLoginUID()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * 上报: padapi 与它的参数(如分区已读, 特殊礼物不再提示)
     */
    fun report(padapi: String, vararg pairs: Pair<String, String?>): Observable<HttpContentBean<String>> =
        api().report(padapi, params("logiuid" to UserInfoUtils.getLoginUID(), *pairs))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
