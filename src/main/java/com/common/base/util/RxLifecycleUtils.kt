/*
 * Builds AutoDispose converters for Observable.as. The owner versions let
 * AndroidLifecycleScopeProvider choose the end event, either the one matching the current state or
 * the given one. The ScopeProvider version ends with any scope.
 */
package com.common.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 订阅绑定到 [owner] 的生命周期, 在与订阅时相对应的事件 (onCreate-onDestroy, onStart-onStop,
 * onResume-onPause) 结束
 */
fun <T> bindLifecycle(owner: LifecycleOwner): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))
}

/**
 * 订阅绑定到 [owner] 的生命周期, 在 [untilEvent] 结束
 */
fun <T> bindLifecycle(owner: LifecycleOwner, untilEvent: Lifecycle.Event): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, untilEvent))
}

/**
 * 订阅绑定到 [provider] 的作用域 (如 View 的 [com.common.base.autodispose.AutoDisposeViewProvider])
 */
fun <T> bindLifecycle(provider: ScopeProvider): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable(provider)
}

/**
 * Renamed for Java because this extension and the first overload would both compile to
 * bindLifecycle(LifecycleOwner) in the same file class.
 */
@JvmName("bindLifecycleOf")
fun <T> LifecycleOwner.bindLifecycle(): AutoDisposeConverter<T> {
    return bindLifecycle(this)
}
