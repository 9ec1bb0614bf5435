/*
 * Launches one coroutine in the activity's lifecycleScope. repeatOnLifecycle starts the
 * window-layout collection each time the activity reaches STARTED and cancels it on stop. The
 * coroutine ends with the scope when the activity is destroyed.
 */
package com.common.base.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.launch

/**
 * 页面可见时收集折叠屏的折叠状态, 交给 [onChange] (没有折叠特征时为 null)
 */
fun observeFoldingFeature(activity: ComponentActivity, onChange: (FoldingFeature?) -> Unit) {
    // Each call adds its own collector, so call it once per activity, as onCreate does.
    activity.lifecycleScope.launch {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            WindowInfoTracker.getOrCreate(activity)
                .windowLayoutInfo(activity)
                .collect { info ->
                    onChange(info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull())
                }
        }
    }
}
