/*
 * Builds and drives one room's gift layer from a fluent setter chain ended by commit. The first
 * commit that finds a content view inflates layout_gift_layer into it, tags the root with the ruid
 * and, if a lifecycle owner is set, puts an AnimViewControl on the layer's surface, so the owner
 * must be set before that commit. Gifts posted on V6RxBus under this handle's toString() id are
 * observed on the main thread and queued into the control as scenes. This lasts until ON_DESTROY
 * releases the control and clears that id, while reset and clearAnim adjust the height and the
 * scenes in between.
 */
package cn.v6.giftanim.impl

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.gift.GiftGroupView
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment
import cn.v6.giftanim.databinding.LayoutGiftLayerBinding
import cn.v6.giftanim.view.GiftStaticView
import cn.v6.garnetro.gift.GiftSceneFactory
import cn.v6.garnetro.surfaceanim.AnimViewControl
import cn.v6.garnetro.surfaceanim.OnFinishAnimListener
import cn.v6.garnetro.v6library.bean.Gift
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6.room.api.GiftLayerHandle
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 房间的礼物浮层: [commit] 把浮层 (layout_gift_layer) 放进礼物视图, 高度为公聊之上可画的高度, 公聊高度变了由
 * [reset] 跟着改; 切换房间时 [clearAnim] 清掉那个主播的浮层. 房间里送出的礼物 (GiftBeanManager 发出的 [Gift]) 在浮层的
 * 动画面上按 [GiftSceneFactory] 的场景播放
 */
class GiftLayerHandleImpl : GiftLayerHandle {
    private var contentView: GiftStaticView? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var viewModelStoreOwner: ViewModelStoreOwner? = null
    private var ruid: String? = null
    private var giftBoxView: GiftGroupView? = null
    private var openGiftBoxIconView: View? = null
    private var layerCount = 1
    /**
     * Height in pixels applied by reset; 0 or less keeps the view's current height.
     */
    private var drawHeight = 0
    private var isRadio = false
    /**
     * Null until a commit with a lifecycle owner creates it, and clearAnim does nothing while it
     * is null.
     */
    private var animControl: AnimViewControl? = null
    /**
     * Set only once, so later commits only show the view again and reapply the height.
     */
    private var binding: LayoutGiftLayerBinding? = null
    private var radioSeatFragment: RadioSeatBaseFragment<*>? = null
    private var radioBoxLocation: IntArray? = null

    override fun setContentView(contentView: GiftStaticView?): GiftLayerHandle {
        this.contentView = contentView
        return this
    }

    override fun setLifeCycleOwner(owner: LifecycleOwner): GiftLayerHandle {
        lifecycleOwner = owner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): GiftLayerHandle {
        viewModelStoreOwner = owner
        return this
    }

    override fun setRuid(ruid: String?): GiftLayerHandle {
        this.ruid = ruid
        return this
    }

    override fun setGiftBoxView(giftBoxView: GiftGroupView?): GiftLayerHandle {
        this.giftBoxView = giftBoxView
        return this
    }

    override fun setOpenGiftBoxIconView(iconView: View?): GiftLayerHandle {
        openGiftBoxIconView = iconView
        return this
    }

    override fun setLayerCount(count: Int): GiftLayerHandle {
        layerCount = count
        return this
    }

    override fun setDrawHeight(height: Int): GiftLayerHandle {
        drawHeight = height
        return this
    }

    override fun setIsRadio(isRadio: Boolean): GiftLayerHandle {
        this.isRadio = isRadio
        return this
    }

    override fun commit() {
        val content = contentView ?: return
        if (binding == null) {
            binding = LayoutGiftLayerBinding.inflate(LayoutInflater.from(content.context), content, true)
            // Tagged with the ruid known at this moment; a later setRuid leaves the tag unchanged.
            binding!!.root.tag = ruid
            startGiftAnim(binding!!)
        }
        content.visibility = View.VISIBLE
        reset(drawHeight)
    }

    override fun setRadioData(seatFragment: RadioSeatBaseFragment<*>?, boxLocation: IntArray?) {
        radioSeatFragment = seatFragment
        radioBoxLocation = boxLocation
    }

    override fun reset(drawHeight: Int) {
        // Stored even when there is no content view, so the next commit applies it.
        this.drawHeight = drawHeight
        val content = contentView ?: return
        if (drawHeight > 0) {
            val params = content.layoutParams
            params.height = drawHeight
            content.layoutParams = params
        }
    }

    override fun clearAnim(ruid: String?) {
        val control = animControl ?: return
        // 只清这个主播的浮层, 空的 ruid 表示全部
        if (ruid.isNullOrEmpty() || this.ruid.isNullOrEmpty() || ruid == this.ruid) {
            control.cleanAllAnim()
        }
    }

    /**
     * 浮层在公聊之上, 下面没有礼物栏和公聊: 动画面没有要让开的区域. 页面销毁时停掉动画
     */
    private fun startGiftAnim(binding: LayoutGiftLayerBinding) {
        // No owner means no control, and since binding is already set, no later commit retries.
        val owner = lifecycleOwner ?: return
        val control = AnimViewControl(binding.giftAnimSurface, GiftSceneFactory(), null as OnFinishAnimListener?)
        animControl = control
        // Keyed by this handle's toString(), the same id cleared on destroy; subscriber errors are
        // printed, not rethrown.
        V6RxBus.toObservable(toString(), Gift::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(owner.bindLifecycle<Gift>())
            .subscribe({ gift -> control.addAnimScene(gift) }, Throwable::printStackTrace)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                control.release()
                // Inside this lambda this is still the handle, so the cleared id matches the
                // subscription key.
                V6RxBus.clearObservableByHolderId(this.toString())
            }
        })
    }
}
