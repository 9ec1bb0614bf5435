/*
 * Provides a shared transformer that lets only the first event in each one-second window pass.
 */
package com.common.base.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

object Rx2HelperUtils {
    private fun <T> throttleFirstClick(upstream: Observable<T>): ObservableSource<T> {
        // For example, clicks at 0, 300 and 1200 ms emit at 0 and 1200.
        return upstream.throttleFirst(1000, TimeUnit.MILLISECONDS)
    }

    fun <T> useRxViewTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> throttleFirstClick(upstream) }
    }
}
