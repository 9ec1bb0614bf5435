/*
 * Decides when to surface a dynamic-guide popup in the hall. start() exits if haveShowDynamic is
 * set or if the stored date record equals today's date. Otherwise it loads the cached guide
 * asynchronously and checks it. With countDown false it posts a DyGuidePopEvent on the bus at
 * once. With countDown true it starts a one-second ticker that pushes the guide into
 * newUserGuideLiveData at tick ten and then stops itself. haveShowDynamic blocks both paths.
 */
package cn.v6.garnetro.viewmodel

import android.text.TextUtils
import cn.v6.garnetro.event.DyGuidePopEvent
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean
import cn.v6.garnetro.v6library.utils.DateUtil
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.V6RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HallTimeViewModel : BaseViewModel() {

    /**
     * Holds the latest tick index; interval emits 0, 1, 2, … one second apart, so the value 10
     * arrives about eleven seconds after subscribing.
     */
    private var elapsedSeconds: Long = 0
    /**
     * Non-null while a ticker runs; it guards against a second ticker and is cleared by stopTime.
     */
    private var countDownDisposable: Disposable? = null
    val newUserGuideLiveData = V6SingleLiveEvent<ConfigureInfoBean.NewUserGuide>()


    //大厅页计时最低时长 弹窗 动态
    fun startCountDown(bean: ConfigureInfoBean.NewUserGuide) {
        // An existing ticker makes repeated calls return early, so intervals never stack.
        if (countDownDisposable != null) return
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(this@HallTimeViewModel.bindLifecycle<Long>())
            .subscribe { l ->
                elapsedSeconds = l
                LogUtils.i(TAG, "大厅页计时：$elapsedSeconds")
                // The flag is checked again here because it may have changed since start() ran.
                if (elapsedSeconds == 10L && !haveShowDynamic) {
                    newUserGuideLiveData.value = bean
                    // Stopping right after emitting means each countdown delivers the guide at
                    // most once.
                    stopTime()
                }
            }
    }

    fun start(countDown: Boolean) {
        if (haveShowDynamic) return
        var currDate =
            DateUtil.getStringDate("yyyy-MM-dd")
        // The date is read from hall_dy_pop_record, defaulting to empty. If it matches today's
        // yyyy-MM-dd string, the whole check ends here.
        val lastData = LocalKVDataStore.get("hall_dy_pop_record", "") as String
        if (TextUtils.equals(currDate, lastData)) return
        LocalKVDataStore.getObjectAsync("new_user_guide_bean")
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(this.bindLifecycle<Any>())
            .subscribe { bean ->
                if (bean != null && bean is ConfigureInfoBean.NewUserGuide) {
                    var guide: ConfigureInfoBean.NewUserGuide? = bean
                    if (guide!!.dyGuide != null && guide!!.dyGuide.pic.length > 0 && guide!!.dyGuide.video_url.length > 0) {
                        // False posts the pop event immediately; true defers delivery to the
                        // ten-tick countdown.
                        if (countDown == false) {
                            V6RxBus.postEvent(
                                DyGuidePopEvent(
                                    guide!!.dyGuide.pic,
                                    guide!!.dyGuide.video_url
                                )
                            )
                        } else {
                            startCountDown(guide!!)
                        }
                    }
                }
            }
    }

    var haveShowDynamic: Boolean = false
    fun stopTime() {
        // Disposes the ticker and nulls the handle so a later startCountDown can start a fresh
        // one.
        countDownDisposable?.let {
            it.dispose()
            countDownDisposable = null
        }
    }

    companion object {
        const val TAG = "HallTimeViewModel"
    }
}
