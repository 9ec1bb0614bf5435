/*
 * Shows a fixed number of mic seats and pairs each position with the naming-list entry at the same
 * index. Position 0 uses the host head view and seat number "99"; other seats use their position
 * as seat number. Each bind turns an occupied entry into a RadioMICContentBean whose taps go to
 * MICPositionListener, while taps on empty seats go to RadioActivityBusiness.onClickCall. Both
 * targets come from setPositionListener and may be null. Setting isOwner or calling setData
 * redraws every seat.
 */
package cn.v6.garnetro.adapter.radioroom

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.interfaces.RadioActivityBusiness
import cn.v6.garnetro.listener.MICPositionListener
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import com.common.base.image.V6ImageView
import com.v6.room.bean.MicRoomNameBean

/**
 * 个人房改成的电台的麦位: namingNums 个麦位, 第 0 个是主持位(麦位号 "99"), 其余麦位号即位置.
 * 每个麦位显示冠名列表(setData)里同一位置的用户. 点空麦位申请上这个麦位; 点头像看资料(送礼), 点昵称看用户卡;
 * 房主还能给有人的麦位调音、关麦.
 */
class PersonalConvertRadioListAdapter(
    private val context: Context,
    private val activity: Activity,
    private val namingNums: Int
) : RecyclerView.Adapter<PersonalConvertRadioListAdapter.SeatHolder>() {

    /**
     * The owner buttons depend on this flag, so changing it redraws all seats.
     */
    var isOwner: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val seats = ArrayList<MicRoomNameBean>()
    private var positionListener: MICPositionListener? = null
    private var radioActivityBusiness: RadioActivityBusiness? = null

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list are not
     * seen. Null clears every seat.
     */
    fun setData(list: List<MicRoomNameBean>?) {
        seats.clear()
        list?.let { seats.addAll(it) }
        notifyDataSetChanged()
    }

    fun setPositionListener(listener: MICPositionListener?, business: RadioActivityBusiness?) {
        positionListener = listener
        radioActivityBusiness = business
    }

    /**
     * The count comes from the constructor, not the list size. Entries past namingNums are never
     * shown, and missing entries show as empty seats.
     */
    override fun getItemCount(): Int = namingNums

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatHolder =
        SeatHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_convert_radio_seat, parent, false))

    override fun onBindViewHolder(holder: SeatHolder, position: Int) {
        // The seat number used for call requests and stored on the bean: position 0 gives "99",
        // position 3 gives "3".
        val seat = if (position == 0) HOST_SEAT else position.toString()
        // A seat is occupied only when the list has an entry at this index with a non-empty uid.
        // E.g. namingNums 6 with a 4-entry list leaves positions 4 and 5 empty, and an entry with
        // a blank uid counts as empty too.
        val micBean = seats.getOrNull(position)?.takeIf { !it.uid.isNullOrEmpty() }?.let { toMicBean(it, seat) }
        // Both head views are set on every bind because a holder can move between the host
        // position and guest positions.
        holder.hostHead.visibility = if (position == 0) View.VISIBLE else View.GONE
        holder.userHead.visibility = if (position == 0) View.GONE else View.VISIBLE
        val head = if (position == 0) holder.hostHead else holder.userHead
        head.setImageURI(micBean?.picuser)
        holder.alias.text = when {
            micBean != null -> micBean.alias
            // An empty host seat shows the host label; any other empty seat formats its position
            // into radio_seat_empty, e.g. 2 for position 2.
            position == 0 -> activity.getString(R.string.convert28_seat_host)
            else -> activity.getString(R.string.radio_seat_empty, position)
        }
        val ownerTools = if (isOwner && micBean != null) View.VISIBLE else View.GONE
        holder.setSound.visibility = ownerTools
        holder.closeMic.visibility = ownerTools
        // The selected state marks occupied seats.
        holder.itemView.isSelected = micBean != null
        if (micBean == null) {
            // Listeners are replaced on every bind, so a reused holder never keeps an earlier
            // seat's target. The seat string captured here is the seat requested.
            holder.itemView.setOnClickListener { radioActivityBusiness?.onClickCall(seat) }
            head.setOnClickListener { radioActivityBusiness?.onClickCall(seat) }
            holder.alias.setOnClickListener(null)
        } else {
            // An occupied row itself does not react to taps; the head, the name and the owner
            // buttons each receive the same bean.
            holder.itemView.setOnClickListener(null)
            head.setOnClickListener { positionListener?.onViewProfilesClick(micBean) }
            holder.alias.setOnClickListener { positionListener?.onAliasClick(micBean) }
            holder.setSound.setOnClickListener { positionListener?.onSetSound(micBean) }
            holder.closeMic.setOnClickListener { positionListener?.onCloseClick(micBean) }
        }
    }

    /**
     * Builds a fresh bean on each bind, carrying only uid, alias, picture and this position's seat
     * number.
     */
    private fun toMicBean(bean: MicRoomNameBean, seat: String) = RadioMICListBean.RadioMICContentBean().apply {
        uid = bean.uid
        alias = bean.alias
        picuser = bean.picuser
        this.seat = seat
    }

    class SeatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hostHead: V6ImageView = itemView.findViewById(R.id.iv_mic_head)
        val userHead: V6ImageView = itemView.findViewById(R.id.iv_user_icon)
        val alias: TextView = itemView.findViewById(R.id.tv_seat_alias)
        val setSound: View = itemView.findViewById(R.id.tv_set_sound)
        val closeMic: View = itemView.findViewById(R.id.tv_close_mic)
    }

    companion object {
        /**
         * 主持位的麦位号
         */
        const val HOST_SEAT = "99"
    }
}
