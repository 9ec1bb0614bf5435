/*
 * Shows a bottom-anchored dialog listing the room's program rows, where the user can follow row
 * anchors, subscribe to the room anchor, open a row's room or open a "more" entry, and it can
 * close itself after five seconds. onViewCreated builds the list, observes follow results and
 * program data, reads the anchor uid and room info from the activity-scoped RoomBusinessViewModel,
 * then requests data and attaches a login observer. Follow results come back through
 * onFollowStatusChanged, which updates the subscribe button and the matching rows of programList,
 * the list handed to the adapter. resIndex, chosen from officialRoomType, picks entries in the
 * ProgramConfig resource arrays, so it must be set before theming and row styling use it.
 */
package cn.v6.program.dialogfragment

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.v6.program.R
import cn.v6.program.ProgramConfig
import cn.v6.program.bean.ProgramBean
import cn.v6.program.bean.ProgramListBean
import cn.v6.program.databinding.DialogFragmentProgramListBinding
import cn.v6.program.databinding.ItemProgramListBinding
import cn.v6.program.viewmodel.ProgramViewModel
import cn.v6.garnetro.follow.FollowResultEvent
import cn.v6.garnetro.follow.FollowViewModelV2
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.dialogfragment.TransparentDialogFragment
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.utils.CollectionUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration

import com.bytedance.applog.tracker.Tracker
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.clickListener
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.bean.WrapRoomInfo
import com.v6.room.event.ProgramFindMoreEvent
import com.v6.room.viewmodel.RoomBusinessViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 频道列表弹窗
 */
class ProgramListDialogFragment : TransparentDialogFragment<DialogFragmentProgramListBinding>() {
    /**
     * Fragment-scoped follow ViewModel, created on first access through getFollowViewModel and
     * reused for every follow request and for the follow-status stream.
     */
    private val followViewModelLazy = lazy {
        ViewModelProvider(this)[FollowViewModelV2::class.java]
    }

    /**
     * 频道接口ViewModel
     */
    private val programViewModelLazy = lazy {
        // Created on first access through getProgramViewModel; the same instance serves the
        // LiveData observer and every getProgramList request.
        ViewModelProvider(this)[ProgramViewModel::class.java]
    }

    /**
     * 声明房间业务ViewModel
     */
    private lateinit var roomBusinessViewModel: RoomBusinessViewModel
    /**
     * Assigned in initView, which onViewCreated calls before any observer is registered, so
     * updateProgramList and updateFollowStatus always find it set.
     */
    private lateinit var adapter: RecyclerViewBindingAdapter<ProgramBean>
    /**
     * Holds the one-shot auto-dismiss timer; stays null unless the isAutoDismiss argument was
     * true.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Mirrors the subscribe button and is written only by updateSubscribeState; the subscribe
     * click reads it to choose between cancelling and adding the follow.
     */
    private var isSubscribe = false
    /**
     * Stays null until registerEvent runs; the null check there keeps the observer from being
     * attached twice.
     */
    private var loginEventObserver: EventObserver? = null
    /**
     * Taken from WrapRoomInfo; if room info is missing it stays null and login events then skip
     * the program list request.
     */
    private var officialRoomType: String? = null
    private var roomAnchorUid: String? = null
    /**
     * Keeps the last non-null "more" value; while it is empty, the find-more click posts nothing.
     */
    private var moreApp = ""
    /**
     * Working copy of the rows; follow updates mutate its items in place and use their positions
     * for notifyItemChanged.
     */
    private val programList = arrayListOf<ProgramBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = bindingContentView(R.layout.dialog_fragment_program_list)

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the login observer; if registerEvent never ran the reference is null and
        // nothing is detached.
        unRegisterEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // 点击停止自动关闭计时
        binding.layoutRoot.setOnClickListener {
            Tracker.onClick(it)
            stopAutoDismissTimer()
        }
        binding.layoutScrollView.setOnClickListener {
            Tracker.onClick(it)
            stopAutoDismissTimer()
        }

