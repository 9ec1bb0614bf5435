/*
 * Subscribes to this holder's WelcomeBean stream on V6RxBus and publishes each kept message to
 * mData on the main thread. Nothing arrives until loadData is called. bindLifecycle ends the
 * subscription with the view model, and enable toggles delivery without resubscribing.
 */
package cn.v6.garnetro.entrance

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.WelcomeBean
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 房间聊天 socket 的进房欢迎消息(typeID 123, 由 WelcomeBeanManager 发到 V6RxBus), 交给进场特效
 */
class EntranceViewModel : BaseViewModel() {

    val mData = MutableLiveData<WelcomeBean>()

    /**
     * Volatile because enable writes it while the filter reads it on whatever thread the bus emits
     * on.
     */
    @Volatile
    private var enabled = true

    /**
     * @param filterGodList 这些用户(rid)的进房不交给特效
     */
    fun loadData(filterGodList: List<String>) {
        V6RxBus.toObservable(holderId, WelcomeBean::class.java)
            .filter { enabled && it.rid !in filterGodList }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe { mData.value = it }
    }

    /**
     * 关掉期间来的进房不再交给特效
     */
    fun enable(enable: Boolean) {
        enabled = enable
    }
}
