/*
 * Turns a view's attach and detach callbacks into the lifecycle stream AutoDispose reads to end
 * subscriptions. A BehaviorSubject holds the latest event; the listener feeds it, lifecycle()
 * exposes it and peekLifecycle() reads its current value.
 */
package com.common.base.autodispose

import android.view.View
import com.common.base.autodispose.event.ViewEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * 以 View 的 attach/detach 为生命周期的作用域: 绑定的订阅在 View 从窗口移除时结束.
 * 还未 attach 的 View 视为有效 (页面通常在 attach 之前就绑定).
 */
class AutoDisposeViewProvider(view: View) : LifecycleScopeProvider<ViewEvent> {

    /**
     * Starts at ATTACH and is never completed, so peekLifecycle always has a value, even before
     * the first attach.
     */
    private val lifecycleEvents: BehaviorSubject<ViewEvent> =
        BehaviorSubject.createDefault(ViewEvent.ATTACH)

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleEvents.onNext(ViewEvent.ATTACH)
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleEvents.onNext(ViewEvent.DETACH)
            }
        })
    }

    override fun lifecycle(): Observable<ViewEvent> {
        // hide() returns a read-only view, so callers cannot push events into the subject.
        return lifecycleEvents.hide()
    }

    /**
     * 绑定的订阅在下一次 detach 时结束
     */
    override fun correspondingEvents(): CorrespondingEventsFunction<ViewEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun peekLifecycle(): ViewEvent? {
        return lifecycleEvents.value
    }

    companion object {
        /**
         * The lambda ignores its input: whatever the current event, the end event is DETACH.
         */
        private val CORRESPONDING_EVENTS = CorrespondingEventsFunction<ViewEvent> { ViewEvent.DETACH }
    }
}
