/*
 * Declares a handle for building a dialog in chained calls. Create and the four setters for
 * owners, activity and the multi-video flag return a SpectorDialogHandle.
 */
package com.v6.room.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.MultiUserBean
import cn.v6.garnetro.v6library.bean.RadioMICListBean

/**
 * Description : 观众列表dialog弹窗
 */
interface SpectorDialogHandle : BaseGuardDialogHandle {

    fun create(): SpectorDialogHandle

    fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): SpectorDialogHandle

    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): SpectorDialogHandle

    fun setActivity(v6BaseActivity: BaseFragmentActivity): SpectorDialogHandle

    fun setMultiVideoActivity(isMultiVideoActivity: Boolean): SpectorDialogHandle

    /**
     * This and the radio list setter return Unit, so they end a chain and need their own
     * statements.
     */
    fun setMultiOnlineMicList(multiOnlineMicList: List<MultiUserBean>)

    fun setRadioOnlineMIClist(radioOnlineMicList: List<RadioMICListBean.RadioMICContentBean>): Unit
}
