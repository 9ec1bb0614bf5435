/*
 * Overlays PK decorations on a grid of connected-seat video tiles: score badges, MVP group views,
 * win/lose icons, a begin animation and two kinds of shutdown countdown. Every position comes from
 * an item's fractional layoutInfo (x, y, width, height), scaled by screen width horizontally and
 * by unitHeight vertically. initData must run first. It stores the owners that the lazy view
 * models and the activity-based inflation depend on, registers a destroy observer, and subscribes
 * to LiveData from RoomConnectSeatViewModel and to a bus event keyed by holderId. Each callback
 * either clears and refills one child FrameLayout or hides it, and clear and onOwnDestroy tear all
 * of them down.
 */
package cn.v6.garnetro.widgets.phone.connect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.callv2.bean.PkShutDownBean
import cn.v6.callv2.bean.RoomVideoLayoutInfoBean
import cn.v6.callv2.bean.RoomVideoLayoutItemBean
import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel
import cn.v6.garnetro.R
import cn.v6.garnetro.pk.event.PkLayerEvent
import cn.v6.garnetro.pk.event.ShowPkHelpListEvent
import cn.v6.garnetro.pk.manager.PkBeginAnimManager
import cn.v6.garnetro.pk.view.PkShadeView
import cn.v6.garnetro.pk.view.PkShutDownView
import cn.v6.garnetro.pk.view.RoomPkMvpGroupView
import cn.v6.garnetro.ui.phone.LiveRoomActivity
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.GetInfoCache
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.common.base.util.bindLifecycle
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.opensource.svgaplayer.SVGAImageView
import com.v6.room.viewmodel.RoomBusinessViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Hosts several child layers inflated from view_connect_pk_v2_layer. Each builder writes only into
 * its own layer, so the layers are filled and cleared independently.
 */
