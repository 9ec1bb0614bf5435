/*
 * Reads a stored room id and uid from LocalKVDataStore, clears them, and posts them as one event
 * on V6RxBus. Clearing before posting makes each stored pair produce at most one event.
 */
package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.v6library.bean.SimpleRoomBean
import cn.v6.garnetro.v6library.event.FBDirectInRoomEvent
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.V6RxBus

/**
 * 安装来源带来的直接进房：拉起应用的链接把房间记在本地（rid、uid），大厅启动时取出一次并发出 FBDirectInRoomEvent
 */
class HallAutoInRoomViewModel : BaseViewModel() {

    fun checkFbDirectInRoom() {
        val rid = LocalKVDataStore.get(KEY_RID, "") as String
        // An empty rid means nothing was stored, so no event is posted and the uid is not read.
        if (rid.isEmpty()) {
            return
        }
        // A stored rid with no uid still posts, with an empty uid.
        val uid = LocalKVDataStore.get(KEY_UID, "") as String
        // Both keys are cleared before posting, so a second call finds an empty rid and returns.
        LocalKVDataStore.put(KEY_RID, "")
        LocalKVDataStore.put(KEY_UID, "")
        V6RxBus.postEvent(FBDirectInRoomEvent(SimpleRoomBean(uid, rid)))
    }

    companion object {
        const val KEY_RID = "fb_direct_in_room_rid"
        const val KEY_UID = "fb_direct_in_room_uid"
    }
}
