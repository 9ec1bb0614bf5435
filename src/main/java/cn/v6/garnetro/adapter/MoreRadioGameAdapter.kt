/*
 * Shows a row of game buttons for a voice room and turns taps into start or stop commands sent
 * over the TCP pipe. updataDataList fills the item list and updateSelectUI records which game type
 * is running, and both rebind every cell. onBindViewHolder picks each cell's label and on or off
 * icon by comparing the item's type with that running type. A tap goes through handleItemClick,
 * which opens a start dialog when nothing runs, a stop dialog for the running type, or a notice
 * for any other type. setRid must be called first, because both confirm handlers return early
 * while the room id is null or empty.
 */
package cn.v6.garnetro.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import cn.v6.garnetro.R
import cn.v6.garnetro.bean.MoreRadioGameItemBean
import cn.v6.garnetro.bean.MoreRadioGameType
import cn.v6.multivideo.converter.RadioGameControlConverter
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

import kotlin.jvm.internal.Ref

class MoreRadioGameAdapter(
    val mContext: Context,
    val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<MoreRadioGameAdapter.GameViewHolder>() {

    /**
     * Backing list that updataDataList replaces as a whole; the positions given to
     * onBindViewHolder index into it.
     */
    private val items: ArrayList<MoreRadioGameItemBean> = ArrayList()

    /**
     * Game type that is currently running; TYPE_NONE means none is, which lets any item open the
     * start dialog. It is changed only through updateSelectUI.
     */
    @MoreRadioGameType
    private var mSelectType = MoreRadioGameType.TYPE_NONE

    /**
     * Room id sent with every command. It stays null until setRid is called, and while it is null
     * or empty the confirm handlers send nothing and skip the listener.
     */
    private var rid: String? = null

    fun setRid(rid: String) {
        this.rid = rid
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the on or off drawable for the three known types. Any other type yields 0, which
     * onBindViewHolder treats as no icon.
     */
    private fun getIconRes(isSelect: Boolean, @MoreRadioGameType type: Int): Int {
        return when (type) {
            MoreRadioGameType.TYPE_PK ->
                if (isSelect) {
                    R.drawable.icon_radio_pk_lab_on
                } else {
                    R.drawable.icon_radio_pk_lab_off
                }
            MoreRadioGameType.TYPE_HAT ->
                if (isSelect) {
                    R.drawable.icon_radio_hat_lab_on
                } else {
                    R.drawable.icon_radio_hat_lab_off
                }
            MoreRadioGameType.TYPE_BLINDDATA ->
                if (isSelect) {
                    R.drawable.icon_radio_love_lab_on
                } else {
                    R.drawable.icon_radio_love_lab_off
                }
            else -> 0
        }
    }

    /**
     * Command name passed to RadioGameControlConverter. An unknown type gives an empty string, and
     * that empty string is still sent.
     */
    private fun getGameCmd(type: Int): String =
        when (type) {
            MoreRadioGameType.TYPE_PK -> "voiceGiftPKGame"
            MoreRadioGameType.TYPE_HAT -> "voiceGiftHatGame"
            MoreRadioGameType.TYPE_BLINDDATA -> "voiceGiftLoveGame"
            else -> ""
        }

    /**
     * Label shown on the cell, where the selected form adds 中 to the base name: TYPE_HAT gives 抢帽子
     * when idle and 抢帽子中 when it is the running type.
     */
    private fun getButtonText(isSelect: Boolean, @MoreRadioGameType type: Int): String {
        return when (type) {
            MoreRadioGameType.TYPE_PK -> if (isSelect) "团战中" else "团战"
            MoreRadioGameType.TYPE_HAT -> if (isSelect) "抢帽子中" else "抢帽子"
            MoreRadioGameType.TYPE_BLINDDATA -> if (isSelect) "相亲中" else "相亲"
            else -> ""
        }
    }

    /**
     * Name of the running type, used to fill the conflict message. An unknown type gives an empty
     * string.
     */
    private fun getTypeName(type: Int): String {
        return when (type) {
            MoreRadioGameType.TYPE_PK -> "团战"
            MoreRadioGameType.TYPE_HAT -> "抢帽子"
            MoreRadioGameType.TYPE_BLINDDATA -> "相亲"
            else -> ""
        }
    }


    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {

        // Holder captured by the click lambda below. If position is out of range it stays empty,
        // so a later tap on that cell does nothing.
        val gameItemBean = Ref.ObjectRef<MoreRadioGameItemBean>()

        if (position in items.indices) {
            val data = items[position]
            gameItemBean.element = data

            // The same comparison drives both label and icon: with mSelectType = TYPE_PK, a PK
            // item shows 团战中 with the on icon, and a HAT item shows 抢帽子 with the off icon.
            holder.mItemView.text = getButtonText(mSelectType == data.type, data.type)
            val resid = getIconRes(mSelectType == data.type, data.type)
            // When resid is 0, setCompoundDrawables is skipped, so a recycled cell keeps the
            // drawable from its earlier bind.
            if (resid != 0) {
                val drawable = ResourcesCompat.getDrawable(mContext.resources, resid, null)
                // setCompoundDrawables draws nothing without bounds, so the bounds are taken from
                // the drawable's own size. Using the top slot puts the icon above the text.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.mItemView.setCompoundDrawables(null, drawable, null, null)
            }
        }

        // The listener is replaced on every bind, so it always refers to the item bound last.
        holder.mItemView.setOnClickListener {
            gameItemBean.element?.apply {
                handleItemClick(this)
            }


        }
    }

    /**
     * The branch reads mSelectType at tap time rather than at bind time, so a selection change
     * that has not been redrawn yet still decides the dialog.
     */
    private fun handleItemClick(bean: MoreRadioGameItemBean) {
        if (mSelectType == MoreRadioGameType.TYPE_NONE) {//没有玩的时候允许点击
            showStartDialog(bean)
            return
        }
        if (mSelectType == bean.type) {
            //关闭
            showStopDialog(bean)
        } else {
            //冲突的
            showConflictTips(bean)
        }
    }

    private fun showStopDialog(bean: MoreRadioGameItemBean) {
        val dialog = DialogUtils(mContext).createConfirmDialog(
            0,
            "",
            mContext.resources.getString(R.string.radio_game_cancle_content, bean.name), "取消", "确定",
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    // Stop path: the listener runs before the command is sent. The response is
                    // ignored, and only an error is logged.
                    if (rid.isNullOrEmpty()) return
                    listener?.onItemClick()
                    TcpPipeBus.getInstance().sendTcpCmd(
                        RadioGameControlConverter(
                            getGameCmd(bean.type),
                            "over",
                            rid!!
                        )
                    )
                        .subscribe({ }, { throwable -> LogUtils.e("radiogame", "over: $throwable") })
                }

                override fun negative(id: Int) {}
            })
        dialog.show()
    }

    private fun showStartDialog(bean: MoreRadioGameItemBean) {

        val dialog = DialogUtils(mContext).createConfirmDialog(
            0, "开启玩法",
            mContext.resources.getString(R.string.radio_game_start_content, bean.name), "取消", "确定",
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    // The listener fires before the reply arrives, so it cannot tell whether the
                    // start succeeded.
                    if (rid.isNullOrEmpty()) return
                    listener?.onItemClick()
                    // 服务端拒绝时 (flag 不是 "001") 提示它的原因
                    TcpPipeBus.getInstance().sendTcpCmd(
                        RadioGameControlConverter(
                            getGameCmd(bean.type),
                            "start",
                            rid!!
                        )
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                        val answer = JSONObject(response.content)
                        // optString returns an empty string for a missing key, so a reply without
                        // flag also counts as not "001". A toast appears only when content is
                        // non-empty as well.
                        if (answer.optString("flag") != "001" && answer.optString("content").isNotEmpty()) {
                            ToastUtils.showToast(answer.optString("content"))
                        }
                    }, { throwable -> LogUtils.e("radiogame", "start: $throwable") })
                }

                override fun negative(id: Int) {
                }
            })
        dialog.show()

    }

    /**
     * Only an informational dialog naming the running game and the tapped one; nothing is sent and
     * the selection does not change.
     */
    @SuppressLint("StringFormatMatches")
    private fun showConflictTips(bean: MoreRadioGameItemBean) {
        val dialog = DialogUtils(mContext).createDiaglog(
            mContext.resources.getString(
                R.string.radio_game_start_tips_content,
                getTypeName(mSelectType),
                bean.name
            ), "开启玩法"
        )
        dialog.show()
    }

    /**
     * Each cell is a bare TextView built in code, with sizes given in dp and converted to pixels
     * by DensityUtil.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view = TextView(mContext)
        view.textSize = 10f
        // Semi-transparent white for every label, whether or not the cell is selected.
        view.setTextColor(Color.parseColor("#66ffffff"))
        view.gravity = Gravity.CENTER
        view.width = DensityUtil.dip2px(64f)
        view.height = DensityUtil.dip2px(61f)
        view.setPadding(0, DensityUtil.dip2px(5f), 0, 0)
        view.compoundDrawablePadding = DensityUtil.dip2px(4f)
        return GameViewHolder(view)
    }

    inner class GameViewHolder(val mItemView: TextView) : RecyclerView.ViewHolder(mItemView)

    /**
     * Called just before a confirmed start or stop command is sent, and only when rid is set.
     */
    interface OnItemClickListener {
        fun onItemClick()
    }

    /**
     * Replaces the whole list and rebinds all cells; it also logs the new list at error level.
     */
    fun updataDataList(list: List<MoreRadioGameItemBean>) {
        LogUtils.e("radiogame", list.toString())

        this.items.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Stores the running type, then rebinds every cell so that all labels and icons switch to
     * their on or off form.
     */
    fun updateSelectUI(type: Int) {
        mSelectType = type
        notifyDataSetChanged()
    }


}
