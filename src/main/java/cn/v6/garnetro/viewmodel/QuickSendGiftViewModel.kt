/*
 * Subscribes once to TcpPipeBus messages of type TYPEID_QUICK_SEND_GIFT, decoded as
 * ShortCutSendGiftTip, and republishes each one on the main thread through mShortCutSendGiftTip.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 快捷送礼的提示: socket 下发可以一键送的礼物, 按 Activity 共享
 */
class QuickSendGiftViewModel : BaseViewModel() {

    val mShortCutSendGiftTip = MutableLiveData<ShortCutSendGiftTip>()

    private var registered = false

    fun registerQuickSendGiftMsg() {
        // The flag turns later calls into no-ops, so several screens sharing this ViewModel can
        // each call it without getting every tip twice. The flag is never cleared, so no second
        // subscription is made even after the first one ends.
        if (registered) {
            return
        }
        registered = true
        TcpPipeBus.getInstance().toObservable(TYPEID_QUICK_SEND_GIFT, ShortCutSendGiftTip::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<ShortCutSendGiftTip>())
            .subscribe { mShortCutSendGiftTip.value = it }
    }

    companion object {
        const val TYPEID_QUICK_SEND_GIFT = 1460
    }
}
