/*
 * Shows talent entries from talentSquarePopularityLiveData one page at a time, and lets the user
 * ask to enter a talent's room. Both view models come from the activity, so this page talks to its
 * parent TalentSquareFragment through them. Each response replaces the list, and a first-page
 * response reports its item count on talentSquareDataChange. A type-1 event on
 * talentSquareChangeData moves to the next page, wrapping back to the first after the last.
 * onViewCreated must build the adapter before registering the observers, because they use it.
 */
package cn.v6.garnetro.talent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentHotTalentLayoutBinding
import cn.v6.garnetro.talent.adapter.SquareTalentListAdapter
import cn.v6.garnetro.talent.bean.SquareListDataBean
import cn.v6.garnetro.talent.bean.TalentSquareBean
import cn.v6.garnetro.talent.bean.TalentSquareInitData
import cn.v6.garnetro.talent.bean.TalentSquareListModelBean
import cn.v6.garnetro.talent.viewmodel.TalentSquareViewModel
import com.common.base.ui.BaseBindingFragment
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.viewmodel.RoomBusinessViewModel
import java.util.ArrayList

class PopularityTalentFragment : BaseBindingFragment<FragmentHotTalentLayoutBinding>() {

    companion object {
        fun newInstance(isInRoom: Boolean, roomUid: String?) =
            PopularityTalentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isInRoom", isInRoom)
                    putString("uid", roomUid)
                }
            }
    }

    private lateinit var talentListAdapter: SquareTalentListAdapter
    /**
     * Total page count from the last response. It stays 0 until a response arrives, and while it
     * is 0 loadNextPage requests nothing.
     */
    private var pageCount = 0
    /**
     * The adapter gets this same list object, and each response refills it in place.
     */
    private var talentDataList: ArrayList<SquareListDataBean> = ArrayList()
    private var mIsInLiveRoom: Boolean = false
    /**
     * Page of the last response, and 1 before any response. It lives on the fragment rather than
     * the view, so a rebuilt view asks for this page again in initData.
     */
    private var page: Int = 1

    /**
     * Scoped to the activity, so a room-entry request posted here reaches every observer of this
     * activity's view model.
     */
    private val roomBusinessViewModel: RoomBusinessViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(RoomBusinessViewModel::class.java)
    }

    private val talentSquareViewModel: TalentSquareViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity()).get(TalentSquareViewModel::class.java)
    }

    /**
     * Works out the page after the current one. With pageCount 3, page 1 requests page 2, and page
     * 3 is reset to 0 and then raised to request page 1. Before any response, pageCount is 0, so
     * page 1 becomes 2, exceeds the count and nothing is sent.
     */
    private fun loadNextPage() {
        // 已到最后一页时从第一页重新加载
        page = if (page == pageCount) 0 else page
        page++
        if (page > pageCount) return
        // The result arrives on talentSquarePopularityLiveData, whose observer sets page and
        // pageCount from the response.
        talentSquareViewModel.getSquareTalentData(
            "2",
            "",
            page.toString(),
            "10"
        )
    }

    private fun initRecyclerView() {
        val context = requireContext()
        talentListAdapter = SquareTalentListAdapter(
            mIsInLiveRoom,
            1,
            context,
            talentDataList
        ).apply {
            setOnWatchClickListener(object : SquareTalentListAdapter.OnWatchClickListener {
                override fun onWatchClick(data: SquareListDataBean) {
                    // Actually opening the room is left to observers of showEnterRoom; this page
                    // only posts the talent's rid and uid.
                    roomBusinessViewModel.showEnterRoom.value = ShowEnterRoom(data.rid, data.uid)
                }
            })
        }

        binding.rvHotTalent.run {
            layoutManager = LinearLayoutManager(context)
            adapter = talentListAdapter
        }
    }

    private fun observeViewModel() {
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again for each new view.
        talentSquareViewModel.talentSquarePopularityLiveData.observe(viewLifecycleOwner, object :
            Observer<TalentSquareBean> {
            override fun onChanged(talentList: TalentSquareBean) {
                // Each response replaces the list instead of appending to it, so only the current
                // page is shown. A null content leaves the list empty.
                talentDataList.clear()
                page = talentList.page
                pageCount = talentList.pageCount
                talentList.content?.let { talentDataList.addAll(it) }
                talentListAdapter.updateItems(talentDataList)
                // Only the first page reports its size. Type 1 tells TalentSquareFragment the
                // count belongs to the popularity tab, where a count of 10 or more shows its
                // change button.
                if (page == 1) {
                    talentSquareViewModel.talentSquareDataChange.value =
                        TalentSquareListModelBean(talentDataList.size, 1)
                }
            }
        })
        talentSquareViewModel.talentSquareInitData.observe(
            viewLifecycleOwner,
            object : Observer<TalentSquareInitData> {
                override fun onChanged(initData: TalentSquareInitData) {
                    initData?.let {
                        talentListAdapter.updateBannerData(it)
                    }
                }
            })

        talentSquareViewModel.talentSquareChangeData.observe(
            viewLifecycleOwner,
            object : Observer<TalentSquareListModelBean> {
                override fun onChanged(talentSquareListModelBean: TalentSquareListModelBean) {
                    // TalentSquareFragment posts its selected tab as the type when the change
                    // button is pressed, so type 1 means the popularity tab asked for another
                    // batch.
                    if (talentSquareListModelBean.type == 1) {
                        loadNextPage()
                    }
                }
            })
    }

    private fun initData() {
        talentSquareViewModel.getSquareTalentData("2", "", page.toString(), "10")
    }

    private fun initView() {
        binding.rvHotLabel.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return bindingContentView(R.layout.fragment_hot_talent_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("uid")
        // getBoolean returns false when the key is missing, so the exception is thrown only when
        // there are no arguments at all. This line must run before initRecyclerView, which passes
        // the flag to the adapter.
        mIsInLiveRoom = arguments?.getBoolean("isInRoom") ?: throw NullPointerException()
        initView()
        initRecyclerView()
        // The adapter must exist before the observers fire, since they call talentListAdapter, a
        // lateinit field.
        observeViewModel()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
