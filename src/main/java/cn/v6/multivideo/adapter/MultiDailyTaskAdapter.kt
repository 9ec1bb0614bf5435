/*
 * Shows a list of daily tasks in a RecyclerView. Each row has an icon, a title, a sub icon, a
 * reward count and a commit button whose text and style depend on the task's status string.
 * setListData swaps in a whole new list and redraws everything. notifyItemButtonUI marks one row's
 * status as "2" and asks for a partial rebind, which the payload overload of onBindViewHolder
 * handles by restyling only that button. Button taps are passed to MultiDailyCallback along with
 * the row position and bean.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.v6.multivideo.bean.MultiDailyTaskBean
import cn.v6.garnetro.R

import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageView

class MultiDailyTaskAdapter(var context: Context, var callback: MultiDailyCallback?) :
    RecyclerView.Adapter<MultiDailyTaskAdapter.MultiDailyTaskHolder>() {

    /**
     * A list owned by the adapter; setListData copies references into it, so adding or removing
     * items in the caller's list has no effect here, but the bean objects are shared and the
     * status written by notifyItemButtonUI is visible to anyone holding them.
     */
    private val tasks: MutableList<MultiDailyTaskBean.TasksBean> = mutableListOf()

    override fun getItemCount(): Int = tasks.size

    /**
     * Out-of-range positions such as -1 are ignored. The payload 1 is not empty, so the payload
     * overload restyles only the button and skips the image and text binding.
     */
    fun notifyItemButtonUI(pos: Int) {
        if (pos >= 0 && pos < tasks.size) {
            tasks[pos].status = "2"
            notifyItemChanged(pos, 1)
        }
    }

    /**
     * The old list is cleared before the new one is added, so an empty input leaves zero rows, and
     * notifyDataSetChanged rebinds every visible holder.
     */
    fun setListData(setData: List<MultiDailyTaskBean.TasksBean>) {
        tasks.clear()
        tasks.addAll(setData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiDailyTaskHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.multi_item_daily_task, parent, false)
        return MultiDailyTaskHolder(view)
    }

    override fun onBindViewHolder(holder: MultiDailyTaskHolder, position: Int) {
        // This guard keeps a stale position, from a bind that arrives after the list has shrunk,
        // from indexing past the end.
        if (position in 0 until tasks.size) {
            val bean = tasks[position]
            // Only non-empty icons are loaded. Otherwise the image is cleared so a recycled
            // holder does not keep the image from the row it showed before.
            if (!bean.icon.isNullOrEmpty()) {
                holder.iv_task_icon.setImageURI(bean?.icon)
            } else {
                holder.iv_task_icon.setImageURI(null as Uri?)
            }
            holder.tv_task_title.text = bean.title
            if (!bean.subIcon.isNullOrEmpty()) {
                holder.iv_task_sub_icon.setImageURI(bean.subIcon)
            } else {
                holder.iv_task_sub_icon.setImageURI(null as Uri?)
            }
            // The reward is drawn after a leading "x", so a reward of 3 shows as "x3".
            holder.tv_task_bonus_num.text = "x%s".format(bean.reward)
            // A status other than "0", "1" or "2" changes nothing, so the button keeps whatever
            // text and style the recycled holder last had.
            when (bean.status) {
                "0" -> {
                    holder.tv_task_commit.apply {
                        text = "去完成"
                        setTextColor(context.resources.getColor(R.color.multi_fa466e))
                        setBackgroundResource(R.drawable.multi_shape_commit_button_bg)
                    }
                }
                "1" -> {
                    holder.tv_task_commit.apply {
                        text = "领取"
                        setTextColor(context.resources.getColor(R.color.white))
                        setBackgroundResource(R.drawable.selector_btn_bg)
                    }
                }
                "2" -> {
                    holder.tv_task_commit.apply {
                        text = "已完成"
                        setTextColor(context.resources.getColor(R.color.white))
                        setBackgroundResource(R.drawable.shape_c9c9c9_radius_22dp)
                    }
                }
            }
            // The listener captures this bind's position and bean. It is replaced on every full
            // bind; the payload path leaves it alone.
            holder.tv_task_commit.setOnClickListener { view ->
                Tracker.onClick(view)
                callback?.onClickCommit(
                    position,
                    bean
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: MultiDailyTaskHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (position in 0 until tasks.size) {
            // An empty payload list means no partial update was requested, so the method falls
            // through to the full bind.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
                return
            }
            // This reads the status again from the current bean, so after notifyItemButtonUI it
            // takes the "2" branch.
            when (tasks[position].status) {
                "0" -> {
                    holder.tv_task_commit.apply {
                        text = "去完成"
                        setTextColor(context.resources.getColor(R.color.multi_fa466e))
                        setBackgroundResource(R.drawable.multi_shape_commit_button_bg)
                    }
                }
                "1" -> {
                    holder.tv_task_commit.apply {
                        text = "领取"
                        setTextColor(context.resources.getColor(R.color.white))
                        setBackgroundResource(R.drawable.selector_btn_bg)
                    }
                }
                "2" -> {
                    holder.tv_task_commit.apply {
                        text = "已完成"
                        setTextColor(context.resources.getColor(R.color.white))
                        setBackgroundResource(R.drawable.shape_c9c9c9_radius_22dp)
                    }
                }
            }
        }
    }

    interface MultiDailyCallback {
        fun onClickCommit(position: Int, bean: MultiDailyTaskBean.TasksBean)
    }

    /**
     * Each view is looked up once when the holder is created and then reused on every bind.
     */
    inner class MultiDailyTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view = itemView
        var iv_task_icon: V6ImageView = itemView.findViewById(R.id.iv_task_icon)
        var tv_task_title: TextView = itemView.findViewById(R.id.tv_task_title)
        var tv_task_bonus_num: TextView = itemView.findViewById(R.id.tv_task_bonus_num)
        var tv_task_commit: TextView = itemView.findViewById(R.id.tv_task_commit)
        var iv_task_sub_icon: V6ImageView = itemView.findViewById<V6ImageView>(R.id.iv_task_sub_icon)
    }
}
