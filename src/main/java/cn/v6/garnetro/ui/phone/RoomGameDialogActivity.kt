/*
 * A full-screen dialog fragment that shows a web game page with a draggable floating video player
 * over it. Arguments supply the page and stream URLs. onViewCreated reads them, sets up the web
 * view and the player, then subscribes to bus events that swap the stream or hide the dialog.
 * Hiding only hides the window and stops the player, so showDialog can reuse the fragment and
 * reloads the page only when its URL changed. Every visibility change posts an AdsConfigEvent
 * whose flag is the opposite of the dialog's shown state.
 */
package cn.v6.garnetro.ui.phone

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.ActivityRoomGameDialogBinding
import cn.v6.garnetro.event.RoomGameChangeFlvEvent
import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl
import cn.v6.garnetro.v6library.dialogfragment.RoomCommonStyleDialogFragment
import cn.v6.garnetro.v6library.event.AdsConfigEvent
import cn.v6.garnetro.v6library.event.CloseRoomGameActivityEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.KeyboardUtils
import com.common.base.util.bindLifecycle
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.danmaku.ijk.media.example.mediaplay.V6Player
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener
import tv.danmaku.ijk.media.player.IMediaPlayer

open class RoomGameDialogActivity : RoomCommonStyleDialogFragment<ActivityRoomGameDialogBinding>() {
    private var playUrl: String? = null
    /**
     * Set to playUrl only when the player reports onPlaying, and compared with playUrl so a stream
     * that is already playing is not restarted.
     */
    private var playingUrl: String? = null
    private var loadUrl: String? = null

    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the touch listener returns it, so
     * touch events are consumed only while a drag is in progress.
     */
    private var dragging = false 

    private val player:V6Player by lazy { V6Player(false, true) }
    private val screenWidth by lazy { DensityUtil.getScreenWidth() }
    /**
     * Excludes the status bar height and serves as the lowest bottom edge a drag may reach.
     */
    private val screenHeight by lazy { DensityUtil.getScreenHeight() - DensityUtil.getStatusBarHeight() }

    /**
     * Hides rather than dismisses the dialog, so the fragment and its web page survive for
     * showDialog; hiding posts AdsConfigEvent(true) and showing posts AdsConfigEvent(false).
     */
    private fun setDialogVisible(isShow: Boolean){
        if (isShow){
            dialog?.show()
            player.start()
        }else{
            dialog?.hide()
            player.stop()
        }
        V6RxBus.postEvent(AdsConfigEvent(!isShow))
    }

    override fun fixRoomDialogWindows() {
        dialog?.window?.apply {
            this.attributes.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                // Assigns the edited params back to the window so the cleared fullscreen flag and
                // the MATCH_PARENT size take effect.
                this@RoomGameDialogActivity.dialog?.window?.attributes = this
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_room_game_dialog

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(){
        // Sizes the spacer view to the status bar so the content starts below it.
        binding.ivStatusBar.layoutParams.height = DensityUtil.getStatusBarHeight()
        binding.webGame.setWebViewCreateProvider(SixWebViewCreateProvider(lifecycle, false, SixRoomJsCallbackImpl(requireActivity())))
        binding.webGame.showUrl(loadUrl)
        player.addIjKPlayerStatusListener(object : IjKPlayerStatusListener{
            override fun onPlaying() {
                // Records which stream actually started, so the click and event handlers can skip
                // replaying it.
                playingUrl = playUrl
                binding.groupPlayer.visibility = View.VISIBLE
            }

            override fun onPlayComplete() {
                binding.groupPlayer.visibility = View.GONE
            }

            override fun onRecError(error: Int) {}

            override fun onError(mediaPlayer: IMediaPlayer?, what: Int, extra: Int) {
                binding.groupPlayer.visibility = View.GONE
            }

            override fun onVideoSizeChange(width: Int, height: Int) {}
        })
        player.attachVideoView(binding.cardPlayer)
        // A null stream URL is passed as an empty string.
        player.play(playUrl?:"")
        
        // Back only hides the dialog; the player stops but is not released.
        binding.tvBackRoom.singleClick { setDialogVisible(false) }
        
        binding.ivPutAway.singleClick {
            binding.groupPlayer.visibility = View.GONE
            binding.tvShowPlayer.visibility = View.VISIBLE

            // Runs after the group is hidden; the stream restarts only if playUrl changed since
            // the last onPlaying.
            binding.groupPlayer.post {
                if (!TextUtils.equals(playUrl, playingUrl)){
                    player.play(playUrl?:"")
                }
            }
        }

        binding.tvShowPlayer.singleClick {
            binding.groupPlayer.visibility = View.VISIBLE
            binding.tvShowPlayer.visibility = View.GONE
            // Restarts only when a new URL arrived, for example through RoomGameChangeFlvEvent
            // while the player was collapsed.
            if (!TextUtils.equals(playUrl, playingUrl)){
                player.play(playUrl?:"")
            }
        }

        binding.ivPlayerClose.singleClick {
            // Stops without releasing, so the same player can play again later.
            player.stop()
            binding.groupPlayer.visibility = View.GONE
        }

        // Moves the player area by the finger's raw-screen delta and clamps it to the screen on
        // every side.
        binding.clPlayerArea.setOnTouchListener { contentView, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.rawX
                    touchStartY = event.rawY
                    dragging = true
                }
                MotionEvent.ACTION_UP ->  dragging = false
                MotionEvent.ACTION_MOVE -> {
                    if (dragging) {
                        val offsetY = event.rawY - touchStartY
                        val offsetX = event.rawX - touchStartX
                        var left = (contentView.left + offsetX).toInt()
                        var top = (contentView.top + offsetY).toInt()
                        var right = (contentView.right + offsetX).toInt()
                        var bottom = (contentView.bottom + offsetY).toInt()

                        // Each clamp keeps the view's width or height. For example, with width
                        // 300, screenWidth 1080, left 900 and offsetX 100, right becomes 1300,
                        // which is greater than 1080, so right is set to 1080 and left to 780.
                        if (left < 0) {
                            left = 0
                            right = contentView.width
                        }
                        if (top < 0) {
                            top = 0
                            bottom = contentView.height
                        }
                        if (right > screenWidth) {
                            right = screenWidth
                            left = screenWidth - contentView.width
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight
                            top = screenHeight - contentView.height
                        }
                        //按控件宽高以及最大可移动值来移动控件，防止控件移动到父布局外面去了
                        contentView.layout(left, top, right, bottom)
                        // Resetting the start point makes the next ACTION_MOVE offset incremental
                        // rather than cumulative.
                        touchStartX = event.rawX
                        touchStartY = event.rawY
                    }
                }
                MotionEvent.ACTION_CANCEL -> dragging = false
            }
            return@setOnTouchListener dragging
        }
    }

