/*
 * Builds the mark-all-read request. The login UID and encpass go into a map that IMClearApi sends
 * as GET query parameters, and the Observable is returned without being subscribed.
 */
package cn.v6.im6moudle.usecase

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 一键已读逻辑类
 */
class IMClearUseCase : BaseUseCase() {

    fun imClear(): Observable<HttpContentBean<String>> {
        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["logiuid"] = loginUID
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        // IMClearApi has no separate padapi parameter, so the script name has to go into the same
        // query map.
        map["padapi"] = "coop-mobile-imMsgReadAll.php"

        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMClearApi::class.java)
                .imClear(map)
                .observeOn(Schedulers.io())

    }

}
