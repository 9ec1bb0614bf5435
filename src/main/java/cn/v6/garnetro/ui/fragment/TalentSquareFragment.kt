/*
 * Hosts two talent lists as pages of a ViewPager2, with two tab labels and a throttled change
 * button above them. Tab clicks, swipes and selectedTab are kept in step through selectTab, which
 * also decides whether the change button shows. The child pages and this fragment share the
 * activity-scoped TalentSquareViewModel. Children report item counts on talentSquareDataChange,
 * and the change button posts the selected tab on talentSquareChangeData for the child listening
 * for that tab. onViewCreated reads the arguments before building the pages, because the children
 * are created from mIsInLiveRoom and mRoomUid.
 */
package cn.v6.garnetro.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentTalentSquareLayoutBinding
import cn.v6.garnetro.talent.bean.TalentSquareListModelBean
import cn.v6.garnetro.talent.fragment.HotTalentListFragment
import cn.v6.garnetro.talent.fragment.PopularityTalentFragment
import cn.v6.garnetro.talent.viewmodel.TalentSquareViewModel
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.common.base.util.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TalentSquareFragment : BaseTalentFragment<FragmentTalentSquareLayoutBinding>() {

    companion object {
        // 常量定义标签页索引
        const val TAB_HOT = 0
        /**
         * Both tab values double as pager positions and as the type in TalentSquareListModelBean
         * events, so they must match the add order in setupViewPager.
         */
        const val TAB_POPULARITY = 1

        fun newInstance(isInRoom: Boolean, roomUid: String?) = TalentSquareFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isInRoom", isInRoom)
                putString("uid", roomUid)
            }
        }
    }

    // 当前选中的标签页
    private var selectedTab = TAB_HOT

    // 数据数量跟踪
    private var hotDataCount = 0
    /**
     * These hold the latest first-page item count reported for each tab. Both stay 0 until a
     * report arrives, which keeps the change button hidden.
     */
    private var popularityDataCount = 0

    // 页面列表
    private var fragmentList: ArrayList<Fragment> = arrayListOf()

    // 使用懒加载初始化ViewModel
    private val talentSquareViewModel: TalentSquareViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TalentSquareViewModel::class.java)
    }


    private fun setupViewPager() {
        // The add order sets the page positions: hot at 0, popularity at 1. A view made again
        // (back from the back stack) starts from an empty list.
        fragmentList.apply {
            clear()
            add(HotTalentListFragment.newInstance(mIsInLiveRoom, mRoomUid))
            add(PopularityTalentFragment.newInstance(mIsInLiveRoom, mRoomUid))
        }

        binding.vpTalentSquare.run {
            // A limit of 2 keeps both pages built from the start. The hidden page has therefore
            // already loaded and is still observing when the change button posts.
            offscreenPageLimit = 2
            // The adapter hands back the instances built above rather than creating new ones for
            // each position.
            adapter = SquareFragmentPageAdapter(this@TalentSquareFragment, fragmentList)
        }
    }

    // 初始化数据
    private fun initData() {
        talentSquareViewModel.getSquareTalentInitData()
    }

    private fun initListener() {
        // 热门达人标签点击监听
        binding.tvHotTalent.setOnClickListener {
            if (selectedTab == TAB_HOT) return@setOnClickListener
            selectTab(TAB_HOT)
            // Setting currentItem also fires onPageSelected, which calls selectTab again with the
            // same value; that second call changes nothing.
            binding.vpTalentSquare.currentItem = selectedTab
        }

        // 人气达人标签点击监听
        binding.tvPopularityTalent.setOnClickListener {
            if (selectedTab == TAB_POPULARITY) return@setOnClickListener
            selectTab(TAB_POPULARITY)
            binding.vpTalentSquare.currentItem = selectedTab
        }

        // ViewPager2页面变化监听
        binding.vpTalentSquare.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes reach the tab highlight and the change button only through this callback.
                selectTab(position)
            }
        })

        // 换一批按钮点击监听
        binding.tvChangeIt.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .`as`(bindLifecycle(this))
            .subscribe {
                // throttleFirst keeps only the first click in each one-second window. The event
                // carries itemCount 0 and the selected tab as its type, so with the popularity tab
                // selected, PopularityTalentFragment loads its next page.
                talentSquareViewModel.talentSquareChangeData.value = TalentSquareListModelBean(0, selectedTab)
            }
    }

    // 初始化视图元素
    private fun initView() {
        // Only the popularity label's background is set here; after this, the highlight changes
        // only when selectTab runs.
        binding.ivTalentSquareBg.setImageURI(UrlUtils.getStaticDrawablePath("talent_square_fragment_bg.png"))
        // 初始化背景状态
        binding.tvPopularityTalent.setBackgroundResource(R.drawable.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return bindingContentView(R.layout.fragment_talent_square_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mRoomUid and mIsInLiveRoom must be set before setupViewPager, which passes them to both
        // children. getBoolean returns false for a missing key, so the exception is thrown only
        // when arguments is null.
        mRoomUid = arguments?.getString("uid")
        mIsInLiveRoom = arguments?.getBoolean("isInRoom") ?: throw NullPointerException()

        initView()
        setupViewPager()
        initListener()
        observeDataChange()
        // Requests the shared init data, which PopularityTalentFragment passes to its adapter's
        // banner.
        initData()
    }


    // 选中标签页方法
    private fun selectTab(tabPosition: Int) {
        // selectedTab is stored even for a position other than 0 or 1. In that case neither
        // background changes and updateChangeGroupVisibility leaves the button as it was.
        selectedTab = tabPosition
        when (tabPosition) {
            TAB_HOT -> {
                // 高亮热门达人标签
                binding.tvHotTalent.setBackgroundResource(R.drawable.bg_tv_talent_hot)
                binding.tvPopularityTalent.setBackgroundResource(R.drawable.transparent)
            }

            TAB_POPULARITY -> {
                // 高亮人气达人标签
                binding.tvPopularityTalent.setBackgroundResource(R.drawable.bg_tv_talent_hot)
                binding.tvHotTalent.setBackgroundResource(R.drawable.transparent)
            }
        }
        updateChangeGroupVisibility()
    }

    // 更新"换一批"按钮的可见性
    private fun updateChangeGroupVisibility() {
        // Reads only the selected tab's count. With hotDataCount 12 and popularityDataCount 4, the
        // button shows on the hot tab and hides on the popularity tab.
        when (selectedTab) {
            TAB_HOT -> {
                // 只有当热门达人数据达到10条时显示"换一批"按钮
                binding.groupChange.visibility = if (hotDataCount >= 10) View.VISIBLE else View.GONE
            }

            TAB_POPULARITY -> {
                // 只有当人气达人数据达到10条时显示"换一批"按钮
                binding.groupChange.visibility =
                    if (popularityDataCount >= 10) View.VISIBLE else View.GONE
            }
        }
    }

    // 监听数据变化
    private fun observeDataChange() {
        // Each report sets the count for its type and then refreshes the button. A report for the
        // tab not shown leaves the button unchanged, since the refresh reads only the selected
        // tab's count.
        talentSquareViewModel.talentSquareDataChange.observe(this, object : Observer<TalentSquareListModelBean> {
            override fun onChanged(dataChange: TalentSquareListModelBean) {
                when (dataChange.type) {
                    0 -> hotDataCount = dataChange.itemCount // 热门达人
                    1 -> popularityDataCount = dataChange.itemCount // 人气达人
                }
                updateChangeGroupVisibility()
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the list passed in rather than a copy, so refilling fragmentList in setupViewPager
     * changes what this adapter serves.
     */
    class SquareFragmentPageAdapter(
        fragment: Fragment,
        mFragmentList: ArrayList<Fragment>
    ) : FragmentStateAdapter(fragment) {
        private var fragmentList: ArrayList<Fragment> = mFragmentList

        override fun getItemCount(): Int = fragmentList.size
        /**
         * Returns the prebuilt instance for the position whenever FragmentStateAdapter needs that
         * page.
         */
        override fun createFragment(position: Int): Fragment = fragmentList[position]
    }
}
