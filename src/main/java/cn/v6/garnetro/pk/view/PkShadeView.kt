/*
 * Layer shown before a PK closes. playGameStartAnim stores the url and replaces any earlier shade
 * with a new half-transparent one. stopPlay only hides the shade, while removeVideoView takes it
 * out of the layout. setLifecycleOwner removes the shade when the page is destroyed.
 */
package cn.v6.garnetro.pk.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 连麦 PK 关闭前盖在画面上的动画层 (视频动画 playUrl).
 * Stand-in: 视频动画的播放器不在这个程序里; 播放时是一层半透明的遮罩, 写着 PK 即将结束
 */
class PkShadeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var renderMode = 0
    private var playUrl: String? = null
    private var shade: TextView? = null

    fun setRenderMode(mode: Int) {
        renderMode = mode
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeVideoView()
            }
        })
    }

    fun setPlayUrl(url: String?) {
        playUrl = url
    }

    fun playGameStartAnim(url: String) {
        playUrl = url
        // Removes the previous shade first, so only one is ever added.
        removeVideoView()
        shade = TextView(context).apply {
            text = "PK 即将结束"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setBackgroundColor(Color.argb(0x80, 0, 0, 0))
        }
        addView(shade, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun stopPlay() {
        shade?.visibility = GONE
    }

    fun hideComponents() {
        // Hides the whole layer, unlike stopPlay, which hides only the shade.
        visibility = GONE
    }

    fun removeVideoView() {
        shade?.let { removeView(it) }
        shade = null
    }
}
