/*
 * Gives each use case its own lifecycle that AutoDispose streams can be scoped to. A
 * BehaviorSubject starts at CREATED, so the use case counts as open from construction. close emits
 * CLEARED, which disposes streams bound through bindLifecycle while CREATED, clears bus
 * observables under this holderId, then runs onClose. open, close and clean are synchronized, and
 * each emits its event before calling its overridable hook.
 */
package com.common.base.model.usecase

import com.common.bus.V6RxBus
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

open class UseCase : LifecycleScopeProvider<UseCase.UseCaseEvent> {

    open fun onOpen() {

    }

    open fun onClose() {

    }

    open fun onClean(holderId: String) {

    }

    companion object {
        private val CORRESPONDING_EVENTS =
            CorrespondingEventsFunction<UseCaseEvent> { event ->
                when (event) {
                    // Binding while CREATED ends the stream at CLEARED; binding after CLEARED
                    // lands in the else branch and fails.
                    UseCaseEvent.CREATED -> UseCaseEvent.CLEARED
                    else -> throw LifecycleEndedException("Cannot bind to View lifecycle after detach.")
                }
            }
    }

    /**
     * Random per instance; close uses it as the key for clearing bus observables.
     */
    val holderId = UUID.randomUUID().toString()

    /**
     * createDefault means peekLifecycle returns CREATED even before open is called.
     */
    private val lifecycleEvents: BehaviorSubject<UseCaseEvent> =
        BehaviorSubject.createDefault(UseCaseEvent.CREATED)

    /**
     * Maps [UseCaseEvent.CREATED] to [UseCaseEvent.CLEARED].
     *
     * @throws [LifecycleEndedException] if bound after the use case is cleared
     */
    override fun correspondingEvents(): CorrespondingEventsFunction<UseCaseEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun peekLifecycle(): UseCaseEvent? {
        return lifecycleEvents.value
    }

    override fun lifecycle(): Observable<UseCaseEvent> {
        // hide keeps callers from casting back to the subject and pushing events themselves.
        return lifecycleEvents.hide()
    }

    fun <T : Any> bindLifecycle(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(this)
    }

    @Synchronized
    internal fun open() {
        // Re-emitting CREATED lets a closed use case accept new bindings again.
        lifecycleEvents.onNext(UseCaseEvent.CREATED)
        onOpen()
    }

    @Synchronized
    internal fun close() {
        lifecycleEvents.onNext(UseCaseEvent.CLEARED)
        V6RxBus.clearObservableByHolderId(holderId)
        onClose()
    }

    @Synchronized
    internal fun clean(holderId: String) {
        // The parameter shadows the holderId property, so the hook receives the caller's id, not
        // this instance's.
        onClean(holderId)
    }

    enum class UseCaseEvent {
        CREATED,
        CLEARED
    }
}
