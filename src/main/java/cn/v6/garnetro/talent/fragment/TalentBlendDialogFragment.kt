/*
 * Shows a room dialog that pages between a built-in talent list tab and server-defined web tabs,
 * with an optional web task bar and a "more" menu. onCreate reads the room arguments, and
 * onViewCreated calls observeData, which requests the blend data. Each result rebuilds menuList
 * and fragments, then initViewPager creates the pages and initIndicator creates the matching image
 * tabs. Hide and show requests come from the activity-scoped TalentListViewModel, and the "more"
 * red dot is driven by foldMenus both when data arrives and when a bus click event clears one
 * item.
 */
package cn.v6.garnetro.talent.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.v6.api.weight.V6H5DialogFragmentService
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.ViewTalentBlentBinding
import cn.v6.garnetro.dialogfragment.BaseTalentDialogFragment
import cn.v6.garnetro.fragment.CustomWebViewFragment
import cn.v6.garnetro.talent.TalentMorePopWindow
import cn.v6.garnetro.talent.bean.TalentBlendData
import cn.v6.garnetro.talent.event.ClickTalentMoreItemEvent
import cn.v6.garnetro.talent.viewmodel.TalentListViewModel
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.utils.ViewPagerHelper2
import cn.v6.garnetro.viewmodel.TalentBlendViewModel
import cn.v6.garnetro.widgets.V6ImagePagerTitleView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.bindLifecycle
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TalentBlendDialogFragment : BaseTalentDialogFragment<ViewTalentBlentBinding>() {
    private var level: String? = null
    /**
     * Pages are kept in the same order as menuList, so tab index i always selects page i.
     */
    private var fragments = ArrayList<Fragment>()
    private var menuList = ArrayList<TalentBlendData.MenuList>()
    /**
     * Holds a copy of the fold menu entries, so an index carried by a ClickTalentMoreItemEvent is
     * looked up here.
     */
    private var foldMenus: MutableList<TalentBlendData.FoldMenu> = mutableListOf()
    companion object {
        // Use this factory: onCreate reads "uid" and force-unwraps "isInRoom", so a fragment
        // without these arguments throws in onCreate.
        fun newInstance(isInRoom: Boolean, roomUid: String?): TalentBlendDialogFragment {
            val fragment = TalentBlendDialogFragment()
            val args = Bundle()
            args.putBoolean("isInRoom", isInRoom)
            args.putString("uid", roomUid)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the activity, so its hide state is shared with other fragments of the same
     * activity.
     */
    val talentListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            TalentListViewModel::class.java
        )
    }

    /**
     * Scoped to this fragment, so blend data is loaded and held per dialog instance.
     */
    private val talentBlendViewModel by lazy {
        ViewModelProvider(this).get(
            TalentBlendViewModel::class.java
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.view_talent_blent
    }

    fun initView() {

    }

    private fun observeData() {
        // The window is hidden or shown rather than dismissed, so the fragment and its pages keep
        // their state while hidden.
        talentListViewModel.talentDialogHide.observe(this) { isHidden ->
            if (isHidden) {
                dialog?.hide()
            } else {
                dialog?.show()
            }

        }
        V6RxBus.toObservable(
            "TalentBlendDialogFragment",
            ClickTalentMoreItemEvent::class.java
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).`as`(bindLifecycle())
            .subscribe {
                // Clicks whose index is null, or not below foldMenus.size, are ignored.
                val index = it.index?.toInt() ?: return@subscribe
                if (foldMenus.size > index) {
                    foldMenus[index]?.newnum = ""
                    // 点击了更多小红点的消失问题
                    binding.ivMoreRed.visibility = View.GONE
                    // The dot is re-derived from all entries: with newnum values "", "0", "2" it
                    // shows; once the "2" entry is cleared it stays gone.
                    for (foldMenu in foldMenus) {
                        // 判断是不是所有的newnum都为0，如果是则小红点消失，如果不是则需要显示小红点
                        if (TextUtils.isEmpty(foldMenu?.newnum)
                            || foldMenu?.newnum == "0"
                        ) {
                            continue
                        } else {
                            binding.ivMoreRed.visibility = View.VISIBLE
                            break
                        }
                    }
                    // The dot is updated before this check, so an entry without a url still clears
                    // its count but opens nothing.
                    val url = foldMenus[index]?.url ?: return@subscribe
                    // 打开弹窗
                    ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service")
                        .navigation().apply {
                            // The dialog only opens when the router target implements the H5
                            // dialog service; otherwise the click has no visible effect.
                            if (this is V6H5DialogFragmentService) {
                                showH5DialogFragment(
                                    childFragmentManager,
                                    H5UrlUtil.generateH5URL(
                                        url,
                                        "bottom"
                                    )
                                )
                            }
                        }
                }
            }

        // Both lists are cleared first, so each emission replaces the tabs and pages instead of
        // appending to them.
        talentBlendViewModel.talentBlendLiveData.observe(this) { talentBlendData ->
            menuList.clear()
            fragments.clear()
            // the first tab is always the talent list
            menuList.add(TalentBlendData.MenuList().apply {
                icon = UrlUtils.getStaticDrawablePath("icon_menu_talent_normal.png")
                icon_s = UrlUtils.getStaticDrawablePath("icon_menu_talent.png")
            })
            // Null server entries are skipped, so server menu n becomes tab n + 1 after the
            // built-in tab.
            talentBlendData?.menulist?.forEachIndexed { index, menulist ->
                if (menulist == null) return@forEachIndexed
                menuList.add(menulist)
            }
            // The task bar shows only when status is "1" and the url is non-empty. INVISIBLE
            // rather than GONE keeps its layout space reserved.
            if (talentBlendData?.taskBar?.status == "1" && !TextUtils.isEmpty(talentBlendData.taskBar?.url) == true) {
                binding.webTop.visibility = View.VISIBLE
                binding.webTop.showUrl(talentBlendData.taskBar?.url)
            } else {
                binding.webTop.visibility = View.INVISIBLE
            }
            if (talentBlendData?.flodMenu != null && !talentBlendData.flodMenu.isNullOrEmpty() == true) {
                foldMenus.clear()
                foldMenus.addAll(talentBlendData.flodMenu!!)
                binding.ivMore.visibility = View.VISIBLE
                binding.ivMoreRed.visibility = View.GONE
                // Any entry with a newnum that is neither empty nor "0" leaves the dot VISIBLE.
                // The labeled return only skips to the next entry.
                foldMenus.forEach {
                    if (!TextUtils.isEmpty(it?.newnum) && it?.newnum != "0") {
                        binding.ivMoreRed.visibility = View.VISIBLE
                        return@forEach
                    }
                }
                binding.ivMore.singleClick {
                    context?.let {
                        val moreWindow = TalentMorePopWindow(it)
                        // The popup gets the list from this emission, which holds the same entries
                        // in the same order as foldMenus.
                        moreWindow.show(binding.ivMore, talentBlendData.flodMenu)
                    }
                }
            } else {
                foldMenus.clear()
                binding.ivMore.visibility = View.GONE
                binding.ivMoreRed.visibility = View.GONE
            }
            // A null emission keeps the previous level, which initViewPager then passes to the
            // talent tab.
            if (talentBlendData != null) {
                level = talentBlendData.anchorInfo?.level
            }
            initViewPager()
        }
        // Called after every observer is registered, so the result is delivered to the blend
        // observer above.
        talentBlendViewModel.getTalentBlendData(mRoomUid)
    }

    fun initIndicator() {

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return menuList.size
            }

            // Each tab is an image title view; getIndicator returns null, so there is no underline
            // indicator.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                return createTitleView(context, index)
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        binding.titleIndicator.navigator = commonNavigator
        ViewPagerHelper2.bind(binding.titleIndicator, binding.pagerTalentFragment)
    }

    private fun createTitleView(context: Context, index: Int): IPagerTitleView? {
        var titleView: IPagerTitleView? = null
        // An out-of-range index yields null instead of throwing.
        if (index < menuList.size) {
            titleView = V6ImagePagerTitleView(
                context,
                DensityUtil.dip2px(97.5f),
                DensityUtil.dip2px(35.5f),
                menuList[index].icon,
                menuList[index].icon_s
            ).apply {
                // Swiping is disabled in initViewPager, so tapping a tab is the main way to change
                // pages.
                setOnClickListener {
                    binding.pagerTalentFragment.currentItem = index

                }
            }
        }
        return titleView
    }

    fun initViewPager() {
        // Index 0 is always the built-in talent tab; every other index loads that menu entry's url
        // in a web fragment.
        menuList.mapIndexed { index, _ ->
            if (index == 0) {
                fragments.add(
                    TalentFragment.newInstance(
                        mIsInLiveRoom,
                        mRoomUid,
                        level
                    )
                )
            } else {
                fragments.add(CustomWebViewFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", menuList[index].url)
                    }
                })
            }
        }

        binding.pagerTalentFragment.apply {
            // With a limit of 3, pages up to three positions from the current one are kept, so
            // nearby web tabs keep their loaded content.
            offscreenPageLimit = 3
            isUserInputEnabled = false
            adapter = TalentFragment.TalentFragmentPageAdapter(
                this@TalentBlendDialogFragment,
                fragments
            )
        }

        // Built after the pages so that getCount matches the adapter's page count.
        initIndicator()


    }

    override fun fixRoomDialogWindows() {
        dialog?.window?.apply {
            val params = attributes
            // Portrait gives a full-width bottom sheet 628dp tall. Landscape gives a full-height
            // 375dp side panel at the end edge, with the fullscreen flag. Any other orientation
            // keeps the current size and gravity.
            when (this@TalentBlendDialogFragment.context?.resources?.configuration?.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    setGravity(Gravity.BOTTOM)
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = DensityUtil.dip2px(628f)
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    setGravity(Gravity.END)
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    params.width = DensityUtil.dip2px(375f)
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // Reassigning attributes is what applies the changed width and height to the window.
            attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRoomUid = arguments?.getString("uid")
        mIsInLiveRoom = arguments?.getBoolean("isInRoom")!!

    }

    override fun onStart() {
        super.onStart()
        // DialogFragment.onStart shows the dialog, so a stored true hides it again after each
        // restart. A null value means no request yet, and the dialog stays shown.
        when (talentListViewModel.talentDialogHide.value) {
            true -> {
                dialog?.hide()
            }
            false -> {
                dialog?.show()
            }
            else -> {

            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after the view exists because the observers write to binding views.
        observeData()
    }


}
