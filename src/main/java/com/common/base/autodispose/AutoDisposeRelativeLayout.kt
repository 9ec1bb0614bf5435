/*
 * RelativeLayout usable directly as an AutoDispose scope by forwarding requestScope to an
 * AutoDisposeViewProvider watching this view; the context parameter is nullable here.
 */
package com.common.base.autodispose

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource

/**
 * 自身就是作用域的 RelativeLayout: 绑定到它的订阅在它从窗口移除时结束.
 */
open class AutoDisposeRelativeLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ScopeProvider {

    /**
     * Built during construction, so attach and detach are tracked from the start.
     */
    private val scopeProvider = AutoDisposeViewProvider(this)

    override fun requestScope(): CompletableSource {
        return scopeProvider.requestScope()
    }
}
