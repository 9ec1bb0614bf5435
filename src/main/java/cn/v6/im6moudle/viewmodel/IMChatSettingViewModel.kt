/*
 * Holds the IM chat settings screen logic. Each setter sends one setting to the server through
 * IMChatSettingUseCase and, only on success, stores it in the SettingManager singleton. A failure
 * leaves the local setting unchanged. Failures of the one-argument setChatRange and of
 * setPublicChat are reported through single-live events. requestChatRange loads the chat-range
 * options into chatRangeLiveData. The two-argument setChatRange then rewrites their selected
 * flags, so it only has an effect after that list has been loaded. All subscriptions are tied to
 * the lifecycle through bindLifecycle().
 */
package cn.v6.im6moudle.viewmodel

import cn.v6.im6moudle.bean.IMUserSetStateBean
import cn.v6.im6moudle.usecase.IMChatSettingUseCase
import cn.v6.im6moudle.usecase.IMUserSetStateUsecase
import cn.v6.garnetro.v6library.event.IMStrangerOrRechargeMsgEvent
import cn.v6.garnetro.v6library.network.CommonObserverV3
import cn.v6.garnetro.v6library.presenter.SettingManager
import com.common.base.event.V6SingleLiveEvent
import com.common.base.viewmodel.BaseViewModel
import com.common.bus.V6RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class IMChatSettingViewModel : BaseViewModel() {

    /**
     * Created eagerly when the view model is constructed, unlike the lazy LiveData fields.
     */
    private val chatUseCase: IMChatSettingUseCase = obtainUseCase(IMChatSettingUseCase::class.java)

    // 聊天范围
    val chatRangeLiveData: V6SingleLiveEvent<List<IMUserSetStateBean.ChatRangeRankInfo>> by lazy {
        V6SingleLiveEvent()
    }

    /**
     * Emits true when the one-argument setChatRange request fails.
     */
    val mChatRangeSetFailedLiveData: V6SingleLiveEvent<Boolean> by lazy {
        V6SingleLiveEvent()
    }

    /**
     * Emits true when setPublicChat fails.
     */
    val mPublicChatSetFailedLiveData: V6SingleLiveEvent<Boolean> by lazy {
        V6SingleLiveEvent()
    }

    private val userSetStateUseCase: IMUserSetStateUsecase = obtainUseCase(IMUserSetStateUsecase::class.java)

    /**
     * Observes on the main thread because the result is assigned with .value, which must run
     * there.
     */
    fun requestChatRange() {
        userSetStateUseCase.uploadUserConnectStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<IMUserSetStateBean>() {
                override fun onSucceed(content: IMUserSetStateBean) {
                    chatRangeLiveData.value = content.chatRangeRankAry
                }
            })
    }

    /**
     * There is no observeOn here, so the failure flag is sent with postValue, which may be called
     * from any thread.
     */
    fun setChatRange(state: String) {
        chatUseCase.setChatRange(state)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mChatRangeSetFailedLiveData.postValue(true)
                }
                override fun onSucceed(content: String) {
                    SettingManager.getInstance().setChatRange(state)
                }
            })
    }

    /**
     * Errors are only passed to the base observer, so a failed request leaves the stored answer
     * switch untouched.
     */
    fun setChatSpeed(state: Int) {
        chatUseCase.setPChatSpeed(state)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
                override fun onSucceed(content: String) {
                    SettingManager.getInstance().setAnswerSwitch(state)
                }
            })
    }

    fun setChatSpeedTime(state: Int) {
        chatUseCase.setChatSpeedTime(state)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
                override fun onSucceed(content: String) {
                    SettingManager.getInstance().setVoiceAnswerTm(state)
                }
            })
    }

    fun setPublicChat(state: String) {
        chatUseCase.setPublicChat(state)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mPublicChatSetFailedLiveData.postValue(true)
                }

                override fun onSucceed(content: String) {
                    SettingManager.getInstance().setPubchat(state)
                }
            })
    }

    /**
     * After saving the setting, posts IMStrangerOrRechargeMsgEvent on V6RxBus so subscribers can
     * react to the change.
     */
    fun setRechargeHelperRemider(state: String) {
        chatUseCase.setRechargeHelperRemider(state)
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSucceed(content: String) {
                    SettingManager.getInstance().setRechargeReminder(state)
                    V6RxBus.postEvent(IMStrangerOrRechargeMsgEvent())
                }
            })
    }


    /**
     * Overload that sends both a state and the chosen value. Instead of writing SettingManager, it
     * updates the loaded option list.
     */
    fun setChatRange(state: String, stateVal: String) {
        chatUseCase.setChatRange(state, stateVal)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<String>() {
                override fun onSucceed(content: String) {
                    // If no list has been loaded yet, nothing happens. Otherwise each item is
                    // mutated in place and the rebuilt list is reassigned so observers fire. For
                    // example, items with val "0", "1", "2" and stateVal "1" end up with selected
                    // "0", "1", "0". blockingGet returns at once because the source is an
                    // in-memory list.
                    chatRangeLiveData.value?.let { list ->
                        chatRangeLiveData.value = Observable.fromIterable(list).map { item ->
                            // mark only the entry matching the chosen value as selected
                            if (item.`val` == stateVal) {
                                item.selected = "1"
                            } else {
                                item.selected = "0"
                            }
                            item
                        }.toList().blockingGet()
                    }
                }
            })
    }
}
