/*
 * Drives the PK progress bars of a room from socket-driven LiveData and RxBus events. The host
 * configures it through chained setters, then calls create(), which wires the room view model, the
 * event subscriptions, the managers and the PkViewModel observers, in that order. Gift war, team
 * and multi PK updates each build their bar on first data, swap it into the PkLayoutControl
 * through updatePkLayout and afterwards only refill it. Before a bar of another kind is added,
 * closeCurrentPk tears down the current one through onGameOver. onDestroy clears the subscriptions
 * and releases the bars and managers.
 */
package cn.v6.garnetro.pk.impl

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.api.weight.V6H5DialogFragmentService
import cn.v6.callv2.bean.V6ConnectPk701Bean
import cn.v6.callv2.viewmodel.MaiXuListViewModel
import cn.v6.garnetro.pk.bean.GiftPkBean
import cn.v6.garnetro.pk.bean.GiftPkDownTimeBean
import cn.v6.garnetro.pk.callback.PkPauseCallBack
import cn.v6.garnetro.pk.event.PkEvent
import cn.v6.garnetro.pk.event.PkLimitEvent
import cn.v6.garnetro.pk.event.PkPropEvent
import cn.v6.garnetro.pk.event.ShowPkEnterEvent
import cn.v6.garnetro.pk.event.TeamPkEventBean
import cn.v6.garnetro.pk.manager.MultiUserPkManager
import cn.v6.garnetro.pk.manager.PkAnimManager
import cn.v6.garnetro.pk.manager.PkModeManager
import cn.v6.garnetro.pk.manager.PkSendInviteManager
import cn.v6.garnetro.pk.manager.QualifyingManager
import cn.v6.garnetro.pk.view.BasePkView
import cn.v6.garnetro.pk.view.MultiPkProgressLayout
import cn.v6.garnetro.pk.view.MultiUserPkView
import cn.v6.garnetro.pk.view.PkGiftWarBarView
import cn.v6.garnetro.pk.view.TeamPkLayout
import cn.v6.garnetro.pk.viewmodel.PkViewModel
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.GetInfoCache
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.RoomTypeUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.autodispose.CommonObserver
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.opensource.svgaplayer.SVGAImageView
import com.v6.room.api.PkHandle
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.callback.PkListener
import com.v6.room.control.PkLayoutControl
import com.v6.room.viewmodel.RoomBusinessViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Description： pk对外实现类
 */
class PkHandleImpl : PkHandle {
    //team pk结束保存上次pk数据
    private var teamPkEventBean: TeamPkEventBean? = null
    /**
     * Bar most recently handed to updatePkLayout; closeCurrentPk reads its runtime type to choose
     * the onGameOver code.
     */
    private var basePkView: BasePkView? = null
    /**
     * Its connectUserList is compared with each multi or team PK user list to decide whether seat
     * users changed.
     */
    private var maiXuListViewModel: MaiXuListViewModel? = null
    /**
     * Scope for PkViewModel and MaiXuListViewModel; it must be set before create, because
     * initViewModels dereferences it with !!.
     */
    private var viewModelStoreOwner: ViewModelStoreOwner? = null
    private var pkViewModel: PkViewModel? = null
    private var pkModeManager: PkModeManager? = null
    private var multiStub: ViewStub? = null
    /**
     * Container that holds at most one bar at a time; it is set in create and emptied before each
     * new bar is added.
     */
    private var pkLayoutControl: PkLayoutControl? = null
    /**
     * On the live page, bars get again and pause callbacks, gift data is also filtered by start
     * visibility and landscape, and the multi user manager is not started.
     */
    private var isLivePage = false
    private var fragment: Fragment? = null
    private var multiUserPkManager: MultiUserPkManager? = null
    /**
     * Activity-scoped; it is assigned first in create because the event handlers and the gift
     * state "0" path read it.
     */
    private lateinit var mRoomBusinessViewModel: RoomBusinessViewModel

    //直播页礼物大战
    private var giftWarBarView: PkGiftWarBarView? = null

    //非直播页多人pk
    private var multiUserPkView: MultiUserPkView? = null

