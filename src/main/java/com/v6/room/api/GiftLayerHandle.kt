/*
 * A builder-style handle for the gift layer. The chained setters supply the drawing view,
 * lifecycle, owner, target uid, gift box views, combo layer count, height and the radio flag, then
 * commit is called. Afterwards, setRadioData, reset and clearAnim adjust the layer, and they
 * return nothing, so they don't chain.
 */
package com.v6.room.api

import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.gift.GiftGroupView
import cn.v6.giftanim.view.GiftStaticView

/**
 * 房间的礼物浮层: 送出礼物的飞行动画和连击展示
 */
interface GiftLayerHandle {
    /**
     * 绘制礼物动画的视图
     */
    fun setContentView(contentView: GiftStaticView?): GiftLayerHandle
    /**
     * Like every setter before commit, this returns the handle for chaining.
     */
    fun setLifeCycleOwner(owner: LifecycleOwner): GiftLayerHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): GiftLayerHandle

    /**
     * 只画这个主播收到的礼物, 为空时画全部
     */
    fun setRuid(ruid: String?): GiftLayerHandle

    /**
     * 礼物抽屉, 礼物从这里飞出
     */
    fun setGiftBoxView(giftBoxView: GiftGroupView?): GiftLayerHandle

    /**
     * 打开礼物盒的按钮
     */
    fun setOpenGiftBoxIconView(iconView: View?): GiftLayerHandle

    /**
     * 同时展示的连击层数
     */
    fun setLayerCount(count: Int): GiftLayerHandle

    /**
     * 浮层可绘制的高度
     */
    fun setDrawHeight(height: Int): GiftLayerHandle

    /**
     * Marks a voice room; the layer then also needs setRadioData.
     */
    fun setIsRadio(isRadio: Boolean): GiftLayerHandle

    /**
     * Applies every value set by the chained calls.
     */
    fun commit()

    /**
     * 语音房: 礼物从礼物按钮 (屏幕上的中心 boxLocation) 飞向麦位页面 seatFragment 上的麦位
     */
    fun setRadioData(seatFragment: RadioSeatBaseFragment<*>?, boxLocation: IntArray?)

    /**
     * 公聊高度变化后把浮层放到新的高度
     */
    fun reset(drawHeight: Int)

    /**
     * 切换房间时清掉这个主播的动画
     */
    fun clearAnim(ruid: String?)
}
