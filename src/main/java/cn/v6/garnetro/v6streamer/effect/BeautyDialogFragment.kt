/*
 * Shows a beauty settings dialog with three pages (beauty, filter, makeup) in a ViewPager2, a
 * MagicIndicator tab strip above them, and a button that turns beauty on or off. initIndicator
 * builds the three title views first, so the navigator adapter can hand them out, then hooks pager
 * events to the indicator. Swiping is disabled, so a tap on a title is the only way to change
 * page. The window is placed by orientation: a full-height panel on the end side in landscape, or
 * a 215dp strip at the bottom in portrait. Each time the fragment is destroyed, the values held in
 * BeautyParamsRecord are uploaded.
 */
package cn.v6.garnetro.v6streamer.effect

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.v6.garnetro.v6library.dialogfragment.RoomCommonStyleDialogFragment
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6streamer.R
import cn.v6.garnetro.v6streamer.databinding.FragmentDialogBeautyBinding

import com.bytedance.applog.tracker.Tracker
import com.common.bus.V6RxBus
import com.taldevo.config.V6PublishConfig
import com.widget.CustomSimplePagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class BeautyDialogFragment :
    RoomCommonStyleDialogFragment<FragmentDialogBeautyBinding>() {
    /**
     * These are lateinit, so initPagerTitleViews must run before the navigator's getTitleView
     * reads them, or reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerTitleView0: CustomSimplePagerTitleView
    private lateinit var pagerTitleView1: CustomSimplePagerTitleView
    private lateinit var pagerTitleView2: CustomSimplePagerTitleView
    /**
     * The list order sets the tab indices: 0 beauty, 1 filter, 2 makeup. It must match the three
     * titles and the array in getTitleView, because a fourth page with no fourth title would make
     * getTitleView go out of bounds.
     */
    private val fragmentList = mutableListOf<Fragment>().apply {

        add(BeautyAdjustFragment())
        add(FilterAdjustFragment())
        add(MakeUpAdjustFragment())
    }
    /**
     * Starts true, so the first tap posts false and switches the button to its other label.
     */
    private var isOpenBeauty = true
    /**
     * Replaced in onViewCreated with the configured type, and sent with every OpenBeautyEvent.
     */
    private var beautyType = 2
    // Forwards the ViewPager2 page events to the indicator
    private fun bind(magicIndicator: MagicIndicator, viewPager2: ViewPager2) {
        // Each call adds a new callback, so calling bind twice would forward every event twice.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }
    inner class BeautyPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Returns the instance held in fragmentList rather than building a new one, so a page
         * always gets the same fragment object.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }
    }



    /**
     * The click listener captures position, so tapping a title jumps the pager to that page. Both
     * text sizes are 13 and bold is off, so a selected title changes only its colour, from
     * translucent white to solid white.
     */
    private fun createPagerTitleTextView(title: String, position: Int): CustomSimplePagerTitleView {
        val pagerTitleView = CustomSimplePagerTitleView(activity)
        pagerTitleView.normalColor = Color.parseColor("#B3FFFFFF")
        pagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
        pagerTitleView.isSelectToBold = false
        pagerTitleView.selectTextSize = 13f
        pagerTitleView.normalTextSize = 13f
        pagerTitleView.text = title
        pagerTitleView.setOnClickListener {
            Tracker.onClick(it)
            binding.vpBeauty.currentItem = position
        }
        return pagerTitleView
    }


    private fun initIndicator() {
        initPagerTitleViews()
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.5f)
        // With adjust mode on, the titles share the strip's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object :CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val mIndicator = LinePagerIndicator(context)
                // In MODE_EXACTLY, lineWidth is used as is, so the underline is a 12dp by 3dp bar
                // with 2dp corners and a 5dp yOffset, whatever the title's width.
                mIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                mIndicator.setColors(Color.parseColor("#F9EDFE"))
                mIndicator.lineWidth = DensityUtil.dip2px(12f).toFloat()
                mIndicator.lineHeight = DensityUtil.dip2px(3f).toFloat()
                mIndicator.roundRadius = DensityUtil.dip2px(2f).toFloat()
                mIndicator.yOffset = DensityUtil.dip2px(5f).toFloat()
                return mIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The array is rebuilt on every call. Its index comes from getCount, which is
                // fragmentList.size (3), so only 0 to 2 are asked for.
                val titleViewArray =
                    arrayOf(pagerTitleView0, pagerTitleView1, pagerTitleView2)
                return titleViewArray[index]
            }
        }
        binding.indicatorBeauty.navigator = commonNavigator
        // Runs after the navigator is set, so pager events reach an indicator that already has its
        // titles.
        bind(binding.indicatorBeauty, binding.vpBeauty)
    }

    private fun initPagerTitleViews() {
        pagerTitleView0 = createPagerTitleTextView("美颜", 0)
        pagerTitleView1 = createPagerTitleTextView("滤镜", 1)
        pagerTitleView2 = createPagerTitleTextView("风格妆", 2)
    }


    override fun getLayoutId(): Int = R.layout.fragment_dialog_beauty

    override fun fixRoomDialogWindows() {
        // Returns early when there is no dialog or window. If the orientation is neither landscape
        // nor portrait, or there is no context, neither branch runs and the current attributes are
        // written back unchanged.
        val window = this.dialog?.window ?: return
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val params: WindowManager.LayoutParams = window.attributes
        val orientation = context?.resources?.configuration?.orientation

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向 左右
            window.setGravity(Gravity.END)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            params.width = getDialogWidth()
            params.height = WindowManager.LayoutParams.MATCH_PARENT
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向 下
            window.setGravity(Gravity.BOTTOM)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = DensityUtil.dip2px(215f)
        }
        window.attributes = params
    }


    /**
     * Turning off user input stops swiping, so only title taps change the page.
     */
    private fun initViewPager() {
        binding.vpBeauty.isUserInputEnabled = false
        binding.vpBeauty.adapter = BeautyPageAdapter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, so each closing of the dialog sends one upload.
        BeautyParamsRecord.upload()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initIndicator must come first because it creates the title views the navigator's adapter
        // reads.
        initIndicator()
        initViewPager()
        beautyType = V6PublishConfig.getBeautyType()
        binding.saveBeauty.setOnClickListener {
            Tracker.onClick(it)
            // The flag is flipped before posting, so the event carries the new state, and the
            // label is then set to match it.
            isOpenBeauty = !isOpenBeauty
            V6RxBus.postEvent(OpenBeautyEvent(isOpenBeauty, beautyType))
            binding.saveBeauty.text = if (isOpenBeauty) {
                "关闭美颜"
            } else {
                "打开美颜"
            }
        }
    }


}