    //直播页多人pk
    private var multiPkProgressLayout: MultiPkProgressLayout? = null
    
    //组队pk
    private var teamPkLayout: TeamPkLayout? = null
    /**
     * Host callbacks for bar visibility codes, animation layout, gift box and user info; the live
     * gift path dereferences it with !!, so the live page needs it set.
     */
    private var pkListener: PkListener? = null
    /**
     * Gift messages are kept only when this equals the bean's uid or tuid; it is also passed to
     * bars and managers at construction.
     */
    private var uid: String = ""
    private var rid: String = ""
    private var qualifyingManager: QualifyingManager? = null
    /**
     * Must be set through setActivity before create; setActivity casts to FragmentActivity.
     */
    private lateinit var mActivity: FragmentActivity
    private var pkAnimManager: PkAnimManager? = null
    private var lottieGameViewStub: ViewStub? = null
    private var svgaImageView: SVGAImageView? = null
    /**
     * Must be set before create; it scopes every LiveData observer and every Rx subscription made
     * here.
     */
    private lateinit var mLifecycleOwner: LifecycleOwner
    private var pkSendInviteManager: PkSendInviteManager? = null
    /**
     * Set true by startTeamPk and passed to the team bar only on the live page when the team state
     * is "0".
     */
    private var isNoExit = false

    /**
     * Cleared in onDestroy; the RxBus subscriptions are tied to mLifecycleOwner through
     * bindLifecycle instead.
     */
    private val disposables = CompositeDisposable()

    /**
     * Like the other setters it returns this for chaining, and all of them must run before create
     * reads the values.
     */
    override fun setPkListener(pkListener: PkListener): PkHandle {
        this.pkListener = pkListener
        return this
    }

    /**
     * Order matters: the room view model must exist before the event handlers run, and the
     * managers are built before the view models. removeAllViews drops any bar left from an earlier
     * create.
     */
    override fun create(pkLayout: PkLayoutControl, isLivePage: Boolean) {
        pkLayout.removeAllViews()
        this.pkLayoutControl = pkLayout
        this.isLivePage = isLivePage
        initRoomBusinessViewModel()
        observeEvents()
        // The container shares the same lifecycle owner as the bars and observers.
        pkLayout.lifecycleOwner = mLifecycleOwner
        initManagers()
        initViewModels()
    }

    /**
     * The four bars are destroyed only when a container was set; the managers are destroyed
     * whether or not it was. qualifyingManager is dropped without a teardown call, and pkViewModel
     * keeps its reference.
     */
    override fun onDestroy() {
        disposables.clear()
        pkViewModel?.onDestroy()
        teamPkEventBean = null
        if (pkLayoutControl != null) {
            pkLayoutControl?.removeAllViews()
            LogUtils.d("PkHandleImpl", "PkHandleImpl--pkLayout?.removeAllViews()")
            teamPkLayout?.onDestroy()
            teamPkLayout = null
            multiPkProgressLayout?.onDestroy()
            multiPkProgressLayout = null
            giftWarBarView?.release()
            giftWarBarView = null
            multiUserPkView?.onDestroy()
            multiUserPkView = null
        }
        pkModeManager?.onDestroy()
        pkModeManager = null
        multiUserPkManager?.onDestroy()
        multiUserPkManager = null
        qualifyingManager = null
    }

    /**
     * Codes here are 1 gift war, 2 team, 3 multi progress; any other value removes nothing but
     * still triggers changeAnimParams on the live page. These differ from the visibility codes
     * sent by updatePkLayout.
     */
    override fun onGameOver(pkType: Int) {
        LogUtils.e("PkHandleImpl", "关闭pk条，pk条类型 = $pkType")
        when (pkType) {
            1 -> {
                // hidePkView removes, reports GONE and destroys the bar; nulling the field makes
                // the next update of that kind build a fresh bar.
                hidePkView(giftWarBarView)
                giftWarBarView = null
                LogUtils.e("PkHandleImpl", "移除礼物大战的pk条")
            }
            2 -> {
                hidePkView(teamPkLayout)
                teamPkLayout = null
                LogUtils.e("PkHandleImpl", "移除组队pk条")
            }
            3 -> {
                hidePkView(multiPkProgressLayout)
                multiPkProgressLayout = null
                LogUtils.e("PkHandleImpl", "移除多人pk条")
            }
            else -> {
            }
        }
        // The live host re-lays out its animations after any close, including codes that removed
        // nothing.
        if (isLivePage) {
            pkListener?.changeAnimParams()
        }
    }

