/*
 * Builds the task request, with the login uid and encpass as form fields and plane-index.php as
 * padapi, against the mobile base URL.
 */
package cn.v6.im6moudle.usecase

import cn.v6.im6moudle.bean.IMBottomTaskBean
import cn.v6.im6moudle.requestApi.IMTaskApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class IMTaskUseCase : BaseUseCase() {

    /**
     * Passed as the padapi query value, not as the request path.
     */
    private val apiPath = "plane-index.php"
    fun getIMBottomTask(): Observable<HttpContentBean<IMBottomTaskBean>> {
        val map: MutableMap<String, String> = HashMap()
        val loginUID = UserInfoUtils.getLoginUID()
        map["logiuid"] = loginUID
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass
        // Subscribes on the io scheduler; the caller picks the thread it observes on.
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(IMTaskApi::class.java)
            .getIMBottomTask(apiPath, map).subscribeOn(Schedulers.io())
    }
}
