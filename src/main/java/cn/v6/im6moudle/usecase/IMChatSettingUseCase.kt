/*
 * Turns chat setting changes into requests: each method reads the login UID and encpass, adds its
 * own setting keys, and returns a cold Observable that runs the call on Schedulers.io() once
 * subscribed. setChatRange, setPublicChat and setRechargeHelperRemider go through getRetrofitV3,
 * while setChatSpeedTime and setPChatSpeed use getCleanedNetwork. All five target
 * UrlStrs.URL_MOBILE, each with a distinct padapi script. Nothing is cached between calls, so each
 * request reads the credentials afresh.
 */
package cn.v6.im6moudle.usecase

import cn.v6.im6moudle.requestApi.IMChatSettingApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 聊天设置逻辑类
 */
class IMChatSettingUseCase() : BaseUseCase() {

    companion object


    /****************************聊天相关设置****************************/

    fun setChatRange(
            state: String,
            stateVal: String = ""
    ): Observable<HttpContentBean<String>> {
        // The map is rebuilt on every call. stateVal is optional and is sent only when non-empty,
        // so setChatRange("1") posts loginuid, state and encpass, while setChatRange("1", "5")
        // also posts stateVal=5.
        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["loginuid"] = loginUID
        map["state"] = state
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass
        if (stateVal.isNotEmpty()) {
            map["stateVal"] = stateVal
        }

        // subscribeOn(Schedulers.io()) runs the network call off the caller's thread. Results
        // arrive on that scheduler unless the caller adds observeOn.
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(IMChatSettingApi::class.java)
                .setChatRange("im-rc-setChatRange.php", map)
                .subscribeOn(Schedulers.io())
    }

    fun setChatSpeedTime(state: Int): Observable<HttpContentBean<String>> {

        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["loginuid"] = loginUID
        // The Int is sent as decimal text, so 30 becomes "30" under voiceAnswerTm.
        map["voiceAnswerTm"] = state.toString()
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMChatSettingApi::class.java)
                .setChatSpeedTime(
                        "im-voice-setAnswerTm.php", map
                )
                .subscribeOn(Schedulers.io())
    }

    /**
     * 语音接听开关
     */
    fun setPChatSpeed(
            state: Int
    ): Observable<HttpContentBean<String>> {
        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["loginuid"] = loginUID
        // Works like setChatSpeedTime but uses the answerSwitch key, and posts to the
        // answer-switch script through the setChatSpeed declaration.
        map["answerSwitch"] = state.toString()
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMChatSettingApi::class.java)
                .setChatSpeed(
                        "im-voice-setAnswerSwitch.php", map
                )
                .subscribeOn(Schedulers.io())
    }

    fun setPublicChat(state: String): Observable<HttpContentBean<String>> {

        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["loginuid"] = loginUID
        map["state"] = state
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        // Uses the same loginuid, state and encpass fields as setRechargeHelperRemider; only the
        // padapi script differs.
        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(IMChatSettingApi::class.java)
                .setPublicChat(
                        "im-rc-setPublicChat.php", map
                )
                .subscribeOn(Schedulers.io())
    }

    /**
     * 充值提醒开关
     */
    fun setRechargeHelperRemider(state: String): Observable<HttpContentBean<String>> {

        val map = HashMap<String, String>()
        val loginUID = UserInfoUtils.getLoginUID()
        map["loginuid"] = loginUID
        map["state"] = state
        val encpass = Provider.readEncpass()
        map["encpass"] = encpass

        return RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(IMChatSettingApi::class.java)
                .setRechargeHelperRemider(
                        "im-rc-setRechargeReminder.php", map
                )
                .subscribeOn(Schedulers.io())
    }


}
