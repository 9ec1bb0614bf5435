/*
 * Keeps one nullable room value in a ViewModel; it stays null until a caller assigns it.
 */
package cn.v6.roomslide.viewmodel

import androidx.lifecycle.ViewModel
import cn.v6.garnetro.v6library.bean.SimpleRoomBean

/**
 * 进房时带进来的房间(列表里点的或滑动切过来的: 主播、流名、封面), 房间页在视频出来前用它的封面
 */
class SlideViewModel : ViewModel() {

    var roomSlideInfo: SimpleRoomBean? = null
}
