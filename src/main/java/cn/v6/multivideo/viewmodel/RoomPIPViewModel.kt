/*
 * Bridges an app-wide event to LiveData: init attaches an observer for ToAppForegroundEvent to the
 * default EventManager, onCleared detaches it, and each such event posts true to
 * toAppForegroundLiveData.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间和小窗(画中画)之间的交接, 按房间页面共享:
 * releaseSmallWindowLiveData 小窗接管了播放器, 房间不再持有它;
 * toAppForegroundLiveData 应用回到前台, 房间要恢复播放
 */
class RoomPIPViewModel : BaseViewModel() {

    val releaseSmallWindowLiveData = MutableLiveData<Boolean>()

    val toAppForegroundLiveData = MutableLiveData<Boolean>()

    private val foregroundObserver = EventObserver { event, _ ->
        if (event is ToAppForegroundEvent) {
            // postValue delivers the value on the main thread, so this works from whichever thread
            // EventManager calls the observer on.
            toAppForegroundLiveData.postValue(true)
        }
    }

    init {
        EventManager.getDefault().attach(foregroundObserver, ToAppForegroundEvent::class.java)
    }

    override fun onCleared() {
        // Detaching keeps the manager from holding this view model once it is cleared.
        EventManager.getDefault().detach(foregroundObserver, ToAppForegroundEvent::class.java)
        super.onCleared()
    }
}
