/*
 * Shows a grid of SweepView cells. The item count comes from the grid size, mHorNum times mVerNum,
 * not from sweepCells. Binding hands each cell's bean and position to its SweepView.
 * localRefreshList requests rebinds for given positions only, and those rebinds reuse the full
 * bind.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.v6.multivideo.sweep.SweepCellBean
import cn.v6.multivideo.sweep.SweepView

class MultiSweepAdapter(private val mContext: Context) :
    RecyclerView.Adapter<MultiSweepAdapter.SweepViewHolder>() {
    // 可控制view的数量
    var mHorNum: Int = 8
    var mVerNum: Int = 8
    var sweepCells: ArrayList<SweepCellBean>? = null

    override fun getItemCount(): Int {
        // With the default 8 by 8 grid this is 64, so sweepCells needs at least that many entries
        // once it is non-empty.
        return mHorNum * mVerNum
    }

    fun localRefreshList(list: Set<Int>) {
        list.forEach {
            notifyItemChanged(it, "local")
        }
    }

    /**
     * This does not notify the adapter, so the caller must trigger a refresh for the new grid size
     * to show.
     */
    fun setHorAndVerNum(horNum: Int, verNum: Int) {
        this.mHorNum = horNum
        this.mVerNum = verNum
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SweepViewHolder {
        return SweepViewHolder(SweepView(mContext))
    }

    override fun onBindViewHolder(holder: SweepViewHolder, position: Int) {
        // While the cell list is null or empty, holders are left unbound.
        if (sweepCells.isNullOrEmpty()) {
            return
        } else {
            val o = sweepCells!![position]
            holder.bind(o, position)
        }

    }

    override fun onBindViewHolder(
        holder: SweepViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The payload, including "local", is ignored; every partial rebind does the same work as a
        // full bind.
        onBindViewHolder(holder, position)
    }

    class SweepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(cellBean: SweepCellBean, position: Int) {
            (itemView as SweepView).let {
                it.position = position
                it.sweepCellBean = cellBean
            }

        }
    }

}
