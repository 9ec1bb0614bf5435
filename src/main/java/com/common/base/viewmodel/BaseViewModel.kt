/*
 * Base ViewModel that is its own AutoDispose scope. lifecycleEvents starts at CREATED and moves to
 * CLEARED in onCleared, and correspondingEvents maps CREATED to CLEARED, so streams bound through
 * bindLifecycle or toObservable are disposed when the ViewModel is cleared. Its random viewModelId
 * is the holder id for use cases and bus subscriptions, and onCleared releases both.
 */
package com.common.base.viewmodel

import androidx.lifecycle.ViewModel
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.bus.BaseEvent
import com.common.bus.V6RxBus
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

/**
 * ViewModel 的基类: 持有 UseCase, 绑定到它的订阅和 V6RxBus 监听在 onCleared 时结束.
 */
open class BaseViewModel : ViewModel(), UseCaseHolder,
    LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {

    /**
     * 页面状态: 请求成功
     */
    val VIEW_STATUS_NOMAL = 1

    /**
     * 页面状态: 请求失败
     */
    val VIEW_STATUS_ERROR = 2

    private val viewModelId = UUID.randomUUID().toString()

    /**
     * A BehaviorSubject, so peekLifecycle and cleared can read the latest event synchronously.
     */
    private val lifecycleEvents: BehaviorSubject<ViewModelEvent> =
        BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    /**
     * onCleared 之后为 true
     */
    val cleared: Boolean
        get() = lifecycleEvents.value == ViewModelEvent.CLEARED

    override fun getHolderId(): String {
        return viewModelId
    }

    /**
     * 获取该 ViewModel 生命周期内的 UseCase
     */
    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    fun <T : Any> bindLifecycle(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(this)
    }

    /**
     * 在主线程接收 V6RxBus 在该 ViewModel 生命周期内产生的事件
     */
    fun <R : BaseEvent?> toObservable(eventType: Class<R>, consumer: Consumer<in R>) {
        // The stream has two ends: takeUntil on the bus when the holder id is cleared, and
        // AutoDispose when CLEARED is emitted.
        V6RxBus.toObservable(getHolderId(), eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe { consumer.accept(it) }
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    override fun lifecycle(): Observable<ViewModelEvent> {
        // hide() stops callers from casting back to the subject and pushing events into it.
        return lifecycleEvents.hide()
    }

    override fun onCleared() {
        // CLEARED is emitted first, so bound subscriptions are disposed before the bus and the use
        // cases are released.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        V6RxBus.clearObservableByHolderId(viewModelId)
        UseCaseFlyweightFactory.cleanUseCase(viewModelId)
        super.onCleared()
    }

    enum class ViewModelEvent {
        CREATED,
        CLEARED
    }

    companion object {
        private val CORRESPONDING_EVENTS =
            CorrespondingEventsFunction<ViewModelEvent> { event ->
                when (event) {
                    // A stream bound while the peeked event is CREATED is disposed when
                    // lifecycle() emits CLEARED. Binding after onCleared peeks CLEARED and reaches
                    // the throw.
                    ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
                    else -> throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
                }
            }
    }
}
