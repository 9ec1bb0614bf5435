/*
 * Provides the standard seat grid: a four-column GridLayoutManager over a SeatAdapter that places
 * each mic entry at its 1-based seat. Mic updates from the base class go straight to the adapter.
 * Taps become a call request or a user dialog, and getHeadView finds a seat's on-screen avatar
 * through the same layout manager. Subclasses change the seat count or supply a title that
 * refreshTitle reads.
 */
package cn.v6.garnetro.ui.fragment.radio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.v6.room.bean.RadioOverlayHeadBean

/**
 * 语音房普通的麦位: 麦位数(参数 KEY_SITE_NUMBER, 没有时 8 个)个麦位, 麦位号从 1 起.
 * 点空麦位申请上这个麦位, 点有人的麦位看他的资料. 玩法的麦位页面在它上面加上自己的标题.
 */
open class RadioSeatOpationFragment : RadioSeatBaseFragment<RadioSeatOpationFragment.SeatAdapter>() {

    /**
     * Zero or a negative value also gives 8; for example, 6 gives 6.
     */
    protected open val seatCount: Int
        get() = arguments?.getInt(KEY_SITE_NUMBER, 0)?.takeIf { it > 0 } ?: DEFAULT_SEAT_COUNT

    /**
     * Lazy so requireContext runs only after attachment; getLayoutManager and getHeadView share
     * this one instance.
     */
    private val gridLayoutManager by lazy { GridLayoutManager(requireContext(), SPAN_COUNT) }

    /**
     * 麦位上方的标题(玩法的名字、阶段), 为空时不显示
     */
    protected open fun getSeatTitle(): String? = null

    override fun getSubView(): View = View.inflate(requireContext(), R.layout.fragment_radio_seat, null)

    override fun getLayoutManager(): RecyclerView.LayoutManager = gridLayoutManager

    override fun onInitData() {
        super.onInitData()
        // The seat count is fixed when the adapter is built, so later argument changes do not
        // resize it.
        mAdapter = SeatAdapter(seatCount) { seat, micBean -> onSeatClick(seat, micBean) }
    }

    override fun onInitView() {
        super.onInitView()
        recycleView?.layoutManager = getLayoutManager()
        recycleView?.adapter = mAdapter
        refreshTitle()
    }

    protected fun refreshTitle() {
        // Does nothing before the view exists or when the layout has no title view.
        val titleView = mRootView?.findViewById<TextView>(R.id.tv_seat_title) ?: return
        val title = getSeatTitle()
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onMicListChange(micList: List<RadioMICListBean.RadioMICContentBean>) {
        mAdapter?.setMicList(micList)
    }

    private fun onSeatClick(seat: Int, micBean: RadioMICListBean.RadioMICContentBean?) {
        if (micBean == null) {
            // Empty seats reach onClickCall with the seat number as a string; occupied seats post
            // ShowUserDialogEvent with the occupant's uid on V6RxBus.
            mRadioActivityBusiness?.onClickCall(seat.toString())
        } else {
            V6RxBus.postEvent(ShowUserDialogEvent(false, micBean.uid))
        }
    }

    override fun getHeadView(seat: String?, uid: String?): RadioOverlayHeadBean? {
        // With no seat given, the uid's seat is used. For example, seat "3" gives position 2,
        // while an empty or non-numeric seat returns null.
        val seatPos = if (seat.isNullOrEmpty()) getUserSeatByUid(uid) else seat
        val position = (seatPos.toIntOrNull() ?: return null) - 1
        // Null when that grid cell is not laid out.
        val itemView = gridLayoutManager.findViewByPosition(position) ?: return null
        return RadioOverlayHeadBean().apply {
            headView = itemView.findViewById(R.id.iv_user_icon)
            headViewPosition = position
            this.seatPos = position + 1
        }
    }

    /**
     * 麦位 1..seatCount, 每个显示麦上用户的头像和昵称, 空着时显示麦位号
     */
    class SeatAdapter(
        private val seatCount: Int,
        private val onSeatClick: (Int, RadioMICListBean.RadioMICContentBean?) -> Unit
    ) : RecyclerView.Adapter<SeatAdapter.SeatHolder>() {

        /**
         * Index is the seat number minus one.
         */
        private val seats = arrayOfNulls<RadioMICListBean.RadioMICContentBean>(seatCount)

        fun setMicList(micList: List<RadioMICListBean.RadioMICContentBean>) {
            // Cleared first so seats missing from the new list show as empty.
            seats.fill(null)
            for (micBean in micList) {
                val index = (micBean.seat?.toIntOrNull() ?: continue) - 1
                // Non-numeric seats and seats outside 1..seatCount are dropped, for example seat
                // "9" with 8 seats; among duplicates the later entry wins.
                if (index in seats.indices) {
                    seats[index] = micBean
                }
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = seatCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatHolder =
            SeatHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_radio_seat, parent, false))

        override fun onBindViewHolder(holder: SeatHolder, position: Int) {
            val micBean = seats[position]
            if (micBean == null) {
                // The cast selects the String overload of setImageURI to clear the avatar.
                holder.headView.setImageURI(null as String?)
                holder.aliasView.text = holder.itemView.context.getString(R.string.radio_seat_empty, position + 1)
            } else {
                holder.headView.setImageURI(micBean.picuser)
                holder.aliasView.text = micBean.alias
            }
            holder.itemView.isSelected = micBean != null
            // Reads seats when the tap happens, so the click reports the occupant from the latest
            // setMicList.
            holder.itemView.setOnClickListener { onSeatClick(position + 1, seats[position]) }
        }

        class SeatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headView: V6ImageView = itemView.findViewById(R.id.iv_user_icon)
            val aliasView: TextView = itemView.findViewById(R.id.tv_seat_alias)
        }
    }

    companion object {
        private const val DEFAULT_SEAT_COUNT = 8
        /**
         * Four columns: the default 8 seats fill two rows.
         */
        private const val SPAN_COUNT = 4
    }
}