    private fun initArguments(){
        // A missing key yields ""; null arguments leave both URLs null.
        playUrl = arguments?.getString("PlayUrl", "")
        loadUrl = arguments?.getString("LoadUrl", "")

        // With no page URL the dialog is hidden at once.
        if(TextUtils.isEmpty(loadUrl)) setDialogVisible(false)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fixRoomDialogWindows()
        dialog?.setCanceledOnTouchOutside(false)
        return bindingContentView(getLayoutId())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only here; hiding the dialog only stops it.
        releasePlayer()
        V6RxBus.postEvent(AdsConfigEvent(true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.window?.let {
            // Undoes the registration made in onStart.
            KeyboardUtils.unregisterKeyboardHeightListener(it)
        }
        binding.webGame.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        V6RxBus.postEvent(AdsConfigEvent(true))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Passes each keyboard height change to the page as a string argument of
            // softKeyboardHeightUpdate.
            KeyboardUtils.registerKeyboardHeightListener(it){ keyboardHeight ->
                binding.webGame.hfCallJs("softKeyboardHeightUpdate", "" + keyboardHeight)
            }
        }
        V6RxBus.postEvent(AdsConfigEvent(false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because initView loads loadUrl and plays playUrl.
        initArguments()
        initView()
        subscribeEvents()
    }

    private fun subscribeEvents() {
        V6RxBus.toObservable(holderId, RoomGameChangeFlvEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(this))
            .subscribe {
                // An empty URL is ignored.
                val url = it.url.takeIf { url -> !TextUtils.isEmpty(url) }
                if(url != null){
                    playUrl = url
                    // playUrl is updated even when no replay happens here; a hidden or released
                    // player picks up the new URL later from the show or collapse handlers.
                    if(!TextUtils.equals(playUrl, playingUrl) && !player.isReleased && binding.groupPlayer.visibility == View.VISIBLE){
                        player.play(playUrl?:"")
                    }
                }
            }

        V6RxBus.toObservable(holderId, CloseRoomGameActivityEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(this))
                .subscribe { setDialogVisible(false) }
    }

    /**
     * Needs the view to exist, because it uses binding. The same page URL only reshows the dialog;
     * a new non-empty URL is loaded first, and an empty one hides the dialog.
     */
    fun showDialog(newLoadUrl: String?, newPlayUrl: String?){
        if(TextUtils.equals(this.loadUrl, newLoadUrl)){
            setDialogVisible(true)
        }else{
            this.loadUrl = if(newLoadUrl.isNullOrEmpty()) "" else newLoadUrl
            if (TextUtils.isEmpty(this.loadUrl)) {
                setDialogVisible(false)
            }else{
                binding.webGame.showUrl(this.loadUrl)
                setDialogVisible(true)
            }
        }
        this.playUrl = newPlayUrl
        // Marks the new stream as already playing, so the click handlers do not restart it; the
        // posted block starts it only if the player is idle.
        this.playingUrl = newPlayUrl
        binding.groupPlayer.visibility = View.VISIBLE
        binding.tvShowPlayer.visibility = View.GONE
        binding.groupPlayer.post {
            if(!player.isPlaying){
                player.play(playingUrl?:"")
            }
        }
    }

    /**
     * Stops before releasing; after this, the bus handler checks player.isReleased and skips
     * playback.
     */
    fun releasePlayer(){
        player.stop()
        player.release()
    }
}
