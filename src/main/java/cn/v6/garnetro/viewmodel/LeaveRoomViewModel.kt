/*
 * Asks the leave-room use case for info on a room, given ruid and tm, and subscribes to the string
 * it returns, tied to the caller's lifecycle.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.LifecycleOwner

import cn.v6.garnetro.usecase.LeaveRoomUseCase

import com.common.base.util.bindLifecycle
import com.common.base.viewmodel.BaseViewModel

import cn.v6.garnetro.v6library.network.CommonObserverV3

class LeaveRoomViewModel : BaseViewModel() {

    /**
     * Built on first use through obtainUseCase, and that one instance then serves every later
     * getInfo call.
     */
    private val useCase: LeaveRoomUseCase by lazy { obtainUseCase(LeaveRoomUseCase::class.java) }

    fun getInfo(lifecycleOwner: LifecycleOwner,ruid:String?,tm:Long?) {
        // ruid and tm are passed on unchanged, nulls included.
        useCase.getInfo(ruid,tm)
                .`as`(bindLifecycle(lifecycleOwner))
                .subscribe(object : CommonObserverV3<String>() {

                    override fun onSucceed(content: String) {

                    }

                })
    }

}
