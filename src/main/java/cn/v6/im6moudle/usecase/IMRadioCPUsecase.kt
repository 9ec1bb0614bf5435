/*
 * Builds the couple-feature requests for IMRadioCPApi. Both methods send only encpass plus their
 * own keys, with no login UID. They return the Observable unsubscribed, with results observed on
 * Schedulers.io(). doOperate forwards a caller-chosen act for a target user, while doSign always
 * sends act=sign.
 */
package cn.v6.im6moudle.usecase

import cn.v6.im6moudle.bean.SignResultBean
import cn.v6.im6moudle.requestApi.IMRadioCPApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 情侣直播相关逻辑类
 */
class IMRadioCPUsecase : BaseUseCase() {

    fun doOperate(
            act: String,
            tuid: String
    ): Observable<HttpContentBean<String>> {
        val map = HashMap<String, String>()
        // act and tuid pass through unchanged to im-rc-couplingOp.php. The !! below asserts that
        // the nullable API result is present.
        map["act"] = act
        map["tuid"] = tuid//被申请人ID
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMRadioCPApi::class.java)
                .doOperate("im-rc-couplingOp.php", map)!!
                .observeOn(Schedulers.io())
    }

    fun doSign(): Observable<HttpContentBean<List<SignResultBean>>> {
        val map = HashMap<String, String>()
        // The act is fixed, so doSign takes no arguments, and the reply holds a list of
        // SignResultBean.
        map["act"] = "sign"
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMRadioCPApi::class.java)
                .doSign("liaoliao-couplingSign.php", map)!!
                .observeOn(Schedulers.io())
    }
}