        // 启动5秒倒计时
        if (arguments?.getBoolean("isAutoDismiss") == true) {
            // Only a true isAutoDismiss argument starts the timer; a fragment created without
            // arguments never closes itself.
            startAutoDismissTimer()
        }
        // Follow results are observed with the view lifecycle owner, so they stop with the view;
        // the program list below uses the fragment itself as owner.
        getFollowViewModel().subscribeFollowStatus().observe(viewLifecycleOwner) {
            onFollowStatusChanged(it)
        }
        // Each emission replaces the rows and may update moreApp; a null payload leaves the
        // current rows unchanged.
        getProgramViewModel().getProgramLiveData().observe(this) {
            val programListBean = it as ProgramListBean?
            LogUtils.dToFile(
                TAG,
                "onViewCreated--->programListBean==$programListBean"
            )
            // 更新频道列表
            updateProgramList(programListBean)
            // 记录更多入口数据
            updateMoreApp(programListBean)
        }
        // 获取共享viewModel
        roomBusinessViewModel = ViewModelProvider(requireActivity())[RoomBusinessViewModel::class.java]
        roomAnchorUid = roomBusinessViewModel.anchorUid
        LogUtils.dToFile(TAG, "onViewCreated--->roomAnchorUid == $roomAnchorUid")

        // 房间订阅数据请求
        if (UserInfoUtils.isLogin() && !TextUtils.isEmpty(roomAnchorUid) && !TextUtils.equals("0", roomAnchorUid)) {
            roomAnchorUid?.let { getFollowViewModel().getFollow(it) }
        }

        // 获取LiveData中的WrapRoomInfo
        val wrapRoomInfo = roomBusinessViewModel.wrapRoomInfo.value as WrapRoomInfo? ?: return

        LogUtils.dToFile(TAG, "onViewCreated--->wrapRoomInfo!=null")
        bindRoomInfo(wrapRoomInfo)
        officialRoomType = wrapRoomInfo.officialRoomType
        LogUtils.dToFile(TAG, "onViewCreated--->officialRoomType==$officialRoomType")

        // 设置资源
        setResIndex(officialRoomType)
        LogUtils.dToFile(TAG, "onViewCreated--->resIndex==$resIndex")
        applyThemeResources()

