/*
 * Fetches several hall settings through one Retrofit service and turns each answer into a LiveData
 * event or a stored flag. getAppExitInfo handles its own typed response and reports failures to an
 * error event. The other three requests go through requestConfig, which sends the login fields
 * plus extras and calls back only for flag "001" with content, logging errors. Every request runs
 * on the IO scheduler, delivers on the main thread and is tied to the view model's lifecycle.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.HallPageExitBean
import cn.v6.garnetro.hfbridge.params.PlayVideoAnimationParam
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.SimpleRoomBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 大厅页的服务端配置：退出挽留、视频墙自动跳转、主播卡片与新手进房引导、关注推送引导，以及首页炫彩动画
 */
class HallViewModel : BaseViewModel() {

    /** 退出挽留信息，没有挽留时为空内容 */
    val mAppExitInfo = V6SingleLiveEvent<HallPageExitBean>()

    /** 退出挽留信息请求失败 */
    val mAppExitInfoError = V6SingleLiveEvent<Boolean>()

    /** 需要自动跳到视频墙 */
    val gotoVideoWallLiveData = V6SingleLiveEvent<Boolean>()

    /** 新手引导要进的房间 */
    val newUserGuideInfo = V6SingleLiveEvent<SimpleRoomBean>()

    /** 主播卡片样式："1" "2" "3"，"0" 不显示 */
    val anchorCardLiveData = V6SingleLiveEvent<String>()

    /** 首页炫彩动画（H5 下发） */
    val homeAnimateInfoLiveData = MutableLiveData<PlayVideoAnimationParam>()

    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        fun exitInfo(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>):
                Observable<HttpContentBean<HallPageExitBean>>

        @FormUrlEncoded
        @POST("index.php")
        fun config(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>):
                Observable<HttpContentBean<Map<String, String>>>
    }

    /**
     * Builds the service from RetrofitUtils.getRetrofitV3 on each call instead of keeping one.
     */
    private fun api(): Api = RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api::class.java)

    /**
     * Every request carries the login uid and encpass; requestConfig adds its extras on top, and
     * an extra with the same key would replace one of these, since Kotlin's map plus keeps the
     * right-hand value.
     */
    private fun loginParams(): Map<String, String> =
        mapOf("logiuid" to UserInfoUtils.getLoginUID(), "encpass" to Provider.readEncpass())

    fun getAppExitInfo() {
        api().exitInfo("coop-mobile-getExitInfo.php", loginParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<HallPageExitBean>>())
            .subscribe({ bean ->
                if ("001" == bean.flag) {
                    // A success with null content still emits an empty HallPageExitBean, so
                    // observers can tell a success apart from the error event.
                    mAppExitInfo.value = bean.content ?: HallPageExitBean()
                } else {
                    // Any flag other than "001" is treated the same as a failed request.
                    mAppExitInfoError.value = true
                }
            }, { throwable ->
                LogUtils.e(TAG, "getAppExitInfo : $throwable")
                // Transport errors are logged and then raise the same error event as a bad flag.
                mAppExitInfoError.value = true
            })
    }

    /**
     * 同意隐私政策后查一次是否要从首页跳到视频墙；首页只跳一次
     */
    fun checkVideoWallInfo(fromLogin: Boolean) {
        // Returns before any request when VideoWallConfigKV reports that the main page cannot
        // jump.
        if (!VideoWallConfigKV.isMainCanJump()) {
            return
        }
        // from is "login" or "hall"; only goto "1" posts, and any other value or a missing key
        // does nothing.
        requestConfig("coop-mobile-getVideoWallInfo.php", mapOf("from" to if (fromLogin) "login" else "hall")) { content ->
            if ("1" == content["goto"]) {
                gotoVideoWallLiveData.value = true
            }
        }
    }

    /**
     * 主播卡片样式与新手进房引导
     */
    fun getAnchorCardABTest() {
        requestConfig("coop-mobile-getAnchorCardAB.php", emptyMap()) { content ->
            val guideRid = content["guideRid"]
            // A guide room takes priority: when guideRid is present the card style is not posted
            // at all. A missing guideUid becomes an empty string.
            if (!guideRid.isNullOrEmpty()) {
                newUserGuideInfo.value = SimpleRoomBean(content["guideUid"] ?: "", guideRid)
            } else {
                // A missing card value falls back to "0", the no-card style.
                anchorCardLiveData.value = content["card"] ?: "0"
            }
        }
    }

    /**
     * 关注主播开播推送的引导开关，存在本地
     */
    fun getFollowPushGuideAbtestConfig() {
        // Stores true only for open "1"; any other answer that arrives stores false, while a
        // failed request leaves the stored value alone.
        requestConfig("coop-mobile-getFollowPushGuide.php", emptyMap()) { content ->
            LocalKVDataStore.put(KEY_FOLLOW_PUSH_GUIDE, "1" == content["open"])
        }
    }

    private fun requestConfig(padapi: String, extra: Map<String, String>, onContent: (Map<String, String>) -> Unit) {
        // The extras are merged after the login fields, so checkVideoWallInfo's from field travels
        // next to logiuid and encpass.
        api().config(padapi, loginParams() + extra)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<Map<String, String>>>())
            .subscribe({ bean ->
                val content = bean.content
                // A flag other than "001" or null content is dropped without a log; only errors
                // from the request itself are logged, tagged with the padapi.
                if ("001" == bean.flag && content != null) {
                    onContent(content)
                }
            }, { throwable -> LogUtils.e(TAG, "$padapi : $throwable") })
    }

    companion object {
        const val TAG = "HallViewModel"
        const val KEY_FOLLOW_PUSH_GUIDE = "follow_push_guide_open"
    }
}
