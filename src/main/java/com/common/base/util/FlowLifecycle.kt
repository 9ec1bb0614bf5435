/*
 * Launches in the owner's lifecycleScope. repeatOnLifecycle cancels collection below STARTED and
 * runs collect again on each return to STARTED, so a cold flow starts over every time.
 */
package com.common.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 在 [owner] 处于 STARTED 及以上时收集数据流, 停止后暂停, 销毁时结束
 */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, collector: (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { collector(it) }
        }
    }
}
