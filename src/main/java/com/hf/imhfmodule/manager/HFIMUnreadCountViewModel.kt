package com.hf.imhfmodule.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.rong.imkit.RongIM
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imlib.model.Conversation

/**
 * IM 私信与群聊的未读总数(大厅底栏、语音房的红点). 由应用级 ViewModelStoreOwner 持有, 各页面共用一份.
 */
class HFIMUnreadCountViewModel : ViewModel() {

    private val unreadCount = MutableLiveData(0)

    private val observer = IUnReadMessageObserver { count -> unreadCount.postValue(count) }

    init {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(
            observer, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP
        )
    }

    fun getUnreadCountLiveData(): LiveData<Int> = unreadCount
}
