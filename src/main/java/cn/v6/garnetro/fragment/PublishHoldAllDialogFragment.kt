/*
 * Shows a two-column grid of live-broadcast tool toggles and forwards taps to an
 * OnClickLiveRoomSettingListener. The starting flags come in through the newInstance arguments and
 * are read back in onCreate. fixRoomDialogWindows stores the screen orientation, which initView
 * and initData then read. initData drops the sticky-note and large-font items in landscape and
 * sets each item's icon from the flags. Each in-place toggle flips a flag, reruns initData,
 * refreshes the adapter and then calls the listener. The dialog also posts AdsConfigEvent(false)
 * on start and AdsConfigEvent(true) on dismiss and destroy, plus a StickyLeaveEvent when leave
 * mode changes.
 */
package cn.v6.garnetro.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.ItemHoldAllBean
import cn.v6.garnetro.databinding.ItemHoldAllLayoutBinding
import cn.v6.garnetro.databinding.PublishHoldAllFragmentBinding
import cn.v6.garnetro.v6library.dialogfragment.RoomCommonStyleDialogFragment
import cn.v6.garnetro.v6library.event.AdsConfigEvent
import cn.v6.garnetro.v6library.event.StickyLeaveEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DisPlayUtil
import cn.v6.garnetro.v6library.utils.ImageUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.RoomTypeUtil
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.viewmodel.LiveRoomTimeViewModel
import cn.v6.garnetro.widgets.LiveRoomSettingView.OnClickLiveRoomSettingListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.taldevo.config.V6PublishConfig

/**
 * Dialog holding the tool panel; its state lives in the flag fields below, and itemList is
 * re-derived from them after every change.
 */
class PublishHoldAllDialogFragment : RoomCommonStyleDialogFragment<PublishHoldAllFragmentBinding>() {

    /**
     * Used only in portrait, where it becomes the window's y offset after being truncated by
     * toInt.
     */
    private var topMargin = 0F//顶部额外需要进行的偏移
    private var isMuteSound = false// 当前是否处于静音
    /**
     * The mirror item shows as checked only when this and isMirror are both true.
     */
    private var isMirrorFront = false// 前置摄像头是否开启了镜像
    private var isMirror = false// 当前是否处于镜像
    private var isLargeFont = false// 当前是否处于大字
    /**
     * While true, the sound item also shows as muted and cannot be toggled, and leaving again
     * posts a null StickyLeaveEvent.
     */
    private var isLeave = false// 当前是否处于离开房间
    /**
     * Cleared in onDestroy; while it is null, onItemClick ignores every tap.
     */
    private var clickListener: OnClickLiveRoomSettingListener? = null
    /**
     * Nullable because fixRoomDialogWindows copies it from a possibly null configuration; null is
     * treated like portrait by every landscape check.
     */
    private var orientation: Int? = Configuration.ORIENTATION_LANDSCAPE//横竖屏

    /**
     * Shared with the adapter by reference, so initData's removals and icon changes show up after
     * notifyDataSetChanged.
     */
    private var itemList: MutableList<ItemHoldAllBean> = ItemHoldAllBean.getDefaultDataList()
    private lateinit var toolsAdapter: RecyclerViewBindingAdapter<*>

    /**
     * Scoped to the activity, so it shares the live-time model with the activity's other users;
     * requireActivity runs only on first access, in initObserve.
     */
    private val liveTimeViewModelLazy = lazy {
        ViewModelProvider(requireActivity())[LiveRoomTimeViewModel::class.java]
    }

    private val liveTimeViewModel: LiveRoomTimeViewModel
        get() {
            return liveTimeViewModelLazy.value
        }

