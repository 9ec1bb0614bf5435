/*
 * One serialized PublishSubject carries every posted event, so a subscriber sees only events
 * posted after it subscribes, apart from kept ones. toObservable filters by type, puts matching
 * kept events first, and ends when the holder's clear subject fires. clearObservableByHolderId
 * fires that subject and removes it.
 */
package com.common.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

/**
 * 进程内的事件总线.
 *
 * 事件按类型投递给订阅了该类型(或其父类型)的所有监听者; 每个订阅登记在一个 holderId 下,
 * [clearObservableByHolderId] 结束该 holderId 下的全部订阅. [KeepEvent] 会被保留, 之后订阅它的监听者
 * 先收到最后一个.
 */
object V6RxBus {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * holderId -> 结束信号, 发出后该 holderId 下的订阅全部完成
     */
    private val holders = ConcurrentHashMap<String, Subject<Any>>()

    /**
     * 每个 KeepEvent 类型最后发送的事件
     */
    private val keepEvents = ConcurrentHashMap<Class<*>, Any>()

    fun postEvent(event: Any) {
        if (event is KeepEvent) {
            keepEvents[event.javaClass] = event
        }
        bus.onNext(event)
    }

    fun <T> toObservable(holderId: String, eventType: Class<T>): Observable<T> {
        // Once an id is cleared, a later call creates a new subject, so the same id can be used
        // again.
        val clear = holders.getOrPut(holderId) { PublishSubject.create<Any>().toSerialized() }
        var observable = bus.ofType(eventType)
        // The snapshot is taken when toObservable is called, not at subscription. Kept events of
        // subtypes also match, and several come out in map iteration order.
        val kept = keepEvents.entries
            .filter { eventType.isAssignableFrom(it.key) }
            .map { eventType.cast(it.value) }
        if (kept.isNotEmpty()) {
            observable = observable.startWith(kept)
        }
        return observable.takeUntil(clear)
    }

    fun clearObservableByHolderId(holderId: String) {
        holders.remove(holderId)?.onNext(holderId)
    }
}
