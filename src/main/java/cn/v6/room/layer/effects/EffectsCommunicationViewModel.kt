/*
 * Holds the LiveData that the room page sets and the effects layer observes; only entranceVisible
 * is also fed from the bus, once registerEvent runs.
 */
package cn.v6.room.layer.effects

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.event.RoomPublicInputShowHideEvent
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

    /**
     * 公聊输入框弹出时收起进场特效, 收起时再显示
     */
    fun registerEvent() {
        // E.g. show = true sets GONE, which BaseEffectsFragment turns into a hidden, disabled
        // layer.
        toObservable(RoomPublicInputShowHideEvent::class.java) { event ->
            entranceVisible.value = if (event.show) View.GONE else View.VISIBLE
        }
    }
}
