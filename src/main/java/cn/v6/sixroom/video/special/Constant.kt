package cn.v6.sixroom.video.special

import com.google.gson.Gson
import com.ss.ugc.android.alphavideoplayer.model.ConfigModel

object Constant {

    /**
     * 透明视频的横竖屏配置: 视频文件由播放时的路径给出, 这里只定对齐方式
     * (align 为 ScaleType 的序号: 竖屏 2 等比铺满, 横屏 1 等比居中)
     */
    val ALPHA_PLAYER_CONFIG_MODEL: ConfigModel = Gson().fromJson(
        """{"portrait":{"path":"","align":2},"landscape":{"path":"","align":1}}""",
        ConfigModel::class.java
    )
}
