/*
 * Creates a live room in a chain of asynchronous steps: read room info, optionally check the SDK
 * brand, fetch an upload address with retries, then send the create request. Each step's
 * subscription is bound to the lifecycle, and each step starts the next from its callback. The
 * outcome reaches the view through two single-live events: createLiveSuccessBean on success and
 * httpErrorBean on any failure.
 */
package cn.v6.multivideo.viewmodel

import android.text.TextUtils
import cn.v6.multivideo.bean.CheckSdkBrandBean
import cn.v6.multivideo.bean.MultiCreateLiveBean
import cn.v6.multivideo.request.api.MultiCreateLiveApi
import cn.v6.garnetro.request.RoomLiveControlUseCase
import cn.v6.garnetro.usecase.RoomInfoUseCase
import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.ServerException
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.roomplayerdata.RioLiveUseCase
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.v6.room.bean.WrapRoomInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MultiPreviewViewModel : BaseViewModel(){
    /**
     * Set to the room-info subscription when it starts.
     */
    var disposable : Disposable? = null
    // 房间创建状态
    val httpErrorBean: V6SingleLiveEvent<HttpErrorBean> by lazy { V6SingleLiveEvent<HttpErrorBean>() }

    val createLiveSuccessBean: V6SingleLiveEvent<MultiCreateLiveBean> by lazy { V6SingleLiveEvent<MultiCreateLiveBean>() }

    private val rioLiveUseCase: RioLiveUseCase = obtainUseCase(RioLiveUseCase::class.java)
    private val roomInfoUseCase: RoomInfoUseCase = obtainUseCase(RoomInfoUseCase::class.java)
    private val roomLiveControlUseCase: RoomLiveControlUseCase = obtainUseCase(RoomLiveControlUseCase::class.java)

    /**
     * The uid argument is sent to the room-info request and later used as fid for the brand check
     * and upload address. For example, a room with a non-empty micList skips the brand check and
     * reuses the brand from its live info.
     */
    fun  startCreateLive(title: String, uid: String, isAbout: String) {
        roomInfoUseCase.getRoomInfo(UserInfoUtils.getLoginRid(), Provider.readEncpass(), UserInfoUtils.getLoginUID(),
            uid
        ).`as`(bindLifecycle())
            .subscribe(object : Observer<WrapRoomInfo> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(mWraproomInfo: WrapRoomInfo) {
                    // 1 only when micList is non-null and has at least one entry.
                    val hasMic =
                        if (mWraproomInfo.micList != null && mWraproomInfo.micList.size > 0) 1 else 0
                    // Stays "0" if live info, its content or its sdkBrand is null.
                    var sdkBrand = "0"
                    if (mWraproomInfo.liveinfoBean != null && mWraproomInfo.liveinfoBean.liveinfoContentBean != null) {
                        if (mWraproomInfo.liveinfoBean.liveinfoContentBean.sdkBrand != null) {
                            sdkBrand = mWraproomInfo.liveinfoBean.liveinfoContentBean.sdkBrand
                        }
                    }
                    if (hasMic == 1) {
                        uploadRtmpThenCreate(uid, title, isAbout, sdkBrand)
                    } else {
                        checkSdkBrandThenCreate(title, uid, isAbout)
                    }
                }

                // A failed room-info request does not stop creation; it falls back to the brand
                // check path.
                override fun onError(e: Throwable) {
                    checkSdkBrandThenCreate(title, uid, isAbout)
                }

                override fun onComplete() {

                }
            })
    }

    private fun checkSdkBrandThenCreate(title: String, uid: String, isAbout: String) {
        roomLiveControlUseCase.checkSdkBrand(uid)
            .`as`(bindLifecycle())
            .subscribe({ t ->
                onCheckSdkBrandResult(uid,title, isAbout, t)
            }, { throwable ->
                onCheckSdkBrandError(throwable)
            })
    }

    private fun onCheckSdkBrandResult(
        fid: String, title: String,
        isAbout: String, bean: CheckSdkBrandBean
    ) {
        // Only status "10000" continues; any other status posts JSON_ERROR and ends the chain.
        if (bean.status == "10000") {
            var sdkBrand = "0"
            // An empty number or "MIXED-JG-02" keeps "0", "MIXED-AL-01" gives "1", and any other
            // value also keeps "0".
            if (!TextUtils.isEmpty(bean.msg.number) && bean.msg.number != "MIXED-JG-02") {
                if (bean.msg.number == "MIXED-AL-01") {
                    sdkBrand = "1"
                }
            }
            uploadRtmpThenCreate(fid, title, isAbout, sdkBrand)
        } else {
            httpErrorBean.postValue(HttpErrorBean.ErrorCodeResult(HandleErrorUtils.JSON_ERROR))
        }
    }

    private fun uploadRtmpThenCreate(fid: String, title: String,
                                     isAbout: String, sdkBrand: String) {
        // The counter is captured by the retry lambda, so it grows across resubscriptions. Each
        // Exception from the first three failures resubscribes after 200 ms. A fourth failure, or
        // any Throwable that is not an Exception, is passed on. If the request fails four times in
        // a row, it runs four times and then onUploadRtmpError handles the last error.
        var retryCount = 0
        rioLiveUseCase.getUploadRtmp(fid)
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap<Any> { throwable ->
                    retryCount++
                    if (retryCount <= 3) {
                        LogUtils.e(
                            "MultiPreviewViewModel",
                            "获取数据失败重试第 -> ${retryCount}次, 错误 -> $throwable"
                        )
                    }
                    if (throwable is Exception && retryCount <= 3) {
                        Observable.timer(200, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error(throwable)
                    }
                }
            }
            .`as`(bindLifecycle())
            .subscribe({ s ->
                onUploadIpReceived(title, isAbout, sdkBrand, s)
            }, { e ->
                onUploadRtmpError(e)
            })
    }

    /**
     * Network errors map to NET_ERROR, and every other error maps to JSON_ERROR.
     */
    private fun onUploadRtmpError(e: Throwable) {
        if (HandleErrorUtils.isNetError(e)) {
            httpErrorBean.postValue(HttpErrorBean.ErrorCodeResult(HandleErrorUtils.NET_ERROR))
        } else {
            httpErrorBean.postValue(HttpErrorBean.ErrorCodeResult(HandleErrorUtils.JSON_ERROR))
        }
    }

    private fun onUploadIpReceived(
        title: String, isAbout: String,
        sdkBrand: String, ip: String
    ) {
        createLive(title, ip, isAbout, sdkBrand)
    }

    /**
     * This is public, so it can be called directly with a known address. Failures post the
     * ServerException error code, or "" for other errors. If the throwable has no message, nothing
     * is posted.
     */
    fun createLive(title: String, ip: String, isAbout: String, sdkBrand: String) {
        requestCreateLive(title, ip, isAbout, sdkBrand)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<MultiCreateLiveBean>() {
                override fun onFailed(e: Throwable) {
                    val code = if (e is ServerException) {
                        e.errorCode
                    } else {
                        ""
                    }
                    e.message?.let {
                        httpErrorBean.postValue(
                            HttpErrorBean.ErrorHttpResult(
                                code,
                                it
                            )
                        )
                    }

                }

                override fun onSucceed(content: MultiCreateLiveBean) {
                    createLiveSuccessBean.postValue(content)
                }
            })
    }

    /**
     * The LinkedHashMap keeps the parameters in insertion order and adds the stored encpass and
     * login uid. The call subscribes on IO and observes on the computation scheduler, so the
     * callbacks in createLive run off the main thread, which is why they use postValue.
     */
    fun requestCreateLive(
        title: String,
        ip: String,
        isAbout: String,
        sdkBrand: String
    ): Observable<HttpContentBean<MultiCreateLiveBean>> {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["isAbout"] = isAbout
        map["title"] = title
        map["uploadip"] = ip
        map["sdkBrand"] = sdkBrand
        map["encpass"] = Provider.readEncpass()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
            .create(MultiCreateLiveApi::class.java)
            .createLive("room-createVideoLove.php", map)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())

    }

    /**
     * The code is taken only from a ServerException; a null throwable or one without a message
     * posts no error.
     */
    private fun onCheckSdkBrandError(e: Throwable?) {
        var code = ""
        if (e is ServerException) {
            code = e.errorCode
        }
        e?.message?.let {
            httpErrorBean.postValue(HttpErrorBean.ErrorHttpResult(code, it))
        }

    }

}
