package com.v6.room.api

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * 官方房间的节目单: 节目引导条和节目列表弹窗
 */
interface ProgramHandle {
    /**
     * @param guideLayout 节目引导条
     * @param isLiveRoom  开播页为 true
     * @param paiMaiContainer 户外节目竞拍的容器
     */
    fun register(fragment: Fragment, guideLayout: View?, isLiveRoom: Boolean, paiMaiContainer: FrameLayout?)

    /**
     * 房间的视频流是否在播
     */
    fun setRoomStreamStatus(isStreaming: Boolean)

    fun showProgramListDialog()
}
