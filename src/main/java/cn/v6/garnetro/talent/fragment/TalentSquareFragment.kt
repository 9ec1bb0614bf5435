/*
 * Shows a square of talent lists as a dialog, with one list page for each pager title from the
 * activity-scoped view model, inside a ViewPager2 with a title strip bound to it. onViewCreated
 * reads the room uid and in-room flag that newInstance put in the arguments. It then builds the
 * pages before the indicator, because the indicator's count reads fragmentList. The same title
 * list creates the pages and labels the tabs, so tab index and page index match. Last, the view
 * model is asked to load its initial data.
 */
package cn.v6.garnetro.talent.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentTalentSquareLayoutBinding
import cn.v6.garnetro.dialogfragment.BaseTalentDialogFragment
import cn.v6.garnetro.talent.viewmodel.TalentSquareViewModel
import cn.v6.garnetro.v6library.utils.ViewPagerHelper2
import cn.v6.garnetro.widgets.TalentSquareTitlePagerView

import com.common.base.util.singleClick

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TalentSquareFragment : BaseTalentDialogFragment<FragmentTalentSquareLayoutBinding>() {

    var fragmentList: ArrayList<Fragment> = arrayListOf()

    /**
     * The view model is scoped to the activity, so other fragments of the same activity that ask
     * the provider for this class get this same instance.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity())[TalentSquareViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.fragment_talent_square_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoomUid = arguments?.getString("uid")
        // The !! throws only when arguments is null. A missing key gives false.
        mIsInLiveRoom = arguments?.getBoolean("isInRoom")!!
        initView()
        // This must run before initIndicator, or getCount would see an empty list.
        initPages()
        initIndicator()
        initExtra()
        initData()
    }

    fun initExtra() {
    }

    fun initData() {
        viewModel.getSquareTalentInitData()
    }


    fun initIndicator() {
        binding.indTitle.apply {
            navigator = CommonNavigator(this@TalentSquareFragment.context).apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return fragmentList.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        // Titles and pages come from the same list in the same order, so tab 2
                        // labels page 2.
                        return TalentSquareTitlePagerView(requireContext()).setData(
                            viewModel.getTalentSquarePagerTitleList()[index]
                        ).apply {
                            setOnClickListener {
                                this@TalentSquareFragment.binding.vpTalentSquareList.currentItem = index
                            }
                        }
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        // Returning null means no indicator is drawn under the titles.
                        return null
                    }

                }
            }
        }
        ViewPagerHelper2.bind(binding.indTitle, binding.vpTalentSquareList)
    }

    fun initPages() {
        viewModel.getTalentSquarePagerTitleList().forEach {
            fragmentList.add(TalentSquareListFragment.newInstance(mIsInLiveRoom, mRoomUid, it.id))
        }
        binding.vpTalentSquareList.apply {
            // A limit equal to the page count keeps every page around the current one alive. For
            // example, with 4 titles all 4 pages are kept.
            offscreenPageLimit = fragmentList.size
            adapter = SquareFragmentPageAdapter(this@TalentSquareFragment, fragmentList)
        }
    }


    fun initView() {
        binding.ivBack.setOnClickListener {
            dismissSafe()
        }

        binding.ivSquareDesc.singleClick {
            TalentSquareDescDialogFragment().showSafe(childFragmentManager, "TalentSquareDescDialogFragment")
        }
    }

    class SquareFragmentPageAdapter(
        fragment: Fragment,
        mFragmentList: ArrayList<Fragment>
    ) : FragmentStateAdapter(fragment) {
        var fragmentList: ArrayList<Fragment> = mFragmentList

        override fun createFragment(position: Int): Fragment {
            // This returns the prebuilt instance instead of creating a new one.
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated.
         */
        fun newInstance(isInRoom: Boolean, roomUid: String?): TalentSquareFragment {
            return TalentSquareFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isInRoom", isInRoom)
                    putString("uid", roomUid)
                }
            }
        }
    }
}
