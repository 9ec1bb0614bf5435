/*
 * Subscribes to TcpPipeBus messages of type TYPEID_LIVE_RECOMMEND, decoded as
 * LiveRecommendAnchorBean, and republishes each one on the main thread through liveRecSocketData.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.LiveRecommendAnchorBean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * socket(4088) 推荐的另一位正在直播的主播
 */
class LiveRecommendViewModel : BaseViewModel() {

    val liveRecSocketData = MutableLiveData<LiveRecommendAnchorBean>()

    fun observerSocket4088Msg() {
        // The subscription is not stored here; when it ends is left to bindLifecycle.
        TcpPipeBus.getInstance().toObservable(TYPEID_LIVE_RECOMMEND, LiveRecommendAnchorBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<LiveRecommendAnchorBean>())
            .subscribe { liveRecSocketData.value = it }
    }

    companion object {
        const val TYPEID_LIVE_RECOMMEND = 4088
    }
}
