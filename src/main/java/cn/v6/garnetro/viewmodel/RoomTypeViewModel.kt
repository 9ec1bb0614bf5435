package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.RoomTypeBean
import com.common.base.viewmodel.BaseViewModel

/**
 * 当前房间的类型信息(拉流地址、是否连麦等)和是否进入了画中画, 按 Activity 共享
 */
class RoomTypeViewModel : BaseViewModel() {

    val roomType = MutableLiveData<RoomTypeBean>()

    val isPipModeEnter = MutableLiveData<Boolean>()
}
