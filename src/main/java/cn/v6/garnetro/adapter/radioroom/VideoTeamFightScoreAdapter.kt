/*
 * Shows one side's team-fight score as a row of cells, one per number in the list given to
 * updateSocres. Each cell is a centred white 14sp TextView built in code.
 */
package cn.v6.garnetro.adapter.radioroom

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 团战一方的积分, 一位数字一格
 */
class VideoTeamFightScoreAdapter(private val context: Context) :
    RecyclerView.Adapter<VideoTeamFightScoreAdapter.DigitHolder>() {

    private val digits = ArrayList<Int>()

    /**
     * Replaces the whole list and redraws every cell; e.g. [1, 2, 0] shows three cells reading 1,
     * 2 and 0. The list must already be split into digits, because nothing here splits a number.
     */
    fun updateSocres(scores: List<Int>) {
        digits.clear()
        digits.addAll(scores)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitHolder {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        return DigitHolder(textView)
    }

    override fun onBindViewHolder(holder: DigitHolder, position: Int) {
        holder.digitView.text = digits[position].toString()
    }

    override fun getItemCount(): Int = digits.size

    class DigitHolder(val digitView: TextView) : RecyclerView.ViewHolder(digitView)
}