    /**
     * Only the first non-null bar is checked, in the order gift war, team, multi progress, multi
     * user; with none, it returns false.
     */
    override fun isPkLayoutShow(): Boolean {
        val view = (giftWarBarView ?: teamPkLayout ?: multiPkProgressLayout
        ?: multiUserPkView) ?: return false
        // Requires create to have set the container; the result is true only when both the
        // container and the chosen bar are shown.
        return pkLayoutControl!!.isShown && view.isShown
    }

    /**
     * Filters in order: null, another user's message, live page with the start view visible, live
     * mobile landscape full screen, and state "4". Example: with uid "100", a bean with uid "200"
     * and tuid "100" passes the ownership check.
     */
    private fun onGiftPkChanged(pGiftPkBean: GiftPkBean?) {
        if (pGiftPkBean == null) return
        //判断是否是自己的消息
        if (uid != pGiftPkBean.uid && uid != pGiftPkBean.tuid) {
            return
        }
        if (isLivePage && pkListener!!.isStartVisible) {
            return
        }

        if (isLivePage && RoomTypeUtil.isLandScapeFullScreenOfMobile()) {
            return
        }

        val state = pGiftPkBean.state
        if ("4" == state) {
            return
        }
        // States "0" and "1" reach updateGiftPk; any other state is dropped here.
        if ("0" == state || "1" == state) {
            if ("0" == state) {
                // isCallRoom becomes true only when the room type value equals 7.
                val wrapRoomInfo = mRoomBusinessViewModel.roomType.value
                pGiftPkBean.isCallRoom = (wrapRoomInfo == 7)
                LogUtils.d("PkHandleImpl", "roomType" + mRoomBusinessViewModel.roomType.value)
            }
            updateGiftPk(pGiftPkBean)
            LogUtils.d("PkHandleImpl", "initPkViewModel()----updateGiftPk(pGiftPkBean)")
        }
    }

    /**
     * 刷礼物大战数据
     */
    fun updateGiftPk(pGiftPkBean: GiftPkBean) {
        // The first data builds the bar after tearing down whatever bar was current; later data
        // only refills the existing bar and leaves the container untouched.
        LogUtils.e("PkHandleImpl", "更新礼物大战的数据")
        if (giftWarBarView == null) {
            // Removes a team or multi bar first, so that its GONE is reported before the gift war
            // bar's VISIBLE.
            closeCurrentPk()
            LogUtils.e("PkHandleImpl", "添加礼物大战pk条")
            giftWarBarView = PkGiftWarBarView(mActivity, uid, mActivity, pGiftPkBean, mLifecycleOwner, isLivePage)
            if (isLivePage) {
                // The pkType argument is ignored; content, openType and star are forced non-null,
                // so a null value throws.
                giftWarBarView?.setPkAgainCallBack { pkType, content, openType, star -> //再来一次
                    pkViewModel?.sendGiftPkV2(content!!, openType!!, star!!)
                }
                // Pause and restart are forwarded to the view model; the team and multi bars are
                // wired the same way.
                giftWarBarView?.setPkPauseCallBack(object : PkPauseCallBack {
                    override fun onPkPauseOrRestart(isPause: Boolean) {
                        if (pkViewModel != null) {
                            pkViewModel!!.pauseOrRestart(isPause)
                        }
                    }
                })
            }
            updatePkLayout(giftWarBarView)
        } else {
            giftWarBarView!!.fillData(pGiftPkBean)
        }
    }

    /**
     * Stops animations in both managers; either one may be null, and then it is skipped.
     */
    override fun stopPkAnim() {
        pkAnimManager?.stopPkAnim()
        qualifyingManager?.stopPkAnim()
    }

