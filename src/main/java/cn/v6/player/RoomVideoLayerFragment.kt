/*
 * Plays the video layer of a live room. It picks which stream title to play, asks the shared
 * player ViewModel for a pull address, and drives a child player fragment. When the viewer joins a
 * call, a connect seat or an outdoor program, it swaps that player for a publish fragment and
 * swaps it back afterwards. Input comes from room-info and room-type LiveData, from message
 * LiveData on the fragment-scoped RoomVideoLayerViewModel, and from RxBus events, and each handler
 * ends in playUrl/playOver, a switch* method or changePlayerType. The fields rtmpUrl,
 * isPlayStarted and isPlayStopped together decide whether playStart may start an address.
 * Observers are registered in onViewCreated only after the player fragment exists, and
 * onDestroyView releases the player, call state and event receivers.
 */
package cn.v6.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.v6.callv2.bean.V6ConnectSeat701Bean
import cn.v6.callv2.event.DragViewVisibilityEvent
import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel
import cn.v6.monitor.apm.APMProxy
import cn.v6.monitor.exception.PlayErrorException
import cn.v6.player.viewmodel.RoomLayerInteractViewModel
import cn.v6.player.viewmodel.RoomPlayerViewModel
import cn.v6.player.viewmodel.RoomVideoLayerViewModel
import cn.v6.program.bean.OutdoorSwitchCameraEvent
import cn.v6.program.bean.OutdoorSwitchWindowEvent
import cn.v6.sixroom.sglistmodule.event.LiveStateEvent
import cn.v6.garnetro.R
import cn.v6.garnetro.avsolution.common.IPlayer
import cn.v6.garnetro.bean.CallStateBean
import cn.v6.garnetro.bean.CheckRoomType
import cn.v6.garnetro.databinding.RoomVideoLayerFragmentBinding
import cn.v6.garnetro.event.ChangeScreenIconEvent
import cn.v6.garnetro.event.ChangeScreenTypeClickEvent
import cn.v6.garnetro.event.PlayExceptionEvent
import cn.v6.garnetro.event.RefreshRoomInfoEvent
import cn.v6.garnetro.event.V6ConnectUpdateAnchorSeatEvent
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness
import cn.v6.garnetro.ui.fragment.IjkPlayerFragment
import cn.v6.garnetro.ui.fragment.OutDoorPublishFragment
import cn.v6.garnetro.ui.fragment.room.CallPublishFragment
import cn.v6.garnetro.ui.fragment.room.ConnectSeatFragment
import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.v6library.bean.CallConnnectBean
import cn.v6.garnetro.v6library.bean.CallUserListBean
import cn.v6.garnetro.v6library.bean.RoomTypeBean
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DisPlayUtil
import cn.v6.garnetro.v6library.utils.FileUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.PipModeCache
import cn.v6.garnetro.v6library.utils.PipModeSwitch
import cn.v6.garnetro.v6library.utils.RoomPlayerUtils
import cn.v6.garnetro.v6library.utils.RoomTypeConstants
import cn.v6.garnetro.v6library.utils.RoomTypeUtil
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.utils.YoungerModeHelp
import cn.v6.garnetro.v6streamer.V6StreamSoResourceUtils
import cn.v6.garnetro.viewmodel.RoomTypeViewModel

import com.common.base.image.hf.HFImageView
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6.room.bean.LiveStateBean
import com.v6.room.bean.OutdoorProgramUserStateBean
import com.v6.room.bean.WrapRoomInfo
import com.v6.room.control.BaseRoomLayerFragment
import com.v6.room.util.RoomTypeHelper
import com.v6.room.util.RoomVideoType
import com.v6.room.viewmodel.RoomBusinessViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.TimeUnit

import me.jessyan.autosize.utils.AutoSizeUtils

