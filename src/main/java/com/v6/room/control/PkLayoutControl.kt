/*
 * A FrameLayout that ties its child views to a lifecycle. Setting lifecycleOwner moves one shared
 * observer from the old owner to the new one, and that observer empties the container and
 * unregisters itself when the owner is destroyed.
 */
package com.v6.room.control

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 房间里放 PK 进度条等 PK 视图的容器; 随 lifecycleOwner 销毁时清掉里面的 PK 视图
 */
class PkLayoutControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * One instance is reused for every owner, so the setter can remove exactly the observer it
     * added earlier; setting null only detaches it.
     */
    private val clearOnDestroy = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removeAllViews()
            owner.lifecycle.removeObserver(this)
        }
    }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field?.lifecycle?.removeObserver(clearOnDestroy)
            field = value
            value?.lifecycle?.addObserver(clearOnDestroy)
        }
}
