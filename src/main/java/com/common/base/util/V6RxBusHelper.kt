/*
 * Subscribes to V6RxBus under holderId and passes each event to consumer on the main thread. The
 * subscription ends at the owner's ON_DESTROY or when the bus clears that holderId, whichever
 * comes first.
 */
package com.common.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

object V6RxBusHelper {

    /**
     * 在主线程接收 [eventType] 事件, 监听在 [owner] 销毁时结束
     */
    @JvmStatic
    fun <T> toObservable(holderId: String, eventType: Class<T>, owner: LifecycleOwner, consumer: (T) -> Unit) {
        V6RxBus.toObservable(holderId, eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<T>(owner, Lifecycle.Event.ON_DESTROY))
            .subscribe { consumer(it) }
    }
}
