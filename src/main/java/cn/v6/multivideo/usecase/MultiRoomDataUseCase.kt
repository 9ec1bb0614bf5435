/*
 * Builds the parameter maps for three room requests and returns each as an Observable from
 * MultiRoomDataApi: reading the charm ranking, clearing it and switching video off. Each map names
 * the server script under the key padapi and adds encpass only when UserInfoUtils reports a
 * logged-in user. Every request subscribes on the io scheduler, but only getCharmNum switches
 * results back to the Android main thread. Callers of the other two must switch threads themselves
 * before touching views.
 */
package cn.v6.multivideo.usecase

import cn.v6.multivideo.request.api.MultiRoomDataApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import com.v6.room.bean.MultiMicCharmBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class MultiRoomDataUseCase : BaseUseCase() {

    fun getCharmNum(ruid: String): Observable<HttpContentBean<MultiMicCharmBean>> {
        val map: MutableMap<String, String> = HashMap()
        map["padapi"] = "videoLove-rank-getCharmRank.php"
        if (UserInfoUtils.isLogin()) {
            map["encpass"] = Provider.readEncpass()
        }
        map["ruid"] = ruid
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
            .create(MultiRoomDataApi::class.java).getCharmNum(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //清除魅力值
    fun sendClearCharm(ruid: String): Observable<HttpContentBean<String>> {
        val map: MutableMap<String, String> = HashMap()
        map["padapi"] = "videoLove-rank-delCharmRank.php"
        if (UserInfoUtils.isLogin()) {
            map["encpass"] = Provider.readEncpass()
        }
        map["ruid"] = ruid
        // Built from RetrofitUtils.getCleanedNetwork rather than getRetrofitV3, unlike the other
        // two requests, and with no observeOn.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(MultiRoomDataApi::class.java)
            .sendClearCharm(map).subscribeOn(Schedulers.io())
    }

    //隐藏视频发送接口
    fun sendHideVideo(switchId: String, rid: String): Observable<HttpContentBean<String>> {
        val map: MutableMap<String, String> = HashMap()
        map["padapi"] = "videoLove-user-closeVideo.php"
        if (UserInfoUtils.isLogin()) {
            map["encpass"] = Provider.readEncpass()
        }
        // switchId is passed through unchanged under the key switch, together with the room id.
        map["switch"] = switchId
        map["rid"] = rid
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
            .create(MultiRoomDataApi::class.java).sendHideVideo(map).subscribeOn(Schedulers.io())
    }
}
