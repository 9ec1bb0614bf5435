package cn.v6.room.layer.effects

import androidx.lifecycle.MutableLiveData
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间页和特效层之间的通信
 */
class EffectsCommunicationViewModel : BaseViewModel() {

    /**
     * 进场特效的显示(View.VISIBLE / View.GONE), 输入框弹出时隐藏
     */
    val entranceVisible = MutableLiveData<Int>()

    /**
     * 特效离底部的距离
     */
    val setOffset = MutableLiveData<Int>()

    /**
     * 清掉正在播的特效
     */
    val removeEffects = MutableLiveData<Any?>()
}
