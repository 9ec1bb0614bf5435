/*
 * Account-recovery screen with two tabs, forgot password and recover username, shown in a
 * ViewPager whose fragments come from GetBackAccountPagerAdapter. A CommonNavigator draws the tab
 * titles from the titles list, with a fixed-width red underline. The pager's page-change events
 * are forwarded to the indicator so it follows swipes, and tapping a title sets the pager's
 * current item. Selecting any page also clears StatiscProxy's copy-anchor uid list.
 */
package cn.v6.garnetro.login.activity.v2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Window
import androidx.viewpager.widget.ViewPager

import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.adapter.GetBackAccountPagerAdapter
import cn.v6.garnetro.login.databinding.ActGetBackAccountBinding
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.StatusUtils

import com.common.base.ui.BaseBindingActivity
import com.common.base.util.singleClick

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class GetBackAccountActivity : BaseBindingActivity<ActGetBackAccountBinding>() {
    private var pagerAdapter: GetBackAccountPagerAdapter? = null
    /**
     * Drives the navigator: its size is the tab count and its entries are the title texts, in page
     * order.
     */
    private val titles = mutableListOf<String>()
    private lateinit var mNavigator: CommonNavigator

    companion object {
        /**
         * The spaces padding TYPE_PW are part of the displayed title text.
         */
        const val TYPE_PW = "  忘记密码  "
        const val TYPE_ALIAS = "找回用户名"
    }

    override fun isCurPageSupportLandScape(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so requestWindowFeature is applied before any content is
        // set.
        setLightFullScreen()
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.act_get_back_account)
        initView()
    }

    private fun initView() {
        // Cleared first so that a repeated initView call does not append duplicate titles.
        titles.clear()
        titles.add(TYPE_PW)
        titles.add(TYPE_ALIAS)
        pagerAdapter = GetBackAccountPagerAdapter(supportFragmentManager)
        binding.viewpager.adapter = pagerAdapter
        initNavigator()
        binding.ivBack.singleClick {
            finish()
        }
    }

    private fun initNavigator() {
        mNavigator = CommonNavigator(this)
        // With adjust mode off, titles keep their own width instead of sharing the navigator's
        // width equally.
        mNavigator.isAdjustMode = false
        mNavigator.adapter = createNavigatorAdapter()
        binding.indicator.navigator = mNavigator
        // Without forwarding these three callbacks, the indicator would not move when the user
        // swipes the pager.
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                position0Offset: Float,
                position0OffsetPx: Int,
            ) {
                binding.indicator.onPageScrolled(position, position0Offset, position0OffsetPx)
            }

            override fun onPageSelected(position: Int) {
                // Runs on every page selection, whether it comes from a swipe or from a title tap.
                StatiscProxy.clearCopyAnchaorUidList()
                binding.indicator.onPageSelected(position)
            }
        })
    }

    /**
     * 设置沉浸式状态栏
     */
    private fun setLightFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusDarkBarMode(this)
    }

    private fun createNavigatorAdapter() = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // MODE_EXACTLY draws the line at lineWidth, here converted from 20 dp, rather than
                // at the title's width.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineWidth = DensityUtil.dip2px(20f).toFloat()
                lineHeight = DensityUtil.dip2px(4f).toFloat()
                roundRadius = DensityUtil.dip2px(2f).toFloat()
                setColors(Color.parseColor("#FF4034"))
            }
        }

        // index comes from the navigator and runs from 0 to getCount() - 1, so titles[index] stays
        // in range.
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return SimplePagerTitleView(context).apply {
                normalColor = Color.parseColor("#3f000000")
                selectedColor = Color.parseColor("#000000")
                text = titles[index]
                // The size is in sp, as TextView.setTextSize(float) uses.
                textSize = 24f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Tapping a title moves the pager, and the page-change listener then updates the
                // indicator.
                setOnClickListener {
                    binding.viewpager.currentItem = index
                }
            }
        }
    }
}
