/*
 * Shows the user's mini games as a list. Each row has a title and an icon, falling back to a local
 * drawable when no icon is given. setMinGamesData replaces the contents and refreshes the whole
 * list. Tapping a row with a URL opens it through IntentUtils with the game's title and records a
 * click statistic named after that title.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.bean.MyMinGamesBean
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.IntentUtils

import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageView

class MultiMyMinGamesAdapter(var context: Context) :
    RecyclerView.Adapter<MultiMyMinGamesAdapter.MultiMyGamesHolder>() {

    /**
     * This list is public, so code that changes it directly, without setMinGamesData, must send
     * its own notify call.
     */
    var data: MutableList<MyMinGamesBean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiMyGamesHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.multi_item_my_games, parent, false)
        return MultiMyGamesHolder(view)
    }

    override fun getItemCount(): Int = data.size

    fun setMinGamesData(minGames: List<MyMinGamesBean>) {
        data.clear()
        data.addAll(minGames)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MultiMyGamesHolder, position: Int) {
        if (position >= 0 && position < data.size) {
            val bean = data[position]
            holder.mGaneName.text = bean.title
            if (!bean.icon.isNullOrEmpty()) {
                holder.mGameIcon.setImageURI(bean.icon)
            } else {
                // Setting the fallback drawable also replaces any icon left over from the row this
                // holder showed before.
                holder.mGameIcon.setImageResource(R.drawable.multi_open_box_icon)
            }
            holder.itemView.setOnClickListener { view ->
                Tracker.onClick(view)
                // When the URL is null or empty, the tap is only recorded by Tracker; nothing
                // opens and no statistic is sent.
                if (!bean.url.isNullOrEmpty()) {
                    IntentUtils.gotoEventWithTitle(context, bean.url, bean.title)
                    // The title is appended with no separator, so a title of "Chess" produces
                    // "dc_min_gameChess".
                    StatiscProxy.setEventTrackOfDcClickEvent("dc_min_game" + bean.title)
                }
            }
        }
    }

    inner class MultiMyGamesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mGameIcon: V6ImageView = itemView.findViewById(R.id.iv_min_game_icon)
        var mGaneName: TextView = itemView.findViewById(R.id.rv_min_game_name)
    }

}
