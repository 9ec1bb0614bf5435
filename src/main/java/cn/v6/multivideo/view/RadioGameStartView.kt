package cn.v6.multivideo.view

import android.content.Context
import android.util.AttributeSet

/**
 * 语音房玩法的开场动画: 与视频房的相同, 按地址放一遍, 放完或页面销毁时拿掉
 */
class RadioGameStartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoGameStartView(context, attrs)
