/*
 * Fetches a channel's program list and publishes it in programLiveData. getProgramList posts
 * officialRoomType and the stored encpass to index.php with the padapi query, runs on the io
 * scheduler and delivers on the main thread. A reply whose flag is "001" publishes its content;
 * any other flag, and any error, publishes null.
 */
package cn.v6.program.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.program.bean.ProgramListBean
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 官方频道的节目单 (coop-mobile-getProgramList.php); 请求失败时发出 null, 列表保持不变
 */
class ProgramViewModel : BaseViewModel() {

    private val programLiveData = MutableLiveData<ProgramListBean?>()

    /**
     * padapi names the server script, and the map is sent as form fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        fun programList(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>):
                Observable<HttpContentBean<ProgramListBean>>
    }

    fun getProgramLiveData(): LiveData<ProgramListBean?> = programLiveData

    fun getProgramList(officialRoomType: String) {
        // A new service object is made on each call; when calls overlap, each one sets the value
        // as it finishes.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api::class.java)
            .programList(
                "coop-mobile-getProgramList.php",
                mapOf("officialRoomType" to officialRoomType, "encpass" to Provider.readEncpass())
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<HttpContentBean<ProgramListBean>>())
            .subscribe({ bean ->
                programLiveData.value = if ("001" == bean.flag) bean.content else null
            }, { throwable ->
                LogUtils.e(TAG, "getProgramList : $throwable")
                // ProgramHandleImpl leaves its guide strip as it is on this null.
                programLiveData.value = null
            })
    }

    companion object {
        private const val TAG = "ProgramViewModel"
    }
}
