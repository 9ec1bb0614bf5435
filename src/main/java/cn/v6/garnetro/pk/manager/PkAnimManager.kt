/*
 * Clears whatever the SVGA view is showing, then hides the view.
 */
package cn.v6.garnetro.pk.manager

import android.view.View
import com.opensource.svgaplayer.SVGAImageView

/**
 * PK 的动画层 (SVGA): 停下正在放的动画并收起
 */
class PkAnimManager(private val svgaImageView: SVGAImageView) {

    fun stopPkAnim() {
        svgaImageView.setImageDrawable(null)
        svgaImageView.visibility = View.GONE
    }
}
