/*
 * Builds and sends the friend-application request. It gathers the logged-in user's id and encpass,
 * adds the target uid and the act code, and returns the Observable from IMApplyFriendApi without
 * subscribing to it.
 */
package cn.v6.im6moudle.usecase

import cn.v6.im6moudle.requestApi.IMApplyFriendApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 好友申请逻辑类
 */
class IMApplyFriendUsecase() : BaseUseCase() {

    fun dealFriendApply(
            act: String,
            uid: String
    ): Observable<HttpContentBean<String>> {
        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["logiuid"] = loginUID
        map["uid"] = uid//被申请人
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass
        map["act"] = act

        // The !! asserts that the nullable API result is present. observeOn(Schedulers.io()) makes
        // downstream operators and subscribers receive results on the io scheduler.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMApplyFriendApi::class.java)
                .doOperate("im-rc-opeartorApply.php", map)!!
                .observeOn(Schedulers.io())

    }

}
