/*
 * Shows a PK start image on the SVGA view for three seconds, and stops it early when asked or when
 * the lifecycle is destroyed. One Runnable, hide, does the delayed hiding. Both showing and
 * stopping remove any pending hide first.
 */
package cn.v6.garnetro.pk.manager

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.R
import com.opensource.svgaplayer.SVGAImageView

/**
 * 连麦 PK 开始的动画 (排位、宝石、MOBA、花式 PK): 在 PK 层中间放一会儿, 然后收起.
 * SVGA 动画的播放器在 stubs/ 是个 ImageView, 这里放的是一张 PK 开始的图
 */
class PkBeginAnimManager(
    private val svgaImageView: SVGAImageView,
    var ruid: String?,
    lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner
) {

    private val hide = Runnable { svgaImageView.visibility = View.GONE }

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                stopPkAnim()
            }
        })
    }

    /**
     * @param users 开始动画里显示的人 (空时只放动画)
     */
    fun showQualifyingAnim(users: ArrayList<String>, isGemstone: Boolean, isMobaPK: Boolean, isFancyPK: Boolean = false) {
        // Removing the pending hide first means a repeat call restarts the full three seconds
        // instead of hiding early.
        svgaImageView.removeCallbacks(hide)
        svgaImageView.setImageResource(R.drawable.pk_begin_v2)
        // Fancy wins over MOBA, and MOBA wins over gemstone, when more than one flag is true.
        svgaImageView.contentDescription = when {
            isFancyPK -> "花式PK"
            isMobaPK -> "MOBA PK"
            isGemstone -> "宝石PK"
            else -> "PK"
        }
        svgaImageView.visibility = View.VISIBLE
        svgaImageView.postDelayed(hide, ANIM_DURATION)
    }

    fun stopPkAnim() {
        svgaImageView.removeCallbacks(hide)
        svgaImageView.visibility = View.GONE
    }

    companion object {
        private const val ANIM_DURATION = 3000L
    }
}
