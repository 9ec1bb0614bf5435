/*
 * Supplies the beauty colour style to observers through a single live event, preferring the value
 * already held in LiveRTMPConstants.BEAUTY_COLOR_STYLE and fetching it through the use case only
 * when that is null. A fetched non-null style is written to that shared field before it is posted,
 * so later calls skip the fetch.
 */
package com.taldevo.network.viewmodel

import cn.v6.garnetro.v6streamer.live.LiveRTMPConstants
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.taldevo.network.usecase.V6BeautyColorUseCase
import com.v6.core.sdk.constants.V6BeautyColorStyle
import io.reactivex.android.schedulers.AndroidSchedulers

class V6BeautyColorViewModel : BaseViewModel() {
    val useCase = lazy {
        obtainUseCase(V6BeautyColorUseCase::class.java)
    }
    val beautyColorStyleDataLazy = lazy {
        V6SingleLiveEvent<V6BeautyColorStyle>()
    }

    fun getUseCase(): V6BeautyColorUseCase = useCase.value

    /**
     * Delivery is on the main thread in both branches, because the fetch result is observed on it
     * before the live event is set.
     */
    fun getBeautyColorStyle() {
        val style = LiveRTMPConstants.BEAUTY_COLOR_STYLE
        if (style == null) {
            getUseCase().beautyColorStyle
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle())
                    .subscribe({
                        applyBeautyColorStyle(it)
                    }, {
                        // A failed fetch is ignored like a null result: nothing is cached or sent.
                    })
        } else {
            beautyColorStyleData.value = style
        }
    }

    private fun applyBeautyColorStyle(it: V6BeautyColorStyle?) {
        if (null != it) {
            LiveRTMPConstants.BEAUTY_COLOR_STYLE = it
            beautyColorStyleData.value = it
        }
    }

    /**
     * Reading this creates the event on first access, so observers and setters always share one
     * instance.
     */
    val beautyColorStyleData get() = beautyColorStyleDataLazy.value

}
