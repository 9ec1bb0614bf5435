/*
 * Fetches the room's quick-speak content once, QUICK_SPEAK_DELAY_SECONDS after quickSpeakTimer is
 * called, and publishes it on quickSpeakLiveData, or the failure on quickSpeakError. The request
 * runs on the io scheduler, and results arrive on the main thread, bound to this view model's
 * lifecycle. keyBoardShow is a plain live value that other code sets and observes.
 */
package cn.v6.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.chat.bean.QuickSpeakResultContent
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * 公聊区的快捷发言: 定时向服务端取房间的快捷发言 (新用户与游客各有一组), 键盘弹出时公聊区收起它
 */
class QuickSpeakViewModel : BaseViewModel() {

    private interface QuickSpeakApi {
        @GET("index.php")
        fun quickSpeak(
            @Query("padapi") padapi: String,
            @Query("rid") rid: String,
            @Query("logiuid") uid: String,
            @Query("encpass") encpass: String
        ): Observable<HttpContentBean<QuickSpeakResultContent>>
    }

    val quickSpeakLiveData = MutableLiveData<QuickSpeakResultContent>()

    val quickSpeakError = MutableLiveData<String>()

    val keyBoardShow = MutableLiveData<Boolean>()

    /**
     * The pending delay-and-fetch chain, kept so that a new call can cancel it.
     */
    private var timer: Disposable? = null

    /**
     * 进房后隔一会儿取一次; 再次调用时重新计时
     */
    fun quickSpeakTimer(rid: String?) {
        // Disposing the previous chain restarts the delay, so two calls 1 second apart fetch once,
        // 3 seconds after the second call.
        timer?.dispose()
        timer = Observable.timer(QUICK_SPEAK_DELAY_SECONDS, TimeUnit.SECONDS)
            .flatMap {
                // Sends the room id (empty when null), the login uid and the stored encpass.
                RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                    .create(QuickSpeakApi::class.java)
                    .quickSpeak("coop-mobile-getQuickSpeak.php", rid ?: "", UserInfoUtils.getLoginUID(), Provider.readEncpass())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({
                // A flag of "001" publishes the content; any other flag is published as the error
                // text, and a thrown failure publishes its message, or an empty string when it has
                // none.
                if ("001" == it.flag) {
                    quickSpeakLiveData.value = it.content
                } else {
                    quickSpeakError.value = it.flag
                }
            }, { quickSpeakError.value = it.message ?: "" })
    }

    companion object {
        const val QUICK_SPEAK_DELAY_SECONDS = 3L
    }
}