    /**
     * 礼物大战
     */
    private fun onGiftPkDownTime(pGiftPkDownTimeBean: GiftPkDownTimeBean?) {
        // Builds a begun state "1" countdown bean that goes straight to updateGiftPk, so it skips
        // the uid, live and landscape filters of onGiftPkChanged.
        if (pGiftPkDownTimeBean == null) {
            return
        }
        val pGiftPkBean = GiftPkBean().apply {
            setIsBegin("1")
            state = "1"
            setIsdownTime(true)
            setType(pGiftPkDownTimeBean.type)
            setRoundInfo(pGiftPkDownTimeBean.roundInfo)
            // userlist needs at least two entries that are GiftPkBean.UserInfo; index 0 becomes
            // the user and index 1 the target user.
            setUserInfo(pGiftPkDownTimeBean.userlist[0] as GiftPkBean.UserInfo)
            setTuserInfo(pGiftPkDownTimeBean.userlist[1] as GiftPkBean.UserInfo)
            setGemstoneConfig(pGiftPkDownTimeBean.gemstoneConfig)
        }
        updateGiftPk(pGiftPkBean)
    }

    /**
     * Creates the bar only when none exists, but ruid, span count and data are applied on every
     * call, including the first.
     */
    fun updateMultiPk(pkResult: V6ConnectPk1570Bean) {
        LogUtils.e("PkHandleImpl", "更新多人pk的数据")
        if (multiPkProgressLayout == null) {
            closeCurrentPk()
            LogUtils.e("PkHandleImpl", "添加多人pk条")
            multiPkProgressLayout = MultiPkProgressLayout(mActivity, mLifecycleOwner)
            if (isLivePage) {
                // Replays through sendOpenPkAgain, unlike the gift war bar, which calls
                // sendGiftPkV2 directly.
                multiPkProgressLayout?.setPkAgainCallBack { pkType, content, openType, star -> //再来一次
                    sendOpenPkAgain(pkType, content, openType, star)
                }
                multiPkProgressLayout?.setPkPauseCallBack(object : PkPauseCallBack {
                    override fun onPkPauseOrRestart(isPause: Boolean) {
                        if (pkViewModel != null) {
                            pkViewModel!!.pauseOrRestart(isPause)
                        }
                    }
                })
            }
            updatePkLayout(multiPkProgressLayout)
        }
        multiPkProgressLayout?.ruid = uid
        // Example: four users give a span count of 4; a null userlist leaves the previous span
        // count in place.
        pkResult.userlist?.size?.let {
            multiPkProgressLayout?.setSpanCount(it)
        }
        // The seat-change flag lets the bar tell a plain score update from a change in connected
        // users.
        multiPkProgressLayout?.setData(pkResult, isSeatUsersChanged(pkResult, maiXuListViewModel?.connectUserList?.value))
    }

    /**
     * Compares only sizes, not identities. Examples: pk 3 with seats 2 gives true; 3 with 3 gives
     * false; seats empty gives true; seats null with pk 2 gives true, because 2 differs from null;
     * both null gives false.
     */
    private fun isSeatUsersChanged(pkResult: V6ConnectPk1570Bean?, seatUsers: List<*>?): Boolean {
        if (seatUsers?.size == 0) {
            return true
        } else if (pkResult?.userlist?.size != seatUsers?.size) {
            //新来了连麦的或者走人了
            return true
        }
        return false
    }

    /**
     * Always sends the "pk_openMany" operation, whatever pkType is; the other arguments are forced
     * non-null.
     */
    private fun sendOpenPkAgain(pkType: Int, content: String?, openType: String?, start: String?) {
        pkViewModel?.sendOpenPkOperation("pk_openMany", content!!, openType!!, start!!)
    }


    /**
     * isGroup 1 goes to the team bar, and any other value goes to the multi bar.
     */
    private fun updatePk(pkResult: V6ConnectPk1570Bean) {
        if (pkResult.isGroup() == 1) {
            updateTeamPk(pkResult)
        } else {
            updateMultiPk(pkResult)
        }
    }