    companion object {
        /**
         * getLeaveImageName picks from this list by index, so the order must stay portrait-1080,
         * landscape-1080, landscape-720, portrait-720.
         */
        private val preloadImageNames =
            listOf("publish_leave_p_1080.png", "publish_leave_l_1080.png", "publish_leave_l_720.png", "publish_leave_p_720.png")

        /**
         * The bundle keys here must match the ones read in onCreate; a missing key reads back as 0
         * or false.
         */
        fun newInstance(
            marginTop: Float,
            pIsMuteSound: Boolean,
            pIsMirrorFront: Boolean,
            pIsMirror: Boolean,
            pIsLargeFont: Boolean, pIsLeave: Boolean
        ): PublishHoldAllDialogFragment {
            val fragment = PublishHoldAllDialogFragment()
            val bundle = Bundle().apply {
                putFloat("top_margin", marginTop)
                putBoolean("IsMuteSound", pIsMuteSound)
                putBoolean("pIsMirrorFront", pIsMirrorFront)
                putBoolean("pIsMirror", pIsMirror)
                putBoolean("pIsLargeFont", pIsLargeFont)
                putBoolean("pIsLeave", pIsLeave)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every flag keeps its default false and topMargin stays 0.
        arguments?.apply {
            topMargin = getFloat("top_margin")
            isMuteSound = getBoolean("IsMuteSound")
            isMirrorFront = getBoolean("pIsMirrorFront")
            isMirror = getBoolean("pIsMirror")
            isLargeFont = getBoolean("pIsLargeFont")
            isLeave = getBoolean("pIsLeave")
        }
        preloadImageNames.forEach {
            ImageUtils.preloadStaticDrawableRes(context, it)
        }
    }

    /**
     * Any size other than exactly 1080 falls to the 720 image; for example, landscape with a video
     * height of 720 or 540 both give index 2.
     */
    private fun getLeaveImageName(isLand: Boolean): String {
        val is1080 = getWidthByOrientation(isLand) == 1080
        LogUtils.d("PublishHold", "isLand = $isLand , is1080 = $is1080")
        return if (isLand) {
            if (is1080) preloadImageNames[1]
            else preloadImageNames[2]
        } else {
            if (is1080) preloadImageNames[0]
            else preloadImageNames[3]
        }
    }

    /**
     * Landscape compares the config's video height against 1080, and portrait compares its video
     * width.
     */
    private fun getWidthByOrientation(isLand: Boolean) =
        if (isLand) V6PublishConfig.getVideoHeight()
        else V6PublishConfig.getVideoWidth()

    private fun initView() {
        binding.rlPublishTool.layoutManager = GridLayoutManager(requireContext(), 2)
        // Landscape fills the full-height side panel with a flat background, and any other
        // orientation gets the left-rounded shape.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.rootView.setBackgroundResource(R.color.black_85)
        } else {
            binding.rootView.setBackgroundResource(R.drawable.shape_d9000000_radius_11_left)
        }
    }

    private fun initObserve() {

        // Bound to the fragment's lifecycle, so updates arrive only while it is at least started.
        liveTimeViewModel.liveTimeLiveData.observe(this) { publishTime -> updatePublishTime(publishTime) }
    }

    private fun updatePublishTime(publishTime: String?) {
        // Null or empty values are skipped, so the last shown time stays on screen.
        if (!TextUtils.isEmpty(publishTime)) {
            binding.tvPublishTime.text = publishTime
        }
    }

    /**
     * Removes through the iterator so the list can shrink during the loop. Reruns are harmless
     * because removed items are already gone and icons are recomputed from the current flags.
     */
    private fun initData() {
        val iterator = itemList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            when (bean.type) {
                // 便签
                ItemHoldAllBean.TYPE_STICKY -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        iterator.remove()
                    }
                }
                // 大字
                ItemHoldAllBean.TYPE_LARGE_FONT -> {
                    // The checked icon is only ever set here, never reset; a large-font tap
                    // dismisses the dialog instead of toggling in place.
                    if (isLargeFont) {
                        bean.iconId = R.drawable.icon_hold_all_large_font_checked
                    }
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        iterator.remove()
                    }
                }
                // 镜像
                ItemHoldAllBean.TYPE_MIRROR -> {
                    // For example, switching to the rear camera sets isMirrorFront to false, so
                    // the icon reverts even though isMirror keeps its value.
                    if (isMirrorFront && isMirror) {
                        bean.iconId = R.drawable.icon_hold_all_mirror_checked
                    } else {
                        bean.iconId = R.drawable.icon_hold_all_mirror
                    }
                }
                // 静音
                ItemHoldAllBean.TYPE_SOUND -> {
                    // Leave mode forces the muted look even when isMuteSound is false.
                    if (isMuteSound || isLeave) {
                        bean.iconId = R.drawable.icon_hold_all_mute_checked
                    } else {
                        bean.iconId = R.drawable.icon_hold_all_mute
                    }
                }
                // 离开
                ItemHoldAllBean.TYPE_LEAVE -> {
                    if (isLeave) {
                        bean.iconId = R.drawable.icon_hold_all_leave_checked
                    } else {
                        bean.iconId = R.drawable.icon_hold_all_leave
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        toolsAdapter = RecyclerViewBindingAdapter<RecyclerViewBindingHolder<out ViewDataBinding>>(requireContext()).apply {

            setLayoutFactory(object : LayoutFactory {
                // Every view type uses the same item layout.
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_hold_all_layout
                }
            })

            setHolderBindListener(object : ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding>> {
                override fun onBindViewHolder(
                    holder: RecyclerViewBindingHolder<out ViewDataBinding>,
                    position: Int,
                    payloads: MutableList<Any>?
                ) {
                    // Assumes each adapter item is an ItemHoldAllBean, as itemList supplies.
                    val data = getItem(position) as ItemHoldAllBean
                    (holder.getBinding() as ItemHoldAllLayoutBinding).apply {
                        ivToolIcon.setImageResource(data.iconId)
                        tvToolText.text = data.toolText
                    }
                }
            })

            setOnClickListener(object : ClickListener<RecyclerViewBindingHolder<out ViewDataBinding>> {
                override fun onClick(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int) {
                    val data = getItem(position) as ItemHoldAllBean
                    onItemClick(data)
                }
            })

            // The adapter is attached first and then fed the shared itemList.
            binding.rlPublishTool.adapter = this
            updateItems(itemList)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onItemClick(data: ItemHoldAllBean) {
        clickListener?.apply {
            when (data.type) {
                // 美颜
                ItemHoldAllBean.TYPE_BEAUTY -> {
                    onClickBeauty()
                    dismissSafe()
                }
                // 便签
                ItemHoldAllBean.TYPE_STICKY -> {
                    onClickStickyNote()
                    dismissSafe()
                }
                // 大字
                ItemHoldAllBean.TYPE_LARGE_FONT -> {
                    // Calls the close or open callback based on the current state, then dismisses
                    // without changing isLargeFont.
                    if (isLargeFont) {
                        onClickHoldAllCloseLargeFont()
                    } else {
                        onClickHoldAllLargeFont()
                    }
                    dismissSafe()
                }
                // 镜像
                ItemHoldAllBean.TYPE_MIRROR -> {
                    // With the rear camera active, the tap does nothing and shows no feedback.
                    if (isMirrorFront) {
                        isMirror = !isMirror
                        initData()
                        toolsAdapter.notifyDataSetChanged()
                        onClickMirrorImage()
                    }
                }
                // 切换摄像头
                ItemHoldAllBean.TYPE_CAMERA_SWITCH -> {
                    // Flipping the camera re-evaluates the mirror icon, which depends on
                    // isMirrorFront.
                    isMirrorFront = !isMirrorFront
                    initData()
                    toolsAdapter.notifyDataSetChanged()
                    onClickCameraSwitch()
                }
                // 转观众
                ItemHoldAllBean.TYPE_TRANSFER_AUDIENCE -> {
                    onClickTransferAudience()
                    dismissSafe()
                }
                // 静音
                ItemHoldAllBean.TYPE_SOUND -> {
                    // Sound cannot be toggled while in leave mode; a toast explains this and
                    // nothing changes.
                    if (isLeave) {
                        ToastUtils.showToast(resources.getString(R.string.can_not_mutesound))
                        return
                    }

                    isMuteSound = !isMuteSound
                    initData()
                    toolsAdapter.notifyDataSetChanged()
                    onClickSound(isMuteSound)
                }
                // 离开
                ItemHoldAllBean.TYPE_LEAVE -> {
                    // Leaving is refused in call or connect rooms before any state changes.
                    if (RoomTypeUtil.isCallRoom() || RoomTypeUtil.isConnectRoom()) {
                        ToastUtils.showToast(resources.getString(R.string.can_not_leave_call))
                        return
                    }

                    // Turning leave off posts a null bitmap right away. Turning it on posts the
                    // bitmap only once Glide finishes loading, which can be after the flag flip
                    // and listener call below.
                    if (isLeave) {
                        V6RxBus.postEvent(StickyLeaveEvent(null))
                    } else {
                        val imageName = getLeaveImageName(DisPlayUtil.isLandscape())
                        val staticDrawablePath = UrlUtils.getStaticDrawablePath(imageName)
                        // The request is tied to this fragment, so the bitmap event is not posted
                        // if the fragment is destroyed before the load completes.
                        Glide.with(this@PublishHoldAllDialogFragment)
                            .asBitmap()
                            .load(staticDrawablePath)
                            .into(
                                object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        V6RxBus.postEvent(StickyLeaveEvent(resource))
                                    }

                                    // The bitmap is not kept here, so there is nothing to release.
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                }
                            )
                    }
                    isLeave = !isLeave
                    initData()
                    toolsAdapter.notifyDataSetChanged()
                    onClickLeave(isLeave)
                }
            }
        }
    }

