/*
 * Runs one room's live video inside a fragment by swapping a stream player, a mini-video player or
 * a connect-seat fragment into the video_layout container. In onViewCreated, observers are
 * attached first, then initData requests the room type. The room-type response picks the child and
 * asks the player view model for a stream address, and the address observer builds the URL and
 * starts playback. The player reference, roomTypeBean, videoType and roomType are shared state
 * that later live-state, mic, connect-seat, game and picture-in-picture messages read and replace.
 * The video area is resized from room type, fold state, tablet orientation and keyboard events.
 */
package cn.v6.multivideo.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.FoldingFeature
import cn.v6.callv2.event.DragViewVisibilityEvent
import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel
import cn.v6.multivideo.bean.WatchRoomInfo
import cn.v6.multivideo.viewmodel.RoomControlViewModel
import cn.v6.multivideo.viewmodel.RoomPIPViewModel
import cn.v6.multivideo.viewmodel.WatchRoomViewModel
import cn.v6.player.viewmodel.RoomPlayerViewModel
import cn.v6.player.viewmodel.RoomVideoLayerViewModel
import cn.v6.program.bean.OutdoorSwitchCameraEvent
import cn.v6.sixroom.sglistmodule.event.LiveStateEvent
import cn.v6.garnetro.R
import cn.v6.garnetro.avsolution.common.PlayStateListener.PlayState
import cn.v6.garnetro.bean.CallStateBean
import cn.v6.garnetro.bean.CheckRoomType
import cn.v6.garnetro.bean.PlayerDragLocation
import cn.v6.garnetro.databinding.FragmentVideoRoomPlayerBinding
import cn.v6.garnetro.event.ChangeScreenIconEvent
import cn.v6.garnetro.event.RefreshRoomInfoEvent
import cn.v6.garnetro.event.RoomGameChangeFlvEvent
import cn.v6.garnetro.event.RoomGameStateLiveEvent
import cn.v6.garnetro.event.RoomPlayerMoveEvent
import cn.v6.garnetro.event.V6ConnectUpdateAnchorSeatEvent
import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider
import cn.v6.garnetro.ijkplayer.OnVideoSizeChangedListener
import cn.v6.garnetro.listener.IChangeAblePlayer
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl
import cn.v6.garnetro.ui.fragment.IjkPlayerFragmentForVideo
import cn.v6.garnetro.ui.fragment.IjkPlayerFragmentV2
import cn.v6.garnetro.ui.fragment.room.ConnectSeatFragment
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RoomTypeBean
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.roomplayerdata.RoomPlayerDataManager
import cn.v6.garnetro.v6library.utils.BitmapUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.PipModeCache
import cn.v6.garnetro.v6library.utils.PipModeSwitch
import cn.v6.garnetro.v6library.utils.RoomPlayerUtils
import cn.v6.garnetro.v6library.utils.RoomTypeConstants
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig
import cn.v6.garnetro.v6streamer.V6StreamSoResourceUtils
import cn.v6.garnetro.viewmodel.RoomGameViewModel
import cn.v6.garnetro.viewmodel.RoomTypeViewModel
import cn.v6.garnetro.widgets.phone.HFCommonWebView
import cn.v6.smallwindow.FloatSmallWindowManager
import com.common.base.ui.BaseBindingActivity
import com.common.base.ui.BaseBindingFragment
import com.common.base.util.DeviceFilterUtils
import com.common.bus.V6RxBus
import com.v6.room.bean.ChatMicBean
import com.v6.room.viewmodel.RoomBusinessViewModel
import java.io.File
import kotlinx.coroutines.launch

/**
 * 房间视频播放页面
 */