    /**
     * The first call builds the bar with pkResult and then fills it with the same data; later
     * calls only fill.
     */
    fun updateTeamPk(pkResult: V6ConnectPk1570Bean) {
        LogUtils.e("PkHandleImpl", "更新组队pk的数据")
        if (teamPkLayout == null) {
            closeCurrentPk()
            LogUtils.e("PkHandleImpl", "添加组队pk条")
            // The team bar takes the store owner for its own view models, which can be null if the
            // setter was skipped.
            teamPkLayout = TeamPkLayout(mActivity, uid, viewModelStoreOwner, mLifecycleOwner, pkResult)
            if (isLivePage) {
                teamPkLayout?.setPkAgainCallBack { pkType: Int, content: String?, openType: String?, star: String? ->
                    sendTeamPkAgain(pkType, content, openType, star)
                }
                teamPkLayout?.setPkPauseCallBack(object : PkPauseCallBack {
                    override fun onPkPauseOrRestart(isPause: Boolean) {
                        if (pkViewModel != null) {
                            pkViewModel!!.pauseOrRestart(isPause)
                        }
                    }
                })
            }
            updatePkLayout(teamPkLayout)
        }
        Log.i("PkHandleImpl", teamPkLayout?.visibility.toString() + "-----" + pkLayoutControl?.visibility)
        // The state is compared as text, so only a state rendering as "0" on the live page passes
        // isNoExit.
        if (isLivePage && ("0" == pkResult.state.toString() + "")) {
            teamPkLayout?.setIsNoExit(isNoExit)
        }

        teamPkLayout?.fillData(pkResult, isSeatUsersChanged(pkResult, maiXuListViewModel?.connectUserList?.value))
    }

    /**
     * 组队pk再来一次
     */
    private fun sendTeamPkAgain(pkType: Int, content: String?, openType: String?, star: String?) {
        // pkType 1 replays a gift war. Any other type replays the last team parameters from
        // TeamPkEventBean, with 0 and the saved isDuck; when none were recorded, nothing is sent.
        if (1 == pkType) {
            pkViewModel?.sendGiftPkV2(content!!, openType!!, star!!)
        } else {
            val lastPkParam = teamPkEventBean
            val teamPkParamBean = lastPkParam?.teamPkParamBean
            if (null != teamPkParamBean) {
                pkViewModel?.sendStartGroupPkRequest(teamPkParamBean, 0, content!!, openType!!, teamPkParamBean.isDuck, star!!)
            }
        }
    }

    /**
     * Maps the current bar to an onGameOver code: multi progress 3, team 2, and any other type 1,
     * which targets giftWarBarView. With no current bar it does nothing.
     */
    fun closeCurrentPk() {
        if (basePkView != null) {
            onGameOver(
                when {
                    basePkView is MultiPkProgressLayout -> {
                        3
                    }
                    basePkView is TeamPkLayout -> {
                        2
                    }
                    else -> {
                        1
                    }
                }
            )
        }
    }

    /**
     * The view becomes the current bar, the container is emptied, and VISIBLE is reported with
     * code 1 multi, 2 team, 4 gift war, or 0 for anything else, including the multi user view or
     * null.
     */
    fun updatePkLayout(tagView: BasePkView?) {
        basePkView = tagView
        Log.i("PkHandleImpl", "updatePkLayout:" + tagView?.visibility + "---" + pkLayoutControl?.visibility)
        // Clearing first keeps a single bar in the container.
        pkLayoutControl?.removeAllViews()
        pkLayoutControl?.addView(tagView)
        val type: Int = when (tagView) {
            is MultiPkProgressLayout -> {
                1
            }
            is TeamPkLayout -> {
                2
            }
            is PkGiftWarBarView -> {
                4
            }
            else -> {
                0
            }
        }
        pkListener?.setPkVisibility(View.VISIBLE, type)
    }

