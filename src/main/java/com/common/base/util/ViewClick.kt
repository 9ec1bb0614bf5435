/*
 * Click helpers that pass the view's RxBinding click stream through the Rx2HelperUtils transformer
 * before subscribing. The owner versions end the subscription at that owner's ON_DESTROY; the
 * others have no such end.
 */
package com.common.base.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * 防重复点击: 一秒内只响应第一次点击
 */
private fun View.singleClicks(): Observable<Unit> {
    return clicks().compose(Rx2HelperUtils.useRxViewTransformer())
}

fun View.singleClick(block: (Unit) -> Unit) {
    // RxBinding sets the view's click listener on subscribe, so a second call replaces the earlier
    // handler.
    singleClicks().subscribe { block(it) }
}

fun View.singleClick(consumer: Consumer<Unit>) {
    singleClicks().subscribe(consumer)
}

/**
 * 防重复点击, 监听在 [owner] 销毁时结束 (Java 调用 Consumer 的那个)
 */
@JvmName("singleClickUntilDestroy")
fun View.singleClick(owner: LifecycleOwner, block: (Unit) -> Unit) {
    // The JVM name differs here, so from Java the name singleClick with an owner reaches only the
    // Consumer overload.
    singleClicks().`as`(bindLifecycle<Unit>(owner, Lifecycle.Event.ON_DESTROY)).subscribe { block(it) }
}

fun View.singleClick(owner: LifecycleOwner, consumer: Consumer<Unit>) {
    singleClicks().`as`(bindLifecycle<Unit>(owner, Lifecycle.Event.ON_DESTROY)).subscribe(consumer)
}

/**
 * 页面内给 [view] 设置防重复点击, 监听在页面销毁时结束
 */
fun LifecycleOwner.singleClick(view: View, block: (Unit) -> Unit) {
    view.singleClick(this, block)
}
