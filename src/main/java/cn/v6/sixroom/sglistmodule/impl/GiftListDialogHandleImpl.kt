/*
 * Builder-style handle for the fans list dialog. The setters store the activity, lifecycle owner
 * and view model store owner. commit() then creates a FansDialogManager, builds its dialog from
 * the activity and lifecycleOwner, and registers an observer that destroys the manager when that
 * owner is destroyed. Every other call forwards to the manager and does nothing before commit()
 * because the manager is null.
 */
package cn.v6.sixroom.sglistmodule.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.sixroom.sglistmodule.manager.FansDialogManager
import cn.v6.garnetro.v6library.base.BaseFragmentActivity

import com.v6.room.api.FunListDialogHandle
import cn.v6.garnetro.bean.GiftListItemBean

class GiftListDialogHandleImpl : FunListDialogHandle {
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var activity: BaseFragmentActivity
    private lateinit var viewModelStoreOwner:ViewModelStoreOwner

    private var fansDialogManager: FansDialogManager? = null

    /**
     * Because the observer reads the fansDialogManager field when the event fires, it destroys
     * whichever manager is current at ON_DESTROY.
     */
    private fun registerLifecycleObserver(){
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop(){

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestRoy(){
                fansDialogManager?.onDestroy()
            }
        })
    }

    override fun commit() {
        // Each commit() call replaces the manager and registers one more observer, so the latest
        // manager gets one onDestroy per commit() call.
        fansDialogManager = FansDialogManager()
        // lifecycleOwner and activity must be set before this line, or the lateinit access throws.
        fansDialogManager?.createDialog(activity, lifecycleOwner)
        registerLifecycleObserver()
    }

    override fun dismissFansDialog() {
        fansDialogManager?.dismissFansDialog()
    }

    override fun notifyGiftDataSetChanged(giftsBeans: MutableList<GiftListItemBean>) {
        fansDialogManager?.notifyGiftDataSetChanged(giftsBeans)
    }

    override fun setActivity(activity: BaseFragmentActivity): FunListDialogHandle {
        this.activity = activity
        return this
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): FunListDialogHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    override fun setRankingShow(ranking: Int) {
        fansDialogManager?.setRankingShow(ranking)
    }

    override fun setRoomType() {
        fansDialogManager?.setRoomType()
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): FunListDialogHandle {
        this.viewModelStoreOwner = owner
        return this
    }

    override fun showFansDialog() {
        fansDialogManager?.showFansDialog()
    }

}
