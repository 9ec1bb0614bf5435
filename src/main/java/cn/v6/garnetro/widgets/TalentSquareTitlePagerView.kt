/*
 * Tab title view for a MagicIndicator common navigator: it inflates a data-bound layout into
 * itself and restyles the title text and background when the navigator reports a selection change.
 * The scroll-progress callbacks are empty, so the view jumps between its selected look (bold,
 * alpha 0.9, selected background) and its deselected look with no transition. setData fills the
 * title and returns the view so it can be chained.
 */
package cn.v6.garnetro.widgets

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.TalentSquarePagerTitleDataBean
import cn.v6.garnetro.databinding.TalentSquarePagerTitleLayoutBinding
import cn.v6.garnetro.v6library.ContextHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TalentSquareTitlePagerView(mContext: Context) : FrameLayout(mContext), IPagerTitleView {

    val binding: TalentSquarePagerTitleLayoutBinding

    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.talent_square_pager_title_layout,
            this,
            true
        )
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.tvTitleText.alpha = 0.4f
        binding.bg.setImageResource(R.drawable.bg_talent_square_pager_title)
        binding.tvTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.tvTitleText.alpha = 0.9f
        binding.bg.setImageResource(R.drawable.bg_talent_square_pager_title_select)
        binding.tvTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    fun setData(data: TalentSquarePagerTitleDataBean): TalentSquareTitlePagerView{
        binding.tvTitleText.text = data.name
        // Starts at the deselected alpha, and onSelected later raises it to 0.9.
        binding.tvTitleText.alpha = 0.4f
        val  idImg = resources.getIdentifier(data.icon,"drawable", ContextHolder.getContext().packageName)
        // getIdentifier returns 0 when no drawable has that name, and the icon is then left
        // unchanged.
        if(idImg!=0){
            binding.ivTitleIcon.setImageResource(idImg)
        }
        return this
    }
}