class RoomVideoLayerFragment : BaseRoomLayerFragment<RoomVideoLayerFragmentBinding>() {
    /**
     * Mirrors RoomTypeViewModel.isPipModeEnter. While it is true, the next room-type result is
     * consumed without restarting playback, and the flag is then cleared.
     */
    private var isPipModeEnter = false
    private var roomTypeBean: RoomTypeBean? = null
    private var player: IPlayer? = null
    private var isPlayStopped: Boolean = false
    private var isPlayStarted: Boolean = false
    /**
     * Only updated while a call-publish fragment is shown. Call-state messages with an older tm
     * are dropped against it, and release() resets it to 0.
     */
    private var lastCallTime: Long = 0 //保存最后一条通话消息的时间
    /**
     * Holds the countdown length in seconds while the black-screen countdown runs, and returns to
     * 0 on completion or error. showBlackScreen shows the notice only while this is above 0.
     */
    private var blackScreenEndTime: Long = 0 //黑屏结束时间
    private var blackScreenMessage:String? = null // 黑屏消息提示
    /**
     * Full address last handed to the player, or null after playOver. playUrl compares new
     * addresses against it, checkPlayerState reads the current flv name from its last path
     * segment, and isPipModeActive treats an empty value as a player not yet adopted by this
     * fragment.
     */
    private var rtmpUrl: String? = null
    /**
     * Non-null only while the viewer publishes in a call. While it is set, isPlayerEnabled returns
     * false, so new pull addresses are ignored.
     */
    private var callPublishFragment: CallPublishFragment? = null
    private var connectSeatFragment: ConnectSeatFragment? = null
    /**
     * Non-null while an outdoor publish fragment is shown. setRtmpAddress refuses to play anything
     * while it is set.
     */
    private var outDoorPublishFragment: OutDoorPublishFragment? = null
    /**
     * Disposed before each new lookup, so only the most recent play-exception report waits on a
     * real-address request.
     */
    private var realRtmpDisposable: Disposable? = null // 获取真正拉流地址的数据流程
    private var playerViewErrorDisposable: Disposable? = null // 播放视频失败
    private var blackScreenDisposable: Disposable? = null // 黑屏倒计时
    private val firstLazy = lazy {
        BoxBlurNinePostProcessor()
    }
    private val secondLazy = lazy {
        BoxBlurEightPostProcessor()
    }
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity. Only RoomVideoLayerViewModel below is scoped to this fragment.
     */
    private val roomTypeViewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(
            RoomTypeViewModel::class.java
        )
    }
    private val roomBusinessViewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(
            RoomBusinessViewModel::class.java
        )
    }
    /**
     * Scoped to this fragment, so its message LiveData goes away with the fragment rather than the
     * activity.
     */
    private val roomVideoLayerViewModelLazy = lazy {
        ViewModelProvider(this).get(
            RoomVideoLayerViewModel::class.java
        )
    }
    private val roomPlayerViewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(
            RoomPlayerViewModel::class.java
        )
    }
    private val roomLayerInteractViewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(
            RoomLayerInteractViewModel::class.java
        )
    }
    private val roomConnectSeatViewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(
            RoomConnectSeatViewModel::class.java
        )
    }

    /**
     * Attached in onCreate and detached in onDestroyView. Only a running call-publish fragment
     * reacts to these events, and when none exists they are ignored.
     */
    private val eventObserver = EventObserver { event, _ ->
        when (event) {
            is ToAppForegroundEvent -> {
                LogUtils.eToFile(TAG, "切换到前台")
                callPublishFragment?.resumePublish()
            }
            is ToAppBackgroundEvent -> {
                LogUtils.eToFile(TAG, "切换到后台")
                callPublishFragment?.pasuePublish()
            }
        }
    }

    /**
     * Reacts to each full room-info result. Rooms that are not video rooms, rooms whose
     * isPriveRoom is "1", and anything arriving during a connect seat are ignored. For the rest it
     * records call users, decides whether the stream titles differ from the cached roomTypeBean,
     * re-initialises the flv and asks for a first pull address, or re-adopts a player that
     * picture-in-picture kept running. It then leaves call mode if the login user is not a call
     * member, and starts any black-screen countdown.
     */
    private val wrapRoomInfoObserver = object : Observer<WrapRoomInfo?> {
        override fun onChanged(wrapRoomInfo: WrapRoomInfo?) {
            LogUtils.eToFile("HallRootView", "RoomVideoLayerFragment 获取到wrapRoomInfo")
            if (wrapRoomInfo == null) {
                return
            }
            val roomType = RoomTypeHelper.getRoomType(wrapRoomInfo.tplType)
            if (roomType != RoomVideoType) {
                return
            }
            if (!TextUtils.isEmpty(wrapRoomInfo.isPriveRoom) && "1" == wrapRoomInfo.isPriveRoom) {
                return
            }
            // During a connect seat the ConnectSeatFragment owns the video area, so a room refresh
            // must not restart the pull stream.
            if (connectSeatViewModel().isConnecting) {
                return
            }
            LogUtils.eToFile(TAG, "ViewModel-test-wrapRoomInfo -- $this --")
            LogUtils.eToFile(TAG, "HallRootView ViewModel-test-wrapRoomInfo -- roomTypeBean : $roomTypeBean --")
            // A non-empty old call user list is cached on the business ViewModel, and a null list
            // keeps whatever was cached before.
            val mOldCallUserList = wrapRoomInfo.ovideoListBean?.userlist
            mOldCallUserList?.let {
                mRoomBusinessViewModel.mOldCallUserList = it
            }
            var isCall = false
            wrapRoomInfo.videoList?.let {
                isCall = ("1" == it.state)
                // mGetCallInit becomes true only when the logged-in user appears in the current
                // call list. It is checked again near the end of this method.
                layerInteractViewModel().mGetCallInit = containsLoginUser(it.userlist)
                setCallUserList(it.userlist)
            }
            // A missing cached list counts as no old call. If only the old list has users, the
            // method falls back to the combined list and treats the room as in a call.
            val oldCall = mRoomBusinessViewModel.mOldCallUserList?.isNotEmpty() ?: false
            LogUtils.eToFile("HallRootView", "RoomVideoLayerFragment wrapRoomInfo isCall = $isCall, oldCall = $oldCall")
            if (!isCall && oldCall) {
                setCallUserList(mRoomBusinessViewModel.getCallUserListForAll())
                isCall = true
            }
            // Starts as true, so a missing roomTypeBean always re-initialises the flv. Example: if
            // roomTypeBean has flvTitleForMobile "m1", liveinfo flvtitle is "m1", both xflvtitle
            // values match and isCall is false, the flag becomes false and initFlv is skipped.
            var isUrlChanged = true
            val liveinfoBean = wrapRoomInfo.liveinfoBean
            roomTypeBean?.let { roomTypeBean ->
                LogUtils.dToFile("HallRootView", "liveinfoBean : flvtitle ${liveinfoBean.flvtitle}, xflvtitle : ${liveinfoBean.xflvtitle}")
                // These strings are only used in the log line below. The comparisons read
                // roomTypeBean directly.
                var flvtitle = roomTypeBean.flvtitle + ""
                var xflvtitle = roomTypeBean.xflvtitle + ""
                LogUtils.dToFile("HallRootView", "roomTypeBean : flvtitle $flvtitle, xflvtitle : $xflvtitle,flvTitleForMobile : ${roomTypeBean.flvTitleForMobile}")
                // When a mobile title exists, that title is the one compared against liveinfo.
                // Otherwise the plain flvtitle is compared.
                if (!TextUtils.isEmpty(roomTypeBean.flvTitleForMobile)) {
                    if (liveinfoBean.flvtitle == roomTypeBean.flvTitleForMobile && liveinfoBean.xflvtitle == roomTypeBean.xflvtitle && isCall == false) {
                        isUrlChanged = false
                    } else {
                        isUrlChanged = true
                    }
                    // The screen-switch icon is announced only when the room is not in the
                    // isLianMai "1" state.
                    if("1" != roomTypeBean.isLianMai){
                        V6RxBus.postEvent(ChangeScreenIconEvent(true))
                    }
                } else {
                    if (liveinfoBean.flvtitle == roomTypeBean.flvtitle && liveinfoBean.xflvtitle == roomTypeBean.xflvtitle && isCall == false) {
                        isUrlChanged = false
                    }else{
                        isUrlChanged = true
                    }
                }
            }
            if (isUrlChanged) {
                playerViewModel().initFlv(isCall, liveinfoBean.flvtitle, liveinfoBean.secflvtitle, liveinfoBean.xflvtitle)
            }
            updateStateForEmptyFlv(wrapRoomInfo)
            LogUtils.eToFile(TAG, "isPIPMode() : $isPipModeActive")
            // Picture-in-picture kept a player running. The player is re-adopted on the next frame
            // instead of requesting a new address: its current path is copied into rtmpUrl, it is
            // marked started, and the state is set to 3.
            if (isPipModeActive) {
                binding.videoLayout.post {
                    //小窗口模式 重连
                    showPlayerFragment()
                    rtmpUrl = player!!.videoPath
                    isPlayStarted = true
                    setCurPlayerState(3)
                }
            } else {
                // When the outdoor program state is "5", no pull address is requested here.
                if("5" != wrapRoomInfo.outdoorProgramInfo.state){
                    // When the titles are unchanged, a new address is still fetched if the stream
                    // owner rioUid differs from the one cached in roomTypeBean.
                    if (!isUrlChanged) {
                        val curRioUid = wrapRoomInfo.liveinfoBean?.rioUid
                        if (curRioUid != roomTypeBean?.rioUid) {
                            playerViewModel().getFirstRtmpAddress(wrapRoomInfo)
                        }
                    }else{
                        playerViewModel().getFirstRtmpAddress(wrapRoomInfo)
                    }
                }
            }
            // If the login user is not among the call users, any call-publish fragment is torn
            // down back to normal viewing.
            if(!layerInteractViewModel().mGetCallInit){
                switchCall2LiveSafely()
            }
            wrapRoomInfo.blackScreenInfo?.let {blackScreenInfo->
                val isPlayOver = TextUtils.isEmpty(wrapRoomInfo.liveinfoBean.flvtitle) && TextUtils.isEmpty(wrapRoomInfo.liveinfoBean.secflvtitle)
                showBlackScreenMessage(isPlayOver, blackScreenInfo.msg,blackScreenInfo.endtm)

            }
            wrapRoomInfo.outdoorProgramInfo?.let {bean ->
                LogUtils.eToFile(TAG, "wrapRoomInfo, outdoorProgramInfo : ${bean}")
            }
        }
    }

    val mRoomBusinessViewModel: RoomBusinessViewModel
        get() = roomBusinessViewModelLazy.value
    val mRoomTypeViewModel: RoomTypeViewModel
        get() = roomTypeViewModelLazy.value

    // 小窗模式缓存了播放器且仍在播放
    private val isPipModeActive: Boolean
        get() {
            val hasPlayerHolder = PipModeCache.playerHolderId != null
            val videoPath = player?.videoPath
            val isPlaying = player?.isPlaying
            return hasPlayerHolder && !videoPath.isNullOrEmpty() && rtmpUrl.isNullOrEmpty() && isPlaying == true
        }

    /**
     * Registers every LiveData and RxBus observer, each bound to viewLifecycleOwner. It runs after
     * initPlayerFragment, because several handlers call into player straight away.
     */
    fun initViewModel() {
        LogUtils.eToFile("HallRootView", "initViewModel")
        mRoomTypeViewModel.isPipModeEnter.observe(viewLifecycleOwner){
            isPipModeEnter = it
        }
        // Handles the room-type result that starts playback. It chooses the stream title, computes
        // and applies the client room type, stores roomTypeBean, then stops any old stream and
        // requests a new address. A private room, a non-video room, client type 10 or a pending
        // picture-in-picture entry stops it early.
        mRoomTypeViewModel.roomType.observe(viewLifecycleOwner) {
            LogUtils.eToFile("HallRootView", "RoomVideoLayerFragment roomType --result : $it")
            if (!TextUtils.isEmpty(it.isPriveRoom) && "1"==it.isPriveRoom) {
                return@observe
            }
            val roomType = RoomTypeHelper.getRoomType(it.tplType)
            if (roomType != RoomVideoType) {
                return@observe
            }
            val uid = it.uid
            var flvtitle = it.getFlvtitle()
            val isCall = ("1" == it.getIsLianMai())
            var videotype = it.getVideotype()
            // In a non-call room with a mobile title, the per-anchor flag stored under uid plus
            // CHANGE_SCREEN_TYPE_SUFFIX chooses what plays. When the flag is false, the mobile
            // title plays. When it is true, flvtitle is kept and videotype is forced to "1".
            if(!TextUtils.isEmpty(it.getFlvTitleForMobile()) && !isCall){
                var isChangeScreenType = LocalKVDataStore.get("${uid}${CHANGE_SCREEN_TYPE_SUFFIX}", false) as Boolean
                if(!isChangeScreenType){
                    flvtitle = it.getFlvTitleForMobile()
                }else{
                    videotype = "1"
                }
                LogUtils.dToFile(TAG, "ChangeScreenIconEvent1")
                V6RxBus.postEvent(ChangeScreenIconEvent(true))
            }
            var clientRoomType = RoomTypeConstants.generateRoomType(
                false,
                false,
                videotype,
                it.tplType,
                "",
                false,
                uid
            )
            // The layout is updated before the type-10 check, so the player area is sized even
            // when that type returns early.
            updateRoomType(clientRoomType)
            // With client room type 10, roomTypeBean is not stored and no address is requested.
            if (clientRoomType == 10) {
                return@observe
            }
            roomTypeBean = it
            LogUtils.dToFile(TAG, "HallRootView isPipModeEnter : $isPipModeEnter")
            // Entering picture-in-picture leaves the running stream alone. The flag is consumed so
            // that only one result is skipped.
            if(isPipModeEnter){
                isPipModeEnter = false
                return@observe
            }
            // playOver clears rtmpUrl first, so the address delivered next always counts as
            // changed in playUrl.
            playOver()
            playerViewModel().initFlv(isCall, flvtitle, "", it.xflvtitle)
            LogUtils.eToFile("rioUid", "roomType接口返回 ----> ${it.rioUid}")
            // When the stream owner rioUid differs from the room uid, the address is fetched for
            // rioUid. Otherwise the preload path for the room uid is used.
            if (!TextUtils.equals(it.rioUid, it.uid)) {
                playerViewModel().getRTMPAddress(it.rioUid)
            } else {
                playerViewModel().getRTMPAddressFromPreload(it.uid, this@RoomVideoLayerFragment)
            }
        }
        mRoomBusinessViewModel.wrapRoomInfo.observe(viewLifecycleOwner, wrapRoomInfoObserver)
        // Any reset signal re-registers the room-info observer, so it processes the current value
        // again.
        mRoomBusinessViewModel.resetObserver.observe(viewLifecycleOwner) {
            resetWrapRoomInfoObserver()
        }
        mRoomBusinessViewModel.roomType.observe(viewLifecycleOwner) { roomType ->
            LogUtils.eToFile(TAG, "ViewModel-test-roomType.observe()--roomType :  $roomType")
            updateRoomType(roomType)
        }
        playerViewModel().curPlayerState.observe(viewLifecycleOwner) { curPlayerState ->
            LogUtils.eToFile(TAG, "curPlayerState : " + curPlayerState + " " + " rtmp:  $rtmpUrl")
            // Each state change first cancels a pending error timer. Example: if state 4 is
            // followed by state 2 within 15 seconds, the error text never appears.
            disposePlayStateSubscription()
            when (curPlayerState) {
                3 -> {
                    showPlayerViewPlaying()
                }
                4 -> {
                    schedulePlayerViewError()
                }
            }
            // Listeners receive true for every state except 1, the state that
            // showPlayerViewFinished and updateStateForEmptyFlv set.
            V6RxBus.postEvent(LiveStateEvent(1 != curPlayerState))
        }
        playerViewModel().rtmpAddress.observe(viewLifecycleOwner) {
            LogUtils.dToFile("HallRootView", "setVideoPath() : rtmpAddress :  $it")
            setRtmpAddress(it)
        }
        playerViewModel().playerMute.observe(viewLifecycleOwner) { mute ->
            player?.setVolume(mute)
        }
        // Stops playback and, if a connect seat is active, clears call users and shuts down every
        // publish fragment and the voice connection.
        playerViewModel().releasePlayer.observe(viewLifecycleOwner) {
            playOver()
            if (connectSeatViewModel().isConnecting) {
                setCallUserList(null)
                callOverWhenDestroy()
            }
        }
        layerInteractViewModel().showAnchorPicPoster.observe(viewLifecycleOwner) { picUri ->
            if (picUri.isNullOrEmpty()) {
                return@observe
            }
            LogUtils.eToFile(TAG, "HallRootView showAnchorPicPoster  picUri : $picUri   \n  binding.ivVideoBg.tag: ${binding.ivVideoBg.tag}")
            // The last poster URI is kept in the view tag, so repeating the same URI does not
            // reload the blurred image.
            if (binding.ivVideoBg.tag != null && picUri == binding.ivVideoBg.tag) {
                return@observe
            }
            binding.ivVideoBg.tag = picUri
            loadBlurImage(binding.ivVideoBg, picUri, 8)
        }
        layerInteractViewModel().activityFinish.observe(viewLifecycleOwner) {
            LogUtils.eToFile(TAG, "activityFinish--")
            isPlayStarted = false
        }
        playerViewModel().httpErrorBean.observe(viewLifecycleOwner) { bean ->
            LogUtils.eToFile(TAG, "mRoomPlayerViewModel.httpErrorBean : $bean")
            // Every HTTP error finishes the activity. Only ErrorCodeResult errors show a toast
            // first.
            if (bean is HttpErrorBean.ErrorCodeResult) {
                HandleErrorUtils.showErrorToast(bean.errCode)
            }
            activity?.finish()
        }
        videoLayerViewModel().callInitBean.observe(viewLifecycleOwner) { callInitBean ->
            LogUtils.eToFile(
                TAG,
                "t_lianmai_getstate 初始化 -- callInitBean :  $callInitBean"
            )
            // A call-init state of "1" goes through the same path as a live call-connect message.
            // Any other state returns to normal viewing.
            if ("1" == callInitBean.state) {
                handleCallConnect(callInitBean.data)
            } else {
                switchCall2LiveSafely()
            }
        }
        videoLayerViewModel().callConnnectBean.observe(viewLifecycleOwner) { callConnnectBean ->
            LogUtils.eToFile(TAG, "812消息-- callConnnectBean :  $callConnnectBean")
            handleCallConnect(callConnnectBean)
        }
        videoLayerViewModel().callRefuseBean.observe(viewLifecycleOwner) { callRefuseBean ->
            LogUtils.eToFile(TAG, "814消息 -- callRefuseBean :  $callRefuseBean")
            ToastUtils.showToast(callRefuseBean.content)
        }
        // Builds a call state from a message that carries a user list. An empty or null list gives
        // publishtype "1", and a non-empty list gives "2". The currently playing flv is used
        // unless the message carries a mobile title, which also supplies videotype. The fragment
        // is skipped when it is detached.
        videoLayerViewModel().pcCallBean.observe(viewLifecycleOwner) { pcCallBean ->
            LogUtils.eToFile(TAG, "805消息--- callStateBean : $pcCallBean")
            if (isDetached) {
                return@observe
            }
            var userlist = pcCallBean.content
            mRoomBusinessViewModel.mOldCallUserList = userlist
            val callStateBean =  CallStateBean()
            callStateBean.userlist = userlist;
            callStateBean.flvtitle = playerViewModel().currentFlv
            callStateBean.videotype = "1"
            pcCallBean.liveInfo?.let {
                if (!it?.flvTitleForMobile.isNullOrEmpty()) {
                    callStateBean.flvtitle = it?.flvTitleForMobile
                    callStateBean.videotype = it?.videoType
                }
            }
            if (userlist == null || userlist.isEmpty()) {
                callStateBean.publishtype = "1"
            }else{
                callStateBean.publishtype = "2"
            }
            changePlayerType(callStateBean)
        }
        videoLayerViewModel().oldCallEnd.observe(viewLifecycleOwner){
            LogUtils.eToFile(TAG, "803消息---end")
            mRoomBusinessViewModel.mOldCallUserList = null
        }
        // Applies live start and stop messages. Non-video rooms are ignored when room info is
        // known.
        videoLayerViewModel().liveStateBean.observe(viewLifecycleOwner) { bean ->
            if (bean == null) {
                return@observe
            }
            mRoomBusinessViewModel.wrapRoomInfo.value?.let {
                val tplType = it.tplType
                if (tplType != null) {
                    val roomType = RoomTypeHelper.getRoomType(tplType)
                    if (roomType != RoomVideoType) {
                        return@observe
                    }
                }
            }
            LogUtils.eToFile(TAG, "105消息--bean : $bean")
            var videoOrCall = bean.content
            // If all four titles are empty, or content is "0", the live is treated as over.
            if (TextUtils.isEmpty(bean.flvtitle) && TextUtils.isEmpty(bean.secflvtitle) && TextUtils.isEmpty(bean.flvTitleForMobile) && TextUtils.isEmpty(bean.xflvtitle)) {
                onLiveOver()
            } else {
                if ("0" == videoOrCall) {
                    onLiveOver()
                } else {
                    // During a connect seat, start and refresh messages are ignored.
                    if (connectSeatViewModel().isConnecting) {
                        return@observe
                    }
                    // For content "10", playback restarts from the message titles and the
                    // black-screen notice may show. A publishtype of "2" is skipped for both "10"
                    // and "11".
                    if ("10" == videoOrCall) {
                        if("2" == bean.publishtype){
                            return@observe
                        }
                        startLive(bean)
                        showBlackScreen(true)
                    }
                    if ("11" == videoOrCall) {
                        if("2" == bean.publishtype){
                            return@observe
                        }
                        // For content "11", this fragment does not play directly. It asks for a
                        // room-info refresh, which comes back through wrapRoomInfoObserver.
                        V6RxBus.postEvent(RefreshRoomInfoEvent())
                    }
                }
            }
        }
        videoLayerViewModel().callStateBean.observe(viewLifecycleOwner) { callStateBean ->
            callStateBean?.let {
                LogUtils.eToFile(TAG, "815消息--callStateBean : $callStateBean")
                setCallUserList(callStateBean.userlist)
                // A non-empty mobile title replaces flvtitle and brings in mvideotype as
                // videotype.
                callStateBean?.flvTitleForMobile?.let {
                    if (!it.isNullOrEmpty()) {
                        callStateBean.flvtitle = it
                        callStateBean.videotype = callStateBean.mvideotype
                    }
                }
                // With no call-publish fragment, the message applies at once and lastCallTime
                // stays unchanged.
                if (callPublishFragment == null) {
                    changePlayerType(callStateBean)
                } else {
                    //过滤过期消息
                    if (callStateBean.tm < lastCallTime) {
                        return@observe
                    }
                    lastCallTime = callStateBean.tm
                    val loginUserIsCurrentUser = containsLoginUser(callStateBean!!.userlist)
                    // If the login user is still in the call list, the viewer keeps publishing and
                    // nothing changes.
                    if (loginUserIsCurrentUser) {
                        return@observe
                    }
                    callPublishFragment?.let {
                        it.stopPublish()
                        callPublishFragment = null
                    }
                    changePlayerType(callStateBean)
                }
            }
        }
        videoLayerViewModel().chatMicBean.observe(viewLifecycleOwner){
            LogUtils.eToFile(TAG, "301消息--chatMicBean : $it")
            // Ignores the message when the login user is the one named in it.
            if (UserInfoUtils.getLoginUID() != null && UserInfoUtils.getLoginUID() == it.uid) {
                LogUtils.eToFile(TAG, "301消息--在麦上 : ${it.uid}")
                return@observe
            }
            removeOutDoorPublishFragment()
            val flvtitle = it.flvtitle
            // An empty flvtitle ends playback. Otherwise the address is requested for rioUid when
            // one is given, or for the anchor, and the rioUid is stored on room info.
            if (TextUtils.isEmpty(flvtitle)) {
                showPlayerViewFinished()
                playOver()
            } else {
                playerViewModel().initFlv(false, flvtitle, "", "")
                var anchorUid = mRoomBusinessViewModel.getAnchorUid()
                if (!TextUtils.isEmpty(it.rioUid)) {
                    anchorUid = it.rioUid
                    mRoomBusinessViewModel.setWrapRoomInfoRioUid(anchorUid)
                }
                LogUtils.eToFile("rioUid", "301消息 ----> ${it.rioUid}")
                LogUtils.eToFile(TAG, "startLive()--uid : $anchorUid")
                playerViewModel().getRTMPAddress(anchorUid) // 使用获取媒体地址方法
            }
        }
        videoLayerViewModel().blackScreenBean.observe(viewLifecycleOwner) {
            LogUtils.eToFile(TAG, "1725消息--blackScreenBean : $it")
            it?.let {
                // Only notices without a uid are applied. Whether the text shows depends on
                // isPlayStopped at that moment.
                if(TextUtils.isEmpty(it.uid)){
                    val isPlayOver = isPlayStopped
                    showBlackScreenMessage(isPlayOver, it.msg,it.endtm)
                }
            }
        }
        V6RxBus.toObservable(holderId, OutdoorSwitchWindowEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe { event ->
            val bean = event.outdoorProgramUserStateBean
            val state = bean.state
            // States "4" and "5" need camera and record permission. "4" overlays a small publish
            // layout and keeps the video, while "5" stops playback and replaces the video with the
            // outdoor publisher. Any other state removes the outdoor fragment.
            if(state == "4" || state == "5"){
                PermissionManager.checkCameraAndRecordPermission(requireActivity(),
                    object : PermissionManager.PermissionListener {
                        override fun onDenied() {
                            LogUtils.eToFile(TAG, "onDenied()--showSmallPublishLayout()")
                        }
                        override fun onGranted() {
                            if(state == "4"){
                                LogUtils.eToFile(TAG, "OutdoorSwitchWindowEvent, bean.state ====  : ${bean.state}")
                                LogUtils.eToFile(TAG, "onGranted()--showSmallPublishLayout()--satrt")
                                showSmallPublishLayout(bean)
                            }else if(state == "5"){
                                LogUtils.eToFile(TAG, "OutdoorSwitchWindowEvent, bean.state ====  : ${bean.state}")
                                LogUtils.eToFile(TAG, "onGranted()--switchLive2Outdoor()--satrt")
                                switchLive2Outdoor(bean)
                            }
                        }
                    })
            } else {
                LogUtils.eToFile(TAG, "OutdoorSwitchWindowEvent, 执行 ====  : removeOutDoorPublishFragment()")
                removeOutDoorPublishFragment()
            }
            }
        V6RxBus.toObservable(holderId, ChangeScreenTypeClickEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe {
                LogUtils.dToFile(TAG, "ChangeScreenIconEvent222====")
                // Toggles between the mobile title and flvtitle for the anchor. Example: with the
                // stored flag false, flvtitle plays with type "1" and true is stored, so the next
                // room-type result also keeps flvtitle and forces videotype "1".
                roomTypeBean?.let {
                    val key =  "${mRoomBusinessViewModel.getAnchorUid()}${CHANGE_SCREEN_TYPE_SUFFIX}"
                    var isChangeScreenType = LocalKVDataStore.get(key, false) as Boolean
                    playOver()
                    if(isChangeScreenType){
                        playerViewModel().initFlv(false, it.flvTitleForMobile, "", it.xflvtitle)
                        layerInteractViewModel().getCheckRoomType().value = CheckRoomType(false, "5", it.tplType)
                    }else{
                        playerViewModel().initFlv(false, it.flvtitle, "", it.xflvtitle)
                        layerInteractViewModel().getCheckRoomType().value = CheckRoomType(false, "1", it.tplType)

                    }
                    // The address is fetched for rioUid when it is set, and for the anchor uid
                    // otherwise.
                    var uid = if(TextUtils.isEmpty(mRoomBusinessViewModel.getRioUid())){
                            mRoomBusinessViewModel.getAnchorUid()
                        }else{
                            mRoomBusinessViewModel.getRioUid()
                        }
                    playerViewModel().getRTMPAddress(uid)
                    LocalKVDataStore.put(key, !isChangeScreenType)
                    LogUtils.dToFile(TAG, "ChangeScreenIconEvent222")

                    V6RxBus.postEvent(ChangeScreenIconEvent(true))
                }
            }
    }

    private fun connectSeatViewModel() = roomConnectSeatViewModelLazy.value

    private fun layerInteractViewModel() = roomLayerInteractViewModelLazy.value

    private fun playerViewModel() = roomPlayerViewModelLazy.value

    private fun videoLayerViewModel() = roomVideoLayerViewModelLazy.value

    /**
     * LiveData hands its latest value to a newly registered active observer, so removing and
     * re-adding makes wrapRoomInfoObserver process the current room info again.
     */
    private fun resetWrapRoomInfoObserver() {
        mRoomBusinessViewModel.wrapRoomInfo.removeObserver(wrapRoomInfoObserver)
        mRoomBusinessViewModel.wrapRoomInfo.observe(viewLifecycleOwner, wrapRoomInfoObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.eToFile(TAG, "life---onAttach()--this: $this")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.eToFile(TAG, "onCreate")
        // Receivers are attached here, before any view exists, and detached in onDestroyView.
        registerEventReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.eToFile(TAG, "onCreateView")
        return bindingContentView(R.layout.room_video_layer_fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.eToFile(TAG, "onViewCreated")
        LogUtils.eToFile("HallRootView", "onViewCreated")
        // initPlayerFragment must come before initViewModel, because the observers use player as
        // soon as a value arrives.
        initPlayerParams()

        initPlayerFragment()
        initViewModel()
        observeConnectSeatViewModel()
        observePlayExceptionBus()
        observeConnectSeatBus()
        observeOutdoorCameraBus()
    }

    /**
     * Forwards camera switches to the connect-seat publisher. The event does nothing when no
     * ConnectSeatFragment is shown.
     */
    private fun observeOutdoorCameraBus() {
        V6RxBus.toObservable(holderId, OutdoorSwitchCameraEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe { event ->
                connectSeatFragment?.changeCamera()
            }
    }

    private fun observePlayExceptionBus() {
        V6RxBus.toObservable(holderId, PlayExceptionEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe { event ->
                handlePlayException(event)
            }
    }

    override fun onDestroyView() {
        LogUtils.eToFile(TAG, "ijk-Singleton--onDestroyView : 1--: $this")
        // The player is released only when the stored "key_is_request_authority" count is at least
        // 1, when picture-in-picture is switched off, or when the overlay-window permission is
        // granted. Otherwise the player fragment is left as it is.
        player?.let {
            val requestAuthority = LocalKVDataStore.get("key_is_request_authority", 0) as Int
            if (requestAuthority >= 1 || !PipModeSwitch.isOpenPictureInPictureMode || PermissionManager.checkPermissionForAlertWindow(activity)) {
                LogUtils.eToFile(TAG, "onDestroyView : 2--")
                LogUtils.eToFile("ijk-Singleton", "IjkPlayerFragment--ijkPlayerSingleton.release()---111---: $this")
                it.release()
            }
        }
        super.onDestroyView()
        // release() runs after super.onDestroyView, but it still reaches binding to clear the
        // glass tag.
        release()
        unregisterEventReceiver()
    }

    private fun unregisterEventReceiver() {
        EventManager.getDefault().detach(eventObserver, ToAppForegroundEvent::class.java)
        EventManager.getDefault().detach(eventObserver, ToAppBackgroundEvent::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.eToFile(TAG, "life---onDetach()--this: $this")
    }

    private fun updateStateForEmptyFlv(wrapRoomInfo: WrapRoomInfo) {
        // An empty live flvtitle moves the player state to 1, which also makes LiveStateEvent
        // report false.
        if (TextUtils.isEmpty(wrapRoomInfo.liveinfoBean.flvtitle)) {
            setCurPlayerState(1)
        }
    }

    private fun startLive(stateBean:LiveStateBean) {
        // Picks the title the same way as the room-type observer: the mobile title with mvideotype
        // unless the anchor's change-screen flag is set, in which case flvtitle plays with
        // videotype "1".
        var isChangeScreenType = LocalKVDataStore.get("${mRoomBusinessViewModel.getAnchorUid()}${CHANGE_SCREEN_TYPE_SUFFIX}", false) as Boolean
        var videoType:String? = stateBean.videotype
        var flvTitle:String? = stateBean.flvtitle
        if (!stateBean.flvTitleForMobile.isNullOrEmpty()) {
            if(!isChangeScreenType){
                flvTitle = stateBean.flvTitleForMobile
                videoType = stateBean.mvideotype
            }else{
                videoType = "1"
            }
            LogUtils.dToFile(TAG, "ChangeScreenIconEvent333")
            V6RxBus.postEvent(ChangeScreenIconEvent(true))
        }
        // The cached roomTypeBean gets the new titles and isLianMai "0", so a later room-info
        // comparison sees these titles as unchanged.
        roomTypeBean?.let {
            it.flvtitle = stateBean.flvtitle
            it.flvTitleForMobile = stateBean.flvTitleForMobile
            it.xflvtitle = stateBean.xflvtitle
            it.isLianMai = "0"
        }
        LogUtils.eToFile(TAG, "startLive()--flvTitle : $flvTitle")
        playerViewModel().initFlv(false, flvTitle, stateBean.secflvtitle, stateBean.xflvtitle)
        layerInteractViewModel().getCheckRoomType().value = CheckRoomType(false, videoType, null)
        var anchorUid = mRoomBusinessViewModel.getAnchorUid()
        // A non-empty rioUid replaces the anchor uid for the address request and is also written
        // back to room info.
        if (!TextUtils.isEmpty(stateBean.rioUid)) {
            anchorUid = stateBean.rioUid
            mRoomBusinessViewModel.setWrapRoomInfoRioUid(anchorUid)
        }
        LogUtils.eToFile("rioUid", "105消息 ----> ${stateBean.rioUid}")
        LogUtils.eToFile(TAG, "startLive()--uid : $anchorUid")
        playerViewModel().getRTMPAddress(anchorUid) // 使用获取媒体地址方法
    }

    /**
     * 显示黑屏提示信息
     */
    private fun showBlackScreenMessage(isPlayOver: Boolean, msg: String, endtm: String) {
        LogUtils.eToFile(TAG, "performBlackScreen")
        // Only a numeric endtm starts the countdown, and its value is used as a number of seconds.
        // Example: "30" runs 30 ticks, and "abc" does nothing, leaving the old message and
        // countdown in place.
        if(CharacterUtils.isNumeric(endtm)){
            this.blackScreenMessage = msg
            performBlackScreen(java.lang.Long.parseLong(endtm))
            showBlackScreen(!isPlayOver)
        }
    }

    /**
     * Combines the pull address with the flv name. When the result differs from rtmpUrl, both play
     * flags are reset so playStart will start it. When it is the same and already started,
     * playStart returns without playing again.
     */
    fun playUrl(rtmpAddress: String?, flv: String?) {
        if (TextUtils.isEmpty(flv)) {
            return
        }
        var newRtmp = V6IjkPlayerConfig.getPlayerAddress(rtmpAddress, flv)

        //rtmp地址发生变化
        if (newRtmp != rtmpUrl) {
            LogUtils.eToFile(TAG, "play()--oldRtmpURL : $rtmpUrl")
            rtmpUrl = newRtmp
            isPlayStarted = false
            isPlayStopped = false
        }
        playStart()
    }

    fun playOver() {
        LogUtils.eToFile(TAG, "playOver")
        // Clearing rtmpUrl means any next address differs in playUrl, which resets isPlayStopped
        // and lets playback start again.
        rtmpUrl = null
        isPlayStarted = false
        isPlayStopped = true
        player?.stop()
        LogUtils.eToFile("PipModeCache.clean()", "PipModeCache.clean()-----1")
        // The picture-in-picture cache is cleared, so isPipModeActive turns false until a new
        // holder is cached.
        PipModeCache.clean()
        PipModeSwitch.setPlayerPlaying(false)
    }

    fun playStart() {
        LogUtils.dToFile("HallRootView", "playStart")
        // Guards are checked in order: detached, stopped, already started, no address. A detached
        // fragment also marks itself stopped.
        if(isDetached){
            isPlayStopped = true
            return
        }
        if (isPlayStopped) {
            return
        }
        if (isPlayStarted) {
            return
        }
        if (TextUtils.isEmpty(rtmpUrl)) {
            return
        }
        LogUtils.eToFile(TAG, "playStart---newRtmp=$rtmpUrl---exportIp=${playerViewModel().getRtmpExportIp()}")
        isPlayStarted = true
        showPlayerFragment()
        // showPlayerFragment runs first so a fresh IjkPlayerFragment exists if a publish fragment
        // had replaced the old one.
        player?.play(rtmpUrl)
        showPlayerViewLoading()
    }

    /**
     * 去除播放视频失败监听
     */
    private fun disposePlayStateSubscription() {
        // Called on every player-state change, so the 15-second error timer only fires if state 4
        // is never left.
        LogUtils.eToFile(TAG, "playStateDisposed")
        playerViewErrorDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun callOver() {
        LogUtils.eToFile(TAG, "callOver")
        // mGetCallInit is cleared even when the fragment is detached. Publish fragments are
        // stopped and the player fragment is restored only when it is attached.
        layerInteractViewModel().mGetCallInit = false
        if (this.isDetached) {
            return
        }
        callPublishFragment?.let {
            it.stopPublish()
        }
        callPublishFragment = null
        connectSeatFragment?.let {
            it.stopPublish()
        }
        connectSeatFragment = null
        showPlayerFragment()
    }

    private fun observeConnectSeatBus() {
        // Applies connect-seat bean updates only while a connect seat is active. isLive 0 ends the
        // live. isLive 1 with state 0 ends the connect seat, stops the publisher as a server-side
        // stop, and rebuilds a call state from liveInfo for changePlayerType.
        V6RxBus.toObservable(holderId, V6ConnectSeat701Bean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe { bean ->
                if (isDetached) {
                    return@subscribe
                }
                if(!connectSeatViewModel().isConnecting){
                    return@subscribe
                }
                when (bean.isLive) {
                    0 -> {
                        onLiveOver()
                    }
                    1 -> {
                        if (bean.state == 0) {
                            connectSeatViewModel().isConnecting = false
                            connectSeatFragment?.let {
                                it.stopPublishByServer()
                                connectSeatFragment = null
                            }
                            bean?.liveInfo?.let {
                                val callStateBean = CallStateBean()
                                callStateBean.flvtitle = it.flvtitle
                                // Numeric and nullable fields become text through toString, so a
                                // null field turns into the text "null".
                                callStateBean.videotype = it.videotype.toString()
                                callStateBean.publishtype = it.livetype.toString()
                                callStateBean.mvideotype = it.mvideotype.toString()
                                callStateBean.flvTitleForMobile = it.flvTitleForMobile.toString()
                                callStateBean.xflvtitle = it.xflvtitle.toString()
                                if (!TextUtils.isEmpty(it.rioUid)) {
                                    mRoomBusinessViewModel.setWrapRoomInfoRioUid(it.rioUid)
                                }
                                LogUtils.eToFile("rioUid", "connect info接口 ----> ${it.rioUid}")
                                changePlayerType(callStateBean)
                            }
                        }
                    }
                }
            }
    }

    /**
     * 设置是否播放的状态
     *
     * @param curPlayerState 目前播放状态
     */
    fun setCurPlayerState(@PlayRoomActivityBusiness.PlayerState curPlayerState: Int) {
        // Writing the state triggers the curPlayerState observer, which cancels the error timer
        // and may show the playing view.
        playerViewModel().curPlayerState.value = curPlayerState
    }

    /**
     * Like callOver, but it also closes the voice connection and does not restore the player
     * fragment. release() and the releasePlayer observer use it.
     */
    private fun callOverWhenDestroy() {
        LogUtils.eToFile(TAG, "callOverWhenDestroy")
        layerInteractViewModel().mGetCallInit = false
        if (this.isDetached) {
            return
        }
        callPublishFragment?.let {
            it.stopPublish()
            callPublishFragment = null
        }
        connectSeatViewModel().closeVoiceConnect()
        connectSeatFragment?.let {
            it.stopPublish()
        }
        connectSeatFragment = null
    }

    /**
     * 操作Fragment，显示设置好的播放界面
     */
    private fun showPlayerFragment() {
        // The container is made visible in every case. A new IjkPlayerFragment is created only
        // when player is null or no fragment with IJK_FRAGMENT_TAG is attached, for example after
        // a publish fragment replaced it in the same container.
        binding.videoLayout.visibility = View.VISIBLE
        LogUtils.eToFile(TAG, "showPlayerFragment()---1--")
        if (player != null && childFragmentManager.findFragmentByTag(IJK_FRAGMENT_TAG) != null) {
            return
        }
        LogUtils.eToFile(TAG, "showPlayerFragment()---2--")
        val playerFragment = IjkPlayerFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.video_layout, playerFragment,IJK_FRAGMENT_TAG)
        transaction.commitAllowingStateLoss()
        player = playerFragment
    }

    /**
     * 显示长时间未得到媒体播放信息时的占位布局
     */
    private fun schedulePlayerViewError() {
        LogUtils.eToFile(TAG, "showPlayerViewError()--1--")
        // The error view is armed for 15 seconds and shown only if the state is still 4 when the
        // timer fires. It is bound to this fragment's lifecycle.
        playerViewErrorDisposable = Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(this))
            .subscribe {
                val curPlayerState = playerViewModel().curPlayerState.value
                if (curPlayerState != null && curPlayerState == 4) {
                    LogUtils.eToFile(TAG, "showPlayerViewError()--2--")
                    binding.rlVideoLoading.visibility = View.VISIBLE
                    binding.tvLiveOver.visibility = View.VISIBLE
                    binding.tvLiveOver.text = getString(R.string.live_error_tips)
                }
            }
    }

    fun setCallUserList(callUserListBean: List<CallUserListBean>?) {
        mRoomBusinessViewModel.setMCallUserList(callUserListBean)
    }

    /**
     * Does nothing for an empty URI or a null view. Otherwise the blur level is applied before the
     * image is set.
     */
    private fun loadBlurImage(
        view: HFImageView?,
        pic: String?,
        blurValue: Int
    ) {
        if (!TextUtils.isEmpty(pic) && view != null) {
            view.blur(blurValue)
            view.setImageURI(pic)
        }
    }

    /**
     * 显示直播结束
     */
    fun showPlayerViewFinished() {
        LogUtils.eToFile(TAG, "showPlayerViewFinished()--")
        binding.rlVideoLoading.visibility = View.VISIBLE
        binding.tvLiveOver.text = getText(R.string.live_over)
        // The "live over" text appears 100 ms after the loading cover is shown. The state is then
        // set to 1.
        binding.tvLiveOver.postDelayed({ binding.tvLiveOver.visibility = View.VISIBLE }, 100)
        setCurPlayerState(1)
    }

    /**
     * 显示加载
     */
    fun showPlayerViewLoading() {
        LogUtils.eToFile(TAG, "showPlayerViewLoading()--")
        binding.rlVideoLoading.visibility = View.VISIBLE
        binding.tvLiveOver.visibility = View.GONE
        // State 2 is set after the loading cover is shown, and that change also cancels any
        // pending error timer.
        setCurPlayerState(2)
    }

    /**
     * 显示播放正常
     */
    fun showPlayerViewPlaying() {
        LogUtils.eToFile(TAG, "showPlayerViewPlaying()--")
        binding.rlVideoLoading.visibility = View.GONE
        showBackGroundGlass()
    }

    /**
     * 显示毛玻璃背景
     */
    fun showBackGroundGlass() {
        // The glass background is only shown for client room type 9 with the younger mode off. The
        // view tag marks that a capture is running or done, so one snapshot is taken per tag
        // reset.
        val isMale = isGlassVisible()
        LogUtils.eToFile(
            TAG,
            "showBackGroundGlass()--mClientRoomType : ${mRoomBusinessViewModel.roomType.value} " +
                " isVisibility: $isMale" + "   mCurPlayerState :  ${playerViewModel().curPlayerState.value}" +
                " mRoomBackGlassIv.getTag() : ${binding.ivRoomBackGroundGlass.getTag()}"
        )
        binding.ivRoomBackGroundGlass.visibility = if (isMale) View.VISIBLE else View.GONE
        // The snapshot is taken from the player on the main thread, written to a file on the io
        // scheduler, and applied back on the main thread. An error clears the tag so a later call
        // can retry.
        if (isMale && player != null && binding.ivRoomBackGroundGlass.getTag() == null) {
            binding.ivRoomBackGroundGlass.setTag(true)
            Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map { player!!.shortcut }
                .observeOn(Schedulers.io())
                .map { saveGlassBitmap(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(viewLifecycleOwner))
                .subscribe(
                    { tmpFile -> setGlassBackground(tmpFile) },
                    { throwable -> onGlassError(throwable) }
                )
        }
    }

    fun onLiveOver() {
        LogUtils.eToFile(TAG, "liveOver")
        // callOver restores the player fragment before playOver stops it, so the finished view
        // sits over a stopped player, with the black screen hidden and the call users cleared.
        callOver()
        playOver()
        showPlayerViewFinished()
        showBlackScreen(false)
        setCallUserList(null)
        V6RxBus.postEvent(ChangeScreenIconEvent(false))

    }

    /**
     * 毛玻璃背景是否可见
     */
    private fun isGlassVisible(): Boolean {
        val newUI = YoungerModeHelp.getInstance().isOpen
        val roomType = mRoomBusinessViewModel.roomType.value
        // The result is true only when the business room type is exactly 9 and younger mode is not
        // open.
        val isMale = roomType != null && roomType == 9 && !newUI
        return isMale
    }

    /**
     * 判断播放器是否可用
     */
    private fun isPlayerEnabled(): Boolean {
        LogUtils.eToFile(TAG, "isPlayerEnabled")
        // Pull addresses are ignored while the viewer publishes in a call.
        return callPublishFragment == null
    }

    /**
     * Scans the whole list and is true if any entry has the login uid. A null list gives false.
     */
    private fun containsLoginUser(userList: List<CallUserListBean>?): Boolean {
        var contains = false
        if (userList != null) {
            for (bean in userList) {
                if (bean.uid == UserInfoUtils.getLoginUID()) {
                    contains = true
                }
            }
        }
        return contains
    }

    /**
     * Stores the call users first. If the login user is among them, the stream library must be
     * loadable; if not, loading starts and the activity finishes. Otherwise the switch to
     * publishing waits for camera and record permission. Every path except that early return marks
     * the room as in a call.
     */
    private fun handleCallConnect(b:CallConnnectBean){
        LogUtils.eToFile(TAG, "812消息 -- bean : $b")
        setCallUserList(b.userlist)
        if (containsLoginUser(b.userlist)) {
            if(!V6StreamSoResourceUtils.isCanLoadV6StreamSoResource()){
                V6StreamSoResourceUtils.loadV6StreamSoResource()
                activity?.finish()
                return
            }
            PermissionManager.checkCameraAndRecordPermission(requireActivity(),
                object : PermissionManager.PermissionListener {
                    override fun onDenied() {
                        LogUtils.eToFile(TAG, "onDenied()--switchLive2Call()")
                    }
                    override fun onGranted() {
                        LogUtils.eToFile(TAG, "onGranted()--switchLive2Call()--satrt")
                        switchLive2Call(b)
                    }
                })
        } else {
            switchCall2LiveSafely()
        }
        layerInteractViewModel().getCheckRoomType().value = CheckRoomType(true, null, null)
    }

    // 保证在主线程切换回普通直播
    private fun switchCall2LiveSafely(){
        // The call-to-live switch touches fragments and views, so it runs directly on the main
        // thread and is posted there from any other thread.
        if(Thread.currentThread() == Looper.getMainLooper().thread){
            LogUtils.eToFile(TAG, "switchCall2Live() ---- mainThread ---- mCallPublishFragment.stopPublish()---")
            switchCall2Live()
        }else{
            RxSchedulersUtil.doOnUiThreadBySubscriber {
                LogUtils.eToFile(TAG, "switchCall2Live() ---- io -> UiThread  ---- mCallPublishFragment.stopPublish()---")
                switchCall2Live()
            }
        }
    }

    /** 从视频到连麦  */
    private fun switchLive2Call(bean: CallConnnectBean) {
        LogUtils.eToFile(TAG, "switchLive2Call")
        // This path sets state 3 even when a call fragment already exists. That cancels the error
        // timer and shows the playing view, and no new fragment is created.
        layerInteractViewModel().mGetCallInit = true
        binding.rlVideoLoading.visibility = View.GONE
        binding.ivRoomBackGroundGlass.visibility = View.GONE
        setCurPlayerState(3)
        if (callPublishFragment != null) {
            return
        }
        ToastUtils.showToast("正在切换为视频连麦模式")
        playOver()
        showCallPublishFragment(bean)
    }

    /** 从连麦到普通直播  */
    private fun switchCall2Live() {
        // Only acts when a call-publish fragment exists. Stopping it and calling
        // showPlayerFragment brings back a fresh player, and mGetCallInit is cleared in both
        // cases.
        layerInteractViewModel().mGetCallInit = false
        if (callPublishFragment != null) {
            LogUtils.eToFile(TAG, "switchCall2LiveByThreadChange()---end")
            ToastUtils.showToast("正在切换为普通直播模式")
            callPublishFragment?.stopPublish()
            callPublishFragment = null
            showPlayerFragment()
        }
    }

    /**
     * 视频变视频
     *
     * @param callStateBean
     * bean
     */
    fun switchFlvTitle(callStateBean: CallStateBean) {
        LogUtils.eToFile(TAG, "switchFlvtitle")
        val mFlvManager = playerViewModel().getMFlvManager()
        // A new address is requested only when the call flv manager reports that the title differs
        // from the one it holds.
        val isEqual = mFlvManager!!.checkFlvTitle(callStateBean.flvtitle, "")

        // 新flv与旧flv 不一样， 就要访问拉流接口
        if (!isEqual) {
            playerViewModel().initFlv(true, callStateBean.flvtitle, "", "")
            // A stored rioUid takes priority. Without one, the uid is taken from the flv title.
            if (!TextUtils.isEmpty(mRoomBusinessViewModel.getRioUid())) {
                playerViewModel().getRTMPAddress(mRoomBusinessViewModel.getRioUid())
            } else {
                val uid = getUidForCall(callStateBean, mRoomBusinessViewModel.getAnchorUid())
                playerViewModel().getRTMPAddress(uid)
            }
        }
    }

    /**
     * 取得对方的UID
     *
     * @param callStateBean
     * 连麦对象
     * @param uid
     * 主播
     * @return 连麦对方UID
     */
    fun getUidForCall(callStateBean: CallStateBean, uid: String?): String? {
        LogUtils.eToFile(TAG, "getUidForCall")
        var uid = uid
        val flvtitle = callStateBean.flvtitle
        if (!TextUtils.isEmpty(flvtitle)) {
            // Takes the part before the first "-" and removes every "v". Example: "v123-456" gives
            // "123". A title such as "-" splits into empty parts only, so the given uid is
            // returned.
            val parts = flvtitle.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.isNotEmpty()) {
                uid = parts[0].replace("v", "")
            }
        }
        return uid
    }

    /**
     * Shows a loading player, switches the flv to call mode, marks the room as in a call, and
     * requests the address for rioUid or for the uid taken from the title.
     */
    fun switchNormalLiveToCallLive(callStateBean: CallStateBean) {
        showPlayerFragment()
        showPlayerViewLoading()
        LogUtils.eToFile(TAG, "switchNormalLiveToCallLive()---")
        playerViewModel().initFlv(true, callStateBean.flvtitle, "", "")
        layerInteractViewModel().getCheckRoomType().value = CheckRoomType(true, null, null)
        if (!TextUtils.isEmpty(mRoomBusinessViewModel.getRioUid())) {
            playerViewModel().getRTMPAddress(mRoomBusinessViewModel.getRioUid())
        } else {
            val uid = getUidForCall(callStateBean, mRoomBusinessViewModel.getAnchorUid())
            playerViewModel().getRTMPAddress(uid)
        }
    }

    fun switchCallLiveToNormalLive(callStateBean: CallStateBean) {
        val mClientRoomType = mRoomBusinessViewModel.roomType.value
        LogUtils.eToFile(TAG, "switchCallLiveToNormalLive   mClientRoomType = $mClientRoomType")
        // Only client room types 7 and 11 are switched back. For other types the method does
        // nothing.
        if (mClientRoomType != null && (mClientRoomType == 7 || mClientRoomType == 11)) {
            LogUtils.eToFile(TAG, "switchCallLiveToNormalLive()---")
            var key = "${mRoomBusinessViewModel.getAnchorUid()}${CHANGE_SCREEN_TYPE_SUFFIX}"
            var isChangeScreenType = LocalKVDataStore.get(key, false) as Boolean
            var videoType:String? = callStateBean.videotype
            var flvTitle:String? = callStateBean.flvtitle
            if (!callStateBean.flvTitleForMobile.isNullOrEmpty()) {
                // The anchor's change-screen flag chooses between the mobile title with mvideotype
                // and flvtitle with videotype "1". This matches the room-type observer.
                if(!isChangeScreenType){
                    flvTitle = callStateBean.flvTitleForMobile
                    videoType = callStateBean.mvideotype
                }else{
                    videoType = "1"
                }
                LogUtils.dToFile(TAG, "ChangeScreenIconEvent333")
                V6RxBus.postEvent(ChangeScreenIconEvent(true))
            }
            showPlayerFragment()
            showPlayerViewLoading()
            playerViewModel().initFlv(false, flvTitle, callStateBean.secflvtitle, if (TextUtils.isEmpty(
                    callStateBean.getXflvtitle()
                )
            ) "" else callStateBean.getXflvtitle())
            layerInteractViewModel().getCheckRoomType().value = CheckRoomType(false, videoType, null)
            binding.rlVideoLoading.visibility = View.VISIBLE

            // Unlike the call paths, the return address is requested for the anchor uid, not for
            // rioUid.
            var uid = mRoomBusinessViewModel.getAnchorUid()
            playerViewModel().getRTMPAddress(uid)

        }
    }

    /**
     * 调起通话视图
     *
     * @param bean
     * 连麦对象和主播信息
     */
    private fun showCallPublishFragment(bean: CallConnnectBean) {
        LogUtils.eToFile(TAG, "showCallPublishFragment")

        // The fragment is reused if it already exists. Replacing the container removes the tagged
        // player fragment, which is why showPlayerFragment has to rebuild it later.
        binding.videoLayout.visibility = (View.VISIBLE)
        if (callPublishFragment == null) {
            callPublishFragment = CallPublishFragment.newInstance(bean)
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.video_layout, callPublishFragment!!)
        transaction.commitAllowingStateLoss()
        callPublishFragment!!.startPublish("")
    }

    private fun showConnectPublishFragment() {
        LogUtils.eToFile(TAG, "showConnectPublishFragment")
        // The same container swap as for calls, but publishing is not started here. A repeated
        // call re-commits the existing fragment instance.
        binding.videoLayout.visibility = (View.VISIBLE)
        if (connectSeatFragment == null) {
            connectSeatFragment = ConnectSeatFragment.newInstance()
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.video_layout, connectSeatFragment!!)
        transaction.commitAllowingStateLoss()
    }

    /**
     * 调起通话视图
     *
     */
    private fun showOutdoorPublishFragment(bean: OutdoorProgramUserStateBean) {
        // The video container is hidden and the tagged player fragment removed in the same
        // transaction that adds the outdoor publisher. A second call is ignored while a publisher
        // exists.
        LogUtils.eToFile(TAG, "showOutdoorPublishFragment, bean ====  ${bean.state}")
        binding.videoLayout.visibility = View.GONE
        binding.publishOutdoorLayout.visibility = View.VISIBLE
        if (outDoorPublishFragment == null) {
            val transaction = childFragmentManager.beginTransaction()
            //移除player
            childFragmentManager.findFragmentByTag(IJK_FRAGMENT_TAG)?.let {
                transaction.remove(it)
            }
            outDoorPublishFragment = OutDoorPublishFragment.newInstance(bean)
            transaction.replace(R.id.publish_outdoor_layout, outDoorPublishFragment!!)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun showSmallPublishLayout(bean: OutdoorProgramUserStateBean) {
        LogUtils.eToFile(TAG, "showSmallPublishLayout, bean ====  ${bean.state}")
        // The publisher is overlaid without touching the video container or the player, and only
        // one is created while the reference is set.
        binding.publishOutdoorLayout.visibility = View.VISIBLE
        if (outDoorPublishFragment == null) {
            outDoorPublishFragment = OutDoorPublishFragment.newInstance(bean)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.publish_outdoor_layout, outDoorPublishFragment!!)
            transaction.commitAllowingStateLoss()
        }
    }

    fun switchLive2Outdoor(bean: OutdoorProgramUserStateBean) {
        LogUtils.eToFile(TAG, "switchLive2Outdoor, bean ====  ${bean.state}")
        binding.rlVideoLoading.visibility = View.GONE
        binding.ivRoomBackGroundGlass.visibility = View.GONE
        // The state is set to 3 so no error view is armed while playback stops for outdoor
        // publishing.
        setCurPlayerState(3)
        playOver()
        showOutdoorPublishFragment(bean)
    }


    /**
     * 移除视图
     *
     */
    private fun removeOutDoorPublishFragment() {
        LogUtils.eToFile(TAG, "removeOutDoorPublishFragment")
        // Does nothing to fragments when none is shown, but the outdoor container is hidden in
        // every case.
        outDoorPublishFragment?.let {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commitAllowingStateLoss()
            outDoorPublishFragment = null
        }
        binding.publishOutdoorLayout.visibility = View.GONE
    }

    /**
     * Handles the start and end of a connect seat. On start, the stream library check can finish
     * the activity, the room is marked isLianMai "1", and the screen icon is hidden. Permission
     * checks then lead to connectSeatV2. On end, the publisher is stopped as a server-side stop
     * and playback returns through changePlayerType from the offline info.
     */
    fun observeConnectSeatViewModel(){
        LogUtils.eToFile(TAG, "initConnectSeatViewModel")
        connectSeatViewModel().updateAnchorSeat.observe(viewLifecycleOwner) {
            val mSeatInfo = connectSeatViewModel().anchorInfoList.value;
            if (mSeatInfo != null) {
                for (seatAnchorInfo in mSeatInfo) {
                    // Only when the login user holds a seat does a missing stream library stop the
                    // handler and finish the activity.
                    if (seatAnchorInfo.uid == UserInfoUtils.getLoginUID()) {
                        if (!V6StreamSoResourceUtils.isCanLoadV6StreamSoResource()) {
                            V6StreamSoResourceUtils.loadV6StreamSoResource()
                            activity?.finish()
                            return@observe
                        }
                    }
                }
            }
            if (it) {//开启
                LogUtils.eToFile(TAG, "866消息 -> 观众端开启连麦")
                roomTypeBean?.let { roomTypeBean ->
                    roomTypeBean.isLianMai = "1"
                }
                V6RxBus.postEvent(ChangeScreenIconEvent(false))

                // Video and voice lists are checked separately, so both can call connectSeatV2.
                // The second call finds the fragment already present and only posts an anchor-seat
                // update.
                if (connectSeatViewModel().isExistVideoList) {
                    PermissionManager.checkCameraAndRecordPermission(requireActivity(),
                        object : PermissionManager.PermissionListener {
                            override fun onDenied() {
                                LogUtils.eToFile(TAG, "onDenied()--connectSeatV2()")
                            }

                            override fun onGranted() {
                                LogUtils.eToFile(TAG, "onGranted()--connectSeatV2()--satrt")
                                connectSeatV2()
                            }
                        })
                }
                if (connectSeatViewModel().isExistVoiceList) {
                    PermissionManager.checkRecordPermission(requireActivity(),
                        object : PermissionManager.PermissionListener {
                            override fun onDenied() {
                                LogUtils.eToFile(TAG, "onDenied()--connectSeatV2()")
                            }

                            override fun onGranted() {
                                LogUtils.eToFile(TAG, "onGranted()--connectSeatV2()--satrt")
                                connectSeatV2()
                            }

                        })
                }
                layerInteractViewModel().getCheckRoomType().value = CheckRoomType(true, null, null)
            }
        }
        connectSeatViewModel().stopConnectStatus.observe(viewLifecycleOwner) {
            if (it) {
                // When offlineInfo is null, the publisher is still stopped but playback is not
                // restarted here.
                val offlineInfo = connectSeatViewModel().offlineInfo
                LogUtils.eToFile(TAG, "864消息 -> 观众端结束连麦 $offlineInfo")
                connectSeatFragment?.let { fragment ->
                    fragment.stopPublishByServer()
                }
                connectSeatFragment = null
                V6RxBus.postEvent(DragViewVisibilityEvent(false))
                offlineInfo?.let {
                    val bean = CallStateBean()
                    bean.flvtitle = it.flvtitle
                    bean.videotype = it.videotype
                    bean.publishtype = it.livetype
                    if (!TextUtils.isEmpty(it.rioUid)) {
                        mRoomBusinessViewModel.setWrapRoomInfoRioUid(it.rioUid)
                    }
                    LogUtils.eToFile("rioUid", "864消息 ----> ${it.rioUid}")
                    changePlayerType(bean)
                }
            }
        }
    }

    private fun connectSeatV2(){
        LogUtils.eToFile(TAG, "connectSeatV2")
        layerInteractViewModel().mGetCallInit = false
        binding.rlVideoLoading.visibility = (View.GONE)
        binding.ivRoomBackGroundGlass.visibility = (View.GONE)
        setCurPlayerState(3)
        // An existing connect-seat fragment is told to refresh its anchor seats instead of being
        // recreated.
        if(connectSeatFragment != null){
            V6RxBus.postEvent(V6ConnectUpdateAnchorSeatEvent())
            return
        }
        playOver()
        showConnectPublishFragment()
    }

    /**
     * Returns "" for null or empty input. Any other string is parsed by java.net.URL, which throws
     * MalformedURLException for text it cannot parse.
     */
    fun getHostFromUrl(url: String?): String? {
        if (url == null || url.isEmpty()) {
            return ""
        }
        val url = URL(url)
        LogUtils.eToFile(TAG, "getHost()--host : ${url.host}")
        return url.host
    }

    /**
     * Routes a call state to the right switch. Publishtype "1" or "3" returns to normal live. "2"
     * selects the call flv manager and then either swaps the title (room type 7) or starts call
     * viewing (any type but 11). Other types only update the black screen.
     */
    fun changePlayerType(callStateBean: CallStateBean) {
        // Example: an empty flvtitle with a non-empty secflvtitle still ends the live when
        // publishtype is "0". With any other publishtype it carries on.
        if (TextUtils.isEmpty(callStateBean.flvtitle) && (TextUtils.isEmpty(callStateBean.secflvtitle) || callStateBean.publishtype.equals("0"))) {
            onLiveOver()
            return
        }
        LogUtils.eToFile(TAG, "changePlayerType()---")

        if ("1" == callStateBean.publishtype || "3" == callStateBean.publishtype) {
            switchCallLiveToNormalLive(callStateBean)
            return
        } else if ("2" == callStateBean
                .publishtype
        ) {
            playerViewModel().setMFlvManager(playerViewModel().getMCallFlvManager())
            val mClientRoomType = mRoomBusinessViewModel.roomType.value
            if(mClientRoomType != null && mClientRoomType == 7){
                switchFlvTitle(callStateBean)
            }else if(mClientRoomType == null  || mClientRoomType != 11){
                switchNormalLiveToCallLive(callStateBean)
            }
        }
        // Only the publishtype "2" and unknown cases reach this line, because "1" and "3" return
        // above.
        showBlackScreen(!isPlayStopped)
    }

    /**
     * 播放器播放视频需要有异常上报
     * @param playExceptionEvent
     */
    private fun handlePlayException(playExceptionEvent: PlayExceptionEvent?) {
        // The snapshot of state, ids and error arguments is taken before the lookup, so the report
        // describes the moment of the error. With no rtmpUrl nothing is reported.
        val curPlayerState: Int? = playerViewModel().curPlayerState.value
        val uid = mRoomBusinessViewModel.getAnchorUid()
        val rid = mRoomBusinessViewModel.getAnchorRid()
        val exportIp = playerViewModel().getRtmpExportIp()

        var errorCodeArg1:Any? = ""
        var errorCodeArg2:Any? = ""
        if (playExceptionEvent != null) {
            errorCodeArg1 = playExceptionEvent.getErrorCodeArg1()
        }
        if (playExceptionEvent != null) {
            errorCodeArg2 = playExceptionEvent.getErrorCodeArg2()
        }

        val log = "uid : $uid   rid : $rid  exportIp : $exportIp  rtmp : $rtmpUrl"
        LogUtils.eToFile(TAG,  "PlayException  -- mCurPlayerState : $curPlayerState  log : $log")
        // 去获取一下真正拉流地址
        realRtmpDisposable?.dispose()
        val url = rtmpUrl ?: return
        // The report is sent to APM whether the real address lookup succeeds or fails. Only the
        // detail text differs.
        realRtmpDisposable = playerViewModel().getRealRtmp(url)
            .`as`(bindLifecycle(this))
            .subscribe({
                LogUtils.dToFile("RoomPlayerViewModel",  "PlayException -- real rtmp : $it")
                val message = "PlayException  -- mCurPlayerState : $curPlayerState  log : $log , real rtmp : $it   errorCodeArg1 : $errorCodeArg1   errorCodeArg2 : $errorCodeArg2"
                APMProxy.captureAPMException(PlayErrorException(message))
            },{
                it.printStackTrace()
                val error = LogUtils.getStackTraceString(it)
                val message = "PlayException  -- mCurPlayerState : $curPlayerState  log : $log , get real rtmp error: $error   errorCodeArg1 : $errorCodeArg1   errorCodeArg2 : $errorCodeArg2"
                APMProxy.captureAPMException(PlayErrorException(message))
            })
    }

    /**
     * 设置播放区域格式
     */
    private fun setPlayerBorderLayout(mRoomType: Int) {
        // On wide screens the player takes half the screen width, and otherwise the full parent
        // width. The video container and the black-screen text share the same parameters.
        val dynamicWidth = if (AutoSizeUtils.isWideScreen()) {
            DensityUtil.getScreenWidth() / 2
        } else {
            RelativeLayout.LayoutParams.MATCH_PARENT
        }
        var dynamicHeight = RoomPlayerUtils.getPlayerHeight(mRoomType)
        val wrapRoomInfo = mRoomBusinessViewModel.wrapRoomInfo.value
        // In a common room streaming 1v1, where room info is known and manyVideoState is not "1",
        // the height becomes the display width.
        if (RoomTypeUtil.isCommonRoom() && RoomPlayerUtils.isStream1V1() && wrapRoomInfo != null && "1" != wrapRoomInfo.manyVideoState) {
            dynamicHeight = DisPlayUtil.getWidth()
        }
        LogUtils.eToFile(TAG, "setPlayerBorderLayout -> dynamicWidth = $dynamicWidth dynamicHeight = $dynamicHeight")
        val params = RelativeLayout.LayoutParams(dynamicWidth, dynamicHeight)
        val marginTop = RoomPlayerUtils.getPlayerMarginTop(mRoomType)
        LogUtils.eToFile(TAG, "setPlayerBorderLayout -> marginTop = $marginTop")
        params.setMargins(0, marginTop, 0, 0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.videoLayout.layoutParams = params
        binding.tvBlackScreen.layoutParams = params
    }

    private fun applyPlayerLayoutAsync(mRoomType: Int) {
        // Posted to the root view, so the parameters are applied after the current main-thread
        // work.
        binding.root.post {
            setPlayerBorderLayout(mRoomType)
        }
    }

    /**
     * 设置播放器加载进度条位置
     *
     * @param mRoomType
     */
    @SuppressLint("NewApi")
    fun setPlayerLoadingView(mRoomType: Int) {
        // Room types 2 and 3 place the end text 200dp from the top, centred horizontally. Other
        // types centre it in the parent. The opposite rule is removed only on API levels above
        // JELLY_BEAN_MR1.
        LogUtils.eToFile(TAG, "setPlayerLoadingView")
        val tvLiveEnd = binding.tvLiveOver
        val params = tvLiveEnd.layoutParams as RelativeLayout.LayoutParams
        if (mRoomType == 2 || mRoomType == 3) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.CENTER_IN_PARENT)
            }
            params.topMargin = DensityUtil.dip2px(200f)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        tvLiveEnd.layoutParams = params
    }

    /**
     * 更新播放地址
     *
     * @param rtmpAddress
     */
    private fun setRtmpAddress(rtmpAddress: String?) {
        // Empty address or flv ends playback. During a call or outdoor publishing the address is
        // ignored. When the same flv is already playing, only the player parameters are refreshed
        // with the current host. Otherwise playback starts.
        val flv = playerViewModel().currentFlv
        LogUtils.eToFile(TAG, "setRtmpAddress() rtmpAddress : $rtmpAddress  flv : $flv")
        LogUtils.eToFile(TAG, "setRtmpAddress() rtmp : $rtmpUrl")
        if (TextUtils.isEmpty(rtmpAddress) || TextUtils.isEmpty(flv)) {
            showPlayerViewFinished()
            playOver()
            return
        }
        if (!isPlayerEnabled()) {
            return
        }
        if (outDoorPublishFragment != null) {
            LogUtils.eToFile(TAG, "setRtmpAddress, mOutDoorPublishFragment ！= null 拦截---")
            return
        }
        if (checkPlayerState(flv)) {
            // The host is taken from the existing rtmpUrl rather than from the new address,
            // because the stream keeps playing on the old one.
            player?.setPlayerParameter(flv, getHostFromUrl(rtmpUrl))
            return
        }
        playUrl(rtmpAddress, flv)
        player?.setPlayerParameter(flv, rtmpAddress)
    }

    /**
     * 当播放器正常时，判断当前flv是否和即将要播放的一样
     *
     * @param flv
     * @return 相同返回true,否则false
     */
    private fun checkPlayerState(flv: String?): Boolean {
        // notEquals is true when flv matches the last path segment of rtmpUrl without ".flv".
        // Example: ".../live/room.flv" gives "room". The result is true only if the names match
        // and the player is playing.
        if (player == null) {
            return false
        }
        var notEquals = false
        if (!TextUtils.isEmpty(rtmpUrl)) {
            val ary = rtmpUrl!!.split("/")
            if (ary.isNotEmpty()) {
                val currentFlv = ary[ary.size - 1].replace(".flv", "")
                LogUtils.eToFile(TAG, "checkPlayerState()--flv : $flv  flvTitle : $currentFlv")
                notEquals = flv == currentFlv
            }
        }
        return player!!.isPlaying && notEquals
    }

    /**
     * 初始化一些播放参数
     */
    private fun initPlayerParams() {
        // If picture-in-picture cached a player holder, the room type and PC mode saved by
        // updateRoomType are restored. Otherwise room type 0 sizes the player.
        LogUtils.eToFile(TAG, "initPlayerParams")
        var initRoomType = 0
        val pipModeCache = PipModeCache
        if (pipModeCache.playerHolderId != null) {
            initRoomType = pipModeCache.currentRoomType
            RoomPlayerUtils.setMobileOrLotteryLandOnPCMode(pipModeCache.pcMode)
        }
        LogUtils.e(TAG, "initRoomType : $initRoomType")
        // 设置Player Fragment的高度
        applyPlayerLayoutAsync(initRoomType)
        setPlayerLoadingView(initRoomType)
    }

    /**
     * 创建播放管理器
     */
    private fun initPlayerFragment() {
        // The container starts invisible and is made visible by showPlayerFragment or a publish
        // fragment. The tag lets showPlayerFragment detect whether the fragment is still attached.
        binding.videoLayout.visibility = (View.INVISIBLE)
        val playerFragment = IjkPlayerFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.video_layout, playerFragment,IJK_FRAGMENT_TAG)
        transaction.commitAllowingStateLoss()
        player = playerFragment
        LogUtils.eToFile(TAG, "initPlayerFragment()--")
    }

    /**
     * 更新房间类型
     *
     * @param roomType
     */
    fun updateRoomType(roomType: Int) {
        // -1 is ignored. Other types are saved into PipModeCache for initPlayerParams before the
        // layout is applied.
        if (roomType == -1) {
            return
        }
        LogUtils.eToFile(TAG, "roomType : $roomType")
        val pipModeCache = PipModeCache
        pipModeCache.pcMode = RoomPlayerUtils.getMobileOrLotteryLandOnPCMode()
        pipModeCache.currentRoomType = roomType
        // 设置Player Fragment的高度
        applyPlayerLayoutAsync(roomType)
        setPlayerLoadingView(roomType)
    }

    private fun onGlassError(throwable: Throwable) {
        // Clearing the tag lets showBackGroundGlass try the snapshot again.
        binding.ivRoomBackGroundGlass.setTag(null)
        LogUtils.eToFile(TAG, "throwable : ${throwable.message}")
    }

    /**
     * Deletes the file saved last time, when its path is stored, then writes the bitmap as a JPEG
     * at quality 10 into a new temp file. It returns "" when the temp file does not exist.
     */
    private fun saveGlassBitmap(bitmap: Bitmap): String{
            val tmpFilePath = LocalKVDataStore.get("room_glass_back", "") as String
            if (!TextUtils.isEmpty(tmpFilePath)) {
                val deleteFile = File(tmpFilePath)
                if (deleteFile.exists()) {
                    LogUtils.eToFile(TAG, "deleteFile : $tmpFilePath  delete : ${deleteFile.delete()}")
                }
            }

            val tmpFile = File.createTempFile("ground_glass_temp", ".jpg")
            if (!tmpFile.exists()) {
                return ""
            }
            val fileOutputStream = FileOutputStream(tmpFile)
            val compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            LogUtils.eToFile(TAG, "tmpFile : $tmpFile  compress : $compress")
            return tmpFile.absolutePath
    }

    private fun setGlassBackground(tmpFile: String?) {
        // A missing file clears the tag so the snapshot can be retried. Otherwise the path is
        // stored so the next snapshot deletes this file.
        if (!FileUtil.isExistFile(tmpFile)) {
            LogUtils.eToFile(TAG, "tmpFile == null")
            binding.ivRoomBackGroundGlass.setTag(null)
            return
        }
        val file = File(tmpFile)
        val fromFile = Uri.fromFile(file)
        binding.ivRoomBackGroundGlass.setTag(true)
        LocalKVDataStore.put("room_glass_back", file.getAbsolutePath() )
        LogUtils.eToFile(TAG, "mRoomBackGlassIv.setImageURI : $fromFile")
        binding.ivRoomBackGroundGlass.placeholder(
            R.drawable.room_back_ground_glass)
        loadBlurImage(
            binding.ivRoomBackGroundGlass,
            fromFile.toString(), 9
        )
    }

    /**
     * 注册前后台切换事件
     */
    fun registerEventReceiver() {
        // Paired with unregisterEventReceiver in onDestroyView.
        EventManager.getDefault().attach(eventObserver, ToAppForegroundEvent::class.java)
        EventManager.getDefault().attach(eventObserver, ToAppBackgroundEvent::class.java)
    }

    /**
     * 释放数据
     */
    fun release() {
        LogUtils.eToFile(TAG, "release")
        // State 0 is written before the flv and call state are cleared, so observers see the reset
        // first.
        playerViewModel().curPlayerState.value = 0
        binding.ivRoomBackGroundGlass.setTag(null)
        playerViewModel().clearFlv()
        setCallUserList(null)
        callOverWhenDestroy()
        lastCallTime = 0
        layerInteractViewModel().mGetCallInit = false

    }

    // 显示黑屏倒计时
    private fun showBlackScreen(show: Boolean) {
        LogUtils.eToFile(TAG, "showBlackScreen")
        // The notice shows only while a countdown is running and the caller asks for it. Its text
        // is the message stored by showBlackScreenMessage.
        if (blackScreenEndTime > 0 && show) {
            binding.tvBlackScreen.text = blackScreenMessage
            binding.tvBlackScreen.visibility = View.VISIBLE
        } else {
            binding.tvBlackScreen.visibility = View.GONE
        }
    }

    private fun performBlackScreen(tm: Long) {
        // Any running countdown is cancelled before the new one starts, so only the latest length
        // counts.
        blackScreenDisposable?.dispose()
        blackScreenEndTime = tm
        // interval(0, 1) emits at once and then every second, and take(tm) completes after tm
        // emissions. Example: tm 30 completes after the emission at 29 seconds. tm 0 completes
        // immediately, which resets blackScreenEndTime to 0 and hides the text.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(tm)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(viewLifecycleOwner))
            .subscribe(object : io.reactivex.Observer<Long> {

                override fun onSubscribe(d: Disposable) {
                    blackScreenDisposable = d
                }

                override fun onNext(aLong: Long) {
                    LogUtils.d(TAG, "performBlackScreen---$aLong")
                }

                override fun onError(e: Throwable) {
                    blackScreenEndTime = 0;
                    binding.tvBlackScreen.visibility = View.GONE
                }

                override fun onComplete() {
                    binding.tvBlackScreen.visibility = View.GONE
                    blackScreenEndTime = 0;
                }

            })
    }

    companion object {
        /**
         * Appended to an anchor uid to form the local key that stores the per-anchor screen-type
         * choice.
         */
        const val CHANGE_SCREEN_TYPE_SUFFIX = "_changeScreenType"
        /**
         * Tag used to find the player fragment in the child fragment manager.
         */
        const val IJK_FRAGMENT_TAG = "IjkPlayerFragment"
        const val RIO_TAG = "rioUid"
        const val TAG = "ijk-RoomVideoLayerFt"
    }
}
