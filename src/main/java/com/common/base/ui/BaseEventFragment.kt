/*
 * Gives each fragment a stable holder id that scopes its use cases, image requests and V6RxBus
 * subscriptions, and releases all three by that id in onDestroy. The id starts as a random UUID
 * and is saved in onSaveInstanceState. onCreate restores it, so a recreated fragment keeps the id
 * it registered resources under. getHolderId exposes the id to UseCaseFlyweightFactory and
 * V6RxBus. The helpers tie flow collection and bus events to the fragment's lifecycles.
 */
package com.common.base.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.base.util.DeviceFilterUtils
import com.common.base.util.bindLifecycle
import com.common.base.util.collectWithLifecycle
import com.common.bus.BaseEvent
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.UUID
import kotlinx.coroutines.flow.Flow

open class BaseEventFragment : Fragment(), UseCaseHolder {
    /**
     * fragment的id, 使用uuid生成, 重建时从savedInstanceState中恢复
     */
    private var fragmentId = UUID.randomUUID().toString()

    /**
     * 在fragment的view生命周期内收集[flow]的数据
     *
     * @param flow 要收集的数据流
     * @param collector 数据回调
     */
    fun <T> collectWithLifecycle(flow: Flow<T>, collector: (T) -> Unit) {
        // Uses viewLifecycleOwner, so call only while the fragment has a view; Fragment throws
        // IllegalStateException if it is read before onCreateView or after the view is destroyed.
        flow.collectWithLifecycle(viewLifecycleOwner) { collector(it) }
    }


    open var mCurExpandState = false

    open fun isFoldableDeviceCurExpand(): Boolean {
        // Both conditions must hold; mCurExpandState defaults to false, so this stays false until
        // a subclass or caller sets it.
        return DeviceFilterUtils.isFoldableDevice && mCurExpandState
    }

    /**
     * 获取该fragment生命周期内的usecase
     * @param useCaseClass 类型
     * @param <T> UseCase
     * @return UseCase实例
    </T> */
    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        // The factory gets this fragment as UseCaseHolder, and the instances are released in
        // onDestroy under the same fragmentId.
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the saved id keeps getHolderId stable across recreation, so the later cleanup
        // matches earlier registrations.
        savedInstanceState?.apply {
            getString("fragmentId")?.let {
                fragmentId = it
            }
        }

    }

    override fun onDestroy() {
        // All three cleanups run before super.onDestroy and use the same id that getHolderId
        // returned.
        UseCaseFlyweightFactory.cleanUseCase(fragmentId)
        //清除绑定到该页面的图片请求
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(fragmentId)
        //清除本页面的rxbus监听
        V6RxBus.clearObservableByHolderId(fragmentId)
        super.onDestroy()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putString("fragmentId", fragmentId)
    }

    /**
     * 可以指定实体类的 Class 对象, 在主线程接收 V6RxBus 在当前生命周期内产生的事件.
     */
    fun <R : BaseEvent?> toObservable(eventType: Class<R>, consumer: Consumer<in R>) {
        // Events are scoped by holder id and type and delivered on the main thread. bindLifecycle
        // ends the subscription with the lifecycle, and onDestroy also clears the bus entries for
        // this id.
        V6RxBus.toObservable(getHolderId(), eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe { consumer.accept(it) }
    }

    override fun getHolderId(): String {
        return fragmentId
    }
}
