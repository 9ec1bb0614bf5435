/*
 * Keeps whether the anchor is followed: refreshFollowStatus stores the state under
 * "room_attention_state" in local storage and publishes it on followState, which
 * RoomFollowGuideView observes.
 */
package cn.v6.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import com.common.base.viewmodel.BaseViewModel

/**
 * 公聊里的关注引导: 记下当前是否关注了主播, 没关注时公聊里引导关注
 */
class RoomFollowGuideViewModel : BaseViewModel() {

    val followState = MutableLiveData<Boolean>()

    fun refreshFollowStatus(isFollow: Boolean) {
        LocalKVDataStore.put("room_attention_state", isFollow)
        // setValue must run on the main thread, and observers get the new state at once.
        followState.value = isFollow
    }
}
