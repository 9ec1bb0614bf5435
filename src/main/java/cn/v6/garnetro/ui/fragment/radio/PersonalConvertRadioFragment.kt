/*
 * Shows the seat grid for a personal-convert radio room: a host seat and player seats in a
 * RecyclerView whose column count comes from the room's seat count. onInitData reads that count,
 * sets the grid's span count, creates the adapter and subscribes to owner, seat-list and poster
 * LiveData. onInitView attaches that adapter with the grid layout and decoration, and wires the
 * play-intro image and the bus events. Tapping the intro image, or a RadioIntroShowEvent, opens
 * one of two popups depending on whether the user is the compere. Poster results are cached in
 * posterList and pushed into the open compere popup, and getHeadView maps a seat string to the
 * avatar view on screen.
 */
package cn.v6.garnetro.ui.fragment.radio

import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.giftanim.giftutils.NumUtils
import cn.v6.multivideo.dialog.RadioGameIntroPopupWindow
import cn.v6.multivideo.dialog.RadioIntroOnlyPopupWindow
import cn.v6.multivideo.event.OpenGiftBoxEvent
import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.radioroom.PersonalConvertRadioListAdapter
import cn.v6.garnetro.event.RoomPublicInputShowHideEvent
import cn.v6.garnetro.listener.MICPositionListener
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import cn.v6.garnetro.v6library.event.RadioIntroShowEvent
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.widget.GridItemDecoration
import com.common.base.image.V6ImageView
import com.common.base.util.V6RxBusHelper
import com.common.bus.V6RxBus
import com.v6.room.bean.RadioOverlayHeadBean
import com.v6.room.util.RoomTypeHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class PersonalConvertRadioFragment :
    RadioSeatBaseFragment<PersonalConvertRadioListAdapter>() {

    var mRecyclerView: RecyclerView? = null
    /**
     * Lazy because requireContext only works once the fragment is attached; the initial 4 columns
     * are replaced by spanCount in onInitData.
     */
    private val mGridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), 4)
    }
    var tvPlayIntro: V6ImageView? = null
    private var introPopupWindow: RadioGameIntroPopupWindow? = null
    /**
     * Seat count from the room parameters; it sets the grid's column count and the span of the
     * host cell.
     */
    private var namingNums: Int = 0
    private var spanCount: Int = 0


    /**
     * Sets the game type at construction, before any lifecycle callback of this fragment runs.
     */
    init {
        mGameType = RoomTypeHelper.getPersonalConvertRadio()
    }

    override val recycleView: RecyclerView?
        get() = mRecyclerView

    /**
     * Does nothing here; seat updates reach the adapter through the mMicViewModel.roomList
     * observer in onInitData.
     */
    override fun onMicListChange(micList: List<RadioMICListBean.RadioMICContentBean>) {

    }

    override fun onInitData() {
        super.onInitData()
        roomBusinessViewModel?.let {
            val wrapRoomInfo = it.wrapRoomInfo?.value
            // If the view model exists but roomParamInfoBean or namingNums is null, the !! throws;
            // if the view model itself is null, namingNums stays 0.
            namingNums = wrapRoomInfo?.roomParamInfoBean?.namingNums!!
        }
        // Worked cases: 6 seats give 3 columns, 8 give 4, 7 (odd, above 4) give 4, 2 seats give 4,
        // and 3 or 4 seats give that many columns.
        spanCount = if (namingNums > 4) {
            if (namingNums % 2 == 0) {  //偶数麦位
                namingNums / 2
            } else { //奇数麦位
                4
            }
        } else {
            if (namingNums == 2) {
                4
            } else {
                namingNums
            }
        }
        mGridLayoutManager.spanCount = spanCount
        // The adapter gets the same seat count, so its layout matches the span rules in
        // onInitView.
        mAdapter = PersonalConvertRadioListAdapter(requireContext(), requireActivity(), namingNums)
        // All three observers use this fragment as lifecycle owner, so they stop with it.
        mVideoLoveViewModel.isOwner.observe(this) {
            applyOwnerState(it)
        }
        mMicViewModel.roomList.observe(this) {
            refreshMicData(it)
        }
        mVideoLoveViewModel.isRoomMaster.observe(this) {
            loadPosters(it)
        }
    }

    private fun applyOwnerState(isOwner: Boolean) {
        (mAdapter as? PersonalConvertRadioListAdapter)?.isOwner = isOwner
    }

    /**
     * The emitted value is not used; each emission reloads the adapter with the full
     * roomNameSeatInfoBeanList.
     */
    private fun refreshMicData(micList: Int?) {
        (mAdapter as? PersonalConvertRadioListAdapter)?.setData(mMicViewModel.roomNameSeatInfoBeanList)
    }

    /**
     * Only the room master requests posters; the result comes back through posterListLiveData,
     * observed in onInitViewModel.
     */
    private fun loadPosters(isRoomMaster: Boolean) {
        if (isRoomMaster) {
            radioPosterViewModel?.getRadioPosterList("list", "", "")
        }
    }

    override fun onInitView() {
        super.onInitView()
        (mAdapter as PersonalConvertRadioListAdapter?)?.setHasStableIds(true)
        // Position 0 is the host seat. With 3 seats there are 3 columns, so the host takes 2 and
        // the first player fills the row, leaving the second player alone on the next row.
        mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == 0) {
                    return when (namingNums) {
                        3 -> 2
                        else -> 1
                    }
                }
                return 1
            }
        }
        // recycleView returns this field, so it must be set before any of the recycleView calls
        // below.
        mRecyclerView = mRootView?.findViewById(R.id.recyclerview)
        recycleView?.setHasFixedSize(true)
        recycleView?.adapter = mAdapter
        recycleView?.layoutManager = getLayoutManager()
        recycleView?.overScrollMode = View.OVER_SCROLL_NEVER
        val decoration = getItemDecoration()
        recycleView?.addItemDecoration(decoration)
        // The second-light manager works on the same list as the adapter.
        mRadioSecondLightManager?.setRecyclerView(recycleView)
        tvPlayIntro = mRootView?.findViewById(R.id.tv_play_intro)
        // Rounds the intro image to 4dp corners and clips the GIF to that outline.
        tvPlayIntro?.outlineProvider = CustomViewOutlineProvider(DensityUtil.dip2px(4F))
        tvPlayIntro?.clipToOutline = true
        val uri = Uri.parse(UrlUtils.getStaticDrawablePath("radio_play_intro_bg.gif"))
        tvPlayIntro?.setGifURI(uri)
        tvPlayIntro?.setOnClickListener {
            showIntroPopup()
        }
        // The bus event opens the same popup as a tap on the intro image.
        V6RxBusHelper.toObservable(holderId, RadioIntroShowEvent::class.java, this) {
            showIntroPopup()
        }
        // Switched to the main thread because the handler changes view visibility; the
        // subscription ends at ON_DESTROY.
        V6RxBus.toObservable(holderId, RoomPublicInputShowHideEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(Lifecycle.Event.ON_DESTROY))
            .subscribe {
                onPublicInputShowHide(it)
            }
        initListener()
    }

    /**
     * Hides the intro image while the public input is shown. When the input hides, the image comes
     * back only if this is not a video-convert radio room. Events are ignored once the activity is
     * finishing.
     */
    private fun onPublicInputShowHide(event: RoomPublicInputShowHideEvent?) {
        if (event != null && !isActivityFinish()) {
            val isShow = event.show
            if (isShow) {
                tvPlayIntro?.visibility = View.GONE
            } else {
                if (checkIsVideoConvertRadio()) {
                    tvPlayIntro?.visibility = View.GONE
                } else {
                    tvPlayIntro?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * mAdapter is dereferenced with !!, so it must already be created in onInitData. The seat
     * actions call mRadioSender with !! as well, so that sender must be set before any open, close
     * or sound click.
     */
    private fun initListener() {
        mAdapter!!.setPositionListener(
            object :
                MICPositionListener {
                override fun onViewProfilesClick(micBean: RadioMICListBean.RadioMICContentBean) {
                    V6RxBus.postEvent(
                        OpenGiftBoxEvent(
                            micBean.uid,
                            micBean.alias,
                            "",
                            micBean.picuser
                        )
                    )
                }

                override fun onOpenClick(
                    micBean: RadioMICListBean.RadioMICContentBean,
                    result: Int
                ) {
                    mRadioSender!!.startVoice(result, requireActivity())
                }

                override fun onCloseClick(micBean: RadioMICListBean.RadioMICContentBean) {
                    mRadioSender!!.closeVoice(micBean, requireActivity())
                }

                override fun onSetSound(micBean: RadioMICListBean.RadioMICContentBean) {
                    mRadioSender!!.changeVoiceSound(micBean)
                }

                override fun onAliasClick(contentBean: RadioMICListBean.RadioMICContentBean?) {
                    V6RxBus.postEvent(ShowUserDialogEvent(false, contentBean!!.uid))
                }
            }, mRadioActivityBusiness
        )
    }

    /**
     * Compere users get a RadioGameIntroPopupWindow, stored in introPopupWindow so later poster
     * results can reach it. A new one is built on each call and replaces the stored one. Other
     * users get a RadioIntroOnlyPopupWindow built from playIntro, which is never stored. Both
     * popups drop down from the intro image, moved 250dp left and 3dp down. Nothing opens when
     * authKey, radioRoomInfoBean or the activity is null.
     */
    fun showIntroPopup() {
        val wrapRoomInfo = roomBusinessViewModel?.wrapRoomInfo?.value
        val radioRoomInfoBean = wrapRoomInfo?.roomParamInfoBean?.radioRoomInfoBean
        roomBusinessViewModel?.authKey?.apply {
            if (isRadioCompere) {
                radioRoomInfoBean?.let {
                    activity?.apply {
                        tvPlayIntro?.let {
                            introPopupWindow = RadioGameIntroPopupWindow(
                                this,
                                this,
                                radioRoomInfoBean,
                                tvPlayIntro!!
                            )
                            if (introPopupWindow?.isShowing == false) {
                                introPopupWindow?.showAsDropDown(
                                    it,
                                    -DensityUtil.dip2px(250F),
                                    DensityUtil.dip2px(3F)
                                )
                            }
                            // Posters loaded before the popup existed are applied right away from
                            // the cached list.
                            posterList?.apply {
                                introPopupWindow?.updatePosterAlbum(this)
                            }
                        }
                    }
                }

            } else {
                radioRoomInfoBean?.let {
                    activity?.apply {
                        // This popup is a local value, so poster updates from onInitViewModel
                        // never reach it.
                        val radioIntroOnlyPopupWindow =
                            RadioIntroOnlyPopupWindow(this, radioRoomInfoBean?.playIntro)
                        if (!radioIntroOnlyPopupWindow.isShowing()) {
                            tvPlayIntro?.apply {
                                radioIntroOnlyPopupWindow.showAsDropDown(
                                    this,
                                    -DensityUtil.dip2px(250F),
                                    DensityUtil.dip2px(3F)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInitViewModel() {
        super.onInitViewModel()
        // Null results are skipped. Caching the list lets a compere popup opened later start with
        // the posters.
        radioPosterViewModel?.posterListLiveData?.observe(this) {
            if (it != null) {
                posterList = it
                introPopupWindow?.updatePosterAlbum(it)
            }
        }
    }

    /**
     * A new decoration is built on every call; onInitView adds it to the list once.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        val builder = GridItemDecoration.ItemDecorationBuilder(4)
        return GridItemDecoration(builder)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return mGridLayoutManager
    }

    /**
     * Inflated with no parent; the base fragment decides where this view goes.
     */
    override fun getSubView(): View {
        return View.inflate(requireContext(), R.layout.fragment_radio_seat_normal, null)
    }

    override fun getHeadView(
        seat: String?,
        uid: String?,
    ): RadioOverlayHeadBean? {
        var headBean: RadioOverlayHeadBean? = null
        try {
            var seatPos: String? = null
            // An empty or missing seat falls back to looking up the seat by uid.
            seatPos = if (seat == null || seat.isEmpty()) {
                getUserSeatByUid(uid)
            } else {
                seat
            }
            // "-1" or an empty result means the user has no seat, so null is returned.
            if (!seatPos.isNullOrEmpty() && "-1" != seatPos) {
                // "99" stands for the host seat at adapter position 0, and numeric seats map
                // straight to positions: "3" finds position 3 and its iv_user_icon, while "99"
                // finds position 0 and its iv_mic_head.
                val currentPosition: Int = if ("99" == seatPos) {
                    0
                } else {
                    seatPos.toInt()
                }
                val headView: View = if (currentPosition == 0) {//主持位
                    // If that position is not laid out, the !! throws; the catch below then
                    // returns null. A non-numeric seat string ends the same way.
                    mGridLayoutManager.findViewByPosition(currentPosition)!!
                        .findViewById(R.id.iv_mic_head)
                } else {//玩家位
                    mGridLayoutManager.findViewByPosition(currentPosition)!!
                        .findViewById(R.id.iv_user_icon)
                }
                headBean = RadioOverlayHeadBean().apply {
                    this.headView = headView
                    this.headViewPosition = currentPosition
                    // Parsed from the original string rather than taken from currentPosition, so
                    // for "99" this keeps the host code while headViewPosition is 0.
                    this.seatPos = NumUtils.parseInt(seatPos)
                }
            }

        } catch (e: Exception) {
        }
        return headBean
    }
}
