/*
 * Holds what every seat page shares: activity-scoped mic, room, activity and poster ViewModels, a
 * RadioSender and RadioSecondLightManager built over the mic data, and the room callbacks passed
 * in through initData. onViewCreated wires these up, runs the three init hooks, then observes
 * micList on the view lifecycle. The room callbacks are dropped by destory, which runs when the
 * owner given to initData reaches ON_DESTROY. The per-instance use case is released in onDestroy.
 */
package cn.v6.garnetro.ui.fragment.radio

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.interfaces.RadioActivityBusiness
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable
import cn.v6.garnetro.v6library.base.BaseFragment
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import cn.v6.garnetro.bean.RadioPosterBean
import cn.v6.garnetro.usecase.RadioMsgUseCase
import cn.v6.garnetro.viewmodel.RadioMicViewModel
import cn.v6.garnetro.viewmodel.RadioPosterViewModel
import cn.v6.multivideo.viewmodel.RadioActivityViewModel
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.bus.BaseMsg
import com.v6.room.bean.RadioOverlayHeadBean
import com.v6.room.util.RoomTypeHelper
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 语音房的麦位页面: 房间页(RadioFragment)按房间的玩法和麦位数放上其中一种(RadioSeatFactory),
 * 再用 initData 交给它房间的业务. 麦序来自按 Activity 共享的 RadioMicViewModel, 每次变化交给 onMicListChange.
 * 页面先 onInitData(建 mAdapter), 再 onInitView(放列表), 再 onInitViewModel.
 */
abstract class RadioSeatBaseFragment<A : RecyclerView.Adapter<*>> : BaseFragment() {

    companion object {
        /**
         * 参数: 麦位数
         */
        const val KEY_SITE_NUMBER = "siteNumber"
    }

    /**
     * Set from getSubView in onCreateView; recycleView and the default root click both go through
     * it.
     */
    protected var mRootView: View? = null
    protected var mAdapter: A? = null

    /**
     * 这个麦位页面对应的玩法
     */
    protected var mGameType: String? = null
    protected var roomBusinessViewModel: RoomBusinessViewModel? = null
    /**
     * lateinit: getUserSeatByUid, or any other read before onViewCreated, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mMicViewModel: RadioMicViewModel
    protected lateinit var mVideoLoveViewModel: RadioActivityViewModel
    protected var radioPosterViewModel: RadioPosterViewModel? = null
    /** 主持的海报, 到了才有 */
    protected var posterList: List<RadioPosterBean>? = null
    protected var mRadioSender: RadioSender? = null
    protected var mRadioSecondLightManager: RadioSecondLightManager? = null
    /**
     * Random per instance, so each seat page gets its own RadioMsgUseCase from the flyweight
     * factory, and onDestroy releases only that one.
     */
    private val useCaseHolderId = java.util.UUID.randomUUID().toString()
    protected var mRadioActivityBusiness: RadioActivityBusiness? = null
    protected var mRoomFragmentBusiness: RoomFragmentBusinessable? = null

    /**
     * 房间页里麦位以外的点击交给它
     */
    protected var mRoomClickListener: View.OnClickListener? = null
    protected var fromSmallView = false
    protected var voiceRtcType: String? = null

