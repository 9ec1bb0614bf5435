package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.window.layout.FoldingFeature
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间页面的控制状态, 按 Activity 共享: 折叠屏的折叠状态 (房间页面收到窗口信息时设置, 播放页面据此布局)
 */
class RoomControlViewModel : BaseViewModel() {

    val deviceFoldStateLiveData = MutableLiveData<FoldingFeature?>()
}
