package cn.v6.room.layer.flyscreen.viewmode

import androidx.lifecycle.MutableLiveData
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间页和飞屏层之间的通信
 */
class FlyCommunicationViewModel : BaseViewModel() {

    /**
     * 软键盘收起时为 true, 飞屏回到原来的位置
     */
    val mKeyboardBounceState = MutableLiveData<Boolean>()
}
