/*
 * Carries signals between the player layer and the room page that share a host Activity, through
 * LiveData fields plus one plain flag. checkRoomType is private, but its getter returns the
 * mutable instance, so any holder can both post to it and observe it. mGetCallInit is a plain var,
 * not LiveData, so changes to it notify no one.
 */
package cn.v6.player.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.CheckRoomType
import com.common.base.viewmodel.BaseViewModel

/**
 * 房间各层(播放层、房间页)之间的交互, 按 Activity 共享
 */
class RoomLayerInteractViewModel : BaseViewModel() {

    /**
     * 宿主 Activity 要关闭了
     */
    val activityFinish = MutableLiveData<Boolean>()

    /**
     * 精彩视频的封面关掉了
     */
    val closeWonderfulPicPoster = MutableLiveData<Boolean>()

    /**
     * 播放层判断出的房间类型(是否连麦、视频类型、模板)
     */
    private val checkRoomType = MutableLiveData<CheckRoomType>()

    fun getCheckRoomType(): MutableLiveData<CheckRoomType> = checkRoomType

    /**
     * 显示精彩视频, 值为封面
     */
    val showWonderfulVideo = MutableLiveData<String>()

    /**
     * 加载时显示的主播封面
     */
    val showAnchorPicPoster = MutableLiveData<String>()

    /**
     * 已经收到了连麦的初始化消息
     */
    var mGetCallInit = false
}