    /**
     * Removes only the given view and reports GONE with the same codes as updatePkLayout; a null
     * view does nothing and the listener is not told.
     */
    private fun hidePkView(pkView: BasePkView?) {
        Log.i("PkHandleImpl", "hidePkView:${pkView?.visibility}---${pkLayoutControl?.visibility}")
        if (pkView != null) {
            pkLayoutControl?.removeView(pkView)
            val type: Int = when (pkView) {
                is MultiPkProgressLayout -> {
                    1
                }
                is TeamPkLayout -> {
                    2
                }
                is PkGiftWarBarView -> {
                    4
                }
                else -> {
                    0
                }
            }
            pkListener?.setPkVisibility(View.GONE, type)
            // The bar is destroyed after removal, so it is never reused.
            pkView.onDestroy()
        }
    }

    /**
     * The stub is used only when the multi user manager is built.
     */
    override fun setMultiStub(multiStub: ViewStub): PkHandle {
        this.multiStub = multiStub
        return this
    }

    override fun setRid(rid: String): PkHandle {
        this.rid = rid
        return this
    }

    override fun setUid(uid: String): PkHandle {
        this.uid = uid
        return this
    }

    /**
     * Handed to PkSendInviteManager when it is first built.
     */
    override fun setFragment(fragment: Fragment): PkHandle {
        this.fragment = fragment
        return this
    }

    /**
     * A non-FragmentActivity argument throws ClassCastException here.
     */
    override fun setActivity(activity: Activity): PkHandle {
        this.mActivity = activity as FragmentActivity
        return this
    }

    /**
     * Captured by QualifyingManager at construction; setting it after the first create has no
     * effect there.
     */
    override fun setSvgaView(
        svgaImageView: SVGAImageView?
    ): PkHandle {
        this.svgaImageView = svgaImageView
        return this
    }

    override fun setLifeCycleOwner(
        lifecycleOwner: LifecycleOwner
    ): PkHandle {
        this.mLifecycleOwner = lifecycleOwner
        return this
    }

    override fun setLottieGameViewStub(
        mLottieGameViewStub: ViewStub?
    ): PkHandle {
        this.lottieGameViewStub = mLottieGameViewStub
        return this
    }

