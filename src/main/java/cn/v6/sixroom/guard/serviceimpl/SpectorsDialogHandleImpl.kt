/*
 * Wraps a single SpectatorsDialog behind a builder-style handle. Call setActivity,
 * setLifeCycleOwner and setViewModelStoreOwner before create(), since create() reads those
 * lateinit fields and would throw UninitializedPropertyAccessException otherwise. create() also
 * subscribes to TmEvent on the bus for the activity's holderId, and each event's tm goes to the
 * dialog. Until create() runs, show, dismiss and the list setters do nothing because the dialog is
 * null.
 */
package cn.v6.sixroom.guard.serviceimpl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

import cn.v6.sixroom.guard.dialog.SpectatorsDialog
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.MultiUserBean
import cn.v6.garnetro.v6library.bean.RadioMICListBean

import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6.room.api.SpectorDialogHandle
import com.v6.room.event.TmEvent

import io.reactivex.android.schedulers.AndroidSchedulers

class SpectorsDialogHandleImpl : SpectorDialogHandle {
    private lateinit var activity: BaseFragmentActivity
    private var multiVideoActivity:Boolean = false

    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner
    private var dialog: SpectatorsDialog? = null
    override fun create(): SpectorDialogHandle {
        if(null == dialog){
            // The multi-video flag is copied only here, so a later setMultiVideoActivity call
            // changes the field but not an existing dialog.
            dialog = SpectatorsDialog(activity, lifecycleOwner, viewModelStoreOwner).apply {
                setMultiVideoActivity(multiVideoActivity)
            }
            // Subscribing only inside the null check means repeated create() calls add no
            // duplicate TmEvent subscriptions.
            subscribeTmEvents()
        }
        return this
    }

    private fun subscribeTmEvents(){
        (V6RxBus.toObservable(activity.holderId, TmEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(lifecycleOwner)))
            .subscribe({
                onTmEvent(it)
            })
    }

    private fun onTmEvent(tmEvent: TmEvent){
        dialog?.setListTime(tmEvent.tm)
    }

    override fun dismiss() {
        // Comparing with true treats a null dialog the same as a hidden one.
        if(dialog?.isShowing != true){
            return
        }
        dialog?.dismiss()
    }

    override fun onDestroy() {
        // This only forwards the call and keeps the dialog reference, so later calls still reach
        // the same dialog.
        dialog?.onDestory()
    }

    override fun setActivity(activity: BaseFragmentActivity): SpectorDialogHandle {
        this.activity = activity
        return this
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): SpectorDialogHandle {
        this.lifecycleOwner = lifecycleOwner
        return this
    }

    override fun setMultiOnlineMicList(list: List<MultiUserBean>) {
        dialog?.setMultiOnlineMicList(list)
    }

    override fun setMultiVideoActivity(isMultiVideoActivity: Boolean): SpectorDialogHandle {
        this.multiVideoActivity = isMultiVideoActivity
        return this
    }

    override fun setRadioOnlineMIClist(list: List<RadioMICListBean.RadioMICContentBean>) {
        if(dialog == null){
            return
        }
        dialog?.setRadioOnlineMIClist(list)
    }

    override fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): SpectorDialogHandle {
        this.viewModelStoreOwner = viewModelStoreOwner
        return this
    }

    override fun show() {
        if(dialog?.isShowing != true){
            dialog?.show()
        }
    }
}
