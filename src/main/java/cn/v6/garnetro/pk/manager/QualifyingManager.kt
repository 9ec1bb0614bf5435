/*
 * Wraps a PkBeginAnimManager only when both the SVGA view and the ViewModelStoreOwner are given.
 */
package cn.v6.garnetro.pk.manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.opensource.svgaplayer.SVGAImageView

/**
 * 排位 PK 在房间页 PK 动画层 (svga_pk_anim_layout) 上的开始动画; 页面没有这一层时什么也不放
 */
class QualifyingManager(
    svgaImageView: SVGAImageView?,
    ruid: String,
    lifecycleOwner: LifecycleOwner,
    viewModelStoreOwner: ViewModelStoreOwner?
) {

    /**
     * Null when either is missing, and stopPkAnim then does nothing. Once built, the inner manager
     * also stops itself when the lifecycle is destroyed.
     */
    private val beginAnimManager = if (svgaImageView != null && viewModelStoreOwner != null) {
        PkBeginAnimManager(svgaImageView, ruid, lifecycleOwner, viewModelStoreOwner)
    } else null

    fun stopPkAnim() {
        beginAnimManager?.stopPkAnim()
    }
}
