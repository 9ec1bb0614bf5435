package com.v6.room.control

import androidx.databinding.ViewDataBinding
import com.common.base.ui.BaseBindingFragment

/**
 * 房间的一层 (视频层等): 放在房间宿主里, 与房间页共用按 Activity 取的 ViewModel; onCreateView 中
 * return bindingContentView(layoutId), 之后用 binding 访问视图
 */
abstract class BaseRoomLayerFragment<T : ViewDataBinding> : BaseBindingFragment<T>()