class VideoRoomPlayerFragment(parentStoreOwner: ViewModelStoreOwner? = null) :
    BaseBindingFragment<FragmentVideoRoomPlayerBinding>(), IRoomControl {

    /**
     * The room type last passed to changeRoomType. layoutPlayerBorder and changePlayerPosition
     * read it to size and place the video area.
     */
    private var roomType = 0
    /**
     * The latest non-null room-type response. Its rioUid, rid, uid, videotype and videoAspectRatio
     * are read later by the picture-in-picture, game and layout code.
     */
    private var roomTypeBean: RoomTypeBean? = null
    /**
     * The current child player, or null while no stream or mini player is installed. Every call
     * goes through a safe call, so stop, release, volume and record calls do nothing while it is
     * null.
     */
    private var player: IChangeAblePlayer? = null
    /**
     * Filled from the "roomInfo" argument in onCreate. Its uid and rid drive the first room-type
     * request, and its isPipMode flag blocks a new stream request in the room-type observer.
     */
    private var watchRoomInfo: WatchRoomInfo? = null
    /**
     * Non-null while a connect-seat child exists. connectSeat then posts an update event instead
     * of building a new child, and the stop-connect observer sets it back to null.
     */
    private var connectSeatFragment: ConnectSeatFragment? = null
    /**
     * Set from each room-type response and each live-start message. A value of "5" switches the
     * layout helpers and the video-size listener to their alternate sizing.
     */
    private var videoType = ""
    /**
     * Once set by a digital human room-type response, the foreground handler no longer rebuilds
     * the stream player; nothing in this class sets it back to false.
     */
    private var isTrtcDigitalHuman = false
    /**
     * The web view that updateGameWebView places in layoutVideoArea next to the video. The old
     * view is removed and the field cleared before any new one is created.
     */
    private var gameWebView: HFCommonWebView? = null
    /**
     * Passed to each new player fragment. Bundle.getBoolean returns false for a missing key, so
     * arguments without "mute" turn the default true into false.
     */
    private var mute = true

    /**
     * Scoped to this fragment, so room-type and token requests and their LiveData are private to
     * this instance.
     */
    private val typeViewModel by lazy { ViewModelProvider(this)[RoomTypeViewModel::class.java] }
    /**
     * Scoped to the activity, so anchorUid and the wrapped rioUid are shared with other parts of
     * the same activity.
     */
    val mRoomBusinessViewModel: RoomBusinessViewModel by lazy { ViewModelProvider(requireActivity())[RoomBusinessViewModel::class.java] }
    /**
     * Uses parentStoreOwner when one is given, which lets a parent share this player state;
     * otherwise it is scoped to this fragment.
     */
    private val playerViewModel by lazy { ViewModelProvider(parentStoreOwner ?: this)[RoomPlayerViewModel::class.java] }
    private val connectSeatViewModel by lazy { ViewModelProvider(requireActivity())[RoomConnectSeatViewModel::class.java] }
    private val controlViewModel by lazy { ViewModelProvider(requireActivity())[RoomControlViewModel::class.java] }
    /**
     * Scoped the same way as playerViewModel, so playState, roomType and checkRoomType are seen by
     * whatever shares parentStoreOwner.
     */
    private val watchRoomViewModel by lazy { ViewModelProvider(parentStoreOwner ?: this)[WatchRoomViewModel::class.java] }
    private val videoLayerViewModel by lazy { ViewModelProvider(this)[RoomVideoLayerViewModel::class.java] }

    /**
     * requireParentFragment throws if this fragment is attached directly to an activity. The lazy
     * lookup first runs in observeGameState during onViewCreated.
     */
    private val gameViewModel: RoomGameViewModel by lazy {
        ViewModelProvider(requireParentFragment())[RoomGameViewModel::class.java]
    }

    /**
     * Shares the parent fragment's picture-in-picture events; the same parent-fragment requirement
     * as gameViewModel applies.
     */
    private val pipViewModel: RoomPIPViewModel by lazy {
        ViewModelProvider(requireParentFragment())[RoomPIPViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A "roomInfo" value of another Serializable type makes the cast throw ClassCastException.
        // A missing value leaves watchRoomInfo null.
        arguments?.let {
            val serializable = it.getSerializable("roomInfo")
            if (serializable != null) {
                watchRoomInfo = serializable as WatchRoomInfo
            }
            mute = it.getBoolean("mute")
        }
        LogUtils.d(TAG, "onCreate roomInfo $watchRoomInfo")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        bindingContentView(R.layout.fragment_video_room_player)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.e(TAG, this.toString() + "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initData so the room-type response is received.
        // showPlayerFragment runs last so a stream player already sits in video_layout when an
        // address arrives.
        initViewModel()
        observeEventBus()
        initData()
        showPlayerFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d(TAG, "---------onDestroyView-----")
        // The player survives view destruction only while picture-in-picture mode is on. When the
        // stored authority flag is non-zero, the overlay permission must also be granted;
        // otherwise the player is stopped, released and dropped.
        player?.let {
            // Reads the flag with default 0. The cast throws if a non-Int value was stored under
            // this key.
            val isRequestAuthority = LocalKVDataStore.get("key_is_request_authority", 0) as Int
            //此时并没有权限，则不用走画中画流程
            if (isRequestAuthority == 0) {
                //没有打开画中画
                if (!PipModeSwitch.isOpenPictureInPictureMode) {
                    LogUtils.eToFile(TAG, "onDestroyView : 2--")
                    it.stop()
                    it.release()
                    player = null
                }
            } else {
                if (!PermissionManager.checkPermissionForAlertWindow(activity) || !PipModeSwitch.isOpenPictureInPictureMode) {
                    LogUtils.eToFile(TAG, "onDestroyView : 2--")
                    it.stop()
                    it.release()
                    player = null
                }
            }
        }
        // These two observers were added with named instances in observePlayerEvents, so they are
        // removed here by the same lazy objects.
        playerViewModel.rtmpAddress.removeObserver(rtmpObserver)
        playerViewModel.curPlayerState.removeObserver(playerStateObserver)
    }

    /**
     * These IRoomControl overrides forward to the current player and do nothing while player is
     * null.
     */
    override fun release() {
        player?.release()
    }

    override fun stop() {
        player?.stop()
    }

    override fun setVolume(mute: Boolean) {
        player?.setVolume(mute)
    }

    private fun initViewModel() {
        // All observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are registered again for a new view.
        observeRoomData()
        observePlayerEvents()
        observeLiveState()
        observeConnectSeat()
        observeRoomType()
        observeGameState()
        observePipEvents()
    }

    private fun observePlayerEvents() {
        playerViewModel.rtmpAddress.observe(viewLifecycleOwner, rtmpObserver)
        playerViewModel.curPlayerState.observe(viewLifecycleOwner, playerStateObserver)
        playerViewModel.playerScaleStartLiveData.observe(viewLifecycleOwner) { onScaleStart() }
        playerViewModel.playerScaleEndLiveData.observe(viewLifecycleOwner) { onScaleEnd() }
        playerViewModel.playerScalingChangeLiveData.observe(viewLifecycleOwner) { onPlayerScaling(it) }
        playerViewModel.playerDragPositionChangeLiveData.observe(viewLifecycleOwner) { onPlayerDrag(it) }
        // A null or empty path stops recording and any other path starts it; both calls run in a
        // lifecycleScope coroutine.
        playerViewModel.playerRecordLD.observe(viewLifecycleOwner) { path ->
            lifecycleScope.launch {
                if (path.isNullOrEmpty()) stopRecord() else startRecord(path)
            }
        }
        playerViewModel.talentVideoRoomPlayLD.observe(viewLifecycleOwner) {
            player?.playMiniVideo(it)
        }
        // A failed room video is handled like a live-over message: playback stops, the end state
        // is posted and the screen icon is reset.
        playerViewModel.roomVideoFailLD.observe(viewLifecycleOwner) { onLiveOver() }
        controlViewModel.deviceFoldStateLiveData.observe(viewLifecycleOwner) { onFoldChanged(it) }
    }

    private fun observePipEvents() {
        // Only drops the reference, with no stop or release call, so the next foreground event
        // sees player == null.
        pipViewModel.releaseSmallWindowLiveData.observe(viewLifecycleOwner) {
            player = null
        }
        pipViewModel.toAppForegroundLiveData.observe(viewLifecycleOwner) {
            // If the floating window is showing, the reference is cleared first so
            // showPlayerFragment does not return early. The new player is built with the cached
            // holder id and unmuted. The rebuild is posted, so closeFloatView below runs before
            // it.
            if (FloatSmallWindowManager.getInstance()?.isFloatViewVisible == true) {
                if (this.checkBindingInit()) {
                    binding.videoLayout.post {
                        player = null
                        showPlayerFragment(true)
                        player?.setVolume(false)
                    }
                }
                FloatSmallWindowManager.getInstance()?.closeFloatView()
            } else if (player == null) {
                if (isTrtcDigitalHuman) {
                    return@observe
                }
                if (connectSeatViewModel.isConnecting()) {
                    return@observe
                }
                //需要恢复显示播放页面
                showPlayerFragment()
                typeViewModel.getRoomType(roomTypeBean?.rioUid, roomTypeBean?.rid, viewLifecycleOwner)
            }
        }
    }

    private fun observeRoomData() {
        typeViewModel.trtcTokenLD.observe(viewLifecycleOwner) { bean ->
            LogUtils.d(TAG, "getTrtcToken : $bean")
            // The token is used only when sdkAppId, roomId and userSig are all non-empty. The
            // digital human then goes through the connect-seat path with video type "1".
            if (!TextUtils.isEmpty(bean.sdkAppId) && !TextUtils.isEmpty(bean.roomId) && !TextUtils.isEmpty(bean.userSig)) {
                connectSeatViewModel.mockDigitalHumanMsg(bean, roomTypeBean?.uid ?: "", roomTypeBean?.rid ?: "")
                connectSeat("1")
            }
        }
        typeViewModel.roomType.observe(viewLifecycleOwner) { bean ->
            LogUtils.d(TAG, "roomType : $bean")
            // A null room type means there is nothing to play, so it is handled as a live-over.
            if (bean == null) {
                onLiveOver()
                return@observe
            }
            if (!isDetached) {
                roomTypeBean = bean
                val flvTitle = bean.flvtitle
                videoType = bean.videotype
                //默认在真正获取flv之前，主动发起一个房间类型为非连麦状态,因为房间类型变为连麦状态会在获取flv之后
                val newRoomType = RoomTypeConstants.generateRoomType(
                    false, false, videoType, bean.tplType, "", false, bean.uid
                )
                // When the game state holds a non-empty value, roomType and checkRoomType are left
                // as the game observer set them; otherwise a non-connected room type is applied
                // first.
                if (TextUtils.isEmpty(gameViewModel.gameStateLiveEvent.value)) {
                    changeRoomType(newRoomType)
                    watchRoomViewModel.checkRoomType.value = CheckRoomType(false, bean.videotype, null)
                }
                // In picture-in-picture mode the layout is updated but no flv or address request
                // is made.
                if (watchRoomInfo?.isPipMode == true) {
                    return@observe
                }
                // Digital human rooms stop here and continue in the trtcTokenLD observer once the
                // token arrives.
                if (bean.isTRTCDigitalHuman) {
                    LogUtils.eToFile(TAG, "数字人房间")
                    isTrtcDigitalHuman = true
                    // 获取数字人trtc
                    typeViewModel.getTRTCDigital(bean.uid)
                    return@observe
                }
                // tplType "63" shows the mini video player. Any other value sets the flv and
                // requests a stream address, which reaches rtmpObserver.
                if (TextUtils.equals(bean.tplType, "63")) {
                    //显示迷你视频页面
                    showMiniVideoFragment()
                } else {
                    // 设置Flv
                    playerViewModel.initFlv(false, flvTitle, "", bean.xflvtitle)
                    LogUtils.eToFile(TAG, "roomType接口返回 ----> $bean")
                    // When rioUid differs from uid, the address is fetched for rioUid; when they
                    // match, the preloaded address for uid is used.
                    if (!TextUtils.equals(bean.rioUid, bean.uid)) {
                        playerViewModel.getRTMPAddress(bean.rioUid)
                    } else {
                        playerViewModel.getRTMPAddressFromPreload(bean.uid, this)
                    }
                }
            } else {
                LogUtils.d(TAG, "roomType : isDetached")
            }
        }
    }

    private fun observeLiveState() {
        videoLayerViewModel.liveStateBean.observe(viewLifecycleOwner) { bean ->
            LogUtils.eToFile(TAG, "105消息--bean : $bean")
            if (bean == null) {
                return@observe
            }
            // All four flv titles empty counts as the end of the live, whatever content says.
            if (TextUtils.isEmpty(bean.flvtitle) && TextUtils.isEmpty(bean.secflvtitle)
                && TextUtils.isEmpty(bean.flvTitleForMobile)
                && TextUtils.isEmpty(bean.xflvtitle)
            ) {
                onLiveOver()
                return@observe
            }
            val content = bean.content
            if (LIVE_OVER == content) {
                onLiveOver()
                return@observe
            }
            // While a seat connection is active, start and private messages are ignored so the
            // connect-seat child is not replaced.
            if (connectSeatViewModel.isConnecting()) return@observe
            if (LIVE_START == content) {
                // A publish-change message is skipped. A real start records videoType and calls
                // preloadRoom, whose new room-type response restarts playback.
                if (LIVE_PUBLISH_CHANGE == bean.publishtype) return@observe

                videoType = bean.videotype
                preloadRoom(bean.rioUid)
            }
            if (LIVE_PRIVATE == content) {
                // Private-room messages only post a refresh event; the player itself is not
                // touched here.
                if (LIVE_PUBLISH_CHANGE == bean.publishtype) return@observe
                V6RxBus.postEvent(RefreshRoomInfoEvent())
            }
        }
        videoLayerViewModel.chatMicBean.observe(viewLifecycleOwner) { chatMic ->
            onChatMicMessage(chatMic)
        }
    }

    private fun onChatMicMessage(bean: ChatMicBean) {
        LogUtils.eToFile(TAG, "301消息--chatMicBean : $bean")
        // A mic message about the logged-in user is ignored, because that user is the one on the
        // mic.
        if (UserInfoUtils.getLoginUID() != null && UserInfoUtils.getLoginUID() == bean.uid) {
            LogUtils.eToFile(TAG, "301消息--在麦上 : ${bean.uid}")
            return
        }
        val flvtitle: String = bean.flvtitle
        // An empty flv title ends playback. Otherwise the flv is set and an address is requested
        // for the message's rioUid, or for the activity's anchorUid when rioUid is empty.
        if (TextUtils.isEmpty(flvtitle)) {
            onLiveOver()
        } else {
            playerViewModel.initFlv(false, flvtitle, "", "")
            var anchorUid = mRoomBusinessViewModel.anchorUid
            if (!TextUtils.isEmpty(bean.rioUid)) {
                anchorUid = bean.rioUid
                mRoomBusinessViewModel.setWrapRoomInfoRioUid(anchorUid)
            }
            LogUtils.eToFile("rioUid", "301消息 ----> ${bean.rioUid}")
            LogUtils.eToFile(TAG, "startLive()--uid : $anchorUid")
            playerViewModel.getRTMPAddress(anchorUid)
        }
    }

    private fun onLiveOver() {
        // Stops the player, posts PLAYEND to watchRoomViewModel and tells listeners to hide the
        // screen icon, in that order.
        LogUtils.eToFile(TAG, "liveOver")
        stopPlayback()
        setPlayEnded()
        V6RxBus.postEvent(ChangeScreenIconEvent(false))
    }

    private fun onFoldChanged(foldingFeature: FoldingFeature?) {
        // A null feature counts as not expanded; only a FLAT state counts as expanded before the
        // border is laid out again.
        mCurExpandState = foldingFeature != null && foldingFeature.state == FoldingFeature.State.FLAT
        layoutPlayerBorder(roomType)
    }

    private fun playFlv(rtmpAddress: String, flv: String) {
        //播放流，然后视频会自动铺满父布局
        if (TextUtils.isEmpty(flv) || TextUtils.isEmpty(rtmpAddress)) return
        val rtmpURL = V6IjkPlayerConfig.getPlayerAddress(rtmpAddress, flv)
        // Playback restarts only when the URL differs from the current player's path.
        // needsNewPlayer clears the old player, so showPlayerFragment always builds a fresh one
        // here; the same address and flv a second time is ignored.
        if (needsNewPlayer(rtmpURL)) {
            showPlayerFragment()
            LogUtils.dToFile(TAG, "play: $rtmpURL")
            player?.play(rtmpURL)
            V6RxBus.postEvent(RoomGameChangeFlvEvent(rtmpURL))
        }
    }

    private fun stopPlayback() {
        LogUtils.eToFile(TAG, "playOver")
        player?.stop()
    }

    private fun onPlayerDrag(playerDragLocation: PlayerDragLocation?) {
        LogUtils.d(TAG, "---playerDragPositionChange---")
        if (null == playerDragLocation) {
            return
        }
        // Moves flDragView by the reported x and y offsets. A null location is ignored.
        binding.flDragView.onTranslation(playerDragLocation.transx, playerDragLocation.transY)
    }

    private fun onPlayerScaling(scaleFactor: Float?) {
        LogUtils.d(TAG, "---playerOnScale---")
        if (null == scaleFactor) {
            return
        }
        // Scales flDragView by the reported factor. A null factor is ignored.
        binding.flDragView.onScale(scaleFactor)
    }

    private fun onScaleEnd() {
        LogUtils.d(TAG, "---playerScaleEnd---")
        binding.flDragView.onScaleEnd()
        // Once scaling ends, the player re-attaches its video view, undoing the attach to
        // flDragView made in onScaleStart.
        player?.resetAttachVideoView()
    }

    private fun onScaleStart() {
        LogUtils.d(TAG, "---playerScaleStart---")
        // While scaling, the video renders into flDragView so its translation and scale apply to
        // the picture.
        player?.curPlayer?.attachVideoView(binding.flDragView)
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    private fun updateGameWebView(url: String?) {
        // Does nothing before the binding exists. Any old web view is dropped and the play button
        // hidden before a new URL is considered.
        if (checkBindingInit()) {
            gameWebView?.let { webView ->
                if (binding.layoutVideoArea.childCount > 1) {
                    binding.layoutVideoArea.removeView(webView)
                }
                gameWebView = null
                gameViewModel.isShowPlayBtnEvent.value = false
            }

            //连麦不显示网游地址，用户连麦后再接收地址
            if (!TextUtils.isEmpty(url) && !connectSeatViewModel.isConnecting()) {
                gameWebView = HFCommonWebView(requireContext())
                gameWebView!!.setBackgroundResource(R.drawable.room_game_web_bg)
                gameWebView?.setWebViewCreateProvider(
                    SixWebViewCreateProvider(lifecycle, false, SixRoomJsCallbackImpl(requireActivity()))
                )
                gameWebView?.showUrl(url)
                // The web view takes half the screen width and the full height, for example 540
                // pixels on a screen 1080 pixels wide.
                val params = LinearLayout.LayoutParams(DensityUtil.getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT)
                gameWebView!!.layoutParams = params
                gameWebView?.let {
                    binding.layoutVideoArea.addView(it)
                    gameViewModel.isShowPlayBtnEvent.value = true
                }
                // Re-attaches the player's video view after the area's children change.
                onScaleEnd()
            }
        }
    }


    /**
     * 当房间变化时，动态修改视频布局高度
     *
     */
    private fun layoutPlayerBorder(mRoomType: Int) {
        // Starts from full width, with the height and top margin RoomPlayerUtils gives for this
        // room type, uid and aspect ratio. The first matching case may replace them.
        val uid = watchRoomInfo?.uid ?: ""
        var dynamicWidth: Int
        var dynamicHeight = RoomPlayerUtils.getPlayerHeight(mRoomType, uid, (roomTypeBean?.videoAspectRatio ?: ""))
        var dynamicMargin = RoomPlayerUtils.getPlayerMarginTop(mRoomType)
        dynamicWidth = ConstraintLayout.LayoutParams.MATCH_PARENT

        val isFoldableDevice = DeviceFilterUtils.isFoldableDevice
        val isDeviceTablet = DeviceFilterUtils.isDeviceTablet(activity)
        val isDeviceLandScape = DeviceFilterUtils.isDeviceLandScape(activity)

        // An expanded foldable uses computeDynamicSize. A tablet that is also foldable does so
        // only when mCurExpandState is true. A plain tablet in landscape uses computeTabletSize.
        // All other cases keep the defaults.
        when {
            isFoldableDeviceCurExpand() -> {
                //折叠屏展开状态,按照16:9布局播放器窗口
                val results = computeDynamicSize(dynamicWidth, dynamicHeight, dynamicMargin)
                dynamicWidth = results.first
                dynamicHeight = results.second
                dynamicMargin = results.third
            }
            isDeviceTablet -> {
                //平板
                if (isFoldableDevice) {
                    //折叠屏展开状态,按照16:9布局播放器窗口
                    if (mCurExpandState) {
                        val results = computeDynamicSize(dynamicWidth, dynamicHeight, dynamicMargin)
                        dynamicWidth = results.first
                        dynamicHeight = results.second
                        dynamicMargin = results.third
                    }
                } else {
                    //普通平板,进入横屏
                    if (isDeviceLandScape) {
                        val results = computeTabletSize()
                        dynamicWidth = results.first
                        dynamicHeight = results.second
                        dynamicMargin = results.third


                    } else {
                        //竖屏不需变化
                    }

                }
            }
            else -> {
                //其他不需变化
            }
        }
        LogUtils.eToFile(TAG, "setPlayerBorderLayout -> dynamicWidth = $dynamicWidth dynamicHeight = $dynamicHeight")
        // todo 横屏时view的大小需要根据手机屏幕的分辨率来设置
        binding.layoutVideoArea.layoutParams.let {
            val lp = it as ConstraintLayout.LayoutParams
            lp.width = dynamicWidth
            lp.height = dynamicHeight
            lp.setMargins(0, dynamicMargin, 0, 0)
            binding.layoutVideoArea.layoutParams = lp
        }

        binding.flDragView.layoutParams.let {
            val lp = it as ConstraintLayout.LayoutParams
            lp.width = dynamicWidth
            lp.height = dynamicHeight
            lp.setMargins(0, dynamicMargin, 0, 0)
            binding.flDragView.layoutParams = lp
        }
    }

    /**
     * Lazy, so observe and removeObserver receive the same instance.
     */
    private val rtmpObserver: Observer<String> by lazy {
        Observer<String> { rtmpAddress: String? ->
            LogUtils.dToFile(
                TAG, "setVideoPath() : rtmpAddress :  $rtmpAddress"
            )
            setRtmpAddress(rtmpAddress)
        }
    }

    private fun setRtmpAddress(rtmpAddress: String?) {
        // currentFlv is whatever the last initFlv call stored. An address that arrives with no flv
        // set counts as empty.
        val flv = playerViewModel.currentFlv
        LogUtils.eToFile(TAG, "${watchRoomInfo?.rid} setRtmpAddress() rtmpAddress : $rtmpAddress  flv : $flv")
        //播放流，然后视频会自动铺满父布局
        if (TextUtils.isEmpty(rtmpAddress) || TextUtils.isEmpty(flv)) {
            //当前直播flv和流的ip地址为空时，由于此时状态改变，需要释放播放器
            setPlayEnded()
            stopPlayback()
        } else {
            //播放rtmp流
            playFlv(rtmpAddress!!, flv)
            player?.setPlayerParameter(flv, rtmpAddress)
        }
    }

    /**
     * Lazy for the same reason as rtmpObserver. Only states 4 and 3 are dispatched; any other
     * value is only logged.
     */
    private val playerStateObserver: Observer<Int> by lazy {
        Observer<Int> { curPlayerState: Int? ->
            LogUtils.eToFile(TAG, "curPlayerState : $curPlayerState")
            when (curPlayerState) {
                4 -> this.onPlayerError()
                3 -> this.onPlayerStarted()
            }
        }
    }

    private fun onPlayerError() {  //视频播放失败
    }

    private fun setPlayEnded() {
        // Uses postValue, so the call may come from any thread and observers get the value later
        // on the main thread.
        watchRoomViewModel.playState.postValue(PlayState.PLAYEND)
    }

    private fun onPlayerStarted() { //视频播放成功
    }

    override fun getPlayerHolderId(): String? {
        return player?.playerHolderId
    }


    private fun initData() {
        // The first room-type request uses the room info from the arguments. Its result drives the
        // roomType observer above.
        typeViewModel.getRoomType(watchRoomInfo?.uid, watchRoomInfo?.rid, viewLifecycleOwner)
    }

    private fun preloadRoom(rioUid: String?) {
        // An empty rioUid does nothing. The cast requires the host activity to be a
        // BaseBindingActivity. The room type is then requested with an empty rid.
        if (!TextUtils.isEmpty(rioUid)) {
            RoomPlayerDataManager.preloadPlayerData(requireActivity() as BaseBindingActivity<*>, rioUid, "")
            mRoomBusinessViewModel.setWrapRoomInfoRioUid(rioUid)
            typeViewModel.getRoomType(rioUid, "", viewLifecycleOwner)
        }
    }

    private fun changePlayerType(callStateBean: CallStateBean, rioUid: String?) {

        // Ends the live when flvtitle is empty and either secflvtitle is empty or publishtype
        // equals LIVE_OVER. For example, an empty flvtitle with publishtype "0" ends the live even
        // if secflvtitle is set.
        if (TextUtils.isEmpty(callStateBean.flvtitle) && (TextUtils.isEmpty(callStateBean.secflvtitle) || LIVE_OVER == callStateBean.publishtype)) {//当断开来麦的时候如果没有主播的视频流，就切直播间状态
            onLiveOver()
            return
        }
        LogUtils.eToFile(TAG, "changePlayerType()---")
        switchCallLiveToNormalLive(callStateBean, rioUid)
    }

    private fun changeRoomType(mRoomType: Int) {
        LogUtils.d(TAG, "changeRoomType:$mRoomType")
        // Stores the type, lays out the border, re-attaches the video view, and shows the custom
        // mask only for room type 4.
        roomType = mRoomType
        layoutPlayerBorder(roomType) //重新修改播发器View型状
        onScaleEnd()
        binding.flCustomMask.visibility = if (mRoomType == 4) View.VISIBLE else View.GONE
    }

    private fun switchCallLiveToNormalLive(callStateBean: CallStateBean, rioUid: String?) {
        LogUtils.eToFile(TAG, "switchCallLiveToNormalLive   mClientRoomType = ${mRoomBusinessViewModel.roomType.value}")
        LogUtils.eToFile(TAG, "switchCallLiveToNormalLive()---")
        // The screen icon is shown only when a mobile flv title exists. checkRoomType is then
        // reset to not connected.
        if (!TextUtils.isEmpty(callStateBean.flvTitleForMobile)) {
            LogUtils.dToFile(TAG, "ChangeScreenIconEvent333")
            V6RxBus.postEvent(ChangeScreenIconEvent(true))
        }
        watchRoomViewModel.checkRoomType.value = CheckRoomType(false, null, null)
        // Falls back to the activity's anchorUid when rioUid is empty, so a room-type request is
        // still made for the anchor.
        preloadRoom(if (TextUtils.isEmpty(rioUid)) mRoomBusinessViewModel.anchorUid else rioUid)
    }

    private fun needsNewPlayer(rtmpURL: String?): Boolean {
        // TextUtils.equals treats two nulls as equal. With no player, any non-null URL counts as
        // new and returns true.
        val isNeedUpdatePlayer = !TextUtils.equals(rtmpURL, player?.videoPath)
        if (isNeedUpdatePlayer) {
            player?.stop()
            player?.release()
            player = null
        }
        return isNeedUpdatePlayer
    }

    companion object {
        /**
         * The start, private, over and publish-change constants are compared with the string
         * fields content and publishtype of incoming messages.
         */
        const val TAG = "VideoRoomPlayerFragment"
        const val LIVE_START = "10" //开播
        const val LIVE_PRIVATE = "11" //私密房间
        const val LIVE_OVER = "0" //下播
        const val LIVE_PUBLISH_CHANGE = "2" //推流变化
        const val PUBLISH_OVER = "0"
    }


    private fun connectSeat(videoType: String) {
        LogUtils.eToFile(TAG, "connectSeat videoType: $videoType")
        // Setting 3 makes playerStateObserver call onPlayerStarted, and PLAYING is posted so the
        // room sees a playing state during the seat connection.
        playerViewModel.curPlayerState.value = 3
        watchRoomViewModel.playState.postValue(PlayState.PLAYING)
        if (connectSeatFragment != null) {
            V6RxBus.postEvent(V6ConnectUpdateAnchorSeatEvent())
        } else {
            // The stream player is stopped before the connect-seat child replaces it in
            // video_layout.
            stopPlayback()
            showConnectFragment(videoType)
        }

    }

    // 连麦fragment
    private fun showConnectFragment(videoType: String) {
        LogUtils.eToFile(TAG, "showConnectPublishFragment")
        binding.videoLayout.visibility = View.VISIBLE

        // Builds the fragment only once, so a later call reuses the same instance.
        if (connectSeatFragment == null) {
            connectSeatFragment = ConnectSeatFragment.newInstance(
                0,
                videoType,
                false
            )
        }

        // commitAllowingStateLoss does not throw after the state has been saved. The replace
        // removes the previous player child, and player is then cleared without a stop or release
        // call.
        childFragmentManager.beginTransaction()
            .replace(R.id.video_layout, connectSeatFragment!!)
            .commitAllowingStateLoss()
        player = null
    }

    private fun captureVideoFrame() {
        // Frames are saved as JPEG under the package root in "captureVideo/", named by the current
        // millisecond time, and the path is uploaded. Without a frame, an empty upload URL is
        // posted instead.
        val bitmap = player?.shortcut
        if (bitmap != null) {
            val captureVideoPath = FileStoragePathConfig.getPackageRootFilePath() + "captureVideo/"
            File(captureVideoPath).mkdirs()
            val fileName = captureVideoPath + System.currentTimeMillis() + ".jpg"
            BitmapUtils.bitmap2Path(bitmap, fileName)
            watchRoomViewModel.uploadCaptureVideo(fileName)
        } else {
            watchRoomViewModel.captureUploadUrl.value = ""
        }
    }

    // 展示迷你视频fragment
    private fun showMiniVideoFragment() {
        // Returns early only when a player exists and is not the live kind. An existing live
        // player is replaced by the mini-video player.
        binding.videoLayout.visibility = View.VISIBLE
        LogUtils.eToFile(TAG, "showMiniVideoFragment()---1--")
        if (player != null && !player!!.configIsLive()) {
            return
        }
        LogUtils.eToFile(TAG, "showMiniVideoFragment()---2--")
        val fragment = IjkPlayerFragmentForVideo(mute)
        childFragmentManager.beginTransaction().replace(R.id.video_layout, fragment, "IjkPlayerFragmentForVideo")
            .commitAllowingStateLoss()
        player = fragment
        watchRoomViewModel.playState.postValue(PlayState.PLAYING)
        // Mini-video play states go to talentVideoPlayState, not to the room play state.
        player!!.setPlayListener { playState: PlayState? ->
            onTalentPlayState(
                playState
            )
        }
    }

    private fun onTalentPlayState(playState: PlayState?) {
        playerViewModel.talentVideoPlayState.postValue(playState)
    }

    // 展示主播流视频直播页面
    private fun showPlayerFragment(isBackGroundPipResume: Boolean = false) {
        // An existing live player is kept as is; any other state installs a new live player.
        binding.videoLayout.visibility = View.VISIBLE
        LogUtils.eToFile(TAG, "showPlayerFragment()---1--")
        if (player != null && player!!.configIsLive()) {
            return
        }
        LogUtils.eToFile(TAG, "showPlayerFragment()---2--")
        val fragment = IjkPlayerFragmentV2(mute)
        childFragmentManager.beginTransaction().replace(R.id.video_layout, fragment, "IjkPlayerFragment").commitAllowingStateLoss()
        player = fragment
        //前后台切换 小窗 播放器指定上次的holderID
        if ((watchRoomInfo != null && watchRoomInfo!!.isPipMode) || isBackGroundPipResume) {
            //设置上次的holderId
            if (!TextUtils.isEmpty(PipModeCache.getPlayerHolderId())) {
                player?.playerHolderId = PipModeCache.getPlayerHolderId()
            }
        }
        player!!.setPlayListener { playState: PlayState? ->
            onPlayStateChanged(playState)
        }
        player!!.setOnVideoSizeChangedListener(object : OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
                LogUtils.d(TAG, "--onVideoSizeChanged---$videoWidth---$videoHeight")
                // Only videoType "5" with non-zero sizes resizes the area. It does so on an
                // expanded foldable or in tablet landscape, where a foldable tablet also needs
                // mCurExpandState.
                if (videoWidth != 0 && videoHeight != 0 && videoType == "5") {
                    if (isFoldableDeviceCurExpand()) {
                        //折叠屏展开状态,按照16:9布局播放器窗口
                        layoutVideoSize(videoWidth, videoHeight)
                    } else if (DeviceFilterUtils.isTabletLandScape(activity)) {
                        if (DeviceFilterUtils.isFoldableDevice) {
                            if (mCurExpandState) {
                                layoutVideoSize(videoWidth, videoHeight)
                            }
                        } else {
                            layoutVideoSize(videoWidth, videoHeight)
                        }
                    }
                }
            }
        })

    }

    private fun onPlayStateChanged(playState: PlayState?) {
        // PLAYING and ERROR are routed to their handlers; every state, including null, is then
        // posted. LiveStateEvent is true for any state other than PLAYEND.
        when (playState) {
            PlayState.PLAYING -> onPlayerStarted()
            PlayState.ERROR -> onPlayerError()
            else -> {}
        }
        watchRoomViewModel.playState.postValue(playState)
        V6RxBus.postEvent(LiveStateEvent(PlayState.PLAYEND != playState))
    }

    private fun observeRoomType() {
        watchRoomViewModel.roomType.observe(viewLifecycleOwner) { mRoomType ->
            if (mRoomType != -1) {
                changeRoomType(mRoomType!!)
            }
        }
        watchRoomViewModel.captureVideo.observe(viewLifecycleOwner) { capture ->
            if (capture == true) {
                captureVideoFrame()
            }
        }
    }

    /**
     * 重新计算播放区域
     */
    private fun layoutVideoSize(width: Int, height: Int) {
        // Keeps the video's aspect ratio at full height. For example, a 720 by 1280 video gives a
        // ratio of 0.5625, so on a display 2000 pixels high the width becomes 1125, with all
        // margins set to zero.
        if (width == 0 || height == 0) return

        //当前播发画面展示宽高比
        val videoRatio = 1f * width / height
        val dynamicHeight = LayoutParams.MATCH_PARENT
        val dynamicWidth = (ContextHolder.getContext().resources.displayMetrics.heightPixels * videoRatio).toInt()

        // todo 横屏时view的大小需要根据手机屏幕的分辨率来设置
        binding.layoutVideoArea.layoutParams.let {
            val lp = it as ConstraintLayout.LayoutParams
            lp.width = dynamicWidth
            lp.height = dynamicHeight
            lp.setMargins(0, 0, 0, 0)
            binding.layoutVideoArea.layoutParams = lp
        }

        binding.flDragView.layoutParams.let {
            val lp = it as ConstraintLayout.LayoutParams
            lp.width = dynamicWidth
            lp.height = dynamicHeight
            lp.setMargins(0, 0, 0, 0)
            binding.flDragView.layoutParams = lp
        }
    }

    private fun observeGameState() {
        gameViewModel.gameStateLiveEvent.observe(viewLifecycleOwner) {
            // For videotype "5", an active game reports video type "1" to checkRoomType and no
            // game reports "5". The web view and the game event are updated for every room.
            if (TextUtils.equals(roomTypeBean?.videotype, "5")) {
                if (!TextUtils.isEmpty(it)) {
                    watchRoomViewModel.checkRoomType.value = CheckRoomType(false, "1", null)
                } else {
                    watchRoomViewModel.checkRoomType.value = CheckRoomType(false, "5", null)
                }
            }
            updateGameWebView(it)
            V6RxBus.postEvent(RoomGameStateLiveEvent(it))
        }
    }

    private fun observeConnectSeat() {
        connectSeatViewModel.updateAnchorSeat.observe(viewLifecycleOwner) { showFragment ->
            val anchorInfos = connectSeatViewModel.anchorInfoList.value
            if (anchorInfos != null) {
                for (anchorInfo in anchorInfos) {
                    if (anchorInfo.uid == UserInfoUtils.getLoginUID()
                        && !V6StreamSoResourceUtils.isCanLoadV6StreamSoResource()
                    ) {
                        V6StreamSoResourceUtils.loadV6StreamSoResource()
                        activity?.finish()
                        return@observe
                    }
                }
            }
            if (showFragment!!) {
                LogUtils.eToFile(TAG, "866消息 -> 观众端开启连麦")
                roomTypeBean?.let {
                    it.setIsLianMai("1")
                }
                V6RxBus.postEvent(ChangeScreenIconEvent(false))
                // With a video list, camera and record permission come first and the connect child
                // appears in the callback; checkRoomType is set to connected at once, before the
                // grant.
                if (connectSeatViewModel.isExistVideoList()) {
                    PermissionManager.checkCameraAndRecordPermission(requireActivity()) {
                        showConnectFragment(connectSeatViewModel.mVideoType)

                    }
                    watchRoomViewModel.checkRoomType.value = CheckRoomType(true, connectSeatViewModel.mVideoType, null)
                }
                // With a voice list, an exclusive talent room goes straight through connectSeat;
                // otherwise record permission gates the child. When both lists exist, both blocks
                // run.
                if (connectSeatViewModel.isExistVoiceList()) {
                    LogUtils.d(TAG, "866消息 -> 观众端开启连麦 isTalentExclusive: ${connectSeatViewModel.isTalentExclusive.value} mConnectSeatFragment:$connectSeatFragment")
                    if (connectSeatViewModel.isTalentExclusive.value == true) {
                        connectSeat(connectSeatViewModel.mVideoType)
                    } else {
                        PermissionManager.checkRecordPermission(requireActivity()) {
                            showConnectFragment(connectSeatViewModel.mVideoType)
                        }
                    }
                    watchRoomViewModel.checkRoomType.value = CheckRoomType(false, connectSeatViewModel.mVideoType, null)
                }
            }
        }


        connectSeatViewModel.stopConnectStatus.observe(viewLifecycleOwner) {
            if (it!!) {
                val v6ConnectSeat864Bean = connectSeatViewModel.offlineInfo
                LogUtils.eToFile(TAG, "864消息 -> 观众端结束连麦 $v6ConnectSeat864Bean")
                // The server-stopped publish ends the child. The reference is cleared so the next
                // connect builds a new one, and the drag view is hidden.
                connectSeatFragment?.stopPublishByServer()
                connectSeatFragment = null
                V6RxBus.postEvent(DragViewVisibilityEvent(false))


                // Without offline info, only the connect child is torn down and the player is left
                // as it is.
                if (v6ConnectSeat864Bean != null) {
                    // Field livetype becomes publishtype, which changePlayerType compares with
                    // "0".
                    val callStateBean = CallStateBean().apply {
                        flvtitle = v6ConnectSeat864Bean.flvtitle
                        videotype = v6ConnectSeat864Bean.videotype
                        publishtype = v6ConnectSeat864Bean.livetype
                    }
                    // The wrapped rioUid changes only when the message carries one.
                    if (!TextUtils.isEmpty(v6ConnectSeat864Bean.rioUid)) {
                        mRoomBusinessViewModel.setWrapRoomInfoRioUid(v6ConnectSeat864Bean.rioUid)
                    }
                    LogUtils.eToFile(TAG, "864消息 ----> ${v6ConnectSeat864Bean.rioUid}")
                    changePlayerType(callStateBean, v6ConnectSeat864Bean.rioUid)
                }
            }
        }
    }

    /**
     * 监听切换摄像头和播放器移动事件
     *
     */
    private fun observeEventBus() {
        // Camera switch requests go to the connect-seat child and are ignored when none exists.
        toObservable(OutdoorSwitchCameraEvent::class.java) { connectSeatFragment?.changeCamera() }
        toObservable(RoomPlayerMoveEvent::class.java) { changePlayerPosition(it) }
    }

    private fun changePlayerPosition(inputShowHideEvent: RoomPlayerMoveEvent?) {

        val uid = watchRoomInfo?.uid ?: ""
        // A height of -1 marks full-screen playback, and the position is then left alone.
        val transHeight = RoomPlayerUtils.getPlayerHeight(roomType, uid, roomTypeBean?.videoAspectRatio ?: "")
        if (transHeight == -1) {
            LogUtils.d(TAG, "--changePlayerPosition--全屏直播，不需要修改位置")
            return
        }
        val keyboardHeight: Int = if (inputShowHideEvent?.isRouterControl == true) {
            inputShowHideEvent?.keyboardHeight ?: 0
        } else {
            inputShowHideEvent?.keyboardHeight ?: 0
        }

        //键盘弹出未收回前键盘高度保持不变
        if (inputShowHideEvent != null) {
            // A hide event lays out the default border again. A null event skips this and is
            // centered as if the keyboard height were 0.
            if (!inputShowHideEvent.show) {
                layoutPlayerBorder(roomType)
                return
            }
        }

        // todo 横屏时view的大小需要根据手机屏幕的分辨率来设置
        binding.layoutVideoArea.layoutParams.let {
            val lp = it as ConstraintLayout.LayoutParams
            // In router-controlled mode, the top margin shrinks by the keyboard height and stops
            // at 0. For example, a 200 margin with a 150 keyboard gives 50, and a 300 keyboard
            // gives 0.
            if (inputShowHideEvent?.isRouterControl == true) {
                //如果键盘高度 == 0键盘隐藏到位。需要恢复到原来marginTop
                val playerMarginTop = RoomPlayerUtils.getPlayerMarginTop(roomType)
                lp.setMargins(0, if (keyboardHeight < playerMarginTop) playerMarginTop - keyboardHeight else 0, 0, 0)
                binding.layoutVideoArea.layoutParams = lp
                return
            }
            val screenHeight = DensityUtil.getScreenHeight()
            // Otherwise the player is centered in the space above the keyboard. For example,
            // screen 2000, keyboard 800 and player 600 give 300, plus the status padding.
            val transHeight2 = ((screenHeight - keyboardHeight - transHeight) * 0.5f).toInt()
            LogUtils.d(TAG, "changePlayerPosition--screenHeight= $screenHeight" +
                "---keyboardHeight= $keyboardHeight" +
                "--transHeight= $transHeight2" +
                "-playerHeight=$transHeight")
            lp.setMargins(0, transHeight2 + StatusUtils.getPaddingTop(), 0, 0)
            binding.layoutVideoArea.layoutParams = lp
        }
    }

    /**
     * 开始录像
     *
     * @param filePath 指定文件路径时，路径尽可能为绝对路径
     */
    fun startRecord(filePath: String) {
        LogUtils.d(TAG, "---startRecord--- $filePath")
        // The result is only logged. With no player or no current player, the call is skipped and
        // null is logged.
        val ret = player?.curPlayer?.startRecord(filePath)
        LogUtils.d(TAG, "---startRecord--- ret : $ret")
    }

    /**
     * 结束录像
     */
    fun stopRecord() {
        // Same as startRecord: nothing happens without a current player, and the result is only
        // logged.
        val ret = player?.curPlayer?.stopRecord()
        LogUtils.d(TAG, "---stopRecord--- ret : $ret")
    }

    /**
     * 计算折叠屏/非折叠屏动态尺寸
     * 当前视频类型是5时，按照16:9动态计算view的尺寸
     *
     * @param defaultWidth 默认width
     * @param defaultHeight 默认height
     * @param defaultMargin 默认marginTop
     * @return 动态计算后的宽高高
     */
    private fun computeDynamicSize(defaultWidth: Int, defaultHeight: Int, defaultMargin: Int): Triple<Int, Int, Int> {

        var dynamicWidth = defaultWidth
        var dynamicHeight = defaultHeight
        var dynamicMargin = defaultMargin
        // Only videoType "5" changes the size: the width is 9/16 of the display height and the
        // height is full. For example, 1800 pixels high gives 1012 wide. Other types keep the
        // given defaults.
        if (videoType == "5") {
            dynamicWidth = (ContextHolder.getContext().resources.displayMetrics.heightPixels * 9f / 16f).toInt()
            dynamicHeight = LayoutParams.MATCH_PARENT
            dynamicMargin = 0
        }
        return Triple(dynamicWidth, dynamicHeight, dynamicMargin)
    }

    /**
     * 计算平板尺寸
     *
     * @return
     */
    private fun computeTabletSize(): Triple<Int, Int, Int> {
        //普通平板按照4：3比例布局
        var dynamicWidth = (ContextHolder.getContext().resources.displayMetrics.heightPixels * 4f / 3f).toInt()
        val dynamicHeight = LayoutParams.MATCH_PARENT
        val dynamicMargin = 0
        // Videos of type "5" replace the 4:3 width with 9:16. For example, a display 1200 pixels
        // high gives 1600 normally and 675 for type "5".
        if (videoType == "5") {
            dynamicWidth = (ContextHolder.getContext().resources.displayMetrics.heightPixels * 9f / 16f).toInt()
        }
        return Triple(dynamicWidth, dynamicHeight, dynamicMargin)
    }
    /**
     * 监听横竖屏切换，重新布局播放器
     *
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation and size changes can switch between the tablet, foldable and default
        // branches, so the border is computed again with the current roomType.
        layoutPlayerBorder(roomType)
    }


}