    private var mRoomLifecycleOwner: LifecycleOwner? = null
    /**
     * Attached to the room owner's lifecycle by initData; the owner's ON_DESTROY triggers destory.
     */
    private val roomLifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            destory()
        }
    }

    /**
     * 玩法的这一轮, 房间页用它判断进度消息是不是同一轮
     */
    var gameId: String? = null

    /**
     * 玩法开始(或结束)的消息
     */
    protected var mGameStartBean: BaseMsg? = null

    /**
     * Looked up on every access; null before the view exists or when the layout has no
     * recyclerview id.
     */
    open val recycleView: RecyclerView?
        get() = mRootView?.findViewById(R.id.recyclerview)

    /**
     * 房间页的业务(房间页结束时放开); 放上页面之前或之后调用都可以
     */
    fun initData(
        activity: Activity?,
        radioActivityBusiness: RadioActivityBusiness?,
        roomFragmentBusiness: RoomFragmentBusinessable?,
        roomClickListener: View.OnClickListener?,
        roomLifecycleOwner: LifecycleOwner?,
        fromSmallView: Boolean,
        voiceRtcType: String?
    ) {
        mRadioActivityBusiness = radioActivityBusiness
        mRoomFragmentBusiness = roomFragmentBusiness
        mRoomClickListener = roomClickListener
        // 房间页结束时也不再回到它
        if (roomLifecycleOwner !== mRoomLifecycleOwner) {
            // An identity check: passing the same owner again neither removes nor re-adds the
            // observer, a different owner moves it, and null only detaches it.
            mRoomLifecycleOwner?.lifecycle?.removeObserver(roomLifecycleObserver)
            mRoomLifecycleOwner = roomLifecycleOwner
            roomLifecycleOwner?.lifecycle?.addObserver(roomLifecycleObserver)
        }
        this.fromSmallView = fromSmallView
        this.voiceRtcType = voiceRtcType
    }

    open fun setGameStartBean(bean: BaseMsg?) {
        mGameStartBean = bean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = getSubView()
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped, so other fragments of the same activity that ask this provider get the
        // same instances.
        val provider = ViewModelProvider(requireActivity())
        mMicViewModel = provider[RadioMicViewModel::class.java]
        roomBusinessViewModel = provider[RoomBusinessViewModel::class.java]
        mVideoLoveViewModel = provider[RadioActivityViewModel::class.java]
        radioPosterViewModel = provider[RadioPosterViewModel::class.java]
        // 语音房页面用的同一个麦位命令
        mRadioSender = RadioSender(UseCaseFlyweightFactory.obtainUseCase(useCaseHolderId, RadioMsgUseCase::class.java)) { getUserSeatByUid(it) }
        // Maps a seat index to a uid through roomNameSeatInfoBeanList; a missing list or an index
        // out of range gives null.
        mRadioSecondLightManager = RadioSecondLightManager { mMicViewModel.roomNameSeatInfoBeanList?.getOrNull(it)?.uid }
        // Order matters: subclasses create mAdapter in onInitData and attach it in onInitView, and
        // the micList observer below relies on both having run.
        onInitData()
        onInitView()
        onInitViewModel()
        // Tied to viewLifecycleOwner so updates stop with the view; a null list is passed on as an
        // empty one.
        mMicViewModel.micList.observe(viewLifecycleOwner) {
            onMicListChange(it ?: emptyList())
        }
    }

    protected open fun onInitData() {}

    protected open fun onInitView() {
        // Clicks on the root outside the seats go to the room listener, if one was given.
        mRootView?.setOnClickListener { mRoomClickListener?.onClick(it) }
    }

    protected open fun onInitViewModel() {}

    /**
     * 麦上的用户变了
     */
    abstract fun onMicListChange(micList: List<RadioMICListBean.RadioMICContentBean>)

    abstract fun getSubView(): View

    abstract fun getLayoutManager(): RecyclerView.LayoutManager

    open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * 麦位 seat(为空时按 uid 找)上头像的位置, 礼物、表情动画从这里出发; 不在麦上时为空
     */
    abstract fun getHeadView(seat: String?, uid: String?): RadioOverlayHeadBean?

    /**
     * 房间是视频房临时改成的语音房
     */
    fun checkIsVideoConvertRadio(): Boolean =
        RoomTypeHelper.isVideoConvertRadioRoom(roomBusinessViewModel?.wrapRoomInfo?.value)

    /**
     * uid 所在的麦位, 不在麦上时为空串
     */
    fun getUserSeatByUid(uid: String?): String {
        // Reads the mic list's current value and takes the first entry with that uid; a matched
        // entry with a null seat also gives the empty string.
        return mMicViewModel.micList.value?.firstOrNull { it.uid == uid }?.seat ?: ""
    }

    /**
     * 房间页换下这个页面之前调用: 不再回到房间页的业务
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the use case obtained under this instance's id when the RadioSender was built.
        UseCaseFlyweightFactory.cleanUseCase(useCaseHolderId)
    }

    open fun destory() {
        // Detaches from the room lifecycle and drops the room callbacks, so later root clicks and
        // onClickCall requests do nothing.
        mRoomLifecycleOwner?.lifecycle?.removeObserver(roomLifecycleObserver)
        mRoomLifecycleOwner = null
        mRadioActivityBusiness = null
        mRoomFragmentBusiness = null
        mRoomClickListener = null
    }
}
