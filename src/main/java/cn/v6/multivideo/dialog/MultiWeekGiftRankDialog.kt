/*
 * Shows a bottom-anchored dialog with a room's weekly gift ranking. The caller passes a uid and an
 * rid through getInstance, and onCreate reads them back. onCreateView sizes the window, and
 * onViewCreated wires up the list and fires one week-rank request. On success the ranking rows are
 * copied into rankList and handed to the adapter, while bindRankData fills the header with the
 * total, the room's own info and the knight seat. On failure only the empty text is shown. Tapping
 * a row forwards its uid to the listener set with setClickListener and closes the dialog.
 */
package cn.v6.multivideo.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.R
import cn.v6.multivideo.request.MultiAdoreRankRequest
import cn.v6.multivideo.ui.adapter.MultiAdoreRankAdapter
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.utils.UserLevelDisplay

import com.common.base.image.V6ImageView
import com.common.base.ui.BaseDialogBindingFragment
import com.v6.room.bean.MultiAdoreWeekRankBean

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Acts as its own adapter's row listener, so row taps reach onClickItem here before being passed
 * on.
 */
class MultiWeekGiftRankDialog : BaseDialogBindingFragment<ViewDataBinding>(),
    MultiAdoreRankAdapter.ClickItemListener {
    companion object {
        const val STR_UID = "uid"
        const val STR_RID = "rid"

        @JvmStatic
        fun getInstance(activity: Activity, uid: String, rid: String) = MultiWeekGiftRankDialog().apply {
            val bundle = Bundle()
            bundle.putString(STR_UID, uid)
            bundle.putString(STR_RID, rid)
            arguments = bundle
        }
    }

    /**
     * Filled in onCreate from the arguments and sent with the rank request, together with roomId.
     */
    private var userId: String? = null
    private var roomId: String? = null
    /**
     * Outer listener; while it is null, a row tap only closes the dialog.
     */
    private var clickItemListener: ClickItemListener? = null
    /**
     * Collects the rows from a successful response; this is the list given to the adapter.
     */
    private val rankList: MutableList<MultiAdoreWeekRankBean.RankListBean> = ArrayList()
    /**
     * Built lazily on first use in onViewCreated, when the fragment already has its activity.
     */
    private val adapter: MultiAdoreRankAdapter<MultiAdoreWeekRankBean.RankListBean> by lazy {
        MultiAdoreRankAdapter<MultiAdoreWeekRankBean.RankListBean>(activity)
    }
    private val rankRequest: MultiAdoreRankRequest by lazy {
        MultiAdoreRankRequest()
    }

    /**
     * Numbers of 10000 or more are divided by 10000, cut (not rounded) to one decimal and given
     * the 万 suffix, so "123456" gives "12.3万" and "10000" gives "1.0万". Smaller numbers get
     * thousands separators, so "9999" gives "9,999". Anything CharacterUtils.isNumeric rejects
     * becomes "0".
     */
    private fun formatCount(num: String): String {
        if (CharacterUtils.isNumeric(num)) {
            val parseLong = num.toLong()
            return if (parseLong >= 10000) {
                BigDecimal.valueOf(parseLong / 10000.0).setScale(1, RoundingMode.DOWN)
                    .toPlainString() + "万"
            } else {
                DecimalFormat(",###").format(parseLong)
            }
        }
        return "0"
    }

    interface ClickItemListener {
        fun onClickItem(uid: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(STR_UID)
        roomId = arguments?.getString(STR_RID)
        // Without both ids no request can be made, so the dialog asks to be dismissed straight
        // away.
        if (userId.isNullOrEmpty() || roomId.isNullOrEmpty()) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window is configured before the view is returned; requestWindowFeature has to come
        // before any content is added.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.decorView?.setPadding(0, 0, 0, 0)
                val layoutParams = it.attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Height is three quarters of the screen, e.g. a 1920 px screen gives 1440 px.
                    height = DensityUtil.getScreenHeight() * 3 / 4
                }
                it.attributes = layoutParams
                // Anchors the full-width window to the bottom edge.
                it.attributes.gravity = Gravity.BOTTOM
            }
        }
        return inflater.inflate(R.layout.multi_activity_adore_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this dialog so that row taps come back to onClickItem.
        adapter.setClickListener(this)
        requireView().findViewById<V6ImageView>(R.id.iv_week_rank_bg)
            .setImageURI(UrlUtils.getStaticDrawablePath("icon_adore_rank_bg_with_radio.png"))

        val recyclerview = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(activity)
        recyclerview.setHasFixedSize(true)
        recyclerview.adapter = adapter
        // The request is sent only after the adapter is attached, because its results go to that
        // adapter.
        requestData()
    }

    private fun requestData() {
        rankRequest.requestWeekData(
            roomId,
            userId,
            ObserverCancelableImpl(object : RetrofitCallBack<MultiAdoreWeekRankBean> {
                // Failures hide the progress view and show the empty state.
                override fun error(throwable: Throwable) {
                    // The callback can arrive after the view is gone; in that case nothing is
                    // touched.
                    val root = view ?: return
                    root.findViewById<View>(R.id.rl_progressBar)?.visibility = View.GONE
                    root.findViewById<RecyclerView>(R.id.recyclerview)?.visibility = View.GONE
                    root.findViewById<TextView>(R.id.tv_empty)?.visibility = View.VISIBLE
                }

                override fun onSucceed(bean: MultiAdoreWeekRankBean?) {
                    // Same guard as in error: a response that arrives after the view is destroyed
                    // is dropped.
                    if (view == null) return
                    bean?.let {
                        // A null or empty list adds nothing, which leads to the empty state below.
                        if (it.rankList != null && it.rankList.size > 0) {
                            rankList.addAll(it.rankList)
                        }
                        // The header is bound even when the ranking list is empty.
                        bindRankData(it)
                        val rlProgressBar = requireView().findViewById<View>(R.id.rl_progressBar)
                        // Whether the list or the empty state is shown is decided only when the
                        // progress view exists in the layout.
                        if (rlProgressBar != null) {
                            rlProgressBar.visibility = View.GONE
                            if (rankList.size > 0) {
                                adapter.data = rankList
                                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                            } else {
                                requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun handleErrorInfo(flag: String, content: String) {
                }

            }))

    }

    private fun bindRankData(model: MultiAdoreWeekRankBean) {
        // Shows weekRank through a format string, with "0" when weekRank is null or empty.
        val tvTotleZuan = requireView().findViewById<TextView>(R.id.tv_totle_zuan)

        if (tvTotleZuan != null) {
            tvTotleZuan.text = resources.getString(
                R.string.multi_love_week_rank,
                if (TextUtils.isEmpty(model.weekRank)) "0" else model.weekRank
            )
        }
        var roomInfo = model.roomInfo
        // Without roomInfo, the avatar and name in the my-slot keep their layout defaults.
        if (roomInfo != null) {
            requireView().findViewById<V6ImageView>(R.id.iv_my_icon)
                .setImageURI(roomInfo.picuser)
            requireView().findViewById<TextView>(R.id.tv_my_name).text = roomInfo.alias
        }
        var knightSeat = model.knightSeat
        // The knight seat counts as filled only when it has a non-empty uid. Otherwise the else
        // branch shows the off tip and the 虚位以待 placeholder name, and hides the contribution count
        // and the level icon.
        if (knightSeat != null && !TextUtils.isEmpty(knightSeat.uid)) {
            requireView().findViewById<V6ImageView>(R.id.iv_other_icon)
                .setImageURI(knightSeat.picuser)
            requireView().findViewById<TextView>(R.id.tv_other_name).text =
                knightSeat.alias
            // formatCount turns num into text such as "12.3万" or "9,999" before it goes into the
            // format string.
            requireView().findViewById<TextView>(R.id.tv_contribution_num).text = resources.getString(
                R.string.multi_adore_rank_last_week_num,
                formatCount(knightSeat.num)
            )
            requireView().findViewById<TextView>(R.id.tv_contribution_num).visibility =
                View.VISIBLE
            // The wealth level icon is drawn from coin6rank, coin6pic and their new counterparts,
            // and is hidden when coin6rank is empty.
            if (!TextUtils.isEmpty(knightSeat.coin6rank)) {
                val levelWrapData = UserLevelWrapBean(
                    knightSeat.uid,
                    knightSeat.coin6rank, knightSeat.coin6pic, knightSeat.newCoin6rank,
                    knightSeat.newCoin6pic, false
                )
                UserLevelDisplay.displayWealthRankAutoSize(
                    requireView().findViewById<V6ImageView>(R.id.iv_coin6rank),
                    levelWrapData
                )
                requireView().findViewById<V6ImageView>(R.id.iv_coin6rank).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<V6ImageView>(R.id.iv_coin6rank).visibility =
                    View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_tips).text =
                resources.getString(R.string.multi_adore_rank_knight_on)
        } else {
            requireView().findViewById<TextView>(R.id.tv_tips).text =
                resources.getString(R.string.multi_adore_rank_knight_off)
            requireView().findViewById<TextView>(R.id.tv_other_name).text = "虚位以待"
            requireView().findViewById<TextView>(R.id.tv_contribution_num).visibility =
                View.GONE

            requireView().findViewById<V6ImageView>(R.id.iv_coin6rank).visibility = View.GONE
        }
    }

    /**
     * Passes the tapped uid on first and only then calls dismiss.
     */
    override fun onClickItem(uid: String?) {
        clickItemListener?.onClickItem(uid)
        this.dismiss()
    }

    fun setClickListener(listener: ClickItemListener?) {
        this.clickItemListener = listener
    }

}