    /**
     * Also sets orientation for initView and initData. Landscape gives a full-height 110dp panel
     * on the right, and portrait gives a 110x297dp panel at the top end, offset by topMargin.
     */
    override fun fixRoomDialogWindows() {
        dialog?.window?.apply {
            val attributes = attributes
            val mConfiguration = this@PublishHoldAllDialogFragment.context?.resources?.configuration
            val screenOrientation = mConfiguration?.orientation
            // An orientation that is neither landscape nor portrait leaves the size untouched, but
            // it is still stored here and gets portrait-style items.
            orientation = screenOrientation
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setGravity(Gravity.RIGHT or Gravity.END)
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                attributes.width = DensityUtil.dip2px(110f)
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setGravity(Gravity.END or Gravity.TOP)
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                attributes.width = DensityUtil.dip2px(110f)
                attributes.height = DensityUtil.dip2px(297f)
                attributes.y = topMargin.toInt()
            }
            // Writes back the attributes, including when neither branch changed them.
            setAttributes(attributes)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.publish_hold_all_fragment
    }

    /**
     * initData must run before initAdapter so the adapter gets the pruned, re-iconed list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
        initData()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both onDismiss and onDestroy post the re-enable event, so listeners may get it twice.
        V6RxBus.postEvent(AdsConfigEvent(true))
        clickListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        V6RxBus.postEvent(AdsConfigEvent(true))
    }

    override fun onStart() {
        super.onStart()
        // Paired with the true events posted on dismiss and destroy.
        V6RxBus.postEvent(AdsConfigEvent(false))
    }

    /**
     * Must be called for taps to have any effect, because onItemClick skips everything when the
     * listener is null.
     */
    fun setOnClickLiveRoomSettingListener(
        mOnClickLiveRoomSettingListener: OnClickLiveRoomSettingListener
    ) {
        this.clickListener = mOnClickLiveRoomSettingListener
    }

}