    /**
     * Must precede create; both view models are obtained from this owner.
     */
    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): PkHandle {
        this.viewModelStoreOwner = owner
        return this
    }

    /**
     * The manager and its view are built once, but init(uid) and the socket setup run on each
     * non-live create.
     */
    private fun initMultiUserPk() {
        if (multiUserPkManager == null) {
            if (multiUserPkView == null) {
                multiUserPkView = MultiUserPkView(mActivity)
            }
            multiUserPkManager =
                MultiUserPkManager(multiUserPkView, multiStub, viewModelStoreOwner, mLifecycleOwner)
        }
        multiUserPkManager?.init(uid)
        multiUserPkManager?.setMultiUserPkSocket()
    }

    /**
     * Each manager is built at most once across repeated create calls. rid and uid reach the
     * invite manager only at construction, and the mode manager registers its socket listener only
     * then.
     */
    private fun initManagers() {
        if (pkModeManager == null) {
            pkModeManager = PkModeManager(mActivity, viewModelStoreOwner, mLifecycleOwner)
            pkModeManager?.addSocketListener()
        }
        if (!isLivePage) {
            initMultiUserPk()
        }
        if (qualifyingManager == null) {
            qualifyingManager = QualifyingManager(svgaImageView, uid, mLifecycleOwner, viewModelStoreOwner)
        }
        if (pkSendInviteManager == null) {
            pkSendInviteManager = PkSendInviteManager(mActivity, fragment)
            pkSendInviteManager?.rid = rid
            pkSendInviteManager?.ruid = uid
        }
    }

    /**
     * Registration and observation happen only while pkViewModel is null, so repeated create calls
     * do not add duplicate observers.
     */
    private fun initViewModels() {
        if (pkViewModel == null) {
            pkViewModel = ViewModelProvider(viewModelStoreOwner!!).get(
                PkViewModel::class.java)
            pkViewModel?.registerReceiveGiftPkDownTime()

            pkViewModel?.registerReceiveMultiOrTeamPkV2()
            //礼物大战
            pkViewModel?.registerReceive()
            pkViewModel?.giftPkChange?.observe(mLifecycleOwner,
                Observer { giftPkBean: GiftPkBean? -> onGiftPkChanged(giftPkBean) })
            pkViewModel?.giftPkDownTimeResult?.observe(mLifecycleOwner,
                Observer { pGiftPkDownTimeBean: GiftPkDownTimeBean? ->
                    onGiftPkDownTime(pGiftPkDownTimeBean)
                })
            //多人pk
            pkViewModel?.multiOrTeamPkResult?.observe(mLifecycleOwner) { pkResult ->
                //!isPkH5SwitchOn() H5不翻转 false,H5 翻转 true
                //1 && TextUtils.equals(pkType,"1") 双人pk
                if (isPkH5SwitchOn() || (LocalKVDataStore.isNewDoublePK() && TextUtils.equals("1", pkResult.pkType))) {
                    return@observe
                }
                if (TextUtils.equals("3", pkResult.pkType)) {
                    return@observe
                }
                updatePk(pkResult)
            }
        }
        // Obtained from the same store owner, so it shares the connected user list with other
        // consumers of that owner.
        if (maiXuListViewModel == null) {
            maiXuListViewModel = ViewModelProvider(viewModelStoreOwner!!).get(
                MaiXuListViewModel::class.java)
        }
    }

    /**
     * Scoped to the activity rather than viewModelStoreOwner, so it shares room state with other
     * room components.
     */
    private fun initRoomBusinessViewModel() {
        mRoomBusinessViewModel = ViewModelProvider(mActivity).get(RoomBusinessViewModel::class.java)
    }

    /**
     * Before create, the manager is null and the call does nothing; showPkPage behaves the same.
     */
    override fun showPkModeDialog(rid: String) {
        pkModeManager?.showPkModeDialog(rid)
    }

    override fun showPkPage(isInLiveRoom: Boolean, isShowTanglePk: Boolean, url: String?) {
        pkSendInviteManager?.showRankPk(isInLiveRoom, isShowTanglePk, url)
    }

    /**
     * Only the gift war bar supports buff pop-ups.
     */
    override fun toUpdateBuffPopUp() {
        giftWarBarView?.let {
            it.toUpdateBuffPopUp()
        }
    }

    /**
     * app是否翻转
     */
    private fun isPkH5SwitchOn(): Boolean {
        // True only when the cached config's pkH5Switch is "1"; a missing config gives false.
        val configureInfoBean = GetInfoCache.getConfigureInfoBean()
        return TextUtils.equals("1", configureInfoBean?.pkH5Switch)
    }

    private fun startTeamPk() {
        // Nothing happens before create has built the mode manager.
        if (pkModeManager != null) {
            val wrapRoomInfo = mRoomBusinessViewModel.wrapRoomInfo.value
            // Nothing opens when wrapRoomInfo or its teamGiftPkTm is null. isNoExit is
            // set before the dialog opens, so the next live team bar at state "0" receives it.
            val teamGiftPkTm = wrapRoomInfo?.teamGiftPkTm as? List<String> ?: return
            isNoExit = true
            pkModeManager?.showTeamPkDialog(teamGiftPkTm)
        }
    }

    private fun observeEvents() {
        // Subscriptions are made only when the activity is a BaseFragmentActivity; they are keyed
        // by its holderId, delivered on the main thread and disposed with mLifecycleOwner.
        val baseActivity = mActivity as? BaseFragmentActivity
        baseActivity?.apply {
                V6RxBus.toObservable(holderId, PkEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(mLifecycleOwner))
                    .subscribe(object : CommonObserver<PkEvent>() {
                        override fun onNext(pkEvent: PkEvent) {
                            // Unknown flags are ignored.
                            when (pkEvent.flag) {
                                "close_view" -> {
                                    onGameOver(pkEvent.pkType)
                                }
                                "showGift" -> {
                                    pkListener?.showGiftBox(null)
                                }

                                "userInfo" -> {
                                    pkListener?.showUserInfo(pkEvent.uid)
                                }

                                "connect" -> {
                                    // On the live page this flag does nothing; elsewhere it
                                    // requests the many video list only when manyVideoState is
                                    // "1".
                                    if (isLivePage) {
                                    } else if (multiUserPkManager != null) {
                                        val value =
                                            mRoomBusinessViewModel.wrapRoomInfo.value
                                        val type = value?.manyVideoState
                                        if ("1" == type) {
                                            multiUserPkManager?.sendManyVideoList()
                                        }
                                    }

                                }

                                "start_team_pk" -> {
                                    startTeamPk()
                                }
                                "EnterRoom" -> {
                                    // postValue queues the event for the main thread; the first
                                    // argument of ShowEnterRoom is left empty.
                                    StatiscProxy.claerInRoomEventDate()
                                    val showEnterRoom = ShowEnterRoom("", pkEvent.uid)
                                    showEnterRoom.setConfirm(false)
                                    mRoomBusinessViewModel.showEnterRoom.postValue(showEnterRoom)
                                }
                                "show_multipk_list" -> {
                                    //多人pk
                                    giftWarBarView?.release()
                                    giftWarBarView = null
                                    // The gift war and team bars are released before their
                                    // references are dropped. updatePkLayout then removes their views and shows
                                    // the multi progress bar.
                                    teamPkLayout?.onDestroy()
                                    teamPkLayout = null
                                    // When no multi progress bar exists yet, the container is left
                                    // empty and VISIBLE is reported with code 0.
                                    updatePkLayout(multiPkProgressLayout)
                                }
                                "location" -> {
                                    //多人连麦
                                    giftWarBarView?.release()
                                    giftWarBarView = null
                                    // The gift war bar is released and its reference dropped before
                                    // the multi user view replaces it in the container.
                                    updatePkLayout(multiUserPkView)
                                }
                                else -> {

                                }
                            }
                        }
                    })

                //teamPk
                V6RxBus.toObservable(holderId, TeamPkEventBean::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(mLifecycleOwner))
                    .subscribe(object : CommonObserver<TeamPkEventBean>() {
                        override fun onNext(t: TeamPkEventBean) {
                            LogUtils.dToFile("PkHandleImpl", "上次组队PK的数据$t")
                            // Keeps only the latest team parameters for sendTeamPkAgain; onDestroy
                            // drops them.
                            teamPkEventBean = t
                        }

                    })


                //收到组队，或者是再来一次邀请
                V6RxBus.toObservable(holderId, ShowPkEnterEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(mLifecycleOwner))
                    .subscribe(Consumer {
                        // Opens the rank PK page through the invite manager.
                        showPkPage(it.isLiveRoom, it.isShowTankRank, it.url)
                    })

                V6RxBus.toObservable(holderId, PkLimitEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(mLifecycleOwner))
                    .subscribe(Consumer {
                        // An empty URL opens nothing; the dialog opens only when the routed object
                        // implements V6H5DialogFragmentService.
                        if (!TextUtils.isEmpty(it.pkLimitUrl)) {
                            val navigation = ARouter.getInstance()
                                .build("/garnetro/v6_h5_common_dialog_fragment_service")
                                .navigation()
                            if (navigation is V6H5DialogFragmentService) {
                                navigation.showH5DialogFragment(mActivity.supportFragmentManager,
                                    H5UrlUtil.generateH5URL(it.pkLimitUrl))
                            }
                        }
                    })

                // Prop events follow the same route as limit events, using pkPropUrl.
                V6RxBus.toObservable(holderId, PkPropEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(mLifecycleOwner))
                    .subscribe { pkPropEvent ->
                        if (!TextUtils.isEmpty(pkPropEvent.pkPropUrl)) {
                            val navigation = ARouter.getInstance()
                                .build("/garnetro/v6_h5_common_dialog_fragment_service")
                                .navigation()
                            if (navigation is V6H5DialogFragmentService) {
                                navigation.showH5DialogFragment(mActivity.supportFragmentManager,
                                    H5UrlUtil.generateH5URL(pkPropEvent.pkPropUrl))
                            }
                        }
                    }

                V6RxBus.toObservable(holderId, V6ConnectPk701Bean::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle(mLifecycleOwner))
                    .subscribe {
                        // A 701 message with isPking 0 tears down whichever bar is current.
                        if (it.isPking == 0) {
                            closeCurrentPk()
                        }
                    }

            }
    }

    companion object

}