@SuppressLint("ViewConstructor", "ResourceAsColor")
class RoomSeatPkFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * 纵向单位长度：屏幕宽度 * 4 / 5，在直播间或比例为 "1" 时为屏幕宽度 * 3 / 4
     */
    private var unitHeight: Float = 0f
    /**
     * Set by initData. addExtraMicView dereferences it with !!, so building score badges before
     * initData throws. The MVP, fancy countdown and shutdown paths do nothing while it is null.
     */
    private var activity: FragmentActivity? = null
    private var viewModelOwner: ViewModelStoreOwner? = null
    private var fragmentViewModelOwner: ViewModelStoreOwner? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Read once at construction. Horizontal fractions are multiplied by it; for example, x = 0.5
     * on a 1080 px screen gives a 540 px left edge.
     */
    private val screenWidth: Int = DensityUtil.getScreenWidth()
    /**
     * Timer that hides the win/lose layer about five seconds after a result. It is disposed before
     * each new result, on clear and on destroy.
     */
    private var countdownDisposable: Disposable? = null
    private var beginAnimManager: PkBeginAnimManager? = null
    /**
     * Random for each instance, so bus subscriptions and clearObservableByHolderId on destroy
     * affect only this view's events.
     */
    private var holderId: String = UUID.randomUUID().toString()
    /**
     * Spacing constants are converted to pixels once. textMinWidth also serves as the group badge
     * height and as a vertical offset in the narrow-tile placements.
     */
    private val smallMargin = DensityUtil.dip2px(3f)
    private val smallPadding = DensityUtil.dip2px(5f)
    private val iconMargin = DensityUtil.dip2px(8f)
    private val textMinWidth = DensityUtil.dip2px(18f)
    private val captainIconHeight = DensityUtil.dip2px(19f)
    /**
     * Captain icon geometry for the fancy-PK branch. captainIconHeight also pushes a left-aligned
     * narrow-tile badge further down for a captain.
     */
    private val captainIconTopOffset = DensityUtil.dip2px(23f)
    private val captainIconWidth = DensityUtil.dip2px(27f)

    /**
     * Lazy, so the first read fixes the value. If this is read before initData has set
     * viewModelOwner, null is cached for the life of this view and every observer below is
     * skipped.
     */
    private val connectViewModel: RoomConnectSeatViewModel? by lazy {
        viewModelOwner?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[RoomConnectSeatViewModel::class.java]
        }
    }
    /**
     * Read only to copy anchorUid onto the begin animation manager.
     */
    private val roomBusinessViewModel: RoomBusinessViewModel? by lazy {
        viewModelOwner?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[RoomBusinessViewModel::class.java]
        }
    }

    /**
     * Holds the badges for group scores, fancy contributions and family values, filled by
     * buildIntegralView.
     */
    private var integralLayout: FrameLayout

    /**
     * Holds the MVP group views, filled by buildMvpView. onExtraPkViewInfo shows this layer or the
     * integral layer, never both.
     */
    private var mvpLayout: FrameLayout

    // PK 关闭动画
    private var shutDownShadeView: PkShadeView

    // 花式PK倒计时
    private var fancyShutDownLayout: FrameLayout

    // 胜负视图
    private var winLoseLayout: FrameLayout

    // PK 开始动画容器
    private var beginSvgaView: SVGAImageView

    /**
     * Children are looked up right after inflation, so these non-null fields are valid from
     * construction, before initData.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_connect_pk_v2_layer, this, true)
        integralLayout = findViewById(R.id.pk_layer_layout_integral)
        mvpLayout = findViewById(R.id.pk_layer_layout_mvp)
        shutDownShadeView = findViewById(R.id.pk_layer_layout_shutdown)
        fancyShutDownLayout = findViewById(R.id.pk_fancy_layer_shut_down)
        shutDownShadeView.setRenderMode(1)
        winLoseLayout = findViewById(R.id.pk_layer_layout_win_lose)
        beginSvgaView = findViewById(R.id.pk_layout_begin_svga)
    }

    /**
     * On ON_DESTROY it tears down the views, drops the bus subscriptions tied to holderId and
     * stops the result timer, so these stop together with the owner. One observer is added per
     * initData call.
     */
    private fun registerLifecycleObserver() {
        lifecycleOwner?.apply {
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    LogUtils.e(TAG, "onDestRoy")
                    onOwnDestroy()
                    V6RxBus.clearObservableByHolderId(holderId)
                    countdownDisposable?.dispose()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    LogUtils.e(TAG, "onStop")
                }
            })
        }
    }

    /**
     * True only when the cached configuration's pkH5Switch is exactly "1". A null configuration or
     * field gives false. When true, most data handlers return early and leave their layers
     * untouched.
     */
    private fun isPkH5SwitchOn(): Boolean {
        val configureInfoBean: ConfigureInfoBean? = GetInfoCache.getConfigureInfoBean()
        return TextUtils.equals("1", configureInfoBean?.pkH5Switch)
    }

    /**
     * PK 游戏开始
     */
    private fun onPkBegin(begin: Boolean) {
        if (isPkH5SwitchOn()) {
            return
        }
        // Only true starts the animation; false is ignored and does not stop one already running.
        // The gemstone flag needs gemstoneConfig.isGemstone == "1", the MOBA flag needs pkType ==
        // "3", and an empty list is passed.
        if (begin) {
            // The anchor uid is copied onto the manager right before each show, so it reflects the
            // current business state.
            beginAnimManager?.ruid = roomBusinessViewModel?.anchorUid
            val isGemstone = TextUtils.equals("1", connectViewModel?.pk1570Bean?.gemstoneConfig?.isGemstone)
            val isMobaPK = TextUtils.equals("3", connectViewModel?.pk1570Bean?.pkType)
            beginAnimManager?.showQualifyingAnim(ArrayList(), isGemstone, isMobaPK)
        }
    }

    /**
     * PK 游戏结束
     */
    private fun onPkResult(result: RoomVideoLayoutInfoBean?) {
        // The size is logged before the switch check, so it is logged even when the H5 switch
        // suppresses the display.
        val size = result?.itemList?.size
        LogUtils.e(
            "connect",
            "$TAG -- pk 游戏结束，显示PK结果 $size"
        )
        if (isPkH5SwitchOn()) {
            return
        }
        // PK游戏结束，显示PK结果
        if (result != null && result.itemList.isNotEmpty()) {
            // isWin values 2 and 3 are rewritten to 0 in the bean itself, which is the object the
            // LiveData holds. buildWinLoseView then draws a transparent image for them, so only
            // seats with 1 get a visible icon.
            for (itemListBean in result.itemList) {
                if (itemListBean.isWin == 2 || itemListBean.isWin == 3) {
                    itemListBean.isWin = 0
                } else {
                    itemListBean.isWin = itemListBean.isWin
                }
            }
            buildWinLoseView(result)
            // Any earlier timer is cancelled first, so an older result cannot hide this one early.
            disposeCountdown()
            // interval(0, 1 s).take(6) emits 0 to 5 at t = 0 to 5 s. Only the last tick, about
            // five seconds after the icons appear, empties and hides the layer.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(6)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == 5L) {
                        winLoseLayout.removeAllViews()
                        winLoseLayout.visibility = View.GONE
                    }
                }
        }
    }

    /**
     * 花式PK开始
     */
    private fun onFancyPkStart(start: Boolean) {
        // This path does not check the H5 switch. It plays the begin animation with its fourth
        // flag set and with the gemstone and MOBA flags false.
        if (start) {
            LogUtils.e("fancyPkTrack", "$TAG -- 花式PK开始")
            beginAnimManager?.showQualifyingAnim(ArrayList(), false, false, true)

        }
    }

    /**
     * 花式PK倒计时
     */
    private fun onFancyPkCountDown(countDown: Long?) {
        LogUtils.e("fancyPkTrack", "$TAG -- ${countDown}秒花式pk倒计时开始")
        showFancyCountDown(countDown)
    }

    /**
     * PK 关闭倒计时
     */
    private fun onPkGameCountDown(down: PkShutDownBean?) {
        if (isPkH5SwitchOn()) {
            return
        }
        // A null bean is ignored. Otherwise the shutdown overlay is shown and stays until a
        // PkLayerEvent, clear or destroy resets it.
        if (down != null) {
            LogUtils.e("connect", "$TAG -- ${down.time}倒计时开始")
            showShutDownAnim(down.time.toLong())

        }
    }

    /**
     * Chooses a layer by pk1570Bean.isGroup. A value of 1 builds score badges (showType 0) and
     * hides MVP; any other value builds MVP views and hides the scores. A missing pk1570Bean, null
     * info or empty itemList hides both.
     */
    private fun onExtraPkViewInfo(it: RoomVideoLayoutInfoBean?) {
        if (isPkH5SwitchOn()) {
            return
        }
        if (connectViewModel?.pk1570Bean != null) {
            if (connectViewModel?.pk1570Bean?.isGroup == 1) {
                if (it != null) {
                    if (it.itemList.isNotEmpty()) {
                        buildIntegralView(it, 0)
                        hideMvpLayer()
                    } else {
                        onEmptyPkInfo()
                    }
                } else {
                    onEmptyPkInfo()
                }
            } else {
                if (it != null) {
                    if (it.itemList.isNotEmpty()) {
                        buildMvpView(it)
                        hideIntegralLayer()
                    } else {
                        onEmptyPkInfo()
                    }
                } else {
                    onEmptyPkInfo()
                }
            }
        } else {
            onEmptyPkInfo()
        }
    }

    /**
     * 家族PK
     */
    private fun onFamilyPartyViewInfo(it: RoomVideoLayoutInfoBean?) {
        // Does not consult the H5 switch. It needs familyPartyList to be non-null and itemList to
        // be non-empty, then draws family values (showType 2); hiding MVP keeps the two layers
        // exclusive.
        if (connectViewModel?.familyPartyList != null) {
            if (it != null) {
                if (it.itemList.isNotEmpty()) {
                    LogUtils.d("FamilyParty", "----notEmpty")
                    buildIntegralView(it, 2)
                    hideMvpLayer()
                } else {
                    onEmptyPkInfo()
                }
            } else {
                onEmptyPkInfo()
            }
        } else {
            onEmptyPkInfo()
        }
    }
    /**
     * 花式PK 显示贡献值
     */
    private fun onFancyPkViewInfo(it: RoomVideoLayoutInfoBean?) {
        if (isPkH5SwitchOn()) {
            return
        }
        // Gated on pk4193Bean being present. It draws fancy contribution badges (showType 1) into
        // the same layer as group scores, replacing what was there.
        if (connectViewModel?.pk4193Bean != null) {
            if (it != null) {
                if (it.itemList.isNotEmpty()) {
                    LogUtils.d("fancyPkTrack", "----notEmpty")
                    buildIntegralView(it, 1)
                    hideMvpLayer()
                } else {
                    onEmptyPkInfo()
                }
            } else {
                onEmptyPkInfo()
            }
        } else {
            onEmptyPkInfo()
        }
    }

    /**
     * JvmOverloads lets Java callers omit videoAspectRatio. Call this once, before any data
     * arrives. The owners are stored before observeViewModels, whose first read of
     * connectViewModel builds it from viewModelOwner.
     */
    @JvmOverloads
    fun initData(
        viewModelStoreOwner: ViewModelStoreOwner,
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        fragmentViewModelStoreOwner: ViewModelStoreOwner,
        videoAspectRatio: String? = null
    ) {
        this.viewModelOwner = viewModelStoreOwner
        this.lifecycleOwner = lifecycleOwner
        this.activity = activity
        this.fragmentViewModelOwner = fragmentViewModelStoreOwner
        beginAnimManager = PkBeginAnimManager(beginSvgaView, "",lifecycleOwner, fragmentViewModelStoreOwner)
        shutDownShadeView.setLifecycleOwner(lifecycleOwner)
        // On a 1080 px screen this gives 810 or 864 px. Every y and height fraction is scaled by
        // it, so it is set before the observers below can deliver data.
        unitHeight = if (context is LiveRoomActivity || TextUtils.equals(videoAspectRatio, "1")) {
            screenWidth * 3f / 4
        } else {
            screenWidth * 4f / 5
        }
        // Registered before observing, because LiveData may deliver a stored value at once when
        // the owner is already started.
        registerLifecycleObserver()
        observeViewModels()
    }

    // 停止关闭动画并清空花式PK倒计时容器
    private fun resetShutDownLayers() {
        // Each part is reset only when not GONE. The shade view's own visibility is not changed
        // here; only its playback, components and URL are cleared.
        if (shutDownShadeView.visibility != View.GONE) {
            shutDownShadeView.stopPlay()
            shutDownShadeView.hideComponents()
            shutDownShadeView.setPlayUrl(null)
        }
        if (fancyShutDownLayout.visibility != View.GONE) {
            fancyShutDownLayout.removeAllViews()
            fancyShutDownLayout.visibility = View.GONE
        }
    }

    /**
     * Everything binds to lifecycleOwner, so nothing is registered without one, and a null
     * connectViewModel skips every LiveData.
     */
    private fun observeViewModels() {
        lifecycleOwner?.apply {
            connectViewModel?.extraPkViewInfoList?.observe(this, ::onExtraPkViewInfo)
            connectViewModel?.extraFamilyPartyViewInfoList?.observe(this, ::onFamilyPartyViewInfo)
            connectViewModel?.extraFancyPkViewInfoList?.observe(this, ::onFancyPkViewInfo)
            // 花式PK开始
            connectViewModel?.pkFancyPkStart?.observe(this, ::onFancyPkStart)
            // 花式PK倒计时
            connectViewModel?.pkFancyCountDown?.observe(this, ::onFancyPkCountDown)
            // PK 关闭倒计时
            connectViewModel?.pkGameCountDown?.observe(this, ::onPkGameCountDown)
            // PK begin
            connectViewModel?.pkBeginValue?.observe(this, ::onPkBegin)
            // PK 游戏结束，显示PK结果
            connectViewModel?.pkResultValue?.observe(this, ::onPkResult)
            // 倒计时结束，清空倒计时容器
            V6RxBus.toObservable(holderId, PkLayerEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(this))
                .subscribe {
                    LogUtils.e(
                        "connect",
                        "$TAG -- 倒计时结束，倒讲时容器清空"
                    )
                    resetShutDownLayers()
                }
        }
    }

    /**
     * 显示花式PK倒计时
     */
    private fun showFancyCountDown(countDown: Long?) {
        // A null or zero countdown hides the fancy layer. Any other value replaces the layer's
        // content with a new PkShutDownView, so a repeated value restarts the display instead of
        // stacking views.
        if (countDown != null && countDown != 0L) {
            activity?.let {
                fancyShutDownLayout.visibility = View.VISIBLE
                fancyShutDownLayout.removeAllViews()
                fancyShutDownLayout.addView(PkShutDownView(it, countDown))
            }
        } else {
            hideFancyShutDownLayer()
        }
    }

    /**
     * 打开PK关闭动画
     */
    private fun showShutDownAnim(time: Long) {
        // Nothing is shown until initData has supplied an activity. The asset path is the same on
        // every call.
        activity?.let {
            shutDownShadeView.visibility = View.VISIBLE
            shutDownShadeView.playGameStartAnim(UrlUtils.getStaticDrawablePath("pk_shut_down_vap_v4.mp4"))
        }
    }


    /**
     * Public reset that cancels the result timer and empties every layer except the begin
     * animation, which only onOwnDestroy stops.
     */
    fun clear() {
        disposeCountdown()
        integralLayout.removeAllViews()
        integralLayout.visibility = View.GONE
        mvpLayout.removeAllViews()
        mvpLayout.visibility = View.GONE
        resetShutDownLayers()
        winLoseLayout.removeAllViews()
        winLoseLayout.visibility = View.GONE
    }

    /**
     * Returns true when any one of the integral, MVP, shutdown or win/lose layers is VISIBLE. The
     * fancy countdown layer is not checked.
     */
    fun isViewHide(): Boolean {
        return integralLayout.visibility == VISIBLE || mvpLayout.visibility == VISIBLE || shutDownShadeView.visibility == VISIBLE || winLoseLayout.visibility == VISIBLE
    }

    /**
     * Adds one badge for one seat. showType 1 adds a fancy contribution with an optional captain
     * icon, 2 a family value, and any other value a coloured group score. The default placement
     * puts the badge's right edge smallMargin inside the tile's right edge: with x = 0.5 and width
     * = 0.5 on 1080 px, rightMargin = 1080 - 540 - 540 + smallMargin = smallMargin.
     */
    private fun addExtraMicView(
        bean: RoomVideoLayoutItemBean,
        userCont: Int,
        smallType: Boolean,
        layout: FrameLayout,
        showType: Int
    ) {
        LogUtils.e("fancyPkTrack", "addExtraMicView -- -${bean}----${showType}")
        when (showType) {
            1 -> {
                // 花式PK
                val isCaptain = TextUtils.equals("1", bean.isFancyCaptain)
                val layoutInfo = bean.layoutInfo
                if (layoutInfo != null) {
                    val top = layoutInfo.y * unitHeight
                    val left = layoutInfo.x * screenWidth
                    val width = layoutInfo.width * screenWidth
                    val value = bean.fancyVote?.toLong() ?: 0L
                    val contributionView =
                        View.inflate(activity!!, R.layout.item_fancy_pk_contribution_view, null)
                    val contributionTv = contributionView?.findViewById<TextView>(R.id.tv_contribution)
                    contributionTv?.text = formatNumber(value)
                    val layoutParams = FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    // Special placement applies only when smallType is set and the tile is either
                    // 0.5 by 1.0 with three seats or 0.5 by 0.5 with five seats. Because && binds
                    // tighter than ||, both size checks stay inside the smallType condition.
                    if (smallType && (layoutInfo.width == 0.5f && layoutInfo.height == 1.0f && userCont == 3 || layoutInfo.width == 0.5f && layoutInfo.height == 0.5f && userCont == 5)) {
                        // A left-aligned tile pushes the badge down by textMinWidth, plus the icon
                        // height for a captain. A right-aligned tile always uses textMinWidth
                        // alone and sits smallMargin from the layout's right edge.
                        val extraHeight =
                            if (isCaptain) textMinWidth + captainIconHeight else textMinWidth
                        if (layoutInfo.align == "left") {
                            layoutParams.gravity = Gravity.START
                            layoutParams.leftMargin = (left + smallMargin).toInt()
                            layoutParams.topMargin = (top + extraHeight + smallMargin * 2).toInt()
                        } else {
                            layoutParams.gravity = Gravity.END
                            layoutParams.rightMargin = smallMargin
                            layoutParams.topMargin =
                                (top + textMinWidth + smallMargin * 2).toInt()
                        }
                    } else {
                        layoutParams.gravity = Gravity.END
                        layoutParams.rightMargin = (screenWidth - left - width + smallMargin).toInt()
                        layoutParams.topMargin = (top + smallMargin).toInt()
                    }
                    layout.addView(contributionView, layoutParams)
                    // The icon has a fixed size and sits captainIconTopOffset below the tile top.
                    // It goes at the tile's left edge for "left" alignment and otherwise at the
                    // layout's right edge.
                    if (isCaptain) {
                        val imageView = ImageView(activity!!)
                        imageView.setImageResource(R.drawable.icon_fancy_captain)
                        val layoutParams =
                            FrameLayout.LayoutParams(captainIconWidth, captainIconHeight)
                        layoutParams.topMargin = (top + captainIconTopOffset).toInt()
                        if ("left" == layoutInfo.align) {
                            layoutParams.leftMargin = (left + iconMargin).toInt()
                        } else {
                            layoutParams.gravity = Gravity.END
                            layoutParams.rightMargin = iconMargin
                        }
                        layout.addView(imageView, layoutParams)
                    }
                }
            }
            2 -> {
                // 家族PK
                val layoutInfo = bean.layoutInfo
                if (layoutInfo != null) {
                    val top = layoutInfo.y * unitHeight
                    val left = layoutInfo.x * screenWidth
                    val rate = layoutInfo.width
                    val width = layoutInfo.width * screenWidth
                    val value = bean.familyPartyValue?.toLong() ?: 0L
                    val contributionView =
                        View.inflate(activity!!, R.layout.item_fancy_pk_contribution_view, null)
                    LogUtils.d("refreshValue", "--${connectViewModel?.isInMatchRoomPKing()}")
                    // While isInMatchRoomPKing is true, the badge is still inflated, positioned
                    // and added, but set to GONE.
                    if (connectViewModel?.isInMatchRoomPKing() == true) {
                        contributionView.visibility = View.GONE
                    } else {
                        contributionView.visibility = View.VISIBLE
                    }
                    val contributionTv = contributionView?.findViewById<TextView>(R.id.tv_contribution)
                    contributionTv?.text = formatNumber(value)
                    val layoutParams = FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    if (smallType && (layoutInfo.width == 0.5f && layoutInfo.height == 1.0f && userCont == 3 || layoutInfo.width == 0.5f && layoutInfo.height == 0.5f && userCont == 5)) {
                        val extraHeight = textMinWidth
                        if (layoutInfo.align == "left") {
                            layoutParams.gravity = Gravity.START
                            layoutParams.leftMargin = (left + smallMargin).toInt()
                            layoutParams.topMargin = (top + extraHeight + smallMargin * 2).toInt()
                        } else {
                            layoutParams.gravity = Gravity.END
                            layoutParams.rightMargin = smallMargin
                            layoutParams.topMargin =
                                (top + textMinWidth + smallMargin * 2).toInt()
                        }
                    } else if (rate == 1f && userCont == 2) {
                        layoutParams.gravity = Gravity.START
                        layoutParams.leftMargin = (left + smallMargin).toInt()
                        layoutParams.topMargin = (top + smallMargin * 2).toInt()

                    } else {
                        layoutParams.gravity = Gravity.END
                        layoutParams.rightMargin = (screenWidth - left - width + smallMargin).toInt()
                        layoutParams.topMargin = (top + smallMargin).toInt()
                    }
                    layout.addView(contributionView, layoutParams)
                }
            }
            else -> {
                val minWidth = textMinWidth
                val layoutInfo = bean.layoutInfo
                if (layoutInfo != null) {
                    val top = layoutInfo.y * unitHeight
                    val left = layoutInfo.x * screenWidth
                    val width = layoutInfo.width * screenWidth
                    val group = bean.group
                    // A seat without a group gets no badge. This return covers only this seat,
                    // since each call handles one bean.
                    if (group.isNullOrEmpty()) {
                        return
                    }
                    val tv = TextView(activity!!)
                    tv.text = formatNumber(bean.nums)
                    tv.gravity = Gravity.CENTER
                    tv.minWidth = minWidth
                    tv.setPadding(smallPadding, 0, smallPadding, 0)
                    tv.textSize = 10f
                    // The background is chosen by the group string; an unknown group gets a
                    // transparent background but still shows its number.
                    when (bean.group) {
                        "blue" -> {
                            tv.setBackgroundResource(R.drawable.shape_2b9def_9dp)
                        }
                        "duck" -> {
                            tv.setBackgroundResource(R.drawable.shape_ff5774_9dp)
                        }
                        "red" -> {
                            tv.setBackgroundResource(R.drawable.shape_f53c45_9dp)
                        }
                        else -> {
                            tv.setBackgroundResource(R.color.transparent)
                        }
                    }
                    tv.setTextColor(Color.parseColor("#ffffff"))
                    // The height equals textMinWidth, matching the text view's minWidth.
                    val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, minWidth)
                    if (smallType && (layoutInfo.width == 0.5f && layoutInfo.height == 1.0f && userCont == 3 || layoutInfo.width == 0.5f && layoutInfo.height == 0.5f && userCont == 5)) {
                        if (layoutInfo.align == "left") {
                            layoutParams.gravity = Gravity.START
                            layoutParams.leftMargin = (left + smallMargin).toInt()
                            layoutParams.topMargin = (top + minWidth + smallMargin * 2).toInt()
                        } else {
                            layoutParams.gravity = Gravity.END
                            layoutParams.rightMargin = smallMargin
                            layoutParams.topMargin = (top + minWidth + smallMargin * 2).toInt()
                        }
                    } else {
                        layoutParams.gravity = Gravity.END
                        layoutParams.rightMargin = (screenWidth - left - width + smallMargin).toInt()
                        layoutParams.topMargin = (top + smallMargin).toInt()
                    }
                    layout.addView(tv, layoutParams)
                }
            }
        }
    }

    /**
     * Adds one RoomPkMvpGroupView for a seat whose sofaNum is at least 1. It returns without
     * adding anything when there is no activity or no layoutInfo.
     */
    private fun addMvpGroupView(
        bean: RoomVideoLayoutItemBean,
        userCont: Int,
        smallType: Boolean,
        layout: FrameLayout
    ) {
        val context = activity ?: return
        val layoutInfo = bean.layoutInfo
        if (layoutInfo != null) {
            if (layoutInfo.sofaNum < 1) {
                return
            }
            val top = layoutInfo.y * unitHeight
            val left = layoutInfo.x * screenWidth
            val width = layoutInfo.width * screenWidth
            val view = RoomPkMvpGroupView(context, sofa = bean.sofa)
            val layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            if (smallType && (layoutInfo.width == 0.5f && layoutInfo.height == 1.0f && userCont == 3 || layoutInfo.width == 0.5f && layoutInfo.height == 0.5f && userCont == 5)) {
                if (layoutInfo.align == "left") {
                    layoutParams.gravity = Gravity.START
                    layoutParams.leftMargin = (left + smallMargin).toInt()
                    layoutParams.topMargin = (top + textMinWidth + smallMargin * 2).toInt()
                } else {
                    layoutParams.gravity = Gravity.END
                    layoutParams.rightMargin = smallMargin
                    layoutParams.topMargin = (top + textMinWidth + smallMargin * 2).toInt()
                }
            } else if (layoutInfo.width == 0.5f && layoutInfo.height == 1.0f && userCont == 2) {
                if (layoutInfo.align == "left") {
                    layoutParams.gravity = Gravity.END
                    layoutParams.rightMargin = (screenWidth - left - width + smallMargin).toInt()
                    layoutParams.topMargin = (top + smallMargin).toInt()
                } else {
                    layoutParams.gravity = Gravity.START
                    layoutParams.leftMargin = (left + smallMargin).toInt()
                    layoutParams.topMargin = (top + smallMargin).toInt()
                }
            } else {
                layoutParams.gravity = Gravity.END
                layoutParams.rightMargin = (screenWidth - left - width + smallMargin).toInt()
                layoutParams.topMargin = (top + smallMargin).toInt()
            }
            // Clicks are wired only when a lifecycleOwner exists. Each click posts
            // ShowPkHelpListEvent with the seat's fuid, uid, userName and flag 1.
            lifecycleOwner?.run {
                singleClick(view) {
                    V6RxBus.postEvent(ShowPkHelpListEvent().apply {
                        initialRid = bean.fuid
                        flag = 1
                        hosterUid = bean.uid
                        uName = bean.userName
                    })

                }
            }
            layout.addView(view, layoutParams)
        }
    }


    /**
     * smallType is computed over all items before any badge is added, because one narrow tile
     * (width < 0.4) changes placement for the whole pass. For example, tiles of 0.5, 0.25 and 0.25
     * make smallType true for the 0.5 tile too.
     */
    private fun buildIntegralView(
        it: RoomVideoLayoutInfoBean,
        showType: Int
    ) {
        integralLayout.visibility = View.VISIBLE
        integralLayout.removeAllViews()
        var smallType = false
        it.itemList.forEach { itemBean ->
            val layoutInfo = itemBean?.layoutInfo
            if (layoutInfo != null && layoutInfo.width < 0.4f) {
                smallType = true
            }
        }
        it.itemList.forEach { itemBean ->
            addExtraMicView(itemBean, it.curUserCount, smallType, integralLayout, showType)
        }
    }

    /**
     * Hides the score and MVP layers together; the win/lose and countdown layers are left as they
     * are.
     */
    private fun onEmptyPkInfo() {
        LogUtils.d("fancyPkTrack", "----isEmpty")
        hideIntegralLayer()
        hideMvpLayer()
    }

    /**
     * Called by the ON_DESTROY observer and open to callers. After removeAllViews the layer fields
     * still point at the detached children, so any later build writes into views that are no
     * longer shown.
     */
    fun onOwnDestroy() {
        clear()
        shutDownShadeView.removeVideoView()
        beginAnimManager?.stopPkAnim()
        removeAllViews()
    }

    /**
     * Uses the same two-pass smallType rule as buildIntegralView, applied to the MVP layer.
     */
    private fun buildMvpView(it: RoomVideoLayoutInfoBean) {
        LogUtils.e("connect","$TAG -- buildMvpView -- ${it.itemList}")
        var smallType = false
        mvpLayout.visibility = View.VISIBLE
        mvpLayout.removeAllViews()
        it.itemList.forEach { itemBean ->
            val layoutInfo = itemBean?.layoutInfo
            if (layoutInfo != null && layoutInfo.width < 0.4f) {
                smallType = true
            }
        }
        it.itemList.forEach { itemBean ->
            addMvpGroupView(itemBean, it.curUserCount, smallType, mvpLayout)
        }
    }

    /**
     * Draws one icon per seat, sized from its tile. Narrow tiles (width < 0.4) use two thirds of
     * the larger of tile width and height; others use 60% of tile width. For x = 0, width 0.5,
     * height 1.0 on 1080 px with unitHeight 810, the tile is 540 px wide, the side is 324 and
     * leftMargin = (540 - 324) / 2 = 108.
     */
    private fun buildWinLoseView(result: RoomVideoLayoutInfoBean) {
        winLoseLayout.removeAllViews()
        winLoseLayout.visibility = View.VISIBLE
        result.itemList.forEach { bean->
            val layoutInfo = bean.layoutInfo
            if (layoutInfo != null) {
                val imageView = ImageView(context)
                val height = layoutInfo.height * unitHeight
                val width = layoutInfo.width * screenWidth
                val startX = layoutInfo.x * screenWidth
                val startY = layoutInfo.y * unitHeight
                var sideLength = (if (layoutInfo.width < 0.4f) {
                    height.coerceAtLeast(width) / 3 * 2
                } else {
                    width * 0.6f
                }).toInt()
                val layoutParams = FrameLayout.LayoutParams(sideLength, sideLength)
                when (bean.isWin) {
                    0 -> imageView.setImageResource(R.color.transparent)
                    1 -> imageView.setImageResource(R.drawable.gift_pk_win_v2)
                    2 -> imageView.setImageResource(R.drawable.gift_pk_draw_v2)
                    3 -> imageView.setImageResource(R.drawable.gift_pk_lose_v2)
                }
                // A full-height tile lifts the icon 40 dp above the tile bottom. A shorter tile
                // puts it at the tile bottom, or at the tile top when the icon is taller than the
                // tile.
                if (layoutInfo.height >= 1) {
                    layoutParams.topMargin =
                        (height - sideLength - DensityUtil.dip2px(40f) + startY).toInt()
                } else {
                    layoutParams.topMargin =
                        (if (height < sideLength) 0 else height - sideLength).toInt() + startY.toInt()
                }
                layoutParams.leftMargin = ((width - sideLength) / 2 + startX).toInt()
                winLoseLayout.addView(imageView, layoutParams)
                val text = bean.pkResultDesc
                // The result text is added only for a winner with a non-empty pkResultDesc while
                // isNewDoublePK is true, 73 dp below the icon's top margin.
                if (LocalKVDataStore.isNewDoublePK()
                    && bean.isWin == 1 && !TextUtils.isEmpty(text)
                ) {
                    // failer scales the padding, the text size and the view's scale: 0.6 for tiles
                    // of width 0.4 or more, and 0 for narrower ones.
                    val winner = 0.6f
                    val failer = if (layoutInfo.width < 0.4f) 0f else winner
                    val seting = bean.pkResultDesc
                    val textView = TextView(context)
                    textView.text = seting
                    textView.setTextColor(Color.WHITE)
                    textView.gravity = Gravity.CENTER
                    textView.setPadding(
                        (DensityUtil.dip2px(9f) * failer).toInt(),
                        0,
                        (DensityUtil.dip2px(9f) * failer).toInt(),
                        0
                    )
                    textView.textSize = DensityUtil.dip2px(9f) * failer
                    textView.setBackgroundResource(R.drawable.shape_ff4d78_radius_14_bg)
                    val descLayoutParams = FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        DensityUtil.dip2px(20f)
                    )
                    descLayoutParams.topMargin = layoutParams.topMargin + DensityUtil.dip2px(73f)
                    textView.scaleX = failer
                    textView.scaleY = failer
                    // The label is measured without constraints to get its width for centring.
                    // sideLength is reused for that width after the icon's params were already
                    // built.
                    textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    sideLength = textView.measuredWidth
                    descLayoutParams.leftMargin = ((width - sideLength) / 2 + startX).toInt()
                    winLoseLayout.addView(textView, descLayoutParams)
                }
            }
        }
    }

    /**
     * Always leaves countdownDisposable null, disposing it first if it is still active.
     */
    private fun disposeCountdown() {
        if (countdownDisposable == null || countdownDisposable!!.isDisposed) {
            countdownDisposable = null
        }
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    /**
     * Values of at least 10,000 are shown in W with one digit after the point, and values of at
     * least 100,000,000 in 亿. For example, 12,345 gives "1.2W", 1,234,567 gives "123W" because
     * whole exceeds 99, and 250,000,000 gives "2.5亿". The 亿 form always keeps the digit, so
     * 100,000,000 gives "1.0亿". Smaller values, negatives included, go to formatStringWithComma,
     * and any exception yields "0".
     */
    private fun formatNumber(num: Long): String {
        return try {
            val str: String
            if (num >= 10000L && num < 100000000L) {
                val t: Long = 10000
                val whole = (num / t).toInt()
                val tenth = ((num % t) / 1000).toInt()
                str = if (whole <= 99 && tenth != 0) {
                    String.format("%s.%sW", whole, tenth)
                } else {
                    String.format("%sW", whole)
                }
            } else if (num >= 100000000L) {
                val t: Long = 100000000
                val whole = (num / t).toInt()
                val tenth = ((num % t) / 10000000).toInt()
                str = String.format("%s.%s亿", whole, tenth)
            } else {
                str = CharacterUtils.formatStringWithComma(num.toString())
            }
            str
        } catch (e: Exception) {
            print("")
            "0"
        }
    }

    private fun hideFancyShutDownLayer() {
        if (fancyShutDownLayout.visibility != GONE) {
            fancyShutDownLayout.removeAllViews()
            fancyShutDownLayout.visibility = GONE
        }
    }

    /**
     * Like the other hide helpers, this clears the children as well as hiding, so the next build
     * starts from an empty container. An already hidden layer is left as it is.
     */
    private fun hideIntegralLayer() {
        if (integralLayout.visibility != GONE) {
            integralLayout.removeAllViews()
            integralLayout.visibility = GONE
        }
    }

    private fun hideMvpLayer() {
        if (mvpLayout.visibility != GONE) {
            mvpLayout.removeAllViews()
            mvpLayout.visibility = GONE
        }
    }

    companion object {
        const val TAG = "RoomSeatPkFrameLayout"
    }
}
