/*
 * Fetches which games are switched on for a room and publishes them to observers as a list of
 * items. getGameData runs the use case request on an IO thread, delivers the response on the main
 * thread under the lifecycle binding, and passes it to buildGameList. Errors are only printed, so
 * observers get no event when the request fails.
 */
package cn.v6.multivideo.viewmodel

import cn.v6.multivideo.usecase.MultiMoreUseCase
import cn.v6.garnetro.bean.MoreRadioGameItemBean
import cn.v6.garnetro.bean.MoreRadioGameType
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.RadioMoreGameBean
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MultiMoreViewModel : BaseViewModel() {
    val moreRadioGameItemBeanList: V6SingleLiveEvent<ArrayList<MoreRadioGameItemBean>> = V6SingleLiveEvent()
    /**
     * The use case is created on first use, through getUseCase, not when the view model is built.
     */
    private val useCaseLazy: Lazy<MultiMoreUseCase> = lazy { obtainUseCase(MultiMoreUseCase::class.java) }

    fun getUseCase(): MultiMoreUseCase = useCaseLazy.value

    fun getGameData(rid: String) {
            getUseCase().getGameInfo(rid)
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle())
                    .subscribe({ bean ->
                        buildGameList(bean)
                    }, { throwable ->
                        throwable.printStackTrace()
                    })

    }

    /**
     * Adds one item per flag equal to "1", always in the order PK, hat, blind date; if no flag is
     * "1", an empty list is still published.
     */
    private fun buildGameList(bean: HttpContentBean<RadioMoreGameBean>) {
        val list = ArrayList<MoreRadioGameItemBean>()
        if (bean.content.voiceGiftPKGame == "1") {
            list.add(MoreRadioGameItemBean(MoreRadioGameType.TYPE_PK, "团战"))
        }
        if (bean.content.voiceGiftHatGame == "1") {
            list.add(MoreRadioGameItemBean(MoreRadioGameType.TYPE_HAT, "抢帽子"))
        }
        if (bean.content.voiceGiftLoveGame == "1") {
            list.add(MoreRadioGameItemBean(MoreRadioGameType.TYPE_BLINDDATA, "相亲"))
        }
        // Assigning value directly relies on getGameData observing on the main thread.
        moreRadioGameItemBeanList.value = list
    }
}