        // 频道后台接口数据请求
        officialRoomType?.let { getProgramViewModel().getProgramList(it) }
        // 注册事件
        registerEvent()
    }

    private fun bindRoomInfo(wrapRoomInfo: WrapRoomInfo?) {
        // A null wrapper or null roominfoBean leaves the room number text as laid out.
        val roomInfoBean = wrapRoomInfo?.roominfoBean ?: return
        // 设置房间号
        binding.tvProgramRoomNumber.text = roomInfoBean.rid
    }

    /**
     * 注册事件
     */
    private fun registerEvent() {
        if (null == loginEventObserver) {
            LogUtils.dToFile(TAG, "registerEvent")
            // On each LoginEvent, the follow status is refetched when the user is now logged in,
            // and the program list is requested again either way so row follow flags match the
            // current user.
            loginEventObserver = EventObserver { eventObject, _ ->
                if (eventObject !is LoginEvent) {
                    return@EventObserver
                }
                when {
                    UserInfoUtils.isLogin() -> {
                        // 获取关注状态
                        if (!TextUtils.isEmpty(roomAnchorUid) && !TextUtils.equals("0", roomAnchorUid)) {
                            roomAnchorUid?.let { getFollowViewModel().getFollow(it) }
                        }
                    }
                }
                officialRoomType?.let { getProgramViewModel().getProgramList(it) }
            }
            EventManager.getDefault().attach(loginEventObserver, LoginEvent::class.java)
        }
    }
    
    /**
     * 反注册事件
     */
    private fun unRegisterEvent() {
        LogUtils.dToFile(TAG, "unRegisterEvent")
        // Removes the same observer instance that registerEvent attached.
        loginEventObserver?.let { EventManager.getDefault().detach(it, LoginEvent::class.java) }
    }

    private fun getFollowViewModel(): FollowViewModelV2 {
        return followViewModelLazy.value
    }

    /**
     * 获取频道接口ViewModel
     */
    private fun getProgramViewModel(): ProgramViewModel {
        return programViewModelLazy.value
    }

    /**
     * 订阅关注状态
     */
    private fun onFollowStatusChanged(followResultEvent: FollowResultEvent) {
        LogUtils.dToFile(TAG, "subscribeFollowStatus--->followResultEvent==$followResultEvent")
        // Results flagged as not enabled are dropped before touching any view.
        if (!followResultEvent.isFollowResultEnable) {
            return
        }
        // 更新房间订阅状态
        if (TextUtils.equals(roomAnchorUid, followResultEvent.uid)) {
            updateSubscribeState(followResultEvent.isFollow)
        }
        updateFollowStatus(followResultEvent.uid, followResultEvent.isFollow)
    }

    /**
     * 记录更多入口数据
     */
    private fun updateMoreApp(programListBean: ProgramListBean?) {
        // A null moreApp keeps the previous value instead of clearing it.
        if (null != programListBean?.moreApp) {
            moreApp = programListBean.moreApp
        }
    }

    /**
     * updateProgramList
     *
     * @param programListBean ProgramListBean
     */
    private fun updateProgramList(programListBean: ProgramListBean?) {
        // A null bean keeps the old rows; a bean whose list is null clears them, so the
        // RecyclerView is hidden.
        programListBean ?: return
        this.programList.clear()
        programListBean.list?.let {
            this.programList.addAll(it)
        }
        // For example three rows make the list VISIBLE, zero rows make it GONE.
        binding.rvProgramList.visibility = if (CollectionUtils.isEmpty(programList)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        adapter.updateItems(programList)
    }

    private fun initView() {
        binding.rvProgramList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag stops the timer; settling or programmatic scrolls do not.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    stopAutoDismissTimer()
                }
            }
        })
        // 设置布局管理器
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        // 取消默认动画
        (binding.rvProgramList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvProgramList.layoutManager = layoutManager
        // Decoration
        binding.rvProgramList.addItemDecoration(
            DividerDecoration(
                ContextCompat.getColor(requireContext(), R.color.transparent),
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp).toInt(),
                0,
                0
            )
        )

        adapter = RecyclerViewBindingAdapter<ProgramBean>(requireContext())
        adapter
            .setLayoutFactory(object : LayoutFactory {
                // Every view type uses the same row layout.
                override fun getLayoutId(type: Int): Int {
                    return R.layout.item_program_list
                }
            })
            .clickListener { _, position ->
                val programBean = adapter.getItem(position) as ProgramBean
                roomBusinessViewModel.showEnterRoom.postValue(
                    ShowEnterRoom(programBean.rid, programBean.uid)
                )
                stopAutoDismissTimer()
            }
            .setHolderBindListener(object : ViewHolderBindListener<RecyclerViewBindingHolder<*>> {
                // Each bind, including those triggered by notifyItemChanged, restyles the row and
                // refills its content.
                override fun onBindViewHolder(holder: RecyclerViewBindingHolder<*>, position: Int, payload: MutableList<Any>?) {
                    val programBean = adapter.getItem(position) as ProgramBean
                    setProgramItemView(holder, programBean)
                }
            })
        binding.rvProgramList.adapter = adapter
        setListener()
        // Shows the unsubscribed state until a follow result arrives; it runs before setResIndex,
        // so it uses the initial index 0 backgrounds.
        updateSubscribeState(false)
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogHeight(): Int {
        // Fixed height of 415dp converted to pixels.
        return DensityUtil.dip2px(415F)
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * 自动消失Tick
     */
    private fun onAutoDismissTick(aLong: Long?) {
        // The emitted value is ignored; reaching the tick is enough to close the dialog.
        dismissSafe()
    }

    /**
     * 开始计时
     */
    private fun startAutoDismissTimer() {
        // Emits once after five seconds, delivered on the main thread and tied to this fragment's
        // lifecycle through bindLifecycle; each call replaces the stored disposable.
        timerDisposable = Observable.timer(
            5,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<Long>(this))
            .subscribe {
                onAutoDismissTick(it)
            }
    }

    /**
     * 停止计时
     */
    private fun stopAutoDismissTimer() {
        LogUtils.dToFile(
            TAG,
            "stopAutoDismissTimer--->timerDisposable==$timerDisposable"
        )
        LogUtils.dToFile(
            TAG,
            "stopAutoDismissTimer--->timerDisposable?.isDisposed==${timerDisposable?.isDisposed}"
        )
        // Does nothing when the timer was never started; after disposal the reference is kept, so
        // later calls only log and skip the dispose.
        if (null == timerDisposable) return
        if (null != timerDisposable && !timerDisposable!!.isDisposed) {
            timerDisposable?.dispose()
        }
    }

    // =================================== 主题资源逻辑 ======================================
    private var resIndex = 0

    private fun setResIndex(officialRoomType: String?) {
        // "3" selects theme index 1; "1", null and any other value select index 0.
        resIndex = when (officialRoomType) {
            "1" -> 0
            "3" -> 1
            else -> 0
        }
    }

    private fun applyThemeResources() {
        // Each ProgramConfig array is read at resIndex, so every array needs an entry for index 1
        // when the room type is "3".
        binding.layoutRoot.setBackgroundResource(ProgramConfig.bgColorArray[resIndex])
        binding.ivTopBackground.setImageURI(UrlUtils.getStaticDrawablePath(ProgramConfig.topBgResArray[resIndex]))
        binding.ivProgramLogo.setImageURI(UrlUtils.getStaticDrawablePath(ProgramConfig.logoResArray[resIndex]))
        binding.ivListBackground.setImageURI(UrlUtils.getStaticDrawablePath(ProgramConfig.bgListResArray[resIndex]))
        binding.layoutFindMore.setBackgroundResource(ProgramConfig.findMoreBgResArray[resIndex])
        binding.tvFindMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, ProgramConfig.findMoreFlagResArray[resIndex], 0)
    }

    private fun setListener() {
        // 点击订阅房间状态
        binding.tvSubscribeChannel.setOnClickListener {
            Tracker.onClick(it)
            stopAutoDismissTimer()
            // isLoginWithTips returning false ends the click before any follow request.
            if (!UserInfoUtils.isLoginWithTips()) {
                return@setOnClickListener
            }
            LogUtils.dToFile(
                TAG,
                "setListener--->roomAnchorUid==$roomAnchorUid"
            )
            LogUtils.dToFile(TAG, "setListener--->isSubscribe==$isSubscribe")
            LogUtils.dToFile(
                TAG,
                "setListener--->roomAnchorUid==$roomAnchorUid"
            )
            // A missing or "0" anchor uid makes the click do nothing beyond stopping the timer.
            if (!TextUtils.isEmpty(roomAnchorUid) && !TextUtils.equals("0", roomAnchorUid)) {
                if (isSubscribe) {
                    roomAnchorUid?.let { getFollowViewModel().cancelFollow(it, "program_follow_btn") }
                } else {
                    roomAnchorUid?.let {
                        // The third argument compares the uid with roomAnchorUid, and here the uid
                        // is roomAnchorUid itself.
                        getFollowViewModel().addFollow(
                            it,
                            "program_follow_btn",
                            TextUtils.equals(it, roomAnchorUid)
                        )
                    }
                }
            }
        }
        // 点击更多
        binding.layoutFindMore.setOnClickListener {
            Tracker.onClick(it)
            LogUtils.dToFile(TAG, "setListener--->moreApp==$moreApp")
            stopAutoDismissTimer()
            // The stored moreApp is posted on the bus only when non-empty.
            if (!TextUtils.isEmpty(moreApp)) V6RxBus.postEvent(ProgramFindMoreEvent(moreApp))
        }
    }

    private fun setProgramItemView(holder: RecyclerViewBindingHolder<*>, programBean: ProgramBean) {
        // Holders bound to another binding type are left untouched.
        if (holder.binding !is ItemProgramListBinding) return
        val binding = holder.binding as ItemProgramListBinding
        // 设置样式
        setProgramItemStyle(programBean, binding)
        // 设置内容
        setProgramItemContent(programBean, binding)
    }

    private fun setProgramItemContent(
        programBean: ProgramBean,
        binding: ItemProgramListBinding
    ) {
        LogUtils.dToFile(TAG, "setProgramItemContent--->programBean==$programBean")
        binding.ivHeadPortrait.setImageURI(programBean.picUrl)
        binding.tvAnchorName.text = programBean.alias
        binding.tvProgramInfo.text = programBean.programme
        // A current row ("1") gets the program_show_time text appended to its time range; other
        // rows show the range alone.
        binding.tvTime.text = if (TextUtils.equals(programBean.isNow, "1")) {
            programBean.range + getString(R.string.program_show_time)
        } else {
            programBean.range
        }
        // Captured at bind time, the click below uses this value, so a row picks up a new follow
        // state only after it is rebound.
        val isFollow = TextUtils.equals(programBean.isFollow, "1")
        binding.tvFollow.text = getString(
            if (isFollow) {
                R.string.program_follow_yes
            } else {
                R.string.program_follow_no
            }
        )
        binding.tvFollow.setOnClickListener {
            Tracker.onClick(it)
            stopAutoDismissTimer()
            if (!UserInfoUtils.isLoginWithTips()) {
                return@setOnClickListener
            }
            // Rows without a usable uid, empty or "0", send no follow request.
            if (TextUtils.isEmpty(programBean.uid) || TextUtils.equals("0", programBean.uid)) {
                return@setOnClickListener
            }
            programBean.uid?.let {
                if (isFollow) {
                    getFollowViewModel().cancelFollow(it, "frfollow")
                } else {
                    // Passes whether the row's anchor is the room anchor, the "frfollow" source
                    // and the room anchor uid.
                    getFollowViewModel().addFollow(
                        it,
                        TextUtils.equals(it, roomAnchorUid),
                        "frfollow",
                        roomAnchorUid
                    )
                }
            }
        }
    }

    private fun updateSubscribeState(isSubscribe: Boolean) {
        // Stored first so the next subscribe click reads the state now shown.
        this.isSubscribe = isSubscribe
        val textResId = if (isSubscribe) R.string.program_subscribed_channel else R.string.program_unsubscribe_channel
        // Subscribed shows no left icon; unsubscribed shows the subscribe flag.
        val leftFlagDrawable = if (isSubscribe) 0 else R.drawable.program_icon_subscribe_channel_flag
        val textBackground = if (isSubscribe) ProgramConfig.subscribeBgYesResArray[resIndex] else ProgramConfig.subscribeBgNoResArray[resIndex]
        binding.tvSubscribeChannel.setCompoundDrawablesWithIntrinsicBounds(leftFlagDrawable, 0, 0, 0)
        binding.tvSubscribeChannel.text = getString(textResId)
        binding.layoutSubscribeChannel.setBackgroundResource(textBackground)
    }

    /**
     * Every row whose uid matches has its flag rewritten and is refreshed. index tracks the
     * position of the current row.
     */
    private fun updateFollowStatus(uid: String?, isFollow: Boolean) {
        val programIterator = programList.iterator()
        var index = -1
        while (programIterator.hasNext()) {
            val program = programIterator.next()
            index++
            if (TextUtils.equals(uid, program.uid)) {
                program.isFollow = if (isFollow) "1" else "0"
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun setProgramItemStyle(
        programBean: ProgramBean,
        binding: ItemProgramListBinding
    ) {
        // isNow "1" selects the "showing" variant of each background and color, anything else the
        // "waiting" variant.
        val isShowing = TextUtils.equals(programBean.isNow, "1")
        // 背景
        val itemBg = if (isShowing) ProgramConfig.showingItemBgResArray[resIndex] else ProgramConfig.waitingItemBgResArray[resIndex]
        binding.layoutRoot.setBackgroundResource(itemBg)

        // 直播中状态动图
        val ivLiveStatusTag = binding.ivLiveStatus.tag
        LogUtils.dToFile(TAG, "setProgramItemStyle-->alias==${programBean.alias}")
        LogUtils.dToFile(TAG, "setProgramItemStyle-->ivLiveStatusTag==$ivLiveStatusTag")
        // The gif is loaded only while the view has no tag; the tag is then set to the row uid, so
        // a recycled view keeps its first gif and tag.
        if (null == ivLiveStatusTag) {
            binding.ivLiveStatus.setGifURI(getResourceUri(ProgramConfig.showingCallGifResArray[resIndex]))
            binding.ivLiveStatus.tag = programBean.uid
        }
        // Visibility follows isLive on every bind, independent of whether the gif was just loaded.
        binding.ivLiveStatus.visibility = if (TextUtils.equals(programBean.isLive, "1")) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 节目信息颜色
        val moreInfoColor = if (isShowing) ProgramConfig.showingProgramColorArray[resIndex] else ProgramConfig.waitingProgramColorArray[resIndex]
        binding.tvProgramInfo.setTextColor(ContextCompat.getColor(requireContext(), moreInfoColor))

        // 时间
        binding.tvTime.setCompoundDrawablesWithIntrinsicBounds(ProgramConfig.timeIconResArray[resIndex], 0, 0, 0)
        val timeBackground = if (isShowing) {
            ProgramConfig.showingTimeBgResArray[resIndex]
        } else {
            ProgramConfig.waitingTimeBgResArray[resIndex]
        }
        binding.layoutTime.setBackgroundResource(timeBackground)

        // 是否关注
        val isFollow = TextUtils.equals(programBean.isFollow, "1")
        // Four backgrounds, from current or waiting crossed with followed or not followed.
        val followBackground = if (isShowing) {
            if (isFollow) ProgramConfig.showingFollowYesBgArray[resIndex] else ProgramConfig.showingFollowNoBgArray[resIndex]
        } else {
            if (isFollow) ProgramConfig.waitingFollowYesBgArray[resIndex] else ProgramConfig.waitingFollowNoBgArray[resIndex]
        }
        // Example: theme index 1, a current row, not followed gives program_color_e90fe1; every
        // other combination gives white.
        val followTextColor = if (resIndex == 1 && isShowing && !isFollow) R.color.program_color_e90fe1 else R.color.common_white
        binding.tvFollow.setTextColor(ContextCompat.getColor(requireContext(), followTextColor))
        binding.tvFollow.setBackgroundResource(followBackground)
    }

    private fun getResourceUri(@DrawableRes drawableId: Int): Uri {
        val ctx = ContextHolder.getContext()
        val resources = ctx.resources
        return (
            Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
            "://" + resources.getResourcePackageName(drawableId)
            + '/' + resources.getResourceTypeName(drawableId)
            + '/' + resources.getResourceEntryName(drawableId))
        )
    }

    companion object {
        const val TAG = "ProgramListDialogFragment"
        /**
         * Puts isAutoDismiss into the arguments that onViewCreated reads to decide whether to
         * start the five-second timer.
         */
        fun newInstance(isAutoDismiss: Boolean): ProgramListDialogFragment {
            val fragment = ProgramListDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isAutoDismiss", isAutoDismiss)
            fragment.arguments = bundle
            return fragment
        }
    }
}
